/*
 * Carries one row of BillDao's per-day sum, in day order, which also feeds the largest-day lookup.
 */
package bill.app.core.db;

/**
 * The sum of one day's bills of one kind; day is 1-31.
 */
public class DailyTotal {
    private final int day;
    private final float money;

    public DailyTotal(int day, float money) {
        this.day = day;
        this.money = money;
    }

    public int getDay() {
        return day;
    }

    public float getMoney() {
        return money;
    }
}
