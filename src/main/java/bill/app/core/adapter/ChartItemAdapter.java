/*
 * Turns each per-type chart item into a row, with its ratio shown as a percentage and its total as
 * money. Rows are read by index from the constructor's list, the same one ArrayAdapter holds, and
 * a recycled row has every field set again.
 */
package bill.app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bill.app.core.db.ChartItem;

import czrz.pelneria.jhvqc.R;

import java.util.List;
import java.util.Locale;

/**
 * Rows of per-type totals: icon, type, share in percent, money.
 */
public class ChartItemAdapter extends ArrayAdapter<ChartItem> {
    private final Context context;
    private final List<ChartItem> items;

    public ChartItemAdapter(Context context, List<ChartItem> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bill_item_chartfrag_lv, parent, false);
        // A ratio of 0.256 becomes "25.60%": two decimals, the doubled percent sign gives a
        // literal "%", and Locale.CHINA gives a point as decimal separator. A total of 30 shows as
        // "￥30.0".
        ChartItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.item_chartfrag_iv)).setImageResource(item.getImageId());
        ((TextView) view.findViewById(R.id.item_chartfrag_tv_type)).setText(item.getTypeName());
        ((TextView) view.findViewById(R.id.item_chartfrag_tv_pert)).setText(String.format(Locale.CHINA, "%.2f%%", item.getRatio() * 100));
        ((TextView) view.findViewById(R.id.item_chartfrag_tv_sum)).setText("￥" + item.getTotalMoney());
        return view;
    }
}
