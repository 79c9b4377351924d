/*
 * Builds each adapter on the Robolectric application and calls getView directly, first with no row
 * to recycle and then with the row just made. check expects two items and reads the name TextView
 * from the row. It also asserts that the reused row is the very object passed in, with its text
 * replaced.
 */
package cn.talrolor.adapter;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NameListAdapter and NameGridAdapter show each item's "name" and reuse a recycled row; CouponAdapter's recycled row too. */
@RunWith(RobolectricTestRunner.class)
public class NameAdapterTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void namesShowInListAndGrid() {
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (String name : new String[] { "北京", "上海" }) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("name", name);
			items.add(item);
		}
		check(new NameListAdapter(app, items), new ListView(app));
		check(new NameGridAdapter(app, items), new GridView(app));
		// A null list counts as empty rather than failing.
		assertEquals(0, new NameListAdapter(app, null).getCount());
		assertEquals(0, new NameGridAdapter(app, null).getCount());
	}

	@Test
	public void recycledCouponRowShowsOnlyItsOwnNote() {
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (String note : new String[] { "5", "7" }) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			for (String key : new String[] { "money", "remark", "pro_name", "over_time", "state" }) {
				item.put(key, "1");
			}
			item.put("note", note);
			// Both items carry the same min_money; only their note differs.
			item.put("min_money", "100");
			items.add(item);
		}
		CouponAdapter adapter = new CouponAdapter(app, items);
		View row = adapter.getView(0, null, new ListView(app));
		// The TextView is read once from the first row, so the later assertion sees whatever
		// getView(1, row, null) wrote into that same view.
		TextView note = (TextView) row.findViewById(com.example.main.R.id.tv_item_coupon_canuse_note);
		assertEquals("满100元可使用", note.getText().toString());
		// No parent is passed on reuse, so the adapter must fill the recycled row without one.
		adapter.getView(1, row, null);
		assertEquals("", note.getText().toString());
	}

	private void check(BaseAdapter adapter, android.view.ViewGroup parent) {
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, parent);
		assertEquals("北京", ((TextView) row.findViewById(com.example.main.R.id.tv_item_name)).getText().toString());
		View reused = adapter.getView(1, row, parent);
		assertSame(row, reused);
		assertEquals("上海", ((TextView) reused.findViewById(com.example.main.R.id.tv_item_name)).getText().toString());
	}
}
