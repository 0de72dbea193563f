/*
 * Fills the type picker grid with each type's name and either its highlighted or its plain icon,
 * chosen by comparing the cell position with selectedPosition.
 */
package bill.app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bill.app.core.db.BillType;

import czrz.pelneria.jhvqc.R;

import java.util.List;

/**
 * The type grid: the type at selectedPosition shows its highlighted icon. It starts at 0, where
 * BillDao puts "其他", the record screens' default type.
 */
public class TypeAdapter extends ArrayAdapter<BillType> {
    private final Context context;
    private final List<BillType> types;
    /**
     * It is public and read on every getView call. After changing it the caller must call
     * notifyDataSetChanged, or the old highlight stays on screen. A position outside the list
     * highlights nothing.
     */
    public int selectedPosition = 0;

    public TypeAdapter(Context context, List<BillType> types) {
        super(context, 0, types);
        this.context = context;
        this.types = types;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bill_item_recordfrag_gv, parent, false);
        // Only the cell equal to selectedPosition gets getImageId and all others get
        // getPlainImageId, so a recycled cell loses any stale highlight.
        BillType type = types.get(position);
        ((ImageView) view.findViewById(R.id.item_recordfrag_iv)).setImageResource(
                position == selectedPosition ? type.getImageId() : type.getPlainImageId());
        ((TextView) view.findViewById(R.id.item_recordfrag_tv)).setText(type.getTypeName());
        return view;
    }
}
