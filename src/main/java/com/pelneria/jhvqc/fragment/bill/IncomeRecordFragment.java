/*
 * Income version of the bill entry screen: it loads income categories (type 1) into the grid,
 * shows the income default icon, and saves records with kind 1.
 */
package com.pelneria.jhvqc.fragment.bill;

import bill.app.core.db.BillDao;
import bill.app.core.db.BillType;

import czrz.pelneria.jhvqc.R;

import java.util.List;

/**
 * 收入记录界面
 */
public class IncomeRecordFragment extends BillRecordFragment {

    @Override
    public void loadTypes() {
        super.loadTypes();
        List<BillType> data = BillDao.getTypeList(1);
        types.addAll(data);
        typeAdapter.notifyDataSetChanged();
        typeText.setText("其他");
        typeIcon.setImageResource(R.mipmap.in_qt_fs);
        // The record starts with the expense icon (BillRecordFragment.onCreate); an income saved
        // with the default type stores the income icon shown here.
        billRecord.setImageId(R.mipmap.in_qt_fs);
    }

    @Override
    public void save() {
        // kind is set right before the insert, so every record saved here is stored as income.
        billRecord.setKind(1);
        BillDao.insertRecord(billRecord);
    }

}
