/*
 * Hosts a two-tab screen: a ViewPager holds the expense and income record fragments, and the
 * TabLayout builds its tabs from that pager.
 */
package com.pelneria.jhvqc.activity.bill;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelneria.jhvqc.fragment.bill.IncomeRecordFragment;
import com.pelneria.jhvqc.fragment.bill.OutcomeRecordFragment;

import czrz.pelneria.jhvqc.R;

import app.bill.data.adapter.RecordPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BillRecordActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    private void initPages() {
        List<Fragment> pages = new ArrayList<>();
        OutcomeRecordFragment outcomePage = new OutcomeRecordFragment();
        IncomeRecordFragment incomePage = new IncomeRecordFragment();
        // Add order sets page and tab order: index 0 is the expense page, index 1 the income page.
        pages.add(outcomePage);
        pages.add(incomePage);
        RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Tabs are built from the pager's adapter, so this must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_record);
        tabLayout = findViewById(R.id.record_tabs);
        viewPager = findViewById(R.id.record_vp);
        // initPages uses both views, so it runs after findViewById.
        initPages();
    }
}
