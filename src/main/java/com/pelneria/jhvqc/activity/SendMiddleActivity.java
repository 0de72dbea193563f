/*
 * Collects up to nine picked media paths and shows their display names. After a QR scan it hands
 * them to TransmissionActivity through ConnectionState. Both launchers are registered in init,
 * before any click can launch them. The scan button refuses to start until something is picked. A
 * successful scan stores the receiver address and a copy of the paths in ConnectionState, then
 * replaces this page with the transfer page.
 */
package com.pelneria.jhvqc.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.transfer.ConnectionState;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import java.util.ArrayList;

import czrz.pelneria.jhvqc.R;

/** Sender's first page: pick the files, scan the receiver's QR code, then send them. */
public final class SendMiddleActivity extends AdBaseActivity {
    private final ArrayList<String> picked = new ArrayList<>();
    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;
    private ActivityResultLauncher<Intent> scanLauncher;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_middle;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("数据发送");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        pickLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
            // A cancelled pick leaves the previous selection and its names untouched; a completed
            // pick replaces both entirely.
            if (!result.isPicked()) return;
            picked.clear();
            ArrayList<String> names = new ArrayList<>();
            for (MediaModel model : result.getData()) {
                picked.add(model.getPath());
                // Names come from TransmissionActivity.name, so content URIs show their display
                // name and file paths show their last segment.
                names.add(TransmissionActivity.name(this, model.getPath()));
            }
            ((TextView) findViewById(R.id.tv_files)).setText(TextUtils.join("\n", names));
        });
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The address arrives in the "ipAddress" extra; a result that is not OK or has no data
            // is ignored and nothing is sent.
            if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
            ConnectionState.sendAddress = result.getData().getStringExtra("ipAddress");
            // A copy, so later changes to picked cannot alter the list the sender reads.
            ConnectionState.sendContent = new ArrayList<>(picked);
            startActivity(new Intent(this, TransmissionActivity.class));
            // This page closes, so going back from the transfer page does not land on the picker
            // again.
            finish();
        });
        findViewById(R.id.btn_pick).setOnClickListener(v -> {
            PickerMediaParameter parameter = new PickerMediaParameter();
            // At most nine items per pick.
            parameter.max(9);
            pickLauncher.launch(parameter);
        });
        findViewById(R.id.btn_scan).setOnClickListener(v -> {
            if (picked.isEmpty()) showToast("请先选择要发送的文件");
            else scanLauncher.launch(new Intent(this, ScanActivity.class));
        });
    }
}
