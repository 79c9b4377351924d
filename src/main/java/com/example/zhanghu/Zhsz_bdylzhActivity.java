/*
 * Lets the user bind an account given as a mobile number or an email address. First the user
 * requests a verification code, then submits that code. The code button sorts the input by type
 * and starts a 60-second countdown that locks the button. It then posts to a code endpoint on a
 * worker thread. The ok button posts the user id, the account and the code to a binding endpoint,
 * and it relies on the code button having run first, since only that sets str_account. Both
 * workers report to getCodeInfoHandler with what 0 (no data), 1 (code reply) or 2 (binding reply).
 */
package com.example.zhanghu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.GetCodeInfo;
import com.example.common.HttpUtils;
import com.example.common.MyApplication;
import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;
import com.example.common.TypeChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class Zhsz_bdylzhActivity extends MyBaseActivity {
	HttpUtils httpUtils;
	TypeChange typeChange;
	private String resultStr=null;
	/**账号信息*/
	private String str_account;
	private String str_original;
	private String str_new;
	private String str_confirm;
	private String str_code;//验证码
	/**整体的组件*/
	private Button  btn_ok;
	Button btn_code;
	private EditText et_account,  et_code;
	private TextView tv_bundledCount;
	private String userId;//用户ID
	private MyApplication myApplication;
	private String IP;
	
	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	private String TYPE;
	Context context;

	private GetCodeInfo getCodeInfo;
	/**
	 * The live countdown; a new one replaces it on every code request.
	 */
	private TimeCount time;//验证码定时

	@Override
	public void initWidget() {
		setContentView(R.layout.zhsz_bdylzh);
		httpUtils=new HttpUtils();
		context=this;
		typeChange=new TypeChange();
		myApplication=(MyApplication) getApplication();
		getCodeInfo=new GetCodeInfo();
		userId=myApplication.getUserId_2();
		IP=MyApplication.IPCONFIG;
		init();
	}

	@Override
	public void widgetClick(View v) {
		List list;
		String url = null;
		switch (v.getId()) {
		case R.id.layout_head_back://退出
			Zhsz_bdylzhActivity.this.finish();
			break;
		case R.id.btn_code://验证码
			str_account=typeChange.editable2String(et_account.getText());
			// Empty input shows a toast, and no timer or request is started.
			if(str_account.length()<1){
				Toast.makeText(context, "请输入有效信息", Toast.LENGTH_SHORT).show();
			}else{
				// getType must run first because the branches below read TYPE.
				getType(str_account);
				// A mobile request sends only the number; an email request also sends user_id.
				if("SJ".equals(TYPE)){//手机号
					url= IP+"index.php/Api/modifygetcode";
					list = new ArrayList<BasicNameValuePair>();
					list.add(new BasicNameValuePair("mobile", str_account));//手机号
				}else if("YX".equals(TYPE)){//邮箱
					url= IP+"index.php/Api/emailgetcode";
					list = new ArrayList<BasicNameValuePair>();
					list.add(new BasicNameValuePair("user_id", userId));
					list.add(new BasicNameValuePair("email", str_account));//邮箱
				}else{
					list=null;
				}
				// The countdown starts before the reply arrives, so the button stays locked for
				// the full 60 s even if the request fails.
				startTimeCount();//开始计时
				//发送验证码
				getIdentifyingCode(url, list);
			}
			break;
		case R.id.btn_ok:
			str_code=typeChange.editable2String(et_code.getText());
			if(str_code.length()<1){
				Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
			}else{
				// The account is not re-read from et_account here, so the value bound is the one
				// from the last code request.
				url= IP+"index.php/Api/bangding";
				list = new ArrayList<BasicNameValuePair>();
				list.add(new BasicNameValuePair("user_id", userId));
				list.add(new BasicNameValuePair("account", str_account));
				list.add(new BasicNameValuePair("code", str_code));
				submitBinding(url, list);
			}
			
			
			break;
		}		
	}
	//发送验证码	
	private void getIdentifyingCode(final String url,final List list){
		Runnable runnable= new Runnable() {
			@Override
			public void run() {
				Message message=Message.obtain();
				Map map=httpUtils.getMapFromPostUrl(url, list);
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
	//提交绑定请求
		private void submitBinding(final String url,final List list){
			Runnable runnable= new Runnable() {
				@Override
				public void run() {
					Map map=httpUtils.getMapFromPostUrl(url, list);
					Message message=Message.obtain();
					
					if(map!=null){
						message.what=2;
						message.obj=map;
					}else{
						message.what=0;//远程获取失败
					}
					getCodeInfoHandler.sendMessage(message);
				}
			};
			new Thread(runnable).start();
		}
	/**
	 * The Handler is built on the activity's UI thread, so the workers' messages are handled
	 * there, where toasts and finish() may be called.
	 */
	Handler getCodeInfoHandler=new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				Map map =(Map<String,Object>)msg.obj;
				// Only code 200 counts as success; any other code shows the server's "msg" text.
				if (200==typeChange.object2Integer(map.get("code"))){//执行成功
					Toast.makeText(context, "验证码已发送,请注意查收", Toast.LENGTH_LONG).show();
				} else {											//执行失败
					Toast.makeText(context, typeChange.object2String(map.get("msg")), Toast.LENGTH_SHORT).show();
				}
			}else if (msg.what==2) {
				Map map =(Map<String,Object>)msg.obj;
				if (200==typeChange.object2Integer(map.get("code"))){//执行成功
					Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
					// A successful binding closes the screen.
					Zhsz_bdylzhActivity.this.finish();
				} else {											//执行失败
					Toast.makeText(context, typeChange.object2String(map.get("msg")), Toast.LENGTH_SHORT).show();
				}
			}else if (msg.what==0) {
				Toast.makeText(context, "未获取到服务器数据", Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	//判断输入的是邮箱还是手机号（全部为数字就是手机类型，否则为邮箱）
	private void getType(String _number){
		Pattern p=Pattern.compile("[0-9]*");
		Matcher m=p.matcher(_number);
		if (m.matches()) {//全部为数字
			TYPE="SJ";
		}else{
			TYPE="YX";
		}
	}
	/**初始化*/
	private void init(){
		myHeadView=(MyHeadView) findViewById(R.id.headView);
		layout_head_back=myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("绑定联行账号");
		
		tv_bundledCount=(TextView)findViewById(R.id.tv_bundledCount);//联行账号捆绑情况
		if(myApplication.getIdcard()!=null&&myApplication.getIdcard().length()>0){
			tv_bundledCount.setVisibility(View.GONE);
		}else{
			tv_bundledCount.setVisibility(View.GONE);
		}
		
			
		et_account=(EditText) findViewById(R.id.et_account);

		et_code = (EditText) findViewById(R.id.et_code);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_code = (Button) findViewById(R.id.btn_code);
		
		btn_code.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}
	
	private void startTimeCount() {
		// Cancelling the old timer stops its onTick/onFinish from writing to the button alongside
		// the new one.
		if (time == null) {
			// 60000 ms in total, ticking every 1000 ms.
			time = new TimeCount(60000, 1000);
		} else {
			time.cancel();
			time = new TimeCount(60000, 1000);
		}
		time.start();
	}
	
	
	public class TimeCount extends CountDownTimer {
		/**
		 * 
		 * @param millisInFuture
		 *            倒计时的时间长度
		 * @param countDownInterval
		 *            每次执行onTick的时间间隔
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Unlocks the button so a new code can be requested.
			btn_code.setText("重新发送");
			btn_code.setClickable(true);
			
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setClickable(false);
			btn_code.setVisibility(View.VISIBLE);
			// Whole seconds are shown by integer division: 45300 ms left gives 45.
			btn_code.setText("(" +  millisUntilFinished/ 1000+ ")秒后重新发送");
		}
	}
}
