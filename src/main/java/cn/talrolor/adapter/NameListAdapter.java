/*
 * Binds HashMap rows to item_cities views in a list, setting tv_item_name to each row's "name"
 * value; the code matches NameGridAdapter except for its holder type. A NameListViewHolder made
 * with each new view is stored in the view's tag and reused on recycling. A missing "name" throws
 * when bound.
 */
package cn.talrolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.main.R;

import java.util.HashMap;
import java.util.List;

public class NameListAdapter extends BaseAdapter
{
	Context context;
	List items;

	public NameListAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		NameListViewHolder holder;
		if (convertView == null)
		{
			holder = new NameListViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_cities, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else
		{
			holder = (NameListViewHolder) convertView.getTag();
		}
		String name = ((HashMap) items.get(position)).get("name").toString();
		holder.nameView.setText(name);
		return convertView;
	}

}
