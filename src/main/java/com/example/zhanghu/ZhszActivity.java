/*
 * Settings menu that opens one screen per row. The isUpdate extra it receives picks the bank row's
 * label and is passed on unchanged to BankActivity, so both screens show the same add-or-change
 * wording.
 */
package com.example.zhanghu;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.MyBaseActivity;
import com.example.common.MyHeadView;

/**
 * 账户设置: rows to real-name, bind account, bank card and about. The "isUpdate" extra (a card
 * is already bound) is handed on to BankActivity.
 */
public class ZhszActivity extends MyBaseActivity {
	private MyHeadView myHeadView;
	private LinearLayout layout_head_back;
	private TextView tv_smrz, tv_bdzh, tv_bank, tv_about;
	private boolean isUpdate;

	@Override
	public void initWidget() {
		setContentView(R.layout.zhsz_settings_activity);
		// Defaults to false, so without the extra the bank row reads 添加银行卡.
		isUpdate = getIntent().getBooleanExtra("isUpdate", false);

		myHeadView = (MyHeadView) findViewById(R.id.headview);
		layout_head_back = myHeadView.getBackLayout();
		layout_head_back.setOnClickListener(this);
		myHeadView.setTitle("账户设置");

		tv_smrz = (TextView) findViewById(R.id.zhsz_row_smrz);
		tv_bdzh = (TextView) findViewById(R.id.zhsz_row_bdzh);
		tv_bank = (TextView) findViewById(R.id.zhsz_row_bank);
		tv_about = (TextView) findViewById(R.id.zhsz_row_about);
		tv_bank.setText(isUpdate ? "更换银行卡" : "添加银行卡");
		tv_smrz.setOnClickListener(this);
		tv_bdzh.setOnClickListener(this);
		tv_bank.setOnClickListener(this);
		tv_about.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.layout_head_back:
			finish();
			break;
		// This screen stays open under the screens it starts, so Back from any of them returns to
		// the menu.
		case R.id.zhsz_row_smrz:
			startActivity(new Intent(this, Zhsz_smrzActivity.class));
			break;
		case R.id.zhsz_row_bdzh:
			startActivity(new Intent(this, Zhsz_bdylzhActivity.class));
			break;
		case R.id.zhsz_row_bank:
			// Only the bank row carries an extra; the other rows start their screens with bare
			// intents.
			Intent intent = new Intent(this, BankActivity.class);
			intent.putExtra("isUpdate", isUpdate);
			startActivity(intent);
			break;
		case R.id.zhsz_row_about:
			startActivity(new Intent(this, GywwdActivity.class));
			break;
		}
	}
}
