/*
 * Tests for the countdown timer, the stopwatch, the full-screen clock and the text page. They run
 * the app's screens and read their labels, icons and dialogs. seconds advances the main looper's
 * virtual clock, so tick handlers posted on it run without real waiting. The full-screen clock
 * ticks from its own thread, so nextTick waits in real time instead. withText and dialogButton
 * find a view in the latest dialog by its visible text, and ToolFloatScreensTest reuses them
 * together with text, icon and seconds.
 */
package com.pelneria.jhvqc.activity;

import static com.pelneria.jhvqc.activity.InfoScreensTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.github.gzuliyujiang.wheelpicker.TimePicker;
import com.pelneria.jhvqc.FloatWindow.utils.SettingInfo;
import com.pelneria.jhvqc.util.ColorListProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import czrz.pelneria.jhvqc.R;

@RunWith(RobolectricTestRunner.class)
public class TimerScreensTest {

    /** QMUI ends a dialog title with a zero-width space. */
    static View withText(View view, String text) {
        // Compares the whole text after removing zero-width spaces. Returns the first match in
        // depth-first child order, or null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().replace("\u200B", ""))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View dialogButton(String text) {
        // Only the most recent dialog is searched, so the caller must look right after the dialog
        // opens.
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int icon(Activity activity, int id) {
        // The resource id a drawable was created from tells the start and pause icons apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void seconds(int n) {
        // Runs every task due within n seconds of looper time, for example n ticks of a
        // once-per-second countdown.
        ShadowLooper.idleMainLooper(n, TimeUnit.SECONDS);
    }

    @Test
    public void countdownRunsFromThePickedTimePausesAndResets() {
        TimerActivity activity = Robolectric.setupActivity(TimerActivity.class);
        // Before any time is picked, the countdown shows its default of ten minutes.
        assertEquals("00:10:00", text(activity, R.id.showtime));
        setTime(activity, 1, 2, 3);
        assertEquals("01:02:03", text(activity, R.id.settime));
        assertEquals("01:02:03", text(activity, R.id.showtime));

        click(activity.findViewById(R.id.start));
        assertEquals(R.mipmap.time_icon_pause, icon(activity, R.id.start));
        // Two seconds after starting at 01:02:03 the display reads 01:02:01, and the button shows
        // the pause icon.
        seconds(2);
        assertEquals("01:02:01", text(activity, R.id.showtime));
        // The second click pauses. Two more seconds pass, but the display keeps 01:02:01.
        click(activity.findViewById(R.id.start));
        seconds(2);
        assertEquals("01:02:01", text(activity, R.id.showtime));
        assertEquals(R.mipmap.time_icon_start, icon(activity, R.id.start));
        // Resuming continues from the paused value rather than the picked time: 01:02:01 becomes
        // 01:02:00.
        click(activity.findViewById(R.id.start));
        seconds(1);
        assertEquals("01:02:00", text(activity, R.id.showtime));

        // Reset shows zeros, and the next start loads the picked 01:02:03 again. The click after
        // that pauses it.
        click(activity.findViewById(R.id.reset));
        assertEquals("00:00:00", text(activity, R.id.showtime));
        click(activity.findViewById(R.id.start));
        assertEquals("01:02:03", text(activity, R.id.showtime));
        click(activity.findViewById(R.id.start));

        // A 3-second countdown left to run for 4 seconds stops at 00:00:00 and does not go
        // negative. The button returns to the start icon and can start again.
        setTime(activity, 0, 0, 3);
        click(activity.findViewById(R.id.start));
        seconds(4);
        assertEquals("00:00:00", text(activity, R.id.showtime));
        assertEquals(R.mipmap.time_icon_start, icon(activity, R.id.start));
        click(activity.findViewById(R.id.start));
        assertEquals(R.mipmap.time_icon_pause, icon(activity, R.id.start));
    }

    private static void setTime(TimerActivity activity, int... picked) {
        click(activity.findViewById(R.id.qib_set));
        // Wheel children 0, 1 and 2 take picked[0], picked[1] and picked[2]. So 1, 2, 3 gives
        // 01:02:03, which makes them hours, minutes and seconds. picked must hold at least three
        // values.
        ViewGroup wheels = ((TimePicker) ShadowDialog.getLatestDialog()).getWheelLayout();
        for (int i = 0; i < 3; i++) ((NumberPicker) wheels.getChildAt(i)).setValue(picked[i]);
        click(dialogButton("确定"));
    }

    @Test
    public void stopwatchRunsPausesWithAQuestionAndResets() {
        // The stored text colour is read when the screen is created, so it has to be written
        // before setupActivity. The result is green text on a white background.
        SettingInfo.setStringInfo("textColor", "#00ff00");
        SecondActivity activity = Robolectric.setupActivity(SecondActivity.class);
        // Robolectric never reports the window as shown, which a Chronometer waits for.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        TextView chronometer = activity.findViewById(R.id.chronometer);
        assertEquals(Color.GREEN, chronometer.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) chronometer.getBackground()).getColor());

