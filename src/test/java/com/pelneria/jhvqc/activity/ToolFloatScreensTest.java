/*
 * Tests for ToolActivity's stopwatch, countdown and focus timer and for its colour and picture
 * styling. They also cover the floating text and floating clock that TextActivity and
 * SuspensionActivity show through TextService and TimeService, and the permission prompt shown
 * when overlays are not allowed. For the floating screens, a test grants the permission through
 * ShadowSettings and sets up the screen. It then builds the service the screen asked for with
 * started, and reads the FloatWindowView that the service added to the window manager through
 * window. Timing and dialog helpers come from TimerScreensTest and TimeScreensTest. Ads are off
 * during each test.
 */
package com.pelneria.jhvqc.activity;

import static com.pelneria.jhvqc.activity.InfoScreensTest.click;
import static com.pelneria.jhvqc.activity.TimeScreensTest.frame;
import static com.pelneria.jhvqc.activity.TimerScreensTest.dialogButton;
import static com.pelneria.jhvqc.activity.TimerScreensTest.icon;
import static com.pelneria.jhvqc.activity.TimerScreensTest.seconds;
import static com.pelneria.jhvqc.activity.TimerScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.TimePicker;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.pelneria.jhvqc.FloatWindow.service.TextService;
import com.pelneria.jhvqc.FloatWindow.service.TimeService;
import com.pelneria.jhvqc.FloatWindow.utils.SettingInfo;
import com.pelneria.jhvqc.FloatWindow.view.FloatWindowView;
import com.pelneria.jhvqc.ads.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import czrz.pelneria.jhvqc.R;

@RunWith(RobolectricTestRunner.class)
public class ToolFloatScreensTest {
    /**
     * The prompt shown when overlays are not allowed. Tests find the dialog by this exact text.
     */
    private static final String ASK = "您暂未开启悬浮窗权限，开启后才可以悬浮展示";

    @Before
    public void adsOff() {
        AdConfig.adsDisabled = true;
    }

    @After
    public void adsOn() {
        AdConfig.adsDisabled = false;
    }

    /**
     * After the click, one frame lets the list redraw, for example to move its check mark.
     */
    static void pick(Activity activity, int list, int position) {
        click(((RecyclerView) activity.findViewById(list)).getChildAt(position));
        frame();
    }

    /** The service the screen started, created; then the screen's events 500 ms later. */
    static <T extends Service> ServiceController<T> started(Class<T> type) {
        // The service is read from the application's shadow because the screen starts it as a
        // service, not as an activity. Its class must match the requested type.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Only create() is run, so onStartCommand is never delivered. The 500 ms that follow let
        // the screen's delayed posts reach the new service.
        ServiceController<T> service = Robolectric.buildService(type, intent).create();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return service;
    }

