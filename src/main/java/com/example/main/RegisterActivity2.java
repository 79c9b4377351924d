package com.example.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * HintActivity's register button: opens the registration form of NewLoginActivity on its
 * register step ("index" 1) and closes itself.
 */
public class RegisterActivity2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, NewLoginActivity.class);
		intent.putExtra("index", 1);
		startActivity(intent);
		finish();
	}
}
