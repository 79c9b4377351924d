/*
 * Callbacks for a third-party login, each returning a boolean.
 */
package cn.sharesdk.login;

import java.util.HashMap;

/** 三方登录时用户回调 */
public interface OnLoginListener {

	boolean onRegister(UserInfo info);
	boolean onLogin(String platform, HashMap<String, Object> res);
}
