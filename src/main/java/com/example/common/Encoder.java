/*
 * Percent-encodes each path segment of an http or https URL in UTF-8 with URLEncoder while keeping
 * the slashes, and returns "" for null or empty input.
 */
package com.example.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Encoder {

    public static String encode(String url) {
        if("".equals(url)||url==null) {
            return "";
        }
        String content = url.replaceFirst("https?://", "");
        String urlStr[] = content.split("/");
        String result = url.startsWith("https://") ? "https:/" : "http:/";
        for (String r : urlStr) {
            try {
                result = result+"/"+URLEncoder.encode(r, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
