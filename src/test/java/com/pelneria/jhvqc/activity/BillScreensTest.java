/*
 * Uses Robolectric to run the bookkeeping screens. Records are entered on the number pad, or
 * inserted straight through BillDao, and the tests check them in today's list, in the month
 * history (with deletion and month switching) and in the month charts of daily and per-type
 * totals. Other tests cover navigation from the home screen and the pad's input rules. Every date
 * is derived from the day the test runs, so records always fall into the current month.
 */
package com.pelneria.jhvqc.activity;

import static com.pelneria.jhvqc.activity.InfoScreensTest.click;
import static com.pelneria.jhvqc.activity.TimeScreensTest.frame;
import static com.pelneria.jhvqc.activity.TimeScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.pelneria.jhvqc.activity.bill.BillHistoryActivity;
import com.pelneria.jhvqc.activity.bill.BillRecordActivity;
import com.pelneria.jhvqc.activity.bill.MonthChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import bill.app.core.db.BillDao;
import bill.app.core.db.BillRecord;
import bill.app.core.db.ChartItem;
import czrz.pelneria.jhvqc.R;

@RunWith(RobolectricTestRunner.class)
public class BillScreensTest {
    private final Calendar now = Calendar.getInstance();
    private final int year = now.get(Calendar.YEAR);
    /**
     * Calendar months are 0-based; records and labels use 1-based months.
     */
    private final int month = now.get(Calendar.MONTH) + 1;

    /**
     * Inserts a record without going through the record screen. Kind 0 is an expense and kind 1 an
     * income, as the assertions below show.
     */
    private static void bill(int kind, String type, float money, int year, int month, int day) {
        BillRecord r = new BillRecord();
        r.setKind(kind);
        r.setTypeName(type);
        r.setMoney(money);
        r.setYear(year);
        r.setMonth(month);
        r.setDay(day);
        BillDao.insertRecord(r);
    }

