/*
 * Shows the user's referral code, a QR image and a share action. initWidget parses the numeric
 * user id and wires the views, then starts three worker threads. getErWeiMa fetches the QR image
 * bytes, getData fetches referral info into recommendMap, and getShareData fetches share text into
 * resultMap. Results reach the main thread through two handlers: erWeiMaHandler sets the image,
 * and initDataHandler fills the texts (what 1) or arms the share button (what 2). The threads run
 * in parallel, so these updates may arrive in any order, and the share button does nothing until
 * resultMap has arrived non-null.
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.example.common.HttpUtils;
import com.example.common.ImageDownLoader;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.TypeChange;
import com.example.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的推荐码
 * 
 */
public class Zh_erw_code extends MyBaseActivity {
	private ImageDownLoader imageDownLoader;
	HttpUtils httpUtils;
	private MyHeadView myHeadView;
	private List dataListes;
	private ListView listView;
	private Context context;
	TextView textView1, textView2;
	private TextView textView3;
	ImageView toShare, img;
	private ImageView toZQ;
	private LinearLayout layout_head_back;

	// 实体对象
	MyApplication myApplication;
	TypeChange typeChange;
	private boolean loadMore;
	private int pageindex = 1;
	Map recommendMap;
	Map resultMap;
	int userId;
	String IP;

	// 二维码图片
	Handler erWeiMaHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// msg.obj carries the raw bytes from getErWeiMa; TypeChange turns them into a
				// Bitmap here on the main thread.
				img.setImageBitmap(typeChange.Bytes2Bitmap((byte[]) msg.obj));
			}
		}
	};
	// 我的推荐码

	Handler initDataHandler = new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// recommendMap is written by the getData thread. This message is only sent when it is
				// non-null.
				textView1.setText("我的推荐码："
						+ typeChange.object2String(recommendMap.get("invite_code")));
				textView2.setText(typeChange.object2String(recommendMap.get("desc")));
			}
			// getShareData sends what 2 whether or not its call succeeded, so resultMap may be
			// null here; the check keeps the listener unset, so showShare is never reached with a
			// null map.
			if (msg.what == 2) {
				if (resultMap != null) {
					toShare.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							showShare();
						}
					});
				}
			}
		}
	};

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List params = new ArrayList();
				// userId is the int parsed in initWidget, turned back into a string for the form
				// field.
				params.add(new BasicNameValuePair("user_id", userId + ""));
				String url = IP + "index.php/Api/getRecommendInfo";
				recommendMap = httpUtils.getMapResultFromUrl(url, params);
				if (recommendMap != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					initDataHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	// 二维码
	private void getErWeiMa() {
		// This request, unlike the others, reads the id from the MyApplication singleton and posts
		// to a fixed host instead of IP.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List params = new ArrayList();
				params.add(new BasicNameValuePair("fid", MyApplication
						.getInstance().getUserId_2()));

				String url = "http://www.finance.example/index.php/Api/getQRcode";
				byte[] result = httpUtils.getPhotoFromPost(url, params);

				// 判断是否为null并发送通知
				if (result != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = result;
					erWeiMaHandler.sendMessage(msg);
				}

			}
		}).start();
	}

	private void getShareData() {
		final String url = IP + "index.php/Api/getsharemsg";
		new Thread(new Runnable() {

			@Override
			public void run() {
				List params = new ArrayList();
				params.add(new BasicNameValuePair("user_id", myApplication
						.getUserId_2()));
				// 调用获取信息的方法
				resultMap = httpUtils.getMapResultFromUrl(url, params);
				// Sent unconditionally; initDataHandler decides what to do with a null map.
				Message msg = Message.obtain();
				msg.what = 2;
				initDataHandler.sendMessage(msg);

				Log.i("", "---resultMap:" + resultMap);
			}
		}).start();
	}

	private void init() {
		myHeadView = (MyHeadView) findViewById(R.id.headView);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);

		myHeadView.setTitle("我的推荐码");
		textView3 = (TextView) findViewById(R.id.textView3);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		img = (ImageView) findViewById(R.id.img);
		toShare = (ImageView) findViewById(R.id.toShare);
		toZQ = (ImageView) findViewById(R.id.toZQ);
		toZQ.setOnClickListener(this);

		textView3.setText(myApplication.getUserName());

	}

	@Override
	public void initWidget() {
		setContentView(R.layout.activity_erweima);
		httpUtils = new HttpUtils();
		context = this;
		typeChange = new TypeChange();
		myApplication = (MyApplication) getApplication();
		imageDownLoader = new ImageDownLoader(context);
		dataListes = new ArrayList<Map<String, Object>>();
		// Integer.parseInt throws NumberFormatException if the stored id is null or not numeric,
		// which would end initWidget before any view is wired or fetch started.
		userId = Integer.parseInt(myApplication.getUserId_2());
		IP = MyApplication.IPCONFIG;
		// init comes before the fetches because the handlers write to views it looks up.
		init();
		getErWeiMa();
		getData();
		getShareData();
	}

	/**
	 * Builds and shows a OnekeyShare dialog from resultMap. invite_code goes into the title and
	 * tishi into the text, and android_download serves as the title link, the link and the site
	 * link. Called only from the share button listener, which is set once resultMap is non-null.
	 */
	public void showShare() {
		OnekeyShare oks = new OnekeyShare();
		// title标题
		oks.setTitle("示例金融邀请码："
				+ typeChange.object2String(resultMap.get("invite_code")));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(typeChange
				.object2String(resultMap.get("android_download")));
		// text是分享文本
		oks.setText(typeChange.object2String(resultMap.get("tishi")));
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://www.finance.example/Public/index/images/web_icon.png");
		// url是分享链接
		oks.setUrl(typeChange.object2String(resultMap.get("android_download")));
		// filePath是待分享应用程序的本地路径
		oks.setFilePath("");
		// comment是我对这条分享的评论
		oks.setComment("分享");
		// site是分享此内容的网站名称
		oks.setSite("示例金融");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(typeChange
				.object2String(resultMap.get("android_download")));

		oks.setVenueName("我示例金融");
		oks.setVenueDescription("示例金融为您的人生起航");

		// 纬度
		oks.setLatitude(23.056082F);
		// 经度
		oks.setLongitude(113.38571F);

		oks.setShareFromQQAuthSupport(false);
		if (OnekeyShareTheme.SKYBLUE.toString().toLowerCase().equals("classic")) {
			oks.setTheme(OnekeyShareTheme.SKYBLUE);
		} else {
			oks.setTheme(OnekeyShareTheme.CLASSIC);
		}

		oks.setDialogMode();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 非静默分享
		oks.setSilent(false);

		oks.show(this);
	}

	@Override
	public void widgetClick(View v) {

		switch (v.getId()) {
		// Starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity in the
		// task comes forward and activities above it are cleared. It passes js_select "1" and then
		// closes this screen.
		case R.id.toZQ:
			Intent intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("js_select", "1");
			startActivity(intent);
			finish();
			break;
		case R.id.head_back:
			finish();
			break;
		default:
			break;
		}

	}

}
