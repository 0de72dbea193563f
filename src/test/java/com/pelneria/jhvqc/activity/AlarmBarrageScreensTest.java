/*
 * Uses Robolectric to run the alarm screens and the barrage screens. The alarm tests add alarms
 * through the add screen, then check that they are listed, sorted, deduplicated, scheduled
 * nearest-first, and that firing one posts a notification. The barrage tests check that the editor
 * saves its model as JSON in SPUtils, and that the full-screen screen restores and scrolls it.
 * Before each test, ads are switched off and preferences are cleared, so saved alarms and barrages
 * do not carry over.
 */
package com.pelneria.jhvqc.activity;

import static com.pelneria.jhvqc.activity.InfoScreensTest.click;
import static com.pelneria.jhvqc.activity.TimeScreensTest.frame;
import static com.pelneria.jhvqc.activity.TimeScreensTest.text;
import static com.pelneria.jhvqc.activity.ToolFloatScreensTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.github.gzuliyujiang.colorpicker.ColorGradientView;
import com.google.gson.Gson;
import com.pelneria.jhvqc.ads.AdConfig;
import com.pelneria.jhvqc.entity.BarrageModel;
import com.pelneria.jhvqc.fragment.BarrageFragment;
import com.pelneria.jhvqc.view.ClockListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import czrz.pelneria.jhvqc.R;

@RunWith(RobolectricTestRunner.class)
public class AlarmBarrageScreensTest {
    @Before
    public void adsOff() {
        // A static flag, so adsOn has to restore it after every test.
        AdConfig.adsDisabled = true;
        SPUtils.getInstance().clear();
    }

    @After
    public void adsOn() {
        AdConfig.adsDisabled = false;
    }

    /**
     * Opens an add screen from the given intent (null works for a directly built screen), sets the
     * picker, saves, and requires the screen to finish.
     */
    private static void save(Class<? extends AddclockActivity> screen, Intent intent, int hour, int minute) {
        AddclockActivity add = Robolectric.buildActivity(screen, intent).setup().get();
        TimePicker picker = add.findViewById(R.id.time_picker);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        click(add.findViewById(R.id.btn_save));
        assertTrue(add.isFinishing());
    }

