/*
 * Holds a bill as LitePal stores it: each field becomes a column of table BillRecord, and
 * BillDao's raw SQL reads those columns by name, so renaming a field breaks those queries. The
 * date is kept both as separate year, month and day fields, which BillDao filters on, and as the
 * time string shown in lists.
 */
package bill.app.core.db;

import org.litepal.crud.LitePalSupport;

/**
 * One bill: kind 0 is an expense, 1 an income; month is 1-12.
 */
public class BillRecord extends LitePalSupport {
    /**
     * LitePal sets it when the record is saved. There is no setter, and BillAdapter hands it out
     * as the row id.
     */
    private int id;
    private String typeName;
    private int imageId;
    private String note;
    private float money;
    private String time;
    private int year;
    private int month;
    private int day;
    /**
     * BillAdapter shows a "-" for kind 0 and a "+" otherwise, so the sign a list shows comes from
     * kind, not from money.
     */
    private int kind;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
