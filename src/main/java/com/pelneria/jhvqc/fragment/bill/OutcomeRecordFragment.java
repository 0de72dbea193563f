/*
 * Expense version of the bill entry screen: it loads expense categories (type 0) into the grid and
 * saves records with kind 0.
 */
package com.pelneria.jhvqc.fragment.bill;

import bill.app.core.db.BillDao;
import bill.app.core.db.BillType;

import czrz.pelneria.jhvqc.R;

import java.util.List;

/**
 * 支出记录界面
 */
public class OutcomeRecordFragment extends BillRecordFragment {

    @Override
    public void loadTypes() {
        super.loadTypes();
        List<BillType> data = BillDao.getTypeList(0);
        types.addAll(data);
        typeAdapter.notifyDataSetChanged();
        typeText.setText("其他");
        // Same icon that onCreate already put into billRecord, so the shown default and the stored
        // default match.
        typeIcon.setImageResource(R.mipmap.ic_qita_fs);
    }

    @Override
    public void save() {
        billRecord.setKind(0);
        BillDao.insertRecord(billRecord);
    }

}
