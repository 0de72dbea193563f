/*
 * Tests for the countdown-day list, the category pages, the calendar memos and the monthly shift
 * records, all of which store their data through LitePal. Most tests follow one pattern: click an
 * add button or a row, build the started screen from its intent with next, type into it, save,
 * then resume the list screen or run a frame to see the reloaded data. Ads are turned off before
 * each test and back on after it. The static helpers (next, type, save, text, frame) are also
 * imported by other test classes.
 */
package com.pelneria.jhvqc.activity;

import static com.pelneria.jhvqc.activity.InfoScreensTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelneria.jhvqc.ads.AdConfig;
import com.pelneria.jhvqc.entity.Matter;
import com.pelneria.jhvqc.entity.RecordModel;
import com.pelneria.jhvqc.entity.TypeBean;
import com.pelneria.jhvqc.view.MonthTitleView;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import czrz.pelneria.jhvqc.R;

@RunWith(RobolectricTestRunner.class)
public class TimeScreensTest {
    /**
     * Every date in these tests is relative to this value, so the tests pass on any calendar day.
     */
    private final LocalDate today = new LocalDate();

    @Before
    public void adsOff() {
        AdConfig.adsDisabled = true;
    }

    @After
    public void adsOn() {
        AdConfig.adsDisabled = false;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the received intent carries its extras, such as the id of the row being
        // edited, into the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A save that passes validation finishes the screen. The assertion therefore also proves that
     * the typed input was accepted.
     */
    static void save(Activity activity) {
        click(activity.findViewById(R.id.top_bar_right_image));
        assertTrue(activity.isFinishing());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the next frame, where the lists lay out their new rows. */
    static void frame() {
        // Runs 100 ms of main-looper time, enough for RecyclerViews to lay out rows added after
        // their data changed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private void matter(String content, LocalDate date, int typeId) {
        Matter matter = new Matter();
        matter.setMatterContent(content);
        matter.setTargetDate(date.toDate());
        matter.setTypeId(typeId);
        matter.save();
    }

    private static List<String> contents(RecyclerView rv) {
        List<String> list = new ArrayList<>();
        // Reads the adapter's data list instead of the child views, so the order checked is the
        // adapter's order even for rows not yet laid out.
        for (Object m : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) list.add(((Matter) m).getMatterContent());
        return list;
    }

    @Test
    public void countdownDaysAreSortedAndReReadAfterAnAdd() {
        TypeBean festival = new TypeBean("节日", "book_icon/ico_1@3x.png");
        festival.save();
        matter("过去", today.minusDays(3), 0);
        matter("下周", today.plusDays(7), 0);
        ActivityController<CountdownDayActivity> list = Robolectric.buildActivity(CountdownDayActivity.class).setup();
        // Upcoming days come first. The entry 7 days ahead is listed before the one 3 days past,
        // and its row reads "还有7天".
        assertEquals(Arrays.asList("下周", "过去"), contents(list.get().rv));
        assertEquals("还有7天", ((TextView) list.get().rv.getChildAt(0).findViewById(R.id.tv_days)).getText());

        click(list.get().qibAdd);
        MatterAddActivity add = next(list.get(), MatterAddActivity.class);
        type(add, R.id.et_content, "明天");
        LocalDate tomorrow = today.plusDays(1);
        ((DatePicker) add.findViewById(R.id.date_picker)).updateDate(tomorrow.getYear(), tomorrow.getMonthOfYear() - 1, tomorrow.getDayOfMonth());
        save(add);
        // Pausing and resuming the list is what makes it read the database again. Without this
        // step the new entry would not appear.
        list.pause().resume();
        // Tomorrow (+1) sorts ahead of +7, and the past entry (-3) stays last.
        assertEquals(Arrays.asList("明天", "下周", "过去"), contents(list.get().rv));
        // The festival category is the only one saved, and the new matter takes its id as its
        // type.
        assertEquals(festival.getId(), LitePal.where("matterContent = ?", "明天").find(Matter.class).get(0).getTypeId());
    }

    @Test
    public void aCategoryOpensItsOwnDays() {
        new TypeBean("生活", "book_icon/ico_0@3x.png").save();
        TypeBean festival = new TypeBean("节日", "book_icon/ico_1@3x.png");
        festival.save();
        matter("国庆节", today.plusDays(2), festival.getId());
        // festival.getId() - 1 points this matter at the category saved just before, so each
        // category owns exactly one matter.
        matter("读书", today.plusDays(1), festival.getId() - 1);
        TypeListActivity types = Robolectric.setupActivity(TypeListActivity.class);
        RecyclerView rv = types.findViewById(R.id.rv_type);
        // Each category row is itself a TextView, and the second row is the festival category.
        assertEquals(2, rv.getChildCount());
        assertEquals("节日", ((TextView) rv.getChildAt(1)).getText());

        click(rv.getChildAt(1));
        QueryByTypeActivity days = next(types, QueryByTypeActivity.class);
        // Only the matter tied to the clicked category is listed, not the one belonging to the
        // other category.
        assertEquals(Arrays.asList("国庆节"), contents(days.findViewById(R.id.rv)));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void calendarMemosAreListedMarkedAndEdited() {
        ActivityController<CalenderActivity> controller = Robolectric.buildActivity(CalenderActivity.class).setup();
        CalenderActivity calendar = controller.get();
        assertEquals(today.toString("yyyy年MM月dd日"), calendar.tvDate.getText().toString());
        // Picks the 15th, or the 16th when today is the 15th. Every month has both days, and the
        // click always moves the selection off today.
        LocalDate day = today.withDayOfMonth(today.getDayOfMonth() == 15 ? 16 : 15);
        // The calendar tags each day cell with its LocalDate, which is how the cell is found.
        click(calendar.miui10Calendar.findViewWithTag(day));
        assertEquals(day.toString("yyyy年MM月dd日"), calendar.tvDate.getText().toString());

        click(calendar.qibAdd);
        MemoEditActivity add = next(calendar, MemoEditActivity.class);
        type(add, R.id.et_title, "开会");
        save(add);
        controller.pause().resume();
        // After the resume, one frame lets the memo list lay out its new row before its children
        // are counted.
        frame();
        assertEquals(1, calendar.rv.getChildCount());
        assertEquals("开会", text(calendar, R.id.tv_title));
        // The memo is stored under the selected day in LocalDate.toString() form, not under today.
        assertEquals(day.toString(), LitePal.findAll(RecordModel.class).get(0).getDate());
        // The day cell's text gains a "笔记" suffix once it has a memo.
        assertTrue(((TextView) calendar.miui10Calendar.findViewWithTag(day)).getText().toString().endsWith("笔记"));

        click(calendar.rv.getChildAt(0));
        MemoEditActivity edit = next(calendar, MemoEditActivity.class);
        assertEquals("开会", text(edit, R.id.et_title));
        type(edit, R.id.et_title, "改期");
        save(edit);
        // Editing an existing memo updates that record in place. There is still one row, now
        // carrying the new title.
        List<RecordModel> all = LitePal.findAll(RecordModel.class);
        assertEquals(1, all.size());
        assertEquals("改期", all.get(0).getTitle());
    }

    @Test
    public void shiftRecordsPageByMonthAndKeepTheTotals() {
        RecordRestActivity rest = Robolectric.setupActivity(RecordRestActivity.class);
        MonthTitleView title = rest.findViewById(R.id.title_view);
        // The month title uses yyyy-MM. One step right and one step left must return to the
        // current month.
        assertEquals(today.toString("yyyy-MM"), title.getTime());
        click(title.getIvArrowRight());
        assertEquals(today.plusMonths(1).toString("yyyy-MM"), title.getTime());
        click(title.getIvArrowLeft());
        assertEquals(today.toString("yyyy-MM"), title.getTime());

        // Adds two records with 3 and 1.5 overtime hours and 2 rest hours each. The month totals
        // become 3 + 1.5 = 4.5 overtime hours, 2 + 2 = 4 rest hours and 1 rest day.
        for (String hours : new String[]{"3", "1.5"}) {
            click(rest.findViewById(R.id.qib_add_time));
            RecordRest1Activity add = next(rest, RecordRest1Activity.class);
            type(add, R.id.et_overtime, hours);
            type(add, R.id.et_rest, "2");
            save(add);
        }
        RecyclerView rows = rest.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("4.5", text(rest, R.id.tv_month_overtime_hours));
        assertEquals("4", text(rest, R.id.tv_month_rest_hours));
        assertEquals("1", text(rest, R.id.tv_month_rest_day));

        // Lays out the rows so getChildAt(0) returns a real row view.
        frame();
        click(rows.getChildAt(0));
        RecordRest1Activity edit = next(rest, RecordRest1Activity.class);
        // The first row holds the 1.5-hour entry, which is the one added last.
        assertEquals("1.5", text(edit, R.id.et_overtime));
        type(edit, R.id.et_overtime, "5");
        save(edit);
        // Editing keeps two rows. The overtime total becomes 3 + 5 = 8.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("8", text(rest, R.id.tv_month_overtime_hours));
    }
}
