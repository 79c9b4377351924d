package com.example.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Requests to the server: every call POSTs its parameters as a UTF-8 form and returns the
 * answer, or null when the request or the parsing fails.
 */
public class HttpUtils {

	private static final ObjectMapper mapper = new ObjectMapper();

	/** Answer of the form {"code":..,"msg":..,"result":..} as a map. */
	public Map<String, Object> getMapFromPostUrl(String url, List<? extends NameValuePair> params) {
		return getMapResultFromUrl(url, params);
	}

	/** A JSON object answer as a map. */
	public HashMap<String, Object> getMapResultFromUrl(String url, List<? extends NameValuePair> params) {
		return read(url, params, HashMap.class);
	}

	/** A JSON array answer: a list of row maps. */
	public List<Map<String, Object>> getListResultFromPostUrl(String url, List<? extends NameValuePair> params) {
		return read(url, params, List.class);
	}

	/** The answer's bytes, e.g. a picture. */
	public byte[] getPhotoFromPost(String url, List<? extends NameValuePair> params) {
		return post(url, params);
	}

	@SuppressWarnings("unchecked")
	private <T> T read(String url, List<? extends NameValuePair> params, Class type) {
		byte[] body = post(url, params);
		if (body == null) {
			return null;
		}
		try {
			return (T) mapper.readValue(body, 0, body.length, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private byte[] post(String url, List<? extends NameValuePair> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (NameValuePair pair : params) {
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
					if (pair.getValue() != null) {
						form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
					}
				}
			}
			byte[] data = form.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
