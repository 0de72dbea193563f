/*
 * Turns each bill record into a list row of icon, type name, note, time and signed amount. Rows
 * are read by index from the list given to the constructor, the same list ArrayAdapter holds, so
 * changes to that list appear after notifyDataSetChanged. Each row's id is the record's database
 * id, not its position.
 */
package app.bill.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bill.app.core.db.BillRecord;

import czrz.pelneria.jhvqc.R;

import java.util.List;

/**
 * Rows of bills, expenses signed "-" and incomes "+"; shows the list it was given, refilled by the caller.
 */
public class BillAdapter extends ArrayAdapter<BillRecord> {
    private final Context context;
    private final List<BillRecord> records;

    public BillAdapter(Context context, List<BillRecord> records) {
        super(context, 0, records);
        this.context = context;
        this.records = records;
    }

    @Override
    public long getItemId(int position) {
        // The id names the stored row rather than the list position, and it is the same id that
        // BillDao.delete takes.
        return records.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and every field below is set again, so nothing from
        // its previous record is left on screen.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bill_item_mainlv, parent, false);
        // Kind 0 gets "-" and any other kind gets "+" in front of the float's own text: kind 0
        // with money 12.5 shows "-12.5", and kind 1 with 10 shows "+10.0".
        BillRecord record = records.get(position);
        ((ImageView) view.findViewById(R.id.item_mainlv_iv)).setImageResource(record.getImageId());
        ((TextView) view.findViewById(R.id.item_mainlv_tv_title)).setText(record.getTypeName());
        ((TextView) view.findViewById(R.id.item_mainlv_tv_beizhu)).setText(record.getNote());
        ((TextView) view.findViewById(R.id.item_mainlv_tv_time)).setText(record.getTime());
        ((TextView) view.findViewById(R.id.item_mainlv_tv_money)).setText((record.getKind() == 0 ? "-" : "+") + record.getMoney());
        return view;
    }
}
