/*
 * Returns a newly created empty map on each call, also stored statically.
 */
package com.example.main;

import java.util.HashMap;
import java.util.Map;

public class GetVersionDao {
	private static Map mData = null;

	public Map GetVersion() {
		mData = new HashMap();
		mData.clear();
		return mData;
	}
}
