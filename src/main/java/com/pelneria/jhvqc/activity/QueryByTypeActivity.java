/*
 * Reuses the countdown-day layout to show a single category's days, with the add button hidden. It
 * queries the matters whose typeId equals the passed TypeBean's id. They are sorted with
 * MatterDateComparator and shown two per row in a grid.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneria.jhvqc.adapter.MatterAdapter;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.Matter;
import com.pelneria.jhvqc.entity.TypeBean;
import com.pelneria.jhvqc.util.MatterDateComparator;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import org.litepal.LitePal;

import java.util.Collections;
import java.util.List;

/** The countdown days of the category passed as extra "type", titled with its name. */
public class QueryByTypeActivity extends AdBaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_countdown_day;
    }

    @Override
    protected void init() {
        // The extra is required; without it type is null and the next line throws.
        TypeBean type = (TypeBean) getIntent().getSerializableExtra("type");
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(type.getName());
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        findViewById(R.id.qib_add).setVisibility(View.GONE);
        // The id is bound as text for the ? placeholder, hence String.valueOf.
        List<Matter> matters = LitePal.where("typeId = ?", String.valueOf(type.getId())).find(Matter.class);
        // Sorted once here; the list is not reread when the page is shown again.
        Collections.sort(matters, new MatterDateComparator());
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setAdapter(new MatterAdapter(matters));
    }
}
