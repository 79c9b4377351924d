/*
 * Shows a popup list of four icon-and-text rows below an anchor view; picking a row closes the
 * popup and restarts ProjectDetailsActivity with that row's index as "pageIndex", also kept in
 * currentFragmentNO. All state is static and shared by getMenu, showBelow and the dismiss
 * listener: the context, list, adapter, popup and its x offset. showBelow first calls getMenu,
 * which builds the popup only when needed, then shows it with leftMargin as the horizontal offset.
 * Dismissing clears the kept popup, so the next showBelow builds a fresh one. The context passed
 * must be an Activity, since getMenu casts it to reach the window manager.
 */
package com.example.xiangmu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MainTopRightMenu {
	private static int widthPercent=3;
	private static SimpleAdapter sa ;
	private static ListView lv;
	private static int windowW;
	final static private int	HOME	= 0;
	public static int	currentFragmentNO	= HOME;
	static LinearLayout menuLayout;
	static PopupWindow menu ;
	private MainTopRightMenu(){
		
	}

	static Context context;
	private static int leftMargin;
	private static void getMenu(Context context)
	{
		// Builds the popup when none is kept (first use, or once the last one was dismissed) or
		// when called with a different context. Otherwise the shown popup is reused.
		if(MainTopRightMenu.context!=context||MainTopRightMenu.menu==null)
		{
			MainTopRightMenu.context=context;
			lv=null;
			lv=new ListView(context);
			ArrayList<HashMap<String,Object>> listItem=new ArrayList<HashMap<String,Object>>();
			// Icons and labels pair by index, so row i shows images[i] with txts[i]; the loop runs
			// over txts, so images needs at least as many entries.
			int[] images={R.drawable.header_top_shouye,R.drawable.fenlei02,R.drawable.header_top_caigou,R.drawable.wo};
			String[] txts={"首    页","分    类","购物车","我    的"};
			for(int i=0;i<txts.length;i++){
				HashMap<String, Object> item=new HashMap<String, Object>();
				item.put("txt", txts[i]);
				item.put("img", images[i]);
				listItem.add(item);
			}
			// The "img" and "txt" map keys go to the droplist_image and droplist_text views of
			// each rightpopmenu row.
			sa=new SimpleAdapter(context, listItem, R.layout.rightpopmenu, 
					new String[]{"img","txt"}, new int[]{R.id.droplist_image,R.id.droplist_text});
			lv.setAdapter(sa);
			lv.setPadding(1, 1, 1, 0);
			lv.setBackgroundColor(Color.rgb(204, 204, 204));
			lv.setDivider(null);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					 menuLayout = (LinearLayout) view.findViewById(R.id.layout_droplist_menu);
					if(menu!=null){
					menu.dismiss();	
					}
					   Intent menuIntent = new Intent(context, ProjectDetailsActivity.class);
					   // With CLEAR_TOP, an existing ProjectDetailsActivity in the task gets this
					   // intent and the activities above it are finished, instead of a new copy
					   // being stacked.
					   menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					   // Passes the current static Project_ID on, so the restarted screen stays on
					   // the same project and only the page changes.
					   menuIntent.putExtra("Project_ID", ProjectDetailsActivity.Project_ID);
					   menuIntent.putExtra("pageIndex", position);
					   // Position runs 0 to 3 in txts order, so picking the first row sets it back
					   // to HOME.
					   currentFragmentNO = position;
					   context.startActivity(menuIntent);
				        
				}
			});
			// The popup is exactly as wide as the widest measured row plus 20 pixels.
			int[] wandh=resetWidth(sa,lv);
			windowW=wandh[0];
			WindowManager wm = ((Activity)context).getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			// For example, a 1080-pixel screen and a 300-pixel popup give 780, which
			// showAsDropDown adds to the anchor's left edge as the x offset.
			leftMargin=width-windowW;
			MainTopRightMenu.menu=new PopupWindow(lv,windowW,AbsListView.LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that, together with setOutsideTouchable, a touch
			// outside the popup can dismiss it.
			menu.setBackgroundDrawable(new BitmapDrawable());
			menu.setOutsideTouchable(true);
			// Focusable lets the popup take key events, so the back key closes it and the dismiss
			// listener runs.
			menu.setFocusable(true);
			// Once dismissed, the menu keeps no hold on the screen that showed it.
			menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					MainTopRightMenu.context = null;
					lv = null;
					sa = null;
					menuLayout = null;
					menu = null;
				}
			});
		}
	}
	
	// Measures every item; returns {widest item + 20, summed item height}
	public static int[] resetWidth(SimpleAdapter adapter,ListView  mListView) {
		ArrayList<View> itemList = new ArrayList<View>();
        int totalHeight = 0;
        int maxl=0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built anew (no convertView) and measured with UNSPECIFIED specs, so it
            // reports its natural size without a width limit.
            View listItem = adapter.getView(i,null,mListView);
            itemList.add(listItem);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int l=listItem.getMeasuredWidth();
            totalHeight += listItem.getMeasuredHeight();
            // For example, rows 180, 220 and 200 wide leave maxl at 220 and the result width at
            // 240; an empty adapter gives {20, 0}.
            if(maxl<l)
            {
            	maxl=l;
            }
        }
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).setLayoutParams(param);
        }
        return new int[]{maxl+20,totalHeight};
    }
	
	
	/**
	 * Calls getMenu first so the popup and leftMargin are current for this context before showing.
	 */
	public static void showBelow(Context context ,View anchorView){
		getMenu(context);
		if(menu!=null){
			menu.showAsDropDown(anchorView,leftMargin,0);
		}
	}

}
