/*
 * Shows a bottom menu dialog whose buttons open the bill history screen or the monthly chart
 * screen. onCreate binds the views to this dialog as click listener, and onClick starts the chosen
 * activity from the dialog's context and then closes the dialog. setDialogSize can be called
 * separately to widen and anchor the window.
 */
package com.pelneria.jhvqc.view.bill;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.pelneria.jhvqc.activity.bill.BillHistoryActivity;
import com.pelneria.jhvqc.activity.bill.MonthChartActivity;

import czrz.pelneria.jhvqc.R;

public class MoreDialog extends Dialog implements View.OnClickListener {

	public MoreDialog(Context context) {
		super(context);
	}

	Button historyBtn;//历史记录按钮
	Button infoBtn;//信息按钮
	Button maccount;//瞒帐按钮
	Button logout;//注销按钮
	Button aboutBtn;//关于按钮
	Button settingBtn;//设置按钮
	ImageView errorIv;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_dialog_more);
		historyBtn = findViewById(R.id.dialog_more_btn_record);
		infoBtn = findViewById(R.id.dialog_more_btn_info);
		errorIv=findViewById(R.id.dialog_more_iv);
		historyBtn.setOnClickListener(this);
		infoBtn.setOnClickListener(this);
		// Tapping the image view matches no case in onClick, so it only closes the dialog.
		this.errorIv.setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.dialog_more_btn_record://历史记录按钮
			Intent intent = new Intent();
			intent.setClass(getContext(),BillHistoryActivity.class);
			getContext().startActivity(intent);
			break;
		case R.id.dialog_more_btn_info://信息按钮
			Intent intent1 = new Intent();
			intent1.setClass(getContext(),MonthChartActivity.class);
			getContext().startActivity(intent1);
			break;
		default:
			break;
		}
		// Runs after every branch, so any handled tap dismisses the menu.
		this.cancel();
	}

	/**
	 * Sets width to the full display width and gravity to the bottom, with a transparent
	 * background.
	 */
	public void setDialogSize() {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
		lp.gravity = Gravity.BOTTOM;
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// The edited attributes take effect only when written back here.
		window.setAttributes(lp);
	}

}
