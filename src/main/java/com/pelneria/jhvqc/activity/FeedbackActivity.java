/*
 * Feedback form with a contact field, a description field and a tappable image slot. init sets the
 * title and back button and registers a media picker. A tap on the image slot launches that picker
 * for one picture, and the chosen file is loaded into the slot by Glide. Submit rejects the form
 * only when both text fields are blank; otherwise it shows a thank-you toast and closes the
 * screen.
 */
package com.pelneria.jhvqc.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import czrz.pelneria.jhvqc.R;

public class FeedbackActivity extends AdBaseActivity {
	@BindView(R.id.qiv_choice)
	QMUIRadiusImageView2 qivChoice;
	@BindView(R.id.bg_content)
	ImageView bgContent;
	@BindView(R.id.edit_phone)
	EditText editPhone;
	@BindView(R.id.edit_des)
	EditText editDes;
	@BindView(R.id.topBar)
	QMUITopBarLayout topBar;
	private ActivityResultLauncher<PickerMediaParameter> mediaPicker;

	private void onBackClick(View view) {
		this.finish();
	}

	private void showSelectedImage(PickerMediaResult result) {
		// If the user cancels the picker, the current image is kept. With max(1), the first entry
		// is the only one picked.
		if (result.isPicked()) {
			Glide.with(this.mActivity).load(result.getData().get(0).getPath()).placeholder(R.mipmap.feed_ic_empty).into(this.qivChoice);
		}

	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void init() {
		this.topBar.setTitle("意见反馈").setTextColor(Color.BLACK);
		this.topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_left_image).setOnClickListener((view) -> {
			this.onBackClick(view);
		});
		// AndroidX requires result launchers to be registered before the activity is started. The
		// click handler only calls launch on the launcher stored here.
		this.mediaPicker = this.registerForActivityResult(new PickerMediaContract(), (result) -> {
			this.showSelectedImage(result);
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @BindView fields and attaches onViewClick to qiv_choice and btnSubmit, looking
		// views up in the activity's content view.
		ButterKnife.bind(this);
	}

	@OnClick({R.id.qiv_choice, R.id.btnSubmit})
	public void onViewClick(View view) {
		int id = view.getId();
		// Clicks on any other id fall through both branches and do nothing.
		if (id != R.id.btnSubmit) {
			if (id == R.id.qiv_choice) {
				PickerMediaParameter parameter = new PickerMediaParameter();
				parameter.picture();
				parameter.max(1);
				this.mediaPicker.launch(parameter);
			}
		} else {
			String description = this.editDes.getText().toString();
			String phone = this.editPhone.getText().toString();
			// The toast appears only if both fields are blank after trimming. For example,
			// description "  " with phone "123" still counts as a successful submission.
			if (description.trim().isEmpty() && phone.trim().isEmpty()) {
				Toast.makeText(this.mActivity, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.mActivity, "反馈成功，根据您提出的问题，我们会尽快给您解决，感谢您的支持！", Toast.LENGTH_SHORT).show();
				this.finish();
			}
		}

	}
}
