/*
 * Asks for consent on first launch and records agreement in its own preferences file, so later
 * launches skip the dialog. showPrivacy is the only way in: it checks the stored flag, builds the
 * dialog, wires both buttons to the caller's listener and shows it. The two links open the policy
 * pages, passing 0 and 1 respectively.
 */
package com.pelneria.jhvqc.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelneria.jhvqc.activity.PrivacyActivity;

import czrz.pelneria.jhvqc.R;

/**
 * The first-launch consent dialog; agreeing is remembered, so it shows until the user agrees once.
 */
public class PrivacyDialog extends Dialog {
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface OnClickBottomListener {
        void onNoClick();

        void onYesClick();
    }

    /** Shows the dialog and returns true, or returns false when consent is already stored. */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            // Consent is stored before dismissing and calling back, so it is recorded whatever the
            // listener does next.
            prefs.edit().putBoolean(KEY_AGREED, true).apply();
            dialog.dismiss();
            listener.onYesClick();
        });
        // Refusing stores nothing, so the dialog appears again on the next call.
        dialog.findViewById(R.id.btn_no).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNoClick();
        });
        dialog.show();
        return true;
    }

    private PrivacyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_privacy);
        // Back presses and outside taps cannot close it; only the two buttons do.
        setCancelable(false);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> PrivacyActivity.start(activity, 0));
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> PrivacyActivity.start(activity, 1));
    }
}
