/*
 * Shows the bill records of one month in a list, starting with the current month and titled as
 * year and month. The calendar icon opens CalendarDialog, whose refresh callback switches the
 * title and list to the picked month, and a long press on a row offers to delete that record. The
 * same records list is held by BillAdapter, so every change mutates it in place and then calls
 * notifyDataSetChanged.
 */
package com.pelneria.jhvqc.activity.bill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelneria.jhvqc.view.bill.CalendarDialog;

import czrz.pelneria.jhvqc.R;

import app.bill.data.adapter.BillAdapter;
import bill.app.core.db.BillDao;
import bill.app.core.db.BillRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BillHistoryActivity extends AppCompatActivity {
    TextView titleText;
    ListView historyList;
    List<BillRecord> records;
    BillAdapter adapter;
    int year;
    int month;
    /**
     * Both start at -1 until the first pick in the calendar dialog; each new dialog is built with
     * the last stored values.
     */
    int selectedYearPos = -1;
    int selectedMonth = -1;

    private void showDeleteDialog(BillRecord record) {
        final int id = record.getId();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示信息")
                .setMessage("您确定要删除这条记录么？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is deleted through BillDao, then the same object is removed from
                        // the in-memory list, so the month is not queried again.
                        BillDao.delete(id);
                        records.remove(record);
                        adapter.notifyDataSetChanged();
                    }
                });
        builder.create().show();
    }

    private void initCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January gives 0 + 1 = 1; the 1..12 value is what the
        // title shows and what queryByMonth receives.
        month = calendar.get(Calendar.MONTH) + 1;
    }

    private void loadRecords(int year, int month) {
        List<BillRecord> data = BillDao.queryByMonth(year, month);
        // Clearing and refilling keeps the list instance the adapter was built with; assigning a
        // new list to records would leave the adapter showing the old rows.
        records.clear();
        records.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private void setupItemLongClick() {
        historyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                BillRecord record = records.get(position);
                showDeleteDialog(record);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * Dispatches on the clicked view's id: back closes the screen, the calendar icon opens the
     * month picker.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history_iv_back:
                finish();
                break;
            case R.id.history_iv_rili:
                CalendarDialog dialog = new CalendarDialog(this, selectedYearPos, selectedMonth);
                dialog.show();
                // Sizing runs after show and before the refresh listener is attached.
                dialog.setDialogSize();
                dialog.setOnRefreshListener(new CalendarDialog.OnRefreshListener() {
                    @Override
                    public void onRefresh(int yearPos, int year, int month) {
                        titleText.setText(year + "年" + month + "月");
                        loadRecords(year, month);
                        // Stored after loading so the next dialog opens with this year position
                        // and month.
                        selectedYearPos = yearPos;
                        selectedMonth = month;
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_history);
        historyList = findViewById(R.id.history_lv);
        titleText = findViewById(R.id.history_tv_time);
        // The list and adapter must exist before loadRecords, which fills records and notifies the
        // adapter.
        records = new ArrayList<>();
        adapter = new BillAdapter(this, records);
        historyList.setAdapter(adapter);
        initCurrentDate();
        titleText.setText(year + "年" + month + "月");
        loadRecords(year, month);
        setupItemLongClick();
    }
}
