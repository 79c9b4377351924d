/*
 * Lets page script in a WebView open app screens, share content and show toasts. Each
 * @JavascriptInterface method builds an Intent for an Activity, and many of them first check
 * MyApplication.isLogin(), sending a logged-out user to NewLoginActivity with index 0 instead.
 * toShare parses a JSON string and hands its fields to showShare, which sets up a OnekeyShare
 * dialog with a new MyCallback. MyCallback turns the share SDK's cancel, complete and error
 * callbacks into Handler messages; on success it sets isok and calls the page's sharesuccess
 * function through mWebView. The Context given to the constructor must be an Activity, because it
 * is cast to one both there and when finishing.
 */
package com.example.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.example.baozhang.Baozhang_detailActivity;
import com.example.main.MainActivity;
import com.example.main.NewLoginActivity;
import com.example.xiangmu.ProjectDetailsActivity;
import com.example.zhanghu.MyRedPacketsActivity;
import com.example.zhanghu.TouZiNewActivity;
import com.example.zhanghu.Zh_erw_code;
import com.example.zhanghu.Zhye_czActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class AndroidToastForJs {
    /**
     * Must be an Activity: the constructor casts it to reach the Application, and toFinish and
     * toLocaion cast it to finish.
     */
    Context mContext;
    /**
     * False from construction; only MyCallback's success message sets it true, and nothing here
     * resets it.
     */
    boolean isok;
    MyApplication myApplication;
    WebView mWebView;
    public AndroidToastForJs(Context mContext,WebView mWebView) {
        this.mContext = mContext;
        this.isok=false;
        // Throws ClassCastException if mContext is not an Activity or its Application is not a
        // MyApplication.
        myApplication=(MyApplication)((Activity) mContext).getApplication();
        this.mWebView=mWebView;
    }

    public boolean getIsok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }

    //show and share
    public void showShare(String title,String text,String urls,String urls_icon){
        // Each call builds a fresh OnekeyShare and MyCallback, so no share state carries over
        // between calls; urls serves as the title link, the content link and the site link.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(urls);
        oks.setText(text);
        oks.setImageUrl(urls_icon);
        oks.setUrl(urls);
        oks.setFilePath("");
        oks.setComment("分享");
        oks.setSite("示例金融");
        oks.setSiteUrl(urls);
        oks.setVenueName("我示例金融");
        oks.setVenueDescription("示例金融为您的人生起航");
        oks.setLatitude(23.056082f);
        oks.setLongitude(113.38571f);
        oks.setShareFromQQAuthSupport(false);
        // SKYBLUE is set only when that enum constant's string form, lowercased, equals "classic";
        // otherwise CLASSIC is set.
        if(OnekeyShareTheme.SKYBLUE.toString().toLowerCase().equals("classic")){
            oks.setTheme(OnekeyShareTheme.SKYBLUE);
        }else{
            oks.setTheme(OnekeyShareTheme.CLASSIC);
        }
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        // The callback is what reports the outcome back to the page; without it isok never turns
        // true and sharesuccess is never called.
        oks.setCallback(new MyCallback());
        oks.show(mContext);
    }
    @JavascriptInterface
    public void toRegister()
    {
        Intent Register_but = new Intent(mContext,NewLoginActivity.class);
        // Same target as toLogin but with index 1 instead of 0; no login check is made.
        Register_but.putExtra("index", 1);
        mContext.startActivity(Register_but);
    }
    //登录
    @JavascriptInterface
    public void toLogin()
    {
        Intent Login_but = new Intent(mContext,NewLoginActivity.class);
        Login_but.putExtra("index", 0);
        mContext.startActivity(Login_but);
    }
    //项目列表
    @JavascriptInterface
    public void toProjectList(){
        Intent Project_but = new Intent(mContext,MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity in the task by removing the screens above
        // it; js_select is "1" here, "3" in toUserInfo and absent in toIndex.
        Project_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Project_but.putExtra("js_select", "1");
        mContext.startActivity(Project_but);
    }
    //我的界面
    @JavascriptInterface
    public void toUserInfo(){
        Intent Users_but = new Intent(mContext,MainActivity.class);
        Users_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Users_but.putExtra("js_select", "3");
        mContext.startActivity(Users_but);
    }
    //首页
    @JavascriptInterface
    public void toIndex(){
        Intent Index_but = new Intent(mContext,MainActivity.class);
        Index_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(Index_but);
    }

    @JavascriptInterface
    public void toShare(String response) {
        JSONObject jsonObject = null;
        try {
            // Expects keys title, content, link and image; bad JSON or a missing key makes
            // getString throw JSONException, which is only printed, so no dialog appears. Example:
            // {"title":"T","content":"C","link":"L","image":"I"} calls showShare("T","C","L","I").
            jsonObject = new JSONObject(response);
            String title=jsonObject.getString("title");
            String content=jsonObject.getString("content");
            String link=jsonObject.getString("link");
            String image=jsonObject.getString("image");
            showShare(title,content,link,image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @JavascriptInterface
    public void toFinish(){
        ((Activity) mContext).finish();
    }
    @JavascriptInterface
    public boolean isLogin(){
        // Primitive boolean so the page receives the login state as a script boolean.
        return myApplication.isLogin();
    }
    @JavascriptInterface
    public   void toLocaion(String page) {
        // This preferences file is read only by the Charge branch, which forwards its
        // "money_available" entry, or "" when that entry is absent.
        SharedPreferences sp = mContext.getSharedPreferences("strMoney_available", mContext.MODE_PRIVATE);
        // Null or empty opens home and keeps this Activity; any other value, even an unmatched
        // one, finishes this Activity after its branch, unless it is the main screen.
        if(page==null||page.equals("")){
            Intent Sy_but = new Intent(mContext,MainActivity.class);
            Sy_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(Sy_but);
        }else{
            // Matching is exact and case-sensitive; Login and Register both open the user tab
            // (js_select "3") when logged in, as Users does without any check.
            if(page.equals("Pro_list")){
                if (myApplication.isLogin()) {
                    //"用户已经登陆"
                    Intent Project_but = new Intent(mContext,MainActivity.class);
                    Project_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Project_but.putExtra("js_select", "1");
                    mContext.startActivity(Project_but);
                }
                else {
                    //"用户未登录"
                    Intent dl_but = new Intent(mContext,NewLoginActivity.class);
                    dl_but.putExtra("index", 0);
                    mContext.startActivity(dl_but);
                }
            }else   	 if(page.equals("Charge")){
                if (myApplication.isLogin()) {
                    //"用户已经登陆"
                    Intent Zhye_cz_but = new Intent(mContext,Zhye_czActivity.class);
                    Zhye_cz_but.putExtra("money_available", sp.getString("money_available", ""));
                    Zhye_cz_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(Zhye_cz_but);
                }
                else {
                    //"用户未登录"
                    Intent dl_but = new Intent(mContext,NewLoginActivity.class);
                    dl_but.putExtra("index", 0);
                    mContext.startActivity(dl_but);
                }
            }else  if(page.equals("Register")){
                if (myApplication.isLogin()) {
                    //"用户已经登陆"
                    Intent Zhxx_but = new Intent(mContext,MainActivity.class);
                    Zhxx_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Zhxx_but.putExtra("js_select", "3");
                    mContext.startActivity(Zhxx_but);
                }
                else {
                    //"用户未登录"
                    Intent dl_but = new Intent(mContext,NewLoginActivity.class);
                    dl_but.putExtra("index", 0);
                    mContext.startActivity(dl_but);
                }
            }else  if(page.equals("Main")){
                Intent Sy_but = new Intent(mContext,MainActivity.class);
                Sy_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(Sy_but);
            }else  if(page.equals("Login")){
                if (myApplication.isLogin()) {
                    //"用户已经登陆"
                    Intent Zhxx_but = new Intent(mContext, MainActivity.class);
                    Zhxx_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Zhxx_but.putExtra("js_select", "3");
                    mContext.startActivity(Zhxx_but);
                } else {
                    //"用户未登录"
                    Intent dl_but = new Intent(mContext, NewLoginActivity.class);
                    dl_but.putExtra("index", 0);
                    mContext.startActivity(dl_but);
                }
            }else if(page.equals("Users")){
                Intent Zhxx_but = new Intent(mContext, MainActivity.class);
                Zhxx_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Zhxx_but.putExtra("js_select", "3");
                mContext.startActivity(Zhxx_but);
            }
            else if(page.equals("Share_code")){
                if (myApplication.isLogin()){
                    //"用户已经登陆"
                    Intent erw_but = new Intent(mContext,Zh_erw_code.class);
                    mContext.startActivity(erw_but);
                }
                else {
                    //"用户未登录"
                    Intent dl_but = new Intent(mContext,NewLoginActivity.class);
                    dl_but.putExtra("index", 0);
                    // to_type names the requested page; only Share_code and red_package pass it to
                    // the login screen.
                    dl_but.putExtra("to_type", "Share_code");
                    mContext.startActivity(dl_but);
                }
            } else  if(page.equals("red_package")){
                if (myApplication.isLogin()){
                    //"用户已经登陆"
                    Intent redp_but = new Intent(mContext,MyRedPacketsActivity.class);
                    mContext.startActivity(redp_but);
                }
                else {
                    //"用户未登录"
                    Intent dl_but = new Intent(mContext,NewLoginActivity.class);
                    dl_but.putExtra("index", 0);
                    dl_but.putExtra("to_type", "red_package");
                    mContext.startActivity(dl_but);
                }
            }else if(page.equals("about")){
                // The about page is a fixed path appended to MyApplication.IPCONFIG and shown in
                // Baozhang_detailActivity; this branch needs no login.
                String wwd_url= MyApplication.IPCONFIG + "Public/mobile/page/about.html";
                Intent wwd_but = new Intent(mContext,Baozhang_detailActivity.class);
                wwd_but.putExtra("webViewUrl", wwd_url);
                wwd_but.putExtra("titleString", "关于示例金融");
                mContext.startActivity(wwd_but);
            }
            // Runs after startActivity, so the new screen has already been requested before this
            // one closes.
            if (!(mContext instanceof MainActivity)) {
                ((Activity) mContext).finish();
            }
        }
    }
    //详情页
    @JavascriptInterface
    public   void toLocaionpro(String page,String projectId,String projectname) {
        // Only "pro_detail" does anything; any other value, null or empty returns silently. A
        // logged-out user gets only index 0 on the login screen, without projectId or projectname.
        if(page!=null&&!page.equals("")){
            if(page.equals("pro_detail")){
                if (myApplication.isLogin()) {
                    //"用户已经登陆"Pid 项目id  Projectname 投资名称
                    Intent pro_but = new Intent(mContext,ProjectDetailsActivity.class);
                    pro_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pro_but.putExtra("Project_ID", projectId);
                    pro_but.putExtra("project_name", projectname);
                    mContext.startActivity(pro_but);
                }
                else {
                    //"用户未登录"
                    Intent dl_but = new Intent(mContext,NewLoginActivity.class);
                    dl_but.putExtra("index", 0);
                    mContext.startActivity(dl_but);
                }
            }
        }
    }
    //投资
    @JavascriptInterface
    public   void toLocaiontouzi(String page,String pid,String projectname,String projecttimes,String moneymin) {
        if(page!=null&&!page.equals("")){
            // Only "pro_touzi" acts; all four values are forwarded unparsed as String extras, so
            // moneymin stays text for TouZiNewActivity.
            if(page.equals("pro_touzi")){
                if (myApplication.isLogin()) {
                    //"用户已经登陆"Pid 项目id  Projectname 投资名称  money_min最低投资金额
                    Intent touzi_but = new Intent(mContext,TouZiNewActivity.class);
                    touzi_but.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    touzi_but.putExtra("pid", pid);
                    touzi_but.putExtra("project_name",projectname);
                    touzi_but.putExtra("project_times",projecttimes);
                    touzi_but.putExtra("money_min",moneymin);
                    mContext.startActivity(touzi_but);
                }
                else {
                    //"用户未登录"
                    Intent dl_but = new Intent(mContext,NewLoginActivity.class);
                    dl_but.putExtra("index", 0);
                    mContext.startActivity(dl_but);
                }
            }
        }
    }
    //显示toast命名
    @JavascriptInterface
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Non-static inner class: each instance holds its AndroidToastForJs and uses that object's
     * mContext, mWebView and myApplication when messages are handled.
     */
    public class MyCallback  implements PlatformActionListener{

        private Handler initDataHandler;


        public MyCallback() {
            // Bound to the main Looper, so toasts and WebView.loadUrl run on the main thread, not on
            // the script bridge thread that constructs MyCallback or the share SDK's callback thread.
            this.initDataHandler  = new Handler(Looper.getMainLooper()){
                public void handleMessage(android.os.Message msg) {
                    // Codes 1, 2 and 3 come from onCancel, onComplete and onError. The checks are
                    // separate ifs, but each message carries one code, so only one branch runs.
                    if(msg.what==1){
                        Toast.makeText(mContext, "取消了分享", Toast.LENGTH_SHORT).show();
                    } if(msg.what==2){
                        setIsok(true);
                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                        // Calls the page's global sharesuccess function with the user id in single
                        // quotes; for example, user id 42 gives javascript:sharesuccess('42').
                        mWebView.loadUrl("javascript:sharesuccess('"+myApplication.getUserId_2()+"')");
                    } if(msg.what==3){
                        Toast.makeText(mContext, "分享出错", Toast.LENGTH_SHORT).show();
                    }
                };
            };
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
            // 取消了
            Message msg = Message.obtain();
            msg.what = 1;
            initDataHandler.sendMessage(msg);
        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
            Message msg = Message.obtain();
            // The platform, action code and result map are dropped; the page learns only that
            // sharing succeeded.
            msg.what = 2;
            initDataHandler.sendMessage(msg);
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            // 出错
            Message msg = Message.obtain();
            // The Throwable is neither logged nor passed on; the user sees only a generic error
            // toast.
            msg.what = 3;
            initDataHandler.sendMessage(msg);
        }
    }
}
