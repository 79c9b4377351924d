package com.example.zhanghu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's alert() in a dialog on the given Context (or else on the WebView's own) and
 * confirms it when the user closes it.
 */
public class MyWebChromeClient extends WebChromeClient {
	private Context context;

	public MyWebChromeClient() {
		this(null);
	}

	public MyWebChromeClient(Context context) {
		this.context = context;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(context != null ? context : view.getContext())
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).create().show();
		return true;
	}
}
