/*
 * Robolectric tests for the about, feedback, settings and "mine" screens. Each test clicks a view
 * and checks the activity that the click starts, along with that intent's extras or the toast it
 * shows. open reads started intents from the host's shadow, and each read removes the intent, so
 * the checks must follow the order of the clicks. host attaches a fragment to a bare
 * FragmentActivity and commits it at once, so requireView works straight after. assertPrivacy
 * checks which PrivacyActivity page was asked for.
 */
package com.pelneria.jhvqc.activity;

import static com.pelneria.jhvqc.activity.InfoScreensTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelneria.jhvqc.fragment.MineFragment;
import com.pelneria.jhvqc.fragment.SetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import czrz.pelneria.jhvqc.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** Clicks the view and returns the screen it started. */
    private static Intent open(Activity host, View root, int id) {
        click(root.findViewById(id));
        // getNextStartedActivity takes the intent off the shadow's list, so the next open sees
        // only what its own click started.
        return shadowOf(host).getNextStartedActivity();
    }

    private static void assertPrivacy(int type, Intent intent) {
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing "type" extra fail, instead of passing as if it were
        // page 0.
        assertEquals(type, intent.getIntExtra("type", -1));
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow runs the transaction synchronously, so the fragment's view exists when the
        // caller reads it. With a plain commit, requireView would throw. android.R.id.content is
        // the activity's root container.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void aboutShowsVersionAndOpensPoliciesAndIcp() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        View root = about.getWindow().getDecorView();
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // In both screens that show them, qib_user opens page 1 and qib_private opens page 0.
        assertPrivacy(1, open(about, root, R.id.qib_user));
        assertPrivacy(0, open(about, root, R.id.qib_private));
        // Two separate views, tv and tv_icp, both lead to IcpActivity, and each is checked.
        assertEquals(IcpActivity.class.getName(), open(about, root, R.id.tv).getComponent().getClassName());
        assertEquals(IcpActivity.class.getName(), open(about, root, R.id.tv_icp).getComponent().getClassName());
    }

    @Test
    public void feedbackShowsThePickedPictureAndNeedsOneField() throws Exception {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        click(activity.findViewById(R.id.qiv_choice));
        // The picker is started for a result, so its record is kept and handed back to
        // receiveResult below to match the request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // A real 8x8 red PNG is written to the cache directory, so the returned URI points at a
        // file that can actually be decoded.
        File png = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ImageView choice = activity.findViewById(R.id.qiv_choice);
        // The check polls until the ImageView holds a BitmapDrawable whose centre pixel (4, 4) is
        // red. That shows the picked file itself was shown, not just some drawable.
        NetworkScreensTest.await(() -> choice.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) choice.getDrawable()).getBitmap().getPixel(4, 4) == Color.RED);

        // Submitting with an empty description shows a prompt toast and keeps the screen open.
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.edit_des)).setText("很好用");
        click(activity.findViewById(R.id.btnSubmit));
        // Once edit_des has text, submitting shows the thank-you toast and finishes the activity.
        assertEquals("反馈成功，根据您提出的问题，我们会尽快给您解决，感谢您的支持！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setFragmentOpensItsScreensAndShares() {
        SetFragment fragment = new SetFragment();
        FragmentActivity activity = host(fragment);
        View root = fragment.requireView();
        assertEquals(FeedbackActivity.class.getName(), open(activity, root, R.id.qib_feedback).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), open(activity, root, R.id.qib_about).getComponent().getClassName());
        assertEquals(SetPersonalizedActivity.class.getName(), open(activity, root, R.id.qib_ad_set).getComponent().getClassName());
        assertPrivacy(0, open(activity, root, R.id.qib_private));

        // Share starts a chooser, not the share intent itself, so the text is read from the
        // wrapped EXTRA_INTENT.
        Intent chooser = open(activity, root, R.id.qib_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("这么有趣的APP,赶快搜索百宝工具箱来下载体验下吧!", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mineFragmentShowsTheProviderAndOpensItsPages() {
        MineFragment fragment = new MineFragment();
        FragmentActivity activity = host(fragment);
        View root = fragment.requireView();
        // The provider label must be visible before it can be clicked. The click passes the name
        // along as the "provider" extra.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_provider).getVisibility());
        Intent provider = open(activity, root, R.id.tv_provider);
        assertEquals(ProviderActivity.class.getName(), provider.getComponent().getClassName());
        assertEquals("百宝工具箱", provider.getStringExtra("provider"));

        assertEquals(AdviceActivity.class.getName(), open(activity, root, R.id.qib_advice).getComponent().getClassName());
        assertPrivacy(0, open(activity, root, R.id.qib_private));
        assertPrivacy(1, open(activity, root, R.id.qib_user));
    }
}
