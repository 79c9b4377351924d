// Stand-in for ShareSDK's event record base (cn.sharesdk.framework.statistics.b.c): the fields
// every statistics record starts with.
package cn.sharesdk.framework.statistics.b;

public abstract class c {

	/** Time of the event, in milliseconds. */
	public long e;
	/** App key; its first 16 characters are the AES key of the encrypted fields. */
	public String f;
	/** Device id. */
	public String g;
	/** User data appended after the record's own fields. */
	public String m;

	/** The record's tag, e.g. "[SHR]". */
	protected abstract String a();

	/** Tag, time, app key and device id: "[TAG]:time|key|device". */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(a()).append(':');
		builder.append(e).append('|');
		builder.append(f == null ? "" : f).append('|');
		builder.append(g == null ? "" : g);
		return builder.toString();
	}
}
