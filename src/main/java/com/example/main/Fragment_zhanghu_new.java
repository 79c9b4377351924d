/*
 * Shows the signed-in user's account page: balance, total earnings, a bank card row, a seven-item
 * menu grid and a logout button. Views and the grid adapter are set up each time the view is
 * created, and getData fetches money info on a worker thread on both create and resume. The
 * main-thread handler copies the reply into the views, caches the balance in preferences and only
 * then attaches the grid click listener. Menu taps open other screens, several with request code
 * ZHYECODE, and onActivityResult either rewrites the balance text or switches MainActivity's tabs.
 * The promo dialog and the QR dialog share the dialog and window fields.
 */
package com.example.main;

import image.loader.core.ImageLoader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baozhang.Baozhang_detailActivity;
import com.example.common.Encoder;
import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.TypeChange;
import com.example.zhanghu.BankActivity;
import com.example.zhanghu.InvitatAwActivity;
import com.example.zhanghu.MyRedPacketsActivity;
import com.example.zhanghu.TzxmjlActivity;
import com.example.zhanghu.Zh_erw_code;
import com.example.zhanghu.ZhszActivity;
import com.example.zhanghu.ZhyeActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint({ "NewApi", "ShowToast","SdCardPath" })
public class Fragment_zhanghu_new extends Fragment implements
		View.OnClickListener {

	public SharedPreferences mPreferences;
	private TextView UserName, UserShouYiEnd;
	TextView UserYuE, UserShouYi;
    private TextView UserExit;
	MyApplication myApplication;
	Context context;
	HttpUtils httpUtils;
	View mainView;
	TextView showback,upback;
	// dataMap holds the last successful getMoneyInfo reply and stays null until one arrives;
	// bankMap is its nested "bank" map when a card is bound.
	HashMap bankMap,dataMap;
	private String is_real;
	// strShowBack is the short card text shown on screen and strShowBack1 the full card value;
	// both stay null when no card is bound and are passed as extras to ZhyeActivity.
	String strMoney_available,strShowBack,strShowBack1;
	TypeChange typeChange;

	private Toast toast;
	private int screenWidth;
	// One request code, 100, is shared by the top-up, earnings and referral-code screens; result
	// code 101 means the screen sent back a new balance string.
	private final int ZHYERESULTCODE=101;
	private final int ZHYECODE=100;
	private Window window = null;
	AlertDialog dialog;

	GridView gridview;
	// image and text are parallel arrays: entry i of each forms grid cell i, and ItemClickListener
	// switches on that same position, so reordering one means reordering the other and the switch
	// cases too.
	int image[] = { R.drawable.add_number_new,
					R.drawable.red_packet_new,
					R.drawable.invest_pronfit_new,
					R.drawable.invitation_reward_new,
					R.drawable.acount_seting_new,
					R.drawable.my_refferal_code_new,
					R.drawable.help_news_new};
	String text[] = { "充值与提现", "我的红包","投资收益",
				"邀请奖励", "账户设置","我的推荐码","关于示例金融"};
	ArrayList lstImageItem = new ArrayList();
	private ImageLoader imageLoader;
	
	private String mPageName = "Fragment_zhanghu_new";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.a_d_center_user_new_new, null);
		
		// InitInfo must run before getData, because the request uses httpUtils and the handler
		// uses typeChange and the views that InitInfo sets up.
		InitInfo();
		InitEvent();
		getData();
		return mainView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		// Refetching on every resume refreshes the balance and bank row after returning from
		// BankActivity or other screens; on first display this runs as well as the call in
		// onCreateView, so two requests go out.
		getData();
	}

	private void InitInfo() {
		context = getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		myApplication = (MyApplication) getActivity().getApplication();
		httpUtils = new HttpUtils();
		typeChange = new TypeChange();
		showback=(TextView)mainView.findViewById(R.id.account_addnumber_credit_card_number);
		upback=(TextView)mainView.findViewById(R.id.account_addnumber_upback);

		// These reads discard their results, but they still require the fragment to have been
		// given an arguments bundle.
		getArguments().getBoolean("loginSuccess");
		getArguments().getBoolean("KKK");
		getArguments().getBoolean("GGG");


		UserName = (TextView) mainView.findViewById(R.id.acount_id);
		UserName.setText(myApplication.getUserName());
		UserYuE = (TextView) mainView.findViewById(R.id.account_balance);
		UserShouYi = (TextView) mainView.findViewById(R.id.acount_earnings_all);
		UserShouYiEnd = (TextView) mainView.findViewById(R.id.acount_earnings_end);
		UserExit = (TextView) mainView.findViewById(R.id.acount_exit);

        gridview = (GridView) mainView.findViewById(R.id.gridview);
		
		// Each pass builds one map keyed "ItemImage"/"ItemText", the keys the SimpleAdapter below
		// binds to R.id.ItemImage and R.id.ItemText; text must have at least as many entries as
		// image.
		for (int i=0;i<image.length;i++) {
			HashMap map = new HashMap();
			map.put("ItemImage", image[i]);//添加图像资源的ID
			map.put("ItemText", text[i]);//按序号做ItemText
			lstImageItem.add(map);
		}
		 //生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
        SimpleAdapter saImageItems = new SimpleAdapter(getActivity(), 
                                                      lstImageItem,//数据来源   
                                                      R.layout.item_gridview_zhanghu,
                                                        
                                                      //动态数组与ImageItem对应的子项        
                                                      new String[] {"ItemImage","ItemText"}, 
                                                        
                                                      //ImageItem的XML文件里面的一个ImageView和一个TextView的ID                                                       
                                                      new int[] {R.id.ItemImage,R.id.ItemText});
        gridview.setAdapter(saImageItems);

	        // NewLoginActivity.active is parsed as an integer, so it must be numeric text; only
	        // the value 1 opens the promo dialog.
	        if (NewLoginActivity.active!=null && Integer.valueOf(NewLoginActivity.active).intValue()==1) {
		showDialogLogin();
	}

	}

	private void InitEvent() {
		UserExit.setOnClickListener(this);
	}

	// Deletes only the direct children of the directory; a child that is itself a non-empty
	// directory is not removed, because File.delete does not recurse.
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}

	// The request runs off the main thread, and views are only touched in initDataHandler on the
	// thread that owns it. A null result sends no message and leaves dataMap, so the screen keeps
	// its previous values.
	private void getData(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				String url = MyApplication.IPCONFIG+"index.php/Api/getMoneyInfo";
				List params = new ArrayList();
				params.add(new BasicNameValuePair("user_id", MyApplication.getInstance().getUserId_2()));
				HashMap map = httpUtils.getMapResultFromUrl(url,params);
				if(map!=null){
					dataMap = map;
					Message msg = Message.obtain();
					msg.what = 1;
					initDataHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	// The handler is created along with the fragment, so its messages are handled on the main
	// thread where touching views is allowed.
	Handler initDataHandler = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what==1){
				// The balance is kept in a field so the same string can both be displayed and
				// written to preferences below.
				strMoney_available=typeChange.object2String(dataMap.get("money_available"));
				UserYuE.setText("￥" + strMoney_available);//账户余额
				UserShouYi.setText("￥" + typeChange.object2String(dataMap.get("collect_interest")));//累计收益
				
				// The balance is cached in the preferences file "strMoney_available" under key
				// "money_available"; commit writes synchronously on the main thread.
				SharedPreferences settings = context.getSharedPreferences("strMoney_available", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("money_available", strMoney_available);
				editor.commit();
				
				//底部银行卡
				if(typeChange.object2String(dataMap.get("bank"))==null||typeChange.object2String(dataMap.get("bank")).equals("null")||typeChange.object2String(dataMap.get("bank")).equals("")){
					upback.setVisibility(View.VISIBLE);
					showback.setText("");
					upback.setText("添加银行卡");
					upback.setOnClickListener(new View.OnClickListener() {
					
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), BankActivity.class);
							intent.putExtra("isUpdate", false);
							startActivity(intent);
						}
					});
				}else{
					// In this branch "bank" is cast to a HashMap, so the server must send it as a
					// nested object whenever it is not empty.
					bankMap = (HashMap) dataMap.get("bank");
					upback.setVisibility(View.VISIBLE);
					strShowBack=typeChange.object2String(bankMap.get("user_card_short"));
					strShowBack1=typeChange.object2String(bankMap.get("user_card"));
					showback.setText(strShowBack);
					upback.setText("更换银行卡");
					upback.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), BankActivity.class);
							intent.putExtra("isUpdate", true);
							startActivity(intent);
						}
					});
				}
				
				// The click listener is attached only here, after dataMap has been filled, so grid
				// taps do nothing before the first successful fetch and ItemClickListener never
				// reads a null dataMap.
				gridview.setOnItemClickListener(new ItemClickListener());
			}
		}
	};
	
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			// Positions follow the order of the image and text arrays, for example position 4 is
			// the account-settings cell.
			switch (position) {
			case 0:// 充值与提现
				Intent intent0 = new Intent(getActivity(), ZhyeActivity.class);
				// If the reply lacks "money_available", ZhyeActivity is opened with no balance or
				// card extras.
				if(dataMap.containsKey("money_available")){
					intent0.putExtra("money_available", typeChange.object2String(dataMap.get("money_available")));
					intent0.putExtra("money_showback", strShowBack);
					intent0.putExtra("money_showback1", strShowBack1);
				}
				startActivityForResult(intent0, ZHYECODE);
				break;
			case 1:// 我的红包
				Intent intent1 = new Intent(getActivity(), MyRedPacketsActivity.class);
				startActivity(intent1);
				break;
			case 2:// 投资收益
		        Intent intent2 = new Intent(getActivity(),TzxmjlActivity.class);  
		        startActivityForResult(intent2, ZHYECODE);
				break;
			case 3:// 邀请奖励
				Intent intent3 = new Intent(getActivity(), InvitatAwActivity.class);
				startActivity(intent3);
				break;
			case 4:// 账户设置
		        Intent intent4 = new Intent(getActivity(),ZhszActivity.class);  
		        if(typeChange.object2String(dataMap.get("bank"))==null||typeChange.object2String(dataMap.get("bank")).equals("null")||typeChange.object2String(dataMap.get("bank")).equals("")){
		        	intent4.putExtra("isUpdate", false);
		        }else{
		        	intent4.putExtra("isUpdate", true);
		        }
		        startActivity(intent4);
				break;
			case 5:// 我的推荐码
				Intent intent5 = new Intent(getActivity(), Zh_erw_code.class);
				startActivityForResult(intent5, ZHYECODE);
				break;
			case 6:// 关于示例金融
				String url = MyApplication.IPCONFIG+"Public/mobile/page/about.html";
				Intent intent6 = new Intent(getActivity(),
						Baozhang_detailActivity.class);
				intent6.putExtra("webViewUrl", url);
				intent6.putExtra("titleString", "关于示例金融");
				startActivity(intent6);
				break;
			}

		}
	}
	
	// Posts the user id as "fid" and expects raw image bytes back; a null result sends no message,
	// so no dialog content is filled.
	private void getErWeiMa(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				List params = new ArrayList();
				String url = "http://lender.example/index.php/Api/getQRcode";
				params.add(new BasicNameValuePair("fid", MyApplication.getInstance().getUserId_2()));
				byte[] ba = httpUtils.getPhotoFromPost(url, params);
				if(ba!=null){
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = ba;
					erWeiMaHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	// Decodes the bytes and fills the QR dialog in its second, populate-only step.
	Handler erWeiMaHandler = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what==1){
				Bitmap bm = typeChange.Bytes2Bitmap((byte[])msg.obj);
				showErWeiMaDialog(bm,true);
			}
		}
	};
	
	/**
	 * 弹出二维码的自定义Dialog
	 * */
	final void showErWeiMaDialog(Bitmap bm,boolean isGetErWeiMa){
        // false creates and shows the dialog with the QR layout; true only fills in that existing
        // window, so it relies on a prior false call having set window to this layout. For
        // example, with screenWidth 1080 the image is sized to 540 by 540.
        if(!isGetErWeiMa){
            dialog = new AlertDialog.Builder(getActivity()).create();  
            dialog.show();  
            window = dialog.getWindow();  
            window.setContentView(R.layout.a_d_zhanghu_user_erweima_dialog);
        }else{
            RelativeLayout ll_close = (RelativeLayout)window.findViewById(R.id.account_id_prompts_invite_code_close);
            ll_close.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
            ImageView iv = (ImageView) window.findViewById(R.id.invitation_id_prompts_invite_code_image);
            iv.setImageBitmap(bm);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
			params.width = screenWidth / 2;
            params.height = screenWidth / 2;
            iv.setLayoutParams(params);
        }
    }
	// A single Toast is reused, so a new message replaces the text of the one on screen instead of
	// queuing another toast.
	private void showTextToast(String msg){
		if(toast==null){
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}else{
			toast.setText(msg);
		}
		toast.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 101 writes the returned string into the balance view exactly as given,
		// without the "￥" prefix that the handler adds.
		if(data!=null){
			if(requestCode==ZHYECODE&&resultCode==ZHYERESULTCODE){
				String zhye = data.getStringExtra("data");
				UserYuE.setText(zhye);
			}
		}
		// The go-invest result is acted on even when no data comes back.
		if(requestCode==ZHYECODE&&resultCode==TzxmjlActivity.GOINVESTRESULTCODE){
			((MainActivity)getActivity()).setCurrentFragmentNO(1);
			((MainActivity)getActivity()).setCurrentFragmentNO(0);
		}
	}
	public void onClick(View v) {
		switch (v.getId())

		{
		case R.id.acount_exit:// 退出
			// On confirm, both login flags are cleared, the login screen is started, the user
			// fields in the application are blanked, the whole "Parameter" preferences file is
			// cleared, and the host activity is finished. The host must be a MainActivity because
			// of the casts that follow.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("确定退出?")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@SuppressLint({ "WorldReadableFiles",
										"CommitPrefEdits" })
								public void onClick(DialogInterface dialog,
										int id) {
									MyApplication application = MyApplication
											.getInstance();
									// Both the instance login state and the static Project_login
									// flag are reset.
									application.setLogin(false);
									MyApplication.Project_login = false;
									Intent intent = new Intent(getActivity(),
											NewLoginActivity.class);
									intent.putExtra("isQuitSuccess", true);
									intent.putExtra("isExits", true);
									startActivity(intent);

									// 清空application
									myApplication.setUserId("");
									myApplication.setMobile("");
									myApplication.setUserName("");
									myApplication.setUserPassWord("");

									// 清空SharedPreferences
									SharedPreferences settings = context.getSharedPreferences(
											"Parameter",
											Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = settings.edit();
									editor.clear();
									editor.commit();

									((Activity)context).finish();
                                    ((MainActivity)getActivity()).setCurrentFragmentNO(0);
                                    ((MainActivity)getActivity()).setTabSelection(0);


								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog exitDialog = builder.create();
			exitDialog.show();
			break;
		default:
			break;
		}
	}

	// A new ImageLoader is created on each call, with logo_01 as the placeholder while the image
	// loads. Calling this also replaces the shared dialog and window fields.
	public void showDialogLogin() {
		imageLoader = ImageLoader.create(context);
		imageLoader.setLoadingImage(R.drawable.logo_01);

		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		// Since the dialog is not cancelable, only the close view dismisses it.
		dialog.setCancelable(false);
		window = dialog.getWindow();
		window.setContentView(R.layout.goods_details_pic_dialog);
		View image = window
				.findViewById(R.id.i_close_image);

		String[] imgless = (NewLoginActivity.activeurl).split("| ");
		if (imgless.length > 0) {
			// The whole activeurl string, passed through Encoder.encode, is loaded into the
			// close-image view; the split result is used only for its length check.
			imageLoader.display(image,
					Encoder.encode(NewLoginActivity.activeurl));
		}

		View close = window
				.findViewById(R.id.goods_details_rl_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

}
