/*
 * Tests the screens that fetch from the network: PrivacyActivity choosing a policy page or a
 * bundled asset by its type extra, and ProviderActivity looking up an ICP record by name or
 * number. Each test starts a ReplacementServer and sets api.host to its url before launching;
 * stopping the server makes requests fail. launch builds the activity from an intent with a single
 * String or int extra. await, also used by RatesAndWeatherTest, pumps the main looper until a
 * network callback has changed a view.
 */
package com.pelneria.jhvqc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneria.jhvqc.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import czrz.pelneria.jhvqc.R;

/** The policy and ICP requests, sent through App's client to the replacement server by api.host. */
@RunWith(RobolectricTestRunner.class)
public class NetworkScreensTest {
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("api.host", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.host");
    }

    /** Runs the main looper until the condition holds (answers come from OkHttp's threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, then the condition is asserted, so a
        // timeout fails the test instead of hanging.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends android.app.Activity> T launch(Class<T> type, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Any value that is not a String is cast to int, so callers may pass only a String or an
        // Integer; anything else throws ClassCastException.
        intent = value instanceof String ? intent.putExtra(key, (String) value) : intent.putExtra(key, (int) value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void privacyPolicyLoadsTheServersPage() throws Exception {
        // Type 0 selects the privacy policy, and the loaded URL comes from the server's answer.
        WebView web = launch(PrivacyActivity.class, "type", 0).findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://policy.example/m/jhvqc/privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void agreementFallsBackToItsAssetAndGetsTheNames() throws Exception {
        // With the server stopped the request fails, and the agreement falls back to the bundled
        // asset file.
        server.stop();
        WebView web = launch(PrivacyActivity.class, "type", 1).findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(web).getLastLoadedUrl());

        // onPageFinished is called by hand because no real page load runs here; the client then
        // evaluates textModify with the app name.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("textModify('百宝工具箱')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void providerShowsTheRecordOfAKnownName() throws Exception {
        TextView result = launch(ProviderActivity.class, "provider", "百宝工具箱").findViewById(R.id.result);
        await(() -> result.length() > 0);
        assertEquals("App名称: 百宝工具箱\n\n网站备案/许可证号:京ICP备00000001号-1A\n\n主办单位名称:百宝工具箱科技有限公司"
                + "\n\n审核日期:2023-05-18\n\n主办单位性质:企业", result.getText().toString());
        // A found record is shown in this colour, and an unknown name in the other colour. Because
        // the text length is already non-zero after the first result, the later awaits wait on
        // colour to detect the new result.
        assertEquals(Color.parseColor("#2E00E5"), result.getCurrentTextColor());
    }

    @Test
    public void providerUnknownNameIsNotFiledAndSearchTrims() throws Exception {
        ProviderActivity activity = launch(ProviderActivity.class, "provider", "无此应用");
        TextView result = activity.findViewById(R.id.result);
        await(() -> result.length() > 0);
        assertEquals("App未备案/备案号填写错误", result.getText().toString());
        assertEquals(Color.parseColor("#FF0606"), result.getCurrentTextColor());
        assertEquals("查询失败，请稍候再试", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.search)).setText("  京ICP备00000001号-1A ");
        activity.findViewById(R.id.qib_search).performClick();
        await(() -> result.getCurrentTextColor() == Color.parseColor("#2E00E5"));
    }

    @Test
    public void providerEmptyListAfterARecordShowsNotFiled() throws Exception {
        ProviderActivity activity = launch(ProviderActivity.class, "provider", "百宝工具箱");
        TextView result = activity.findViewById(R.id.result);
        await(() -> result.length() > 0);
        // Replacing the handler changes the answer only for later requests. A list given as the
        // string "[]" must reset the view to not filed, even after a record was shown.
        server.handle("/api/icp", exchange -> ReplacementServer.json(exchange, "{\"code\":200,\"data\":{\"list\":\"[]\"}}"));
        activity.findViewById(R.id.qib_search).performClick();
        await(() -> result.getCurrentTextColor() == Color.parseColor("#FF0606"));
        assertEquals("App未备案/备案号填写错误", result.getText().toString());
    }

    @Test
    public void providerTriesThreeTimesOnServerErrors() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        server.handle("/api/icp", exchange -> {
            hits.incrementAndGet();
            ReplacementServer.send(exchange, 500, "text/plain", new byte[0]);
        });
        // The test waits for the failure toast, and by then exactly three requests, each answered
        // with 500, must have arrived.
        launch(ProviderActivity.class, "provider", "百宝工具箱");
        await(() -> "查询失败，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, hits.get());
    }
}
