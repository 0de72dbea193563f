/*
 * Sets each cell's offsets from its adapter position, taking every cell as one column slot in a
 * grid spanCount wide.
 */
package com.pelneria.jhvqc.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid with spanCount columns, none at its outer edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Every cell gives up horizontalSpace in total, so widths stay equal. With 3 columns and
        // 30 px, the left/right offsets are 0/20, 10/10 and 20/0, which makes each gap 30.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // Only cells past the first row get a top gap.
        outRect.top = position >= spanCount ? verticalSpace : 0;
    }
}