    /** Runs n frames of 16 ms, one by one, as the paused choreographer needs to animate. */
    private static void frames(int n) {
        for (int i = 0; i < n; i++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    @Test
    public void alarmListShowsTheTimeAndAnAlarmAddedThroughTheAddScreen() {
        ActivityController<ClockAlarmActivity> controller = Robolectric.buildActivity(ClockAlarmActivity.class).setup();
        ClockAlarmActivity activity = controller.get();
        // startsWith lets the label carry more text after the hour and minute.
        assertTrue(text(activity, R.id.tv_time).startsWith(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date())));
        assertEquals("暂无闹钟", text(activity, R.id.tv_clock));
        click(activity.findViewById(R.id.add));
        // The add screen is built from the intent the alarm screen actually started.
        save(AddclockActivity.class, shadowOf(activity).getNextStartedActivity(), 7, 30);
        // Pause and resume make the screen re-read the saved alarms before the labels are checked.
        controller.pause().resume();
        assertEquals("下一个闹钟 07:30", text(activity, R.id.tv_clock));
        // The list adapter's items are the time strings themselves.
        assertEquals("07:30", ((ListView) activity.findViewById(R.id.clock_list)).getAdapter().getItem(0));

        // A second list screen reads the same saved times and starts the add screen from its start
        // button.
        AlarmClockActivity list = Robolectric.setupActivity(AlarmClockActivity.class);
        assertEquals("07:30", ((ListView) list.findViewById(R.id.clockItmesList)).getAdapter().getItem(0));
        click(list.findViewById(R.id.ib_start));
        assertEquals(AddclockActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void addScreenUnderItsSecondNameKeepsTimesSortedAndOnce() {
        // Saves 21:05, 06:00 and 21:05 again; only ["06:00", "21:05"] may remain, sorted and
        // without the duplicate.
        save(ClockAddActivity.class, null, 21, 5);
        save(ClockAddActivity.class, null, 6, 0);
        save(ClockAddActivity.class, null, 21, 5);
        assertEquals(Arrays.asList("06:00", "21:05"), ClockListView.savedTimes());
    }

    @Test
    public void theNearerSavedAlarmIsScheduledAndFiringItNotifiesAndSetsTheOther() {
        ClockAlarmActivity screen = Robolectric.setupActivity(ClockAlarmActivity.class);
        // near is two hours ahead and far five. far is saved first, so the screen must choose by
        // time, not by save order.
        Calendar near = Calendar.getInstance(), far = Calendar.getInstance();
        near.add(Calendar.HOUR_OF_DAY, 2);
        far.add(Calendar.HOUR_OF_DAY, 5);
        for (Calendar at : new Calendar[]{far, near}) {
            click(screen.findViewById(R.id.add));
            save(AddclockActivity.class, shadowOf(screen).getNextStartedActivity(), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            // Seconds and milliseconds are cleared after saving, so the calendars equal
            // whole-minute trigger times.
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
        }
        ShadowAlarmManager alarms = shadowOf(screen.getSystemService(AlarmManager.class));
        // Only one alarm is pending at a time: the nearer one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(near.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling the looper lets the fired alarm's handling run and post its notification.
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf(screen.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("闹钟", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification text is the fired time in HH:mm.
        assertEquals(new SimpleDateFormat("HH:mm").format(near.getTime()), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Once the near alarm fires, the far one becomes the single pending alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(far.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    /**
     * Native graphics give real text measurement, so widths, ellipsis counts and the gradient's
     * width are real values.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barrageEditorSavesTheModelAndTheFullScreenScrollsIt() {
        // Long mixed text, so that it is wider than the screen, as the full-screen check requires.
        String words = "欢迎光临 Welcome to the party, everyone!";
        BarrageFragment editor = Robolectric.setupActivity(BarrageFragment.class);
        ((EditText) editor.findViewById(R.id.et_barrage)).setText(words);
        // The preview copies the edit box as the text changes.
        assertEquals(words, text(editor, R.id.tv_barrage));
        pick(editor, R.id.recycler_view_font_color, 0);
        ColorGradientView gradient = editor.findViewById(R.id.color_gradient_view);
        // A touch a third of the way across the gradient is expected to give pure green.
        gradient.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, gradient.getWidth() / 3f, 5, 0));
        assertEquals(Color.GREEN, ((TextView) editor.findViewById(R.id.tv_barrage)).getCurrentTextColor());
        // Background swatch 3 is saved as "#F44336"; font size 60 is saved as 60f and the fast
        // speed as 1.
        pick(editor, R.id.recycler_view_bg_color, 3);
        ((SeekBar) editor.findViewById(R.id.seek_bar_font_size)).setProgress(60);
        click(editor.findViewById(R.id.tv_speed_fast));
        // The full-screen button saves the model under "barrage" and starts BarrageFullActivity.
        click(editor.findViewById(R.id.ib_full_screen));

        BarrageModel model = new Gson().fromJson(SPUtils.getInstance().getString("barrage"), BarrageModel.class);
        // Expected order: text, font size, speed, font color, background color.
        assertEquals(Arrays.asList(words, 60f, 1, "#00ff00", "#F44336"),
                Arrays.asList(model.getText(), model.getFontSize(), model.getSpeed(), model.getFontColor(), model.getBgColor()));
        // A fresh editor must restore everything from the saved JSON.
        BarrageFragment reopened = Robolectric.setupActivity(BarrageFragment.class);
        assertEquals(Arrays.asList(words, words, 60), Arrays.asList(text(reopened, R.id.et_barrage), text(reopened, R.id.tv_barrage),
                ((SeekBar) reopened.findViewById(R.id.seek_bar_font_size)).getProgress()));
        // Size is in sp: 60 × scaledDensity pixels, for example 120 px at a scaled density of 2.
        assertEquals(60f * editor.getResources().getDisplayMetrics().scaledDensity, ((TextView) reopened.findViewById(R.id.tv_barrage)).getTextSize(), 0.01f);
        // With the choreographer paused, the animation only advances when frames moves the clock.
        ShadowChoreographer.setPaused(true);
        ActivityController<BarrageFullActivity> full =
                Robolectric.buildActivity(BarrageFullActivity.class, shadowOf(editor).getNextStartedActivity()).setup();
        // 160 ms of frames lets the full screen lay out and start scrolling.
        frames(10);
        TextView barrage = full.get().findViewById(R.id.tv_barrage);
        assertEquals(words, barrage.getText().toString());
        assertEquals(Color.GREEN, barrage.getCurrentTextColor());
        assertEquals(60f * barrage.getResources().getDisplayMetrics().scaledDensity, barrage.getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#F44336"), ((ColorDrawable) full.get().findViewById(R.id.root_layout).getBackground()).getColor());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.get().getRequestedOrientation());
        // The barrage travels from the right edge (the screen width) to minus its own width, fully
        // off the left.
        float from = ScreenUtils.getScreenWidth(), to = -barrage.getWidth();
        // The text must fit on one unclipped line that is wider than the screen.
        assertEquals(0, barrage.getLayout().getEllipsisCount(0));
        assertTrue(barrage.getWidth() > from);
        // Waits, at most 50 frames, until the barrage leaves its start position.
        for (int i = 0; barrage.getTranslationX() >= from && i < 50; i++) frames(1);
        frames(62);
        // After 62 more frames (992 ms) it should be near the midpoint; for from 1920 and to -3000
        // that is -540, with a tolerance of 492.
        assertEquals((from + to) / 2, barrage.getTranslationX(), (from - to) * 0.1f);
        full.destroy();
        // The paused flag is static, so it is reset for the tests that follow.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Preferences were cleared before the test, so nothing is saved here.
     */
    @Test
    public void fullScreenBarrageWithNothingSavedShowsTheDefaults() {
        ActivityController<BarrageFullActivity> full = Robolectric.buildActivity(BarrageFullActivity.class).setup();
        TextView barrage = full.get().findViewById(R.id.tv_barrage);
        assertEquals(Color.WHITE, barrage.getCurrentTextColor());
        // Only a positive default size is required.
        assertTrue(barrage.getTextSize() > 0);
        assertEquals(Color.BLACK, ((ColorDrawable) full.get().findViewById(R.id.root_layout).getBackground()).getColor());
        full.destroy();
    }
}