    static FloatWindowView window() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Views added to the WindowManager are recorded by its shadow. window() returns null once
        // the service has removed its view.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (view instanceof FloatWindowView) return (FloatWindowView) view;
        }
        return null;
    }

    @Test
    public void stopwatchPausesWithAQuestionAndStartsAgainAfterStop() {
        ActivityController<ToolActivity> controller = Robolectric.buildActivity(ToolActivity.class).setup();
        ToolActivity activity = controller.get();
        // The decor view is marked visible so the Chronometer starts ticking under Robolectric.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        TextView chronometer = activity.findViewById(R.id.chronometer);
        click(activity.findViewById(R.id.btnStartPause));
        seconds(3);
        // Pausing opens a question, and "继续计时" continues. Three seconds before the pause plus two
        // after give 00:05.
        click(activity.findViewById(R.id.btnStartPause));
        click(dialogButton("继续计时"));
        seconds(2);
        assertEquals("00:05", chronometer.getText().toString());

        // Stop clears the stopwatch and restores the start icon. The next start counts from zero,
        // so one second gives 00:01.
        click(activity.findViewById(R.id.btnStop));
        assertEquals("00:00", chronometer.getText().toString());
        assertEquals(R.mipmap.time_icon_start, icon(activity, R.id.btnStartPause));
        click(activity.findViewById(R.id.btnStartPause));
        seconds(1);
        assertEquals("00:01", chronometer.getText().toString());
        controller.destroy();
    }

    @Test
    public void countdownRunsThePickedTimeResumesWhereItPausedAndEnds() {
        ActivityController<ToolActivity> controller = Robolectric.buildActivity(ToolActivity.class).setup();
        ToolActivity activity = controller.get();
        // rb_tool2 switches to the countdown, which defaults to ten minutes.
        click(activity.findViewById(R.id.rb_tool2));
        assertEquals("00:10:00", text(activity, R.id.tv_clock_time));
        click(activity.findViewById(R.id.tv_clock_time));
        ViewGroup wheels = ((TimePicker) ShadowDialog.getLatestDialog()).getWheelLayout();
        ((NumberPicker) wheels.getChildAt(2)).setValue(5);
        click(dialogButton("确定"));
        // The label is checked after switching tabs away and back, so the value shown is the one
        // the countdown tab keeps.
        click(activity.findViewById(R.id.rb_tool1));
        click(activity.findViewById(R.id.rb_tool2));
        assertEquals("00:00:05", text(activity, R.id.tv_clock_time));

        click(activity.findViewById(R.id.btnStartPause));
        seconds(2);
        // Tapping the time while the countdown runs opens no picker and shows "正在倒计时" instead.
        click(activity.findViewById(R.id.tv_clock_time));
        assertEquals("正在倒计时", ShadowToast.getTextOfLatestToast());
        // Paused after 2 of its 5 seconds, then left for another 2, the countdown still shows
        // 00:00:03.
        click(activity.findViewById(R.id.btnStartPause));
        seconds(2);
        assertEquals("00:00:03", text(activity, R.id.tv_clock_time));
        // Resuming continues from 3, so one second gives 00:00:02. Three more seconds stop it at
        // zero with the start icon.
        click(activity.findViewById(R.id.btnStartPause));
        seconds(1);
        assertEquals("00:00:02", text(activity, R.id.tv_clock_time));
        seconds(3);
        assertEquals("00:00:00", text(activity, R.id.tv_clock_time));
        assertEquals(R.mipmap.time_icon_start, icon(activity, R.id.btnStartPause));
        // Starting after the end reloads the picked 5 seconds.
        click(activity.findViewById(R.id.btnStartPause));
        assertEquals("00:00:05", text(activity, R.id.tv_clock_time));
        controller.destroy();
        // After destroy, two more looper seconds leave the label at 00:00:05, so no tick reaches
        // it any more.
        seconds(2);
        assertEquals("00:00:05", text(activity, R.id.tv_clock_time));
    }

    @Test
    public void focusTimerCountsThePickedMinutesAndEndsReadyForANewSession() {
        ActivityController<ToolActivity> controller = Robolectric.buildActivity(ToolActivity.class).setup();
        ToolActivity activity = controller.get();
        click(activity.findViewById(R.id.rb_tool3));
        // The focus timer shows minutes and seconds and defaults to 30:00.
        assertEquals("30:00", text(activity, R.id.tv_clock_time));
        click(activity.findViewById(R.id.tv_clock_time));
        com.github.gzuliyujiang.wheelpicker.NumberPicker picker =
                (com.github.gzuliyujiang.wheelpicker.NumberPicker) ShadowDialog.getLatestDialog();
        NumberWheelView wheel = picker.getWheelView();
        wheel.setValue(1);
        // The change listener is called directly, with old value 30 and new value 1. The title
        // check that follows depends on this call.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 30, 1);
        assertEquals("1 分钟", picker.getTitleView().getText().toString());
        click(dialogButton("确定"));
        // One minute shows as 01:00, and two seconds after starting it reads 00:58.
        assertEquals("01:00", text(activity, R.id.tv_clock_time));

        click(activity.findViewById(R.id.btnStartPause));
        seconds(2);
        assertEquals("00:58", text(activity, R.id.tv_clock_time));
        // Pausing asks a question, and "继续关注" resumes. The remaining 58 seconds bring up the
        // success dialog.
        click(activity.findViewById(R.id.btnStartPause));
        click(dialogButton("继续关注"));
        seconds(58);
        assertNotNull(dialogButton("恭喜您，专注成功"));
        // Confirming success leaves the timer ready: start icon first, then pause icon after a new
        // start. Stop ends that session before destroy.
        click(dialogButton("确认"));
        assertEquals(R.mipmap.time_icon_start, icon(activity, R.id.btnStartPause));
        click(activity.findViewById(R.id.btnStartPause));
        assertEquals(R.mipmap.time_icon_pause, icon(activity, R.id.btnStartPause));
        click(activity.findViewById(R.id.btnStop));
        controller.destroy();
    }

    @Test
    public void toolColoursAndPicturesStyleTheClockAndAreStored() {
        ActivityController<ToolActivity> controller = Robolectric.buildActivity(ToolActivity.class).setup();
        ToolActivity activity = controller.get();
        TextView chronometer = activity.findViewById(R.id.chronometer);
        // Font colour row 2 is #4caf50. It colours the chronometer, is stored under "textColor"
        // and shows the check mark on row 2.
        pick(activity, R.id.recycler_view_font_color, 2);
        assertEquals(Color.parseColor("#4caf50"), chronometer.getCurrentTextColor());
        assertEquals("#4caf50", SettingInfo.getStringInfo("textColor"));
        RecyclerView fonts = activity.findViewById(R.id.recycler_view_font_color);
        assertEquals(View.VISIBLE, fonts.getChildAt(2).findViewById(R.id.iv_check).getVisibility());

        // rb_btn2 shows the background colour list. Its row 1 is black and is stored as
        // "#FF000000".
        click(activity.findViewById(R.id.rb_btn2));
        frame();
        pick(activity, R.id.rv_color, 1);
        assertEquals(Color.BLACK, ((ColorDrawable) chronometer.getBackground()).getColor());
        assertEquals("#FF000000", SettingInfo.getStringInfo("bgColor"));
        // rb_btn1 shows the picture list. Its row 0 sets pic_bg_1 as the chronometer background.
        click(activity.findViewById(R.id.rb_btn1));
        frame();
        pick(activity, R.id.rv_pic, 0);
        assertEquals(R.drawable.pic_bg_1, shadowOf(chronometer.getBackground()).getCreatedFromResId());
        controller.destroy();
    }

    @Test
    public void floatingTextShowsTheTypedTextInTheChosenColoursUntilClosed() {
        // With overlays allowed, confirming starts the service instead of asking.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<TextActivity> controller = Robolectric.buildActivity(TextActivity.class).setup();
        TextActivity activity = controller.get();
        EditText input = activity.findViewById(R.id.et_input);
        input.setText("上班摸鱼");
        // The preview title follows the input as it is typed.
        assertEquals("上班摸鱼", text(activity, R.id.tv_title));
        pick(activity, R.id.recycler_view_font_color, 2);
        click(activity.findViewById(R.id.rb_btn2));
        frame();
        pick(activity, R.id.rv_color, 1);
        // rb_style2 is the option checked below as centred text in the floating window.
        click(activity.findViewById(R.id.rb_style2));
        click(activity.findViewById(R.id.btn_confirm));

        ServiceController<TextService> service = started(TextService.class);
        TextView text = window().getTextView();
        assertEquals("上班摸鱼", text.getText().toString());
        assertEquals(Color.parseColor("#4caf50"), text.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) text.getBackground()).getColor());
        // Only the horizontal gravity bits are compared, since vertical bits may be set as well.
        assertEquals(Gravity.CENTER_HORIZONTAL, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // While the service runs, typing in the screen updates the floating text directly.
        input.setText("下班");
        assertEquals("下班", text.getText().toString());

        // Child 2 of the floating window is the close control. Clicking it makes the service stop
        // itself.
        click(window().getChildAt(2));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Destroying the service removes its view from the window manager and clears TextService's
        // running flag.
        service.destroy();
        assertNull(window());
        assertFalse(TextService.Companion.isRunning());
        controller.destroy();
    }

    /**
     * Formats with the default locale and accepts the current or the previous second, so a tick
     * just before the boundary still passes.
     */
    static void assertNow(String pattern, TextView view) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long now = System.currentTimeMillis();
        String shown = view.getText().toString();
        assertTrue(shown, Arrays.asList(format.format(new Date(now)), format.format(new Date(now - 1000))).contains(shown));
    }

    @Test
    public void floatingClockShowsTheTimeInTheChosenFormatEachSecond() throws InterruptedException {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SuspensionActivity> controller = Robolectric.buildActivity(SuspensionActivity.class).setup();
        SuspensionActivity activity = controller.get();
        // Row 2 of this screen's font list is #009688, unlike #4caf50 at row 2 in ToolActivity and
        // TextActivity.
        pick(activity, R.id.recycler_view_font_color, 2);
        click(activity.findViewById(R.id.rb_time2));
        click(activity.findViewById(R.id.text_action));

        ServiceController<TimeService> service = started(TimeService.class);
        TextView time = window().getTextView();
        assertEquals(Color.parseColor("#009688"), time.getCurrentTextColor());
        assertNow("HH:mm:ss", time);
        // Clearing the text and then running one second shows the service writes the time again
        // every second.
        time.setText("");
        seconds(1);
        assertNow("HH:mm:ss", time);

        // Picking a picture makes the text background transparent (colour 0) and shows pic_bg_1 in
        // the window's image at child 0.
        pick(activity, R.id.rv_pic, 0);
        assertEquals(0, ((ColorDrawable) time.getBackground()).getColor());
        ImageView picture = (ImageView) window().getChildAt(0);
        assertEquals(R.drawable.pic_bg_1, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // After the service and the screen are destroyed, the screen's clock label is cleared and
        // 1.1 real seconds pass. It must stay empty, so nothing is still writing to it.
        service.destroy();
        assertFalse(TimeService.Companion.isRunning());
        controller.destroy();
        ShadowLooper.idleMainLooper();
        TextView screenClock = activity.findViewById(R.id.tv_clock_time);
        screenClock.setText("");
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper();
        assertEquals("", screenClock.getText().toString());
    }

    @Test
    public void withoutTheOverlayPermissionTheScreensAskAndTextStartsItsServiceOnceGranted() {
        ActivityController<TextActivity> controller = Robolectric.buildActivity(TextActivity.class).setup();
        TextActivity activity = controller.get();
        // Overlays are not allowed by default, so confirming shows the prompt. "去开启" then opens
        // the overlay settings page for the app's package, started for a result.
        click(activity.findViewById(R.id.btn_confirm));
        assertNotNull(dialogButton(ASK));
        click(dialogButton("去开启"));
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:czrz.pelneria.jhvqc", settings.getDataString());
        // The permission is granted before the result comes back as cancelled. TextService still
        // starts, so the screen checks the permission itself, not the result code.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(TextService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        controller.destroy();

        // The grant is withdrawn again. The clock screen then shows the same prompt and starts no
        // service.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<SuspensionActivity> clock = Robolectric.buildActivity(SuspensionActivity.class).setup();
        click(clock.get().findViewById(R.id.text_action));
        assertNotNull(dialogButton(ASK));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        clock.destroy();
    }
}
