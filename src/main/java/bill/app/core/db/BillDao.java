/*
 * Reads and writes bills through LitePal and turns a month's bills into chart data. Records are
 * saved with LitePal's save and listed with its query builder. Deletes and the aggregate queries
 * use raw SQL on table BillRecord, whose columns carry the names of BillRecord's fields. The three
 * month queries share one WHERE clause and one binding helper.
 */
package bill.app.core.db;

import android.database.Cursor;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import czrz.pelneria.jhvqc.R;

/**
 * The bills in the app's database (table BillRecord) and the fixed type catalogue; "其他" comes first
 * in each kind, matching the record screens' default.
 */
public class BillDao {
    /**
     * Holds exactly three placeholders, for year, month and kind in that order, which query binds
     * by position.
     */
    private static final String MONTH_KIND = " from BillRecord where year = ? and month = ? and kind = ?";

    /**
     * Builds new mutable lists on each call, so callers may change them. Any kind other than 0
     * gets the income types.
     */
    public static List<BillType> getTypeList(int kind) {
        if (kind == 0) {
            return new ArrayList<>(Arrays.asList(
                    new BillType("其他", R.mipmap.ic_qita_fs, R.mipmap.ic_qita),
                    new BillType("餐饮", R.mipmap.ic_canyin_fs, R.mipmap.ic_canyin),
                    new BillType("交通", R.mipmap.ic_jiaotong_fs, R.mipmap.ic_jiaotong),
                    new BillType("购物", R.mipmap.ic_gouwu_fs, R.mipmap.ic_gouwu)));
        }
        return new ArrayList<>(Arrays.asList(
                new BillType("其他", R.mipmap.in_qt_fs, R.mipmap.in_qt),
                new BillType("工资", R.mipmap.in_xinzi_fs, R.mipmap.in_xinzi),
                new BillType("理财", R.mipmap.in_licai_fs, R.mipmap.in_licai)));
    }

    public static void insertRecord(BillRecord record) {
        record.save();
    }

    /**
     * An id that no row has deletes nothing.
     */
    public static void delete(int id) {
        LitePal.getDatabase().delete("BillRecord", "id = ?", new String[]{String.valueOf(id)});
    }

    /** Both kinds, newest first. */
    public static List<BillRecord> queryByMonth(int year, int month) {
        return LitePal.where("year = ? and month = ?", String.valueOf(year), String.valueOf(month))
                .order("id desc").find(BillRecord.class);
    }

    public static List<BillRecord> queryByDay(int year, int month, int day) {
        return LitePal.where("year = ? and month = ? and day = ?", String.valueOf(year), String.valueOf(month),
                String.valueOf(day)).order("id desc").find(BillRecord.class);
    }

    /** One item per type, largest total first. */
    public static List<ChartItem> getChartItemList(int year, int month, int kind) {
        List<ChartItem> list = new ArrayList<>();
        float total = 0;
        // SQLite groups by type name and takes imageId from one of the group's rows, so all bills
        // of a type should carry the same icon.
        try (Cursor c = query("select typeName, imageId, sum(money)" + MONTH_KIND
                + " group by typeName order by sum(money) desc", year, month, kind)) {
            while (c.moveToNext()) total += c.getFloat(2);
            // The first pass only sums all types for the ratio, and rewinding to -1 makes the next
            // moveToNext land on the first row again. Totals of 30 and 10 give a total of 40 and
            // ratios of 0.75 and 0.25. With no bills the cursor is empty, so nothing is ever
            // divided by the zero total.
            c.moveToPosition(-1);
            while (c.moveToNext()) list.add(new ChartItem(c.getString(0), c.getInt(1), c.getFloat(2), c.getFloat(2) / total));
        }
        return list;
    }

    /** One item per day that has bills, in day order. */
    public static List<DailyTotal> getDailyTotalList(int year, int month, int kind) {
        List<DailyTotal> list = new ArrayList<>();
        // Days with no bills of that kind are left out rather than returned as 0, so a caller
        // drawing every day must fill the gaps.
        try (Cursor c = query("select day, sum(money)" + MONTH_KIND + " group by day order by day", year, month, kind)) {
            while (c.moveToNext()) list.add(new DailyTotal(c.getInt(0), c.getFloat(1)));
        }
        return list;
    }

    /** The largest daily total, 0 without bills. */
    public static float getMaxDailyMoney(int year, int month, int kind) {
        float max = 0;
        for (DailyTotal t : getDailyTotalList(year, month, kind)) max = Math.max(max, t.getMoney());
        return max;
    }

    /**
     * Binds year, month and kind as strings to the three placeholders. Any SQL passed here must
     * contain exactly MONTH_KIND's three placeholders and no others.
     */
    private static Cursor query(String sql, int year, int month, int kind) {
        return LitePal.getDatabase().rawQuery(sql, new String[]{String.valueOf(year), String.valueOf(month), String.valueOf(kind)});
    }
}