    /** Taps the number-pad keys; 'D' is the ensure key, 'X' delete, 'C' clear. */
    private static void pad(View page, String keys) {
        KeyboardView kv = page.findViewById(R.id.frag_record_keyboard);
        for (char ch : keys.toCharArray()) {
            // Digits and '.' use their own character code as the key code, for example '5' gives
            // 53; the letters map to the Keyboard constants.
            int code = ch == 'D' ? Keyboard.KEYCODE_DONE : ch == 'X' ? Keyboard.KEYCODE_DELETE : ch == 'C' ? Keyboard.KEYCODE_CANCEL : ch;
            for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
                if (key.codes[0] != code) continue;
                // Key coordinates are measured inside the keyboard's padding, so the padding is
                // added to hit the key's centre.
                float x = key.x + key.width / 2f + kv.getPaddingLeft(), y = key.y + key.height / 2f + kv.getPaddingTop();
                long t = SystemClock.uptimeMillis();
                // A DOWN and an UP at the same point make the KeyboardView report one key press.
                kv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                kv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Selects the page and runs a frame so the pager creates its fragments. This relies on the
     * fragment manager listing them in page order.
     */
    private static View page(FragmentActivity activity, int viewPager, int index) {
        ((ViewPager) activity.findViewById(viewPager)).setCurrentItem(index);
        frame();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        return pages.get(index).getView();
    }

    private static View root(Activity activity) {
        // Labels are looked up from the content root, below the window decor.
        return activity.findViewById(android.R.id.content);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void expenseAndIncomeRecordedOnThePadShowInTodaysList() {
        ActivityController<BillActivity> home = Robolectric.buildActivity(BillActivity.class).setup();
        click(home.get().findViewById(R.id.main_btn_edit));
        BillRecordActivity record = next(home.get(), BillRecordActivity.class);
        View outcome = page(record, R.id.record_vp, 0);
        AdapterView<?> grid = outcome.findViewById(R.id.frag_record_gv);
        // Grid item 1 is the 餐饮 type.
        grid.performItemClick(null, 1, 1);
        assertEquals("餐饮", text(outcome, R.id.frag_record_tv_type));
        pad(outcome, "12.5");
        outcome.findViewById(R.id.frag_record_tv_beizhu).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.dialog_beizhu_et)).setText(" 午饭 ");
        // The note is typed with surrounding spaces; the label must show it trimmed.
        note.findViewById(R.id.dialog_beizhu_btn_ensure).performClick();
        assertEquals("午饭", text(outcome, R.id.frag_record_tv_beizhu));
        outcome.findViewById(R.id.frag_record_tv_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((DatePicker) time.findViewById(R.id.dialog_time_dp)).updateDate(year, month - 1, now.get(Calendar.DAY_OF_MONTH));
        ((EditText) time.findViewById(R.id.dialog_time_et_hour)).setText("8");
        ((EditText) time.findViewById(R.id.dialog_time_et_minute)).setText("5");
        // DatePicker takes a 0-based month, hence month - 1; hour 8 and minute 5 must come back as
        // 08:05.
        time.findViewById(R.id.dialog_time_btn_ensure).performClick();
        // The done key saves the record and closes the screen.
        pad(outcome, "D");
        assertTrue(record.isFinishing());

        click(home.get().findViewById(R.id.main_btn_edit));
        record = next(home.get(), BillRecordActivity.class);
        // Page 1 is income; 300 is saved with the default type 其他.
        pad(page(record, R.id.record_vp, 1), "300D");
        // Pause and resume make the home screen reload today's rows.
        home.pause().resume();

        Adapter rows = home.get().todayLv.getAdapter();
        assertEquals(2, rows.getCount());
        // The income saved last is expected at row 0, above the morning expense.
        View income = rows.getView(0, null, home.get().todayLv);
        assertEquals("+300.0", text(income, R.id.item_mainlv_tv_money));
        View expense = rows.getView(1, null, home.get().todayLv);
        assertEquals("-12.5", text(expense, R.id.item_mainlv_tv_money));
        assertEquals("午饭", text(expense, R.id.item_mainlv_tv_beizhu));
        // Dates show zero-padded month and day, and the time shows zero-padded hours and minutes.
        assertEquals(String.format("%d年%02d月%02d日 08:05", year, month, now.get(Calendar.DAY_OF_MONTH)), text(expense, R.id.item_mainlv_tv_time));
        BillRecord saved = (BillRecord) rows.getItem(1);
        // The image id comes from the type name chosen on the grid.
        assertEquals(R.mipmap.ic_canyin_fs, saved.getImageId());
        assertEquals(0, saved.getKind());
        saved = (BillRecord) rows.getItem(0);
        assertEquals("其他", saved.getTypeName());
        assertEquals(R.mipmap.in_qt_fs, saved.getImageId());
    }

    @Test
    public void historyListsTheMonthAndLongPressDeletesOne() {
        // Two records fall in this month and one in June of last year, so the history starts with
        // two rows.
        bill(0, "餐饮", 10, year, month, 1);
        bill(1, "工资", 500, year, month, 2);
        bill(0, "交通", 3, year - 1, 6, 9);
        BillHistoryActivity history = Robolectric.setupActivity(BillHistoryActivity.class);
        assertEquals(year + "年" + month + "月", text(root(history), R.id.history_tv_time));
        ListView list = history.findViewById(R.id.history_lv);
        assertEquals(2, list.getCount());

        // Row 0 is the day-2 wage, since only 餐饮 remains after the delete; the dialog asks before
        // removing anything.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除这条记录么？", shadowOf(confirm).getMessage());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, list.getCount());
        assertEquals("餐饮", ((BillRecord) list.getItemAtPosition(0)).getTypeName());
        // Three inserted minus one deleted; the other month's record is untouched.
        assertEquals(2, LitePal.count(BillRecord.class));

        history.findViewById(R.id.history_iv_rili).performClick();
        // Calendar child 3 and grid item 5 together are expected to select June of last year.
        Dialog calendar = ShadowDialog.getLatestDialog();
        ((ViewGroup) calendar.findViewById(R.id.dialog_calendar_layout)).getChildAt(3).performClick();
        ((AdapterView<?>) calendar.findViewById(R.id.dialog_calendar_gv)).performItemClick(null, 5, 5);
        assertEquals((year - 1) + "年6月", text(root(history), R.id.history_tv_time));
        assertEquals(1, list.getCount());
        assertEquals("交通", ((BillRecord) list.getItemAtPosition(0)).getTypeName());
    }

    @Test
    public void monthChartsShowDailyAndPerTypeTotals() {
        // Day 1 totals 10 + 5.5 = 15.5 and day 3 totals 20; the only income falls on 30 June of
        // last year.
        bill(0, "餐饮", 10, year, month, 1);
        bill(0, "交通", 5.5f, year, month, 1);
        bill(0, "餐饮", 20, year, month, 3);
        bill(1, "工资", 500, year - 1, 6, 30);
        MonthChartActivity charts = Robolectric.setupActivity(MonthChartActivity.class);
        View outcome = page(charts, R.id.chart_vp, 0);
        BarChart chart = outcome.findViewById(R.id.item_chartfrag_chart);
        BarDataSet bars = chart.getData().getDataSetByIndex(0);
        // 31 slots, where day d sits at index d - 1.
        assertEquals(31, bars.getEntryCount());
        assertEquals(15.5f, bars.getEntryForIndex(0).getY(), 0);
        assertEquals(20f, bars.getEntryForIndex(2).getY(), 0);
        // The axis top equals the largest day total, 20.
        assertEquals(20f, chart.getAxisLeft().getAxisMaximum(), 0);
        // Zero values get an empty label, which keeps empty days unlabelled.
        assertEquals("", bars.getValueFormatter().getFormattedValue(0, null, 0, null));
        // Index 14 is labelled with the month and day 15.
        assertEquals(month + "-15", chart.getXAxis().getValueFormatter().getFormattedValue(14, null));
        ListView types = outcome.findViewById(R.id.frag_chart_lv);
        // The list reports three items for the two expense types, with the biggest, 餐饮, at
        // position 1.
        ChartItem top = (ChartItem) types.getItemAtPosition(1);
        assertEquals(3, types.getCount());
        assertEquals("餐饮", top.getTypeName());
        assertEquals(30f, top.getTotalMoney(), 0);
        // 30 of the 35.5 total is about 0.845.
        assertEquals(30 / 35.5f, top.getRatio(), 1e-6);
        View income = page(charts, R.id.chart_vp, 1);
        // This month has no income, so the chart is hidden and the top text is shown instead.
        assertEquals(View.GONE, income.findViewById(R.id.item_chartfrag_chart).getVisibility());
        assertEquals(View.VISIBLE, income.findViewById(R.id.item_chartfrag_top_tv).getVisibility());

        // Choosing last June refreshes both pages: the income chart shows 500 on day 30 and the
        // expense chart hides.
        charts.findViewById(R.id.chart_iv_rili).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        ((ViewGroup) calendar.findViewById(R.id.dialog_calendar_layout)).getChildAt(3).performClick();
        ((AdapterView<?>) calendar.findViewById(R.id.dialog_calendar_gv)).performItemClick(null, 5, 5);
        assertEquals(View.VISIBLE, income.findViewById(R.id.item_chartfrag_chart).getVisibility());
        bars = ((BarChart) income.findViewById(R.id.item_chartfrag_chart)).getData().getDataSetByIndex(0);
        assertEquals(500f, bars.getEntryForIndex(29).getY(), 0);
        assertEquals(View.GONE, chart.getVisibility());
    }

    @Test
    public void moreDialogAndCalculatorButtonsOpenTheirScreens() {
        BillActivity home = Robolectric.setupActivity(BillActivity.class);
        click(home.findViewById(R.id.main_btn_more));
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.dialog_more_btn_record).performClick();
        // Choosing an entry also closes the dialog.
        assertFalse(more.isShowing());
        next(home, BillHistoryActivity.class);
        click(home.findViewById(R.id.main_btn_more));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_more_btn_info).performClick();
        next(home, MonthChartActivity.class);
        click(home.findViewById(R.id.main_btn_calculator));
        next(home, CalculatorActivity.class);
    }

    /**
     * ".5." must give "0.5" (a leading 0 is added and the second dot ignored). Two deletes fall
     * back to "0", and "07" drops its leading zero. Clearing and then pressing done with no amount
     * closes the screen without storing a record.
     */
    @Test
    public void padKeepsTheAmountReadableAndANoughtSavesNothing() {
        BillRecordActivity record = Robolectric.setupActivity(BillRecordActivity.class);
        View outcome = page(record, R.id.record_vp, 0);
        pad(outcome, ".5.");
        assertEquals("0.5", text(outcome, R.id.frag_record_et_money));
        pad(outcome, "XX");
        assertEquals("0", text(outcome, R.id.frag_record_et_money));
        pad(outcome, "07");
        assertEquals("7", text(outcome, R.id.frag_record_et_money));
        pad(outcome, "C.D");
        assertTrue(record.isFinishing());
        assertEquals(0, LitePal.count(BillRecord.class));
    }
}
