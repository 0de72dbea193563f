/*
 * Runs a whole first launch against a local ReplacementServer, whose address reaches the app
 * through the "api.host" system property. The launch goes from StartActivity's consent dialog,
 * through SplashActivity, to MainActivity. show collects each screen's non-empty texts into one
 * line, stores it in shown and prints it. The final assertions read shown by position: 0 is the
 * consent dialog, 1 the splash, 2 the tab titles and 3 the home clock. tearDown puts the system
 * property and the static AdConfig values back, so later tests in the same JVM do not inherit
 * them.
 */
package com.pelneria.jhvqc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneria.jhvqc.ads.AdConfig;
import com.pelneria.jhvqc.server.ReplacementServer;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import czrz.pelneria.jhvqc.R;

/**
 * The README's start command: a first launch against the replacement server, from the consent dialog
 * through the splash into MainActivity, printing each screen and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommandTest {
    /**
     * Entries are appended in screen order, and the assertions depend on that order by index.
     */
    private final List<String> shown = new ArrayList<>();
    private ReplacementServer server;
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // main stays null when the test stops before MainActivity is built, so it is only
        // destroyed if it exists.
        if (main != null) main.destroy();
        server.stop();
        System.clearProperty("api.host");
        AdConfig.setConfigVersion("1");
        AdConfig.adsDisabled = false;
    }

    private void show(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String line = screen + ": " + String.join(" | ", texts);
        shown.add(line);
        System.out.println(line);
    }

    /**
     * Walks the view tree depth first and keeps only TextViews with text. Empty labels are
     * skipped, which is why a splash with no visible text gives exactly "SplashActivity: ".
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Polls up to 250 times. Each round sleeps 20 ms of real time and advances the main looper by
     * 100 ms, so delayed starts and background work both get a chance. peek leaves the intent in
     * place, and the final get removes it. The result is null if nothing was started.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksConsentThenReachesMainThroughTheSplash() throws Exception {
        server = ReplacementServer.start(0);
        // The property is set before any activity is created, so the app sees the replacement
        // server from its very first request.
        System.setProperty("api.host", server.url());
        System.out.println("replacement server: " + server.url());

        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("StartActivity, consent dialog", dialog.getWindow().getDecorView());
        // Agreeing in the dialog makes StartActivity launch the splash, whose intent next(start)
        // then picks up.
        dialog.findViewById(R.id.btn_yes).performClick();

        // The splash is built from the intent StartActivity actually sent, so it runs with that
        // intent's extras.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next(start)).setup().get();
        show("SplashActivity", splash.getWindow().getDecorView());
        Intent toMain = next(splash);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        TextView hour = main.get().findViewById(R.id.tvHour);
        // Waits up to 100 rounds of 10 ms until tvHour has text, meaning the home clock has been
        // filled in.
        for (int i = 0; i < 100 && hour.getText().length() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        QMUITabSegment tabs = main.get().findViewById(R.id.tabSegment);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTab(i).getText().toString());
        shown.add("MainActivity tabs: " + String.join(" | ", titles));
        // The tab line is the third entry, after the consent and splash lines, hence index 2.
        System.out.println(shown.get(2));
        // The grandparent of tvHour is the container of the clock fields, so only the home clock's
        // texts are collected.
        show("MainActivity, 首页", (View) hour.getParent().getParent());

        assertTrue(shown.get(0), shown.get(0).contains("用户协议与隐私政策") && shown.get(0).endsWith("不同意 | 同意"));
        assertEquals("SplashActivity: ", shown.get(1));
        assertEquals("MainActivity tabs: 首页 | 小组件 | 动态壁纸 | 我的", shown.get(2));
        // Expects three two-digit fields, optionally followed by a HH:mm:ss text, for example
        // "MainActivity, 首页: 09 | 41 | 07 | 09:41:07".
        assertTrue(shown.get(3), shown.get(3).matches("MainActivity, 首页: \\d\\d \\| \\d\\d \\| \\d\\d( \\| \\d\\d:\\d\\d:\\d\\d)?"));
    }
}
