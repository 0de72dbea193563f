/*
 * Binds RecordModel memos to item_memo rows; the adapter starts with no data, and rows appear once
 * the caller sets a list.
 */
package com.pelneria.jhvqc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelneria.jhvqc.entity.RecordModel;

import czrz.pelneria.jhvqc.R;

/** A memo: title, content, and its time, person and place on one line. */
public class MemoListAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {
    public MemoListAdapter() {
        super(R.layout.item_memo);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordModel item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
        // Time, man and place are joined with two spaces; a null among them shows as the text
        // null.
        holder.setText(R.id.tv_info, item.getTime() + "  " + item.getMan() + "  " + item.getPlace());
    }
}
