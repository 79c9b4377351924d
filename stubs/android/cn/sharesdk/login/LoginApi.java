// Stand-in for ShareSDK's third-party sign-in (cn.sharesdk.login.LoginApi): asks which account
// of the platform to sign in as and hands it to the app's OnLoginListener.
package cn.sharesdk.login;

import java.util.HashMap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class LoginApi {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String platform;
	private OnLoginListener loginListener;

	/** The app's server address. */
	public void setIp(String ip) {
		// the stand-in signs in without a server: nothing to keep
	}

	/** Name of the platform to sign in with: QQ, Wechat or SinaWeibo. */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setOnLoginListener(OnLoginListener login) {
		this.loginListener = login;
	}

	/**
	 * When the platform already has a signed-in account, reports it; otherwise asks for the
	 * account in a dialog, records it on the platform (its id, also used as nickname) and reports
	 * it. The report calls onLogin(platform name, {"nickname": ..} or, for SinaWeibo,
	 * {"name": ..}) on the main thread; the id is read from platform.getDb().getUserId().
	 * When onLogin returns true, onRegister follows with the nickname as user name.
	 */
	public void login(final Context context) {
		final Platform plat = ShareSDK.getPlatform(context, platform);
		if (plat == null) {
			return;
		}
		if (plat.isAuthValid()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					report(plat);
				}
			});
			return;
		}
		final EditText input = new EditText(context);
		input.setSingleLine();
		input.setHint("账号");
		new AlertDialog.Builder(context)
				.setTitle(platform + " 账号登录")
				.setView(input)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String account = input.getText().toString().trim();
						if (account.length() == 0) {
							Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
							return;
						}
						plat.getDb().putUserId(account);
						plat.getDb().putUserName(account);
						report(plat);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private void report(Platform plat) {
		if (loginListener == null) {
			return;
		}
		String nickname = plat.getDb().getUserName();
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("SinaWeibo".equals(plat.getName()) ? "name" : "nickname", nickname);
		if (loginListener.onLogin(plat.getName(), res)) {
			UserInfo info = new UserInfo();
			info.setUserName(nickname);
			loginListener.onRegister(info);
		}
	}
}
