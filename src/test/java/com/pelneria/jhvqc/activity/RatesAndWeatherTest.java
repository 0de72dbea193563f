/*
 * Tests two tool screens: HlActivity converting one amount at each row's rate, and TempActivity
 * picking a city, storing it in the weather_radar preferences and showing the weather fetched from
 * the server at api.host. exchange types an amount, taps the convert button and, after forcing a
 * layout, reads every row of the list. tap selects a name in one column of the city picker dialog.
 * Each weather test starts and stops its own server inside try/finally, so api.host is never left
 * set for other tests.
 */
package com.pelneria.jhvqc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelneria.jhvqc.server.ReplacementServer;
import com.pelneria.jhvqc.view.Thermograph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import czrz.pelneria.jhvqc.R;

@RunWith(RobolectricTestRunner.class)
public class RatesAndWeatherTest {

    private static String exchange(HlActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.et_put)).setText(amount);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list);
        // Without measuring and laying out at a fixed 480 by 1600 size, the RecyclerView has no
        // child views to read. The rows are joined with spaces and then trimmed.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.et_jine)).getText()).append(' ');
        }
        return rows.toString().trim();
    }

    /** One screen per class here: a leftover HlActivity would take the shared ad-close event. */
    @Test
    public void exchangeConvertsAtEachRowsRateAndRefusesNoAmount() {
        HlActivity activity = Robolectric.setupActivity(HlActivity.class);
        // An empty amount leaves every row at 0.00 and shows a tip dialog. Converting 100 then
        // gives each row's value in list order.
        assertEquals("0.00 0.00 0.00 0.00", exchange(activity, ""));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(tip.getWindow().getDecorView()).innerText().contains("请输入金额"));

        assertEquals("15.68 13.85 122.11 125.70", exchange(activity, "100"));
    }

    private static void tap(Dialog picker, int column, String name) {
        // Relies on the picker's content view holding a row of ListViews, one per column: 0 for
        // the province and 1 for the city.
        ViewGroup lists = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) lists.getChildAt(column);
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks every position whose item equals the name, so the list's item click listener
            // fires just as it would for a user's tap.
            if (name.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("weather_radar", 0);
    }

    @Test
    public void pickedCityIsStoredAndItsWeatherShown() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("api.host", server.url());
        try {
            TempActivity activity = Robolectric.setupActivity(TempActivity.class);
            activity.findViewById(R.id.tv_location).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            // Picking the province and then the city triggers the weather request. The stored
            // code, the stored province and the shown values all come from that one selection.
            tap(picker, 0, "湖北省");
            tap(picker, 1, "恩施土家族苗族自治州");
            TextView wd = activity.findViewById(R.id.tv_wd);
            NetworkScreensTest.await(() -> wd.length() > 0);

            assertEquals("101201001", prefs().getString("weather_city_num", ""));
            assertEquals("湖北省", prefs().getString("weather_province", ""));
            assertEquals("恩施土家族苗族自治州", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
            assertEquals("23℃", wd.getText().toString());
            assertEquals("69%", ((TextView) activity.findViewById(R.id.tv_sd)).getText().toString());
            assertEquals("26.6km/h", ((TextView) activity.findViewById(R.id.tv_sfd)).getText().toString());
            assertEquals(23f, ((Thermograph) activity.findViewById(R.id.temp_view)).getValue(), 0f);
        } finally {
            server.stop();
            System.clearProperty("api.host");
        }
    }

    @Test
    public void unknownCityCodeShowsTheErrorToast() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("api.host", server.url());
        try {
            // commit writes synchronously, so the code is stored before the activity is created
            // and reads it. The unknown code leads to the error toast and leaves the temperature
            // empty.
            prefs().edit().putString("weather_city_num", "101999999").commit();
            TempActivity activity = Robolectric.setupActivity(TempActivity.class);
            NetworkScreensTest.await(() -> "天气查询错误！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ((TextView) activity.findViewById(R.id.tv_wd)).length());
        } finally {
            server.stop();
            System.clearProperty("api.host");
        }
    }
}
