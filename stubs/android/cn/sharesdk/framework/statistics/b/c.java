// Stand-in for ShareSDK's event record base (cn.sharesdk.framework.statistics.b.c): the fields
// every statistics record starts with.
package cn.sharesdk.framework.statistics.b;

public abstract class c {

	/** App key; its first 16 characters are the AES key of the encrypted fields. */
	public String f;
	/** User data appended after the record's own fields. */
	public String m;

	/** The record's tag, e.g. "[SHR]". */
	protected abstract String a();

	/** The record's tag, which its own fields follow. */
	public String toString() {
		return a();
	}
}
