/*
 * Robolectric tests for three simple screens: the feedback form's validation and exit, the ICP web
 * page's back handling, and the personalized-ad switch kept across launches. Each test sets up its
 * activity, clicks through click so the main looper runs pending posts before the next assertion,
 * and then checks the latest toast, the finishing state or the resource an icon was created from.
 */
package com.pelneria.jhvqc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelneria.jhvqc.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import czrz.pelneria.jhvqc.R;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /** ButterKnife's debouncer re-enables clicks from a main-looper post. */
    static void click(View view) {
        view.performClick();
        // Without this idle, a second click in the same test would be swallowed because the
        // debouncer would not yet have re-enabled clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adviceNeedsOneFieldThenFinishes() {
        AdviceActivity activity = Robolectric.setupActivity(AdviceActivity.class);
        // With both fields empty the submit is refused: the toast appears and the activity stays
        // open. Filling only the phone field is enough for the next submit to finish it.
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("未输入反馈建议及联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void icpBackWalksPageHistoryBeforeClosing() {
        IcpActivity activity = Robolectric.setupActivity(IcpActivity.class);
        ProgressWebView webView = activity.findViewById(R.id.webView);
        assertEquals(activity.getString(R.string.icp_url), shadowOf(webView).getLastLoadedUrl());

        // setCanGoBack picks the branch: while the web view has history, back calls goBack once
        // and the activity stays open; once there is no history, back finishes the activity.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void personalizedSwitchIsStoredAndShownAgain() {
        SetPersonalizedActivity activity = Robolectric.setupActivity(SetPersonalizedActivity.class);
        ImageView icon = activity.findViewById(R.id.qib_personalized_ad);
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(icon);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A second, separately built activity reads the switch back, so seeing the closed icon
        // proves the first click's state was stored and not only drawn.
        ActivityController<SetPersonalizedActivity> again = Robolectric.buildActivity(SetPersonalizedActivity.class).setup();
        ImageView reopened = again.get().findViewById(R.id.qib_personalized_ad);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(reopened.getDrawable()).getCreatedFromResId());
    }
}
