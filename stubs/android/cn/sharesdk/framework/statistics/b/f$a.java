// Stand-in for ShareSDK's share content record (cn.sharesdk.framework.statistics.b.f$a): what
// was shared, written as JSON.
package cn.sharesdk.framework.statistics.b;

public class f$a {

	/** No content is recorded here: an empty JSON object. */
	public String toString() {
		return "{}";
	}
}
