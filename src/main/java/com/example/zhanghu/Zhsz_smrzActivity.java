/*
 * Shows a real-name verification form and, on opening, checks whether the user is already
 * verified. initWidget sets up the views and then calls getRealName. Its worker stores the reply
 * in NameresultMap and posts what 2, and the handler fills and locks the form when that reply has
 * no "code" key. Submitting posts the user id, name and ID number; what 1 carries the reply map,
 * and what 0 means no usable reply.
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.TypeChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class Zhsz_smrzActivity extends MyBaseActivity {
	HttpUtils httpUtils;
	TypeChange typeChange;
	EditText et_name,et_IDCard;//真实姓名和身份证号
	private String strIDCard;//身份证号
	/**
	 * Static, so the last entered name is kept on the class and shared by every instance.
	 */
	public static String str_name;
	/**整体的组件*/
	Button  btn_ok;

	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	
	Context context;
	TextView tv_isIdentical;//实名认证状态提示
	String userId;


	@Override
	public void initWidget() {
		setContentView(R.layout.zhsz_smrz);
		httpUtils=new HttpUtils();
		context=this;
		typeChange=new TypeChange();
		myApplication=(MyApplication) getApplication();
		userId=myApplication.getUserId_2();
		// init() must come first, because the status reply is applied to the views it finds.
		init();
		getRealName();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.layout_head_back://退出
			Zhsz_smrzActivity.this.finish();
			break;
		case R.id.btn_ok:
			str_name=typeChange.object2String(et_name.getText());
			strIDCard=typeChange.object2String(et_IDCard.getText());
			// Both fields are required; if either is empty, a toast is shown and nothing is sent.
			if (str_name.length()<1 || strIDCard.length()<1) {
				Toast.makeText(context, "请输入有效信息", Toast.LENGTH_SHORT).show();
			} else {
				String url= MyApplication.IPCONFIG+"index.php/Api/verrealname";
				List list = new ArrayList<BasicNameValuePair>();
				list.add(new BasicNameValuePair("user_id", userId));//用户ID
				list.add(new BasicNameValuePair("realname", str_name));
				list.add(new BasicNameValuePair("idcard", strIDCard));
				submitRealName(url, list);
			}
			break;
		}
	}
	
	//看看有没有通过实名认证
	private void getRealName(){
		Runnable runnable= new Runnable() {
			@Override
			public void run() {
				Message message=Message.obtain();
				String url= MyApplication.IPCONFIG+"index.php/Api/getUserRealInfo";
				List list = new ArrayList<BasicNameValuePair>();
				list.add(new BasicNameValuePair("user_id", userId));
				// The worker writes this field and the handler reads it after the message, so the
				// message itself carries no obj.
				NameresultMap=httpUtils.getMapResultFromUrl(url, list);
				// what 2 is posted even when the request returns nothing; the handler checks for
				// null or empty.
				message.what=2;
				getCodeInfoHandler.sendMessage(message);
			}
		};
		new Thread(runnable).start();
	}
	Map NameresultMap;
	//提交实名认证
	private void submitRealName(final String url,final List list){
		Runnable runnable= new Runnable() {
			@Override
			public void run() {
				Message message=Message.obtain();
				Map map=httpUtils.getMapFromPostUrl(url, list);
				// Here a missing "code" counts as failure, the opposite of the status check, where
				// a missing "code" means verified.
				if (map==null||!map.containsKey("code")) {
					message.what=0;//远程获取失败
				}else{
					message.what=1;//远程获取成功
					message.obj=map;
				}
				getCodeInfoHandler.sendMessage(message);
			}
		};
		new Thread(runnable).start();
	}
	Handler getCodeInfoHandler=new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map=(Map<String, Object>) msg.obj;
				if (200==typeChange.object2Integer(map.get("code"))) {
					Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
					Zhsz_smrzActivity.this.finish();
				} else{
					Toast.makeText(context, typeChange.object2String(map.get("msg")), Toast.LENGTH_SHORT).show();
				}
			}else if (msg.what==2) {
				if (NameresultMap!=null&&!NameresultMap.isEmpty()) {
					// A reply carrying "code" is treated as an error reply, not as verified data.
					if (!NameresultMap.containsKey("code")) {//没有错误信息
						tv_isIdentical.setVisibility(View.VISIBLE);
						tv_isIdentical.setText("您已通过实名认证");
						et_name.setEnabled(false);
						et_name.setText(typeChange.object2String(NameresultMap.get("realname")));
						et_IDCard.setEnabled(false);
						et_IDCard.setText(typeChange.object2String(NameresultMap.get("idcard")));
						// INVISIBLE hides the submit button but keeps its space in the layout.
						btn_ok.setVisibility(View.INVISIBLE);
					}else{
						tv_isIdentical.setVisibility(View.GONE);
					}
				}else {
					// A null or empty reply hides the status note and leaves the form editable.
					tv_isIdentical.setVisibility(View.GONE);
				}
			}else if (msg.what==0) {
				Toast.makeText(context, "未获取到服务器数据", Toast.LENGTH_SHORT).show();
			}
		};
	};
	/**
	 * Set in initWidget before userId is read from it.
	 */
	private MyApplication myApplication;


	/**初始化*/
	private void init(){
		myHeadView=(MyHeadView) findViewById(R.id.headView);
		layout_head_back=myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("实名认证");
		
		tv_isIdentical=(TextView) findViewById(R.id.tv_isIdentical);
		et_name=(EditText) findViewById(R.id.et_name);
		et_IDCard=(EditText) findViewById(R.id.et_IDCard);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		
		btn_ok.setOnClickListener(this);
	}

}
