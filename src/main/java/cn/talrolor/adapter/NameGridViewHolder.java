/*
 * Holds the name view of one grid cell; owner is the adapter that created it.
 */
package cn.talrolor.adapter;

import android.widget.TextView;

class NameGridViewHolder
{
	final NameGridAdapter owner;

	NameGridViewHolder(NameGridAdapter nameGridAdapter)
	{
		owner = nameGridAdapter;
	}

	TextView nameView;
}
