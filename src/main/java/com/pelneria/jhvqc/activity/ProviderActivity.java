/*
 * Looks up an app's filing record by name and shows either its details or a not-filed message in
 * the result view. The name comes from the "provider" extra in init() and later from the search
 * box, and both paths call queryIcpRecord(). That method posts the name to a remote lookup and
 * parses the returned list as one record. Network errors retry the query, counted in retryCount.
 */
package com.pelneria.jhvqc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.ProviderModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import czrz.pelneria.jhvqc.R;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderActivity extends AdBaseActivity {
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    /**
     * Holds the current query text, replaced by the extra in init() and by the trimmed search box
     * on each search tap.
     */
    private String providerName = "";
    /**
     * Counts attempts for onError. At 1 and at 2 it increments and retries; at 3 it shows a toast
     * instead, which gives two retries in all.
     */
    private int retryCount = 1;

    private void queryIcpRecord() {
        showLoading("正在查询");
        // A null "provider" extra appears in the query as the text "null"; other names are encoded.
        RxHttp.postForm("https://api.leafone.cn/api/icp?type=6&&name=" + Uri.encode(providerName)).asClass(ProviderModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<ProviderModel>() {
            @Override
            public void onNext(ProviderModel providerModel) {
                hideLoading();
                // Any non-200 code shows both a toast and the red not-filed text.
                if (providerModel.getCode() != 200) {
                    showToast("查询失败，请稍候再试");
                    result.setText("App未备案/备案号填写错误");
                    result.setTextColor(Color.parseColor("#FF0606"));
                    return;
                }
                Map<String, String> data = providerModel.getData();
                if (data != null) {
                    try {
                        // Stripping the brackets turns a one-element JSON array string into a
                        // single object; for example, [{"serviceName":"A"}] becomes
                        // {"serviceName":"A"}.
                        String recordJson = data.get("list").replace("[", "").replace("]", "");
                        JSONObject record = new JSONObject(recordJson);
                        // getString throws on a missing key, and an empty list leaves no object;
                        // the catch below then shows the name as not filed.
                        result.setText("App名称: " + record.getString("serviceName") + "\n\n网站备案/许可证号:" + record.getString("serviceLicence") + "\n\n主办单位名称:" + record.getString("unitName") + "\n\n审核日期:" + record.getString("updateRecordTime") + "\n\n主办单位性质:" + record.getString("natureName"));
                        // Blue marks a found record, and red #FF0606 marks every failure branch.
                        result.setTextColor(Color.parseColor("#2E00E5"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        result.setText("App未备案/备案号填写错误");
                        result.setTextColor(Color.parseColor("#FF0606"));
                    }
                } else {
                    showToast("查询失败，请稍候再试");
                    result.setText("App未备案/备案号填写错误");
                    result.setTextColor(Color.parseColor("#FF0606"));
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // After the last retry only a toast appears, and the result view keeps its earlier
                // text.
                if (retryCount > 2) showToast("查询失败，请稍候再试");
                else {
                    retryCount++;
                    queryIcpRecord();
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Trimming keeps surrounding spaces out of the query.
     */
    private void onSearchClick(View view) {
        providerName = search.getText().toString().trim();
        queryIcpRecord();
    }

    /**
     * The name travels as the "provider" extra that init() reads.
     */
    public static void start(Context context, String providerName) {
        Intent starter = new Intent(context, ProviderActivity.class);
        starter.putExtra("provider", providerName);
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_provider;
    }

    @Override
    protected void init() {
        providerName = getIntent().getStringExtra("provider");
        search.setText(providerName);
        topBar.setTitle("备案查询");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        qibSearch.setOnClickListener(this::onSearchClick);
        // The query runs as soon as the screen opens, with the passed name, before the user
        // touches the search box.
        queryIcpRecord();
    }
}
