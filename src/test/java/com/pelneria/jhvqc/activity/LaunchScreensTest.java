/*
 * Tests the launch path: StartActivity's consent dialog, SplashActivity's config request with its
 * retries and the hand-off to MainActivity, plus the lucky wheel's prize list. Each test starts a
 * ReplacementServer on port 0 and publishes its url as the api.host system property before any
 * activity starts, so the splash's requests reach it. resetConfig stops the server and restores
 * the static AdConfig values the splash changes, since they outlive a single test.
 */
package com.pelneria.jhvqc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneria.jhvqc.ads.AdConfig;
import com.pelneria.jhvqc.entity.ZhutiContent;
import com.pelneria.jhvqc.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import czrz.pelneria.jhvqc.R;

/** Launch: consent, the splash's config request (replacement server) and ad SDK, then MainActivity; the lucky wheel. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest {
    private static final String MAIN = MainActivity.class.getName();
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("api.host", server.url());
    }

    @After
    public void resetConfig() {
        server.stop();
        System.clearProperty("api.host");
        // AdConfig's values are static and persist between tests in one process, so version,
        // primary ad id and the disabled flag are reset to keep one test's outcome from steering
        // the next splash.
        AdConfig.setConfigVersion("1");
        AdConfig.setPrimaryAdId("");
        AdConfig.adsDisabled = false;
    }

    /**
     * Pops the next started intent, so each call consumes one, and returns null when nothing was
     * started.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Runs the splash until it starts a screen (answers arrive on OkHttp threads, then a 500 ms delay). */
    private static String splashToNext() throws InterruptedException {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Up to 250 rounds of a 20 ms real sleep plus 100 ms of looper time. peek does not consume
        // the intent, so next can still read it after the loop.
        for (int i = 0; i < 250 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void consentIsAskedOnceThenLaunchGoesToSplash() {
        StartActivity first = Robolectric.setupActivity(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting starts SplashActivity and finishes StartActivity. The choice is kept, as the
        // second launch below shows.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals(SplashActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());

        // Without the reset, getLatestDialog would still return the first launch's dialog and the
        // null check would fail.
        ShadowDialog.reset();
        StartActivity second = Robolectric.setupActivity(StartActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SplashActivity.class.getName(), next(second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void dialogLinksOpenThePoliciesAndRefusingCloses() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_user_agreement).performClick();
        // The links start a screen with extra type 1 for the agreement and 0 for the privacy
        // policy, the same values NetworkScreensTest passes to PrivacyActivity.
        assertEquals(1, shadowOf(start).getNextStartedActivity().getIntExtra("type", -1));
        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(0, shadowOf(start).getNextStartedActivity().getIntExtra("type", -1));

        // Refusing finishes without starting anything. next returns null because both link intents
        // were already consumed above.
        dialog.findViewById(R.id.btn_no).performClick();
        assertTrue(start.isFinishing());
        assertNull(next(start));
    }

    @Test
    public void splashWithServedConfigButNoAdIdGoesToMain() throws Exception {
        // With the server's default answer the splash stores the served version and, having no
        // primary ad id, disables ads.
        assertEquals(MAIN, splashToNext());
        assertEquals("jhvqc100", AdConfig.getConfigVersion());
        assertTrue(AdConfig.adsDisabled);
    }

    @Test
    public void splashWithAdsGoesToMainAfterTheSdkFails() throws Exception {
        // The preset version and ad id make the splash ask for the config under that key. hits
        // counts only requests carrying that key, so a count of one shows there was no retry after
        // a 200 answer.
        AdConfig.setConfigVersion("jhvqc100");
        AdConfig.setPrimaryAdId("887000001");
        AtomicInteger hits = new AtomicInteger();
        server.handle("/api/queryConfigByKey", exchange -> {
            if ("jhvqc100".equals(ReplacementServer.params(exchange).get("key"))) hits.incrementAndGet();
            ReplacementServer.json(exchange, "{\"code\":200,\"closeAd\":0,\"vacation\":1,\"obj\":{\"status\":\"1\"}}");
        });
        assertEquals(MAIN, splashToNext());
        assertEquals(1, hits.get());
        assertTrue(AdConfig.adsDisabled);
    }

    @Test
    public void splashTriesThreeTimesThenGoesToMain() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Every request gets a 500 with an empty body. Three hits show the splash stops after
        // three attempts and still opens MainActivity.
        server.handle("/api/queryConfigByKey", exchange -> {
            hits.incrementAndGet();
            ReplacementServer.send(exchange, 500, "text/plain", new byte[0]);
        });
        assertEquals(MAIN, splashToNext());
        assertEquals(3, hits.get());
    }

    @Test
    public void luckyWheelPicksOneOfTheStoredPrizes() {
        // Only rows with the wheel's title are prizes: two of the three saved rows match, so two
        // prize views are laid out.
        for (String[] row : new String[][]{{"幸运转盘", "一等奖"}, {"幸运转盘", "谢谢参与"}, {"其他", "不是奖项"}}) {
            ZhutiContent prize = new ZhutiContent();
            prize.setTitle(row[0]);
            prize.setContent(row[1]);
            prize.save();
        }
        TurnActivity activity = Robolectric.setupActivity(TurnActivity.class);
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_prizes)).getChildCount());

        activity.findViewById(R.id.btn_spin).performClick();
        // Five seconds of looper time let the spin finish. The assertion message shows the actual
        // result text if it is neither stored prize.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String result = ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
        assertTrue(result, Arrays.asList("抽中：一等奖", "抽中：谢谢参与").contains(result));
    }
}
