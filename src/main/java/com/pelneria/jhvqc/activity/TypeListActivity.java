/*
 * Lists every TypeBean row stored with LitePal and opens QueryByTypeActivity for the tapped row,
 * passing the bean as the "type" extra. The list and its adapter are rebuilt in onResume, so rows
 * saved while the screen was away appear on return. init only starts the two banner ads.
 */
package com.pelneria.jhvqc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelneria.jhvqc.adapter.TypeListAdapter;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.TypeBean;

import czrz.pelneria.jhvqc.R;

import java.util.List;

import org.litepal.LitePal;

public class TypeListActivity extends AdBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private RecyclerView typeRecyclerView;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected boolean isStatusTextBlack() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_type_list;
    }

    @Override
    protected void init() {
        // The second banner container is looked up directly because only the first one has a bound
        // field.
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the bannerView field from the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        // 设置RecyclerView
        typeRecyclerView = findViewById(R.id.rv_type);
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        TypeListAdapter typeAdapter = new TypeListAdapter();
        typeAdapter.setData(loadTypes());
        typeRecyclerView.setAdapter(typeAdapter);

        // 设置RecyclerView的点击事件
        typeAdapter.setOnItemClickListener(new TypeListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 获取点击的类型对象
                TypeBean type = loadTypes().get(position);

                // 创建Intent并传递类型数据
                Intent intent = new Intent(TypeListActivity.this, QueryByTypeActivity.class);
                intent.putExtra("type", type);

                // 启动QueryByTypeActivity
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });

    }

    public List<TypeBean> loadTypes() {
        // Runs a fresh query on each call and returns every row of the TypeBean table.
        return LitePal.findAll(TypeBean.class);
    }

    @Override
    public void onClick(View v) {
        // 在这里处理点击事件
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
