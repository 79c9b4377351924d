// Stand-in for ShareSDK's sign-in profile (cn.sharesdk.login.UserInfo): the user handed to
// OnLoginListener.onRegister.
package cn.sharesdk.login;

public class UserInfo {

	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