        click(activity.findViewById(R.id.btn_start));
        seconds(3);
        // Three looper seconds after start, the chronometer reads 00:03.
        assertEquals("00:03", chronometer.getText().toString());
        assertEquals(R.mipmap.time_icon_pause, icon(activity, R.id.btn_start));

        // Pausing asks a question instead of stopping. The two seconds spent with the dialog open
        // still count, so 3 + 2 + 2 gives 00:05.
        click(activity.findViewById(R.id.btn_start));
        assertNotNull(dialogButton("结束计时吗?"));
        seconds(2);
        click(dialogButton("继续计时"));
        seconds(2);
        assertEquals("00:05", chronometer.getText().toString());

        click(activity.findViewById(R.id.btn_start));
        // Choosing to end stops the stopwatch and restores the start icon. Reset then clears both
        // the chronometer and the clock label.
        click(dialogButton("结束"));
        assertEquals(R.mipmap.time_icon_start, icon(activity, R.id.btn_start));
        click(activity.findViewById(R.id.btn_reset));
        assertEquals("00:00", chronometer.getText().toString());
        assertEquals("00:00:00", text(activity, R.id.tv_clock_time));
    }

    /** The clock runs on a java.util.Timer thread: waits in real time for its next post. */
    static String nextTick(TextView view, String before) throws InterruptedException {
        // Waits up to 60 rounds of 50 ms, about three seconds, running what the timer thread
        // posted after each sleep. Returns the text as it stands, which is still before if no tick
        // came.
        for (int i = 0; i < 60 && view.getText().toString().equals(before); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getText().toString();
    }

    @Test
    public void fullScreenClockTicksInLandscapeWithDefaultColours() throws InterruptedException {
        ActivityController<FullScreenActivity> controller = Robolectric.buildActivity(FullScreenActivity.class).setup();
        FullScreenActivity activity = controller.get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Requested orientation 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE. Without a stored
        // setting the screen goes landscape and shows only the horizontal clock.
        assertEquals(0, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.clock_view_vertical).getVisibility());
        LinearLayout clock = activity.findViewById(R.id.clock_view_horizontal);
        assertEquals(View.VISIBLE, clock.getVisibility());
        // With no setting stored, the colours are white text on black.
        assertEquals(Color.BLACK, ((ColorDrawable) clock.getBackground()).getColor());
        TextView time = (TextView) clock.getChildAt(0);
        assertEquals(Color.WHITE, time.getCurrentTextColor());

        // Waiting for a change away from the empty string yields the first time written.
        String first = nextTick(time, "");
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        // Accepts the current or the previous second, in case the tick landed just before a second
        // boundary.
        assertTrue(first, Arrays.asList(format.format(new Date(now)), format.format(new Date(now - 1000))).contains(first));
        // A second tick must bring a different value, which proves the clock keeps running.
        assertNotEquals(first, nextTick(time, first));
        controller.destroy();
    }

    @Test
    public void fullScreenClockFollowsTheStoredSetting() {
        // The stored setting asks for orientation 1 (portrait), font colour entry 3 and background
        // entry 1. The finally block removes it so that other tests see the defaults.
        SPUtils.getInstance().put("full_screen", "{\"orientation\":1,\"fontColorPos\":3,\"bgColorPos\":1}");
        try {
            ActivityController<FullScreenActivity> controller = Robolectric.buildActivity(FullScreenActivity.class).setup();
            FullScreenActivity activity = controller.get();
            assertEquals(1, activity.getRequestedOrientation());
            LinearLayout clock = activity.findViewById(R.id.clock_view_vertical);
            assertEquals(View.VISIBLE, clock.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.clock_view_horizontal).getVisibility());
            // Background entry 1 shows as white, and the text at child 2 of the vertical clock
            // uses entry 3 of ColorListProvider's font list.
            assertEquals(Color.WHITE, ((ColorDrawable) clock.getBackground()).getColor());
            assertEquals(Color.parseColor(ColorListProvider.getFontColorList().get(3)),
                    ((TextView) clock.getChildAt(2)).getCurrentTextColor());
            controller.destroy();
        } finally {
            SPUtils.getInstance().remove("full_screen");
        }
    }

    @Test
    public void textPageShowsTheTextItWasStartedWith() {
        Activity host = Robolectric.setupActivity(Activity.class);
        BaikeActivity.Companion.start(host, "百科正文");
        // The started intent is read from the application's shadow, then used to build the page so
        // that it receives the text extra.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BaikeActivity activity = Robolectric.buildActivity(BaikeActivity.class, started).setup().get();
        assertEquals("百科正文", text(activity, R.id.tv_content));
    }

    @Test
    public void textPageWithoutTextClosesAtOnce() {
        // Started without any text, the page finishes during creation.
        assertTrue(Robolectric.setupActivity(BaikeActivity.class).isFinishing());
    }
}
