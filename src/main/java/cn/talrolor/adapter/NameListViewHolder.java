/*
 * Holds the name view of one list row; owner is the adapter that created it.
 */
package cn.talrolor.adapter;

import android.widget.TextView;

class NameListViewHolder
{
	final NameListAdapter owner;

	NameListViewHolder(NameListAdapter nameListAdapter)
	{
		owner = nameListAdapter;
	}

	TextView nameView;
}
