// Stand-in for ShareSDK's share content record (cn.sharesdk.framework.statistics.b.f$a): what
// was shared, written as JSON.
package cn.sharesdk.framework.statistics.b;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class f$a {

	/** Shared text. */
	public String a;
	/** Shared links. */
	public ArrayList<String> b = new ArrayList<String>();
	/** Shared image URLs. */
	public ArrayList<String> c = new ArrayList<String>();

	/** {"text":..,"urls":[..],"imgs":[..]}; an empty text or list is left out. */
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			if (a != null && a.length() > 0) {
				json.put("text", a);
			}
			if (b != null && b.size() > 0) {
				json.put("urls", new JSONArray(b));
			}
			if (c != null && c.size() > 0) {
				json.put("imgs", new JSONArray(c));
			}
		} catch (JSONException e) {
			cn.sharesdk.framework.utils.d.a().w(e);
		}
		return json.toString();
	}
}
