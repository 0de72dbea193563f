/*
 * Robolectric tests of MainActivity, run with AdConfig.adsDisabled set before each launch and
 * cleared afterwards. launch builds and sets up the activity and keeps its controller in main, so
 * tearDown can destroy whatever a test left running. The tests cover the four-tab bar and the
 * clock written by the activity's timer, the rows seeded into the LitePal database on first run,
 * and the tools grid's navigation.
 */
package com.pelneria.jhvqc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.pelneria.jhvqc.ads.AdConfig;
import com.pelneria.jhvqc.entity.Matter;
import com.pelneria.jhvqc.entity.TypeBean;
import com.pelneria.jhvqc.entity.ZhutiContent;
import com.pelneria.jhvqc.fragment.BarrageFragment;
import com.pelneria.jhvqc.fragment.GjuFragment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import czrz.pelneria.jhvqc.R;

/** The main shell: tabs, the home clock's tick, first-run rows, the tools grid. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private ActivityController<MainActivity> main;

    @Before
    public void adsOff() {
        // Set before any launch, so the activity is created with ads already disabled.
        AdConfig.adsDisabled = true;
    }

    @After
    public void tearDown() {
        if (main != null) main.destroy();
        AdConfig.adsDisabled = false;
    }

    private MainActivity launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fourTabsAndTheActivityTimerRefreshesTheHomeClock() throws Exception {
        MainActivity activity = launch();
        QMUITabSegment tabs = activity.findViewById(R.id.tabSegment);
        assertEquals(4, tabs.getTabCount());
        assertEquals("动态壁纸", tabs.getTab(2).getText().toString());
        // Only refreshClock (the activity's timer) writes tvClockTime.
        for (int i = 0; i < 200 && text(activity, R.id.tvClockTime).isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The tick may have been written up to a second before now is read, so both the current
        // and previous second are accepted. For example, if the clock shows 10:15:59 and now reads
        // 10:16:00, the first entry matches.
        long now = System.currentTimeMillis();
        assertTrue(List.of(TimeUtils.millis2String(now - 1000, "HH:mm:ss"), TimeUtils.millis2String(now, "HH:mm:ss"))
                .contains(text(activity, R.id.tvClockTime)));
        assertEquals(TimeUtils.millis2String(now, "HH"), text(activity, R.id.tvHour));
    }

    @Test
    public void firstRunSeedsPrizesTypesAndTwoHolidaysOnce() {
        // Launching, destroying and launching again checks that seeding runs once only. A second
        // run would double the five prize rows, the four types and the two matters.
        launch();
        main.destroy();
        launch();
        assertEquals(5, LitePal.where("title=?", "幸运转盘").find(ZhutiContent.class).size());
        // All five ZhutiContent rows carry the wheel's title; no other title is seeded.
        assertEquals(5, LitePal.count(ZhutiContent.class));
        List<TypeBean> types = LitePal.findAll(TypeBean.class);
        assertEquals(4, types.size());
        List<Matter> matters = LitePal.findAll(Matter.class);
        assertEquals(2, matters.size());
        // Both seeded matters point at the type with the festival name and are dated in the
        // current year, in the order the assertions list them.
        int jieri = LitePal.where("name=?", "节日").find(TypeBean.class).get(0).getId();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (Matter matter : matters) assertEquals(jieri, matter.getTypeId());
        assertEquals("情人节", matters.get(0).getMatterContent());
        assertEquals(year + "-02-14", TimeUtils.date2String(matters.get(0).getTargetDate(), "yyyy-MM-dd"));
        assertEquals(year + "-10-01", TimeUtils.date2String(matters.get(1).getTargetDate(), "yyyy-MM-dd"));
    }

    @Test
    public void eachToolTileOpensItsScreen() {
        MainActivity activity = launch();
        Fragment gju = null;
        // Picks the GjuFragment among the fragments the activity holds; if there were several, the
        // loop would keep the last one.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof GjuFragment) gju = f;
        RecyclerView grid = gju.requireView().findViewById(R.id.rv_btn);
        // Tile position i must start screens[i], so the order of this array follows the grid's
        // order. Each tile is checked by the class name in the started intent.
        Class<?>[] screens = {TurnActivity.class, BarrageFragment.class, CalculatorActivity.class,
                HlActivity.class, BillActivity.class, TempActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Idling lets click handling posted to the main looper run before the intent is read.
            // getNextStartedActivity consumes it, so each round sees only its own tile's intent.
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
