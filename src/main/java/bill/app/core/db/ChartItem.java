/*
 * Carries one row of BillDao's per-type month summary to ChartItemAdapter and never changes once
 * built.
 */
package bill.app.core.db;

/**
 * One type's total in a month, and its share (0-1) of that month's total of the same kind.
 */
public class ChartItem {
    private final String typeName;
    private final int imageId;
    private final float totalMoney;
    private final float ratio;

    public ChartItem(String typeName, int imageId, float totalMoney, float ratio) {
        this.typeName = typeName;
        this.imageId = imageId;
        this.totalMoney = totalMoney;
        // BillDao sets it to totalMoney divided by the sum over all types, so the ratios of one
        // month's items add up to about 1.
        this.ratio = ratio;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getImageId() {
        return imageId;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public float getRatio() {
        return ratio;
    }
}
