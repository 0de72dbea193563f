/*
 * Shows each TypeBean's name in an item_type row, whose root must be a TextView because
 * onBindViewHolder casts itemView to one. Tap and long-press handlers are set once per created
 * holder. They look up both the listener and the position at tap time, so a listener set later
 * still gets the events.
 */
package com.pelneria.jhvqc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelneria.jhvqc.entity.TypeBean;

import czrz.pelneria.jhvqc.R;

import java.util.ArrayList;
import java.util.List;

/** The countdown-day categories, one row each; taps and long presses go to the ItemClickListener. */
public class TypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    /**
     * Starts empty, so no rows show before setData; setData keeps the caller's list itself, not a
     * copy.
     */
    private List<TypeBean> data = new ArrayList<>();
    private ItemClickListener listener;

    public void setData(List<TypeBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnClickListener(v -> {
            // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
        view.setOnLongClickListener(v -> {
            if (listener != null) listener.onItemLongClick(holder.getAdapterPosition());
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
