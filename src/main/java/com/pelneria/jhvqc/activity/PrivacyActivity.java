/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra passed to start(). Each loader posts a form with an id and the channel id. On code 200 it
 * loads a remote page built from the returned page path; on any other code or on error it loads a
 * bundled asset. When any page finishes loading, two JavaScript calls pass the company name and
 * the app name into it.
 */
package com.pelneria.jhvqc.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pelneria.jhvqc.base.BaseActivity;
import com.pelneria.jhvqc.entity.ChannelIdConfig;
import com.pelneria.jhvqc.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import czrz.pelneria.jhvqc.R;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {

    /**
     * Both views are filled by PrivacyActivity_ViewBinding from their layout ids.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * RxLife.toMain delivers the results on the main thread and ties the subscription to this
     * activity, which lets onNext call the WebView directly.
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        RxHttpFormParam post = RxHttp.postForm("api/getPolicyInfo");
        post.add("umengid", "czrz.pelneria.jhvqc");
        post.add("channelId", ChannelIdConfig.getValue());
        post.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: "+policyInfoModel);
                hideLoading();
                // Any code other than 200 falls back to the bundled privacy_policy.html. On 200,
                // getObj() must be non-null for the page path to be read.
                if (policyInfoModel.getCode() == 200) {
                    webView.loadUrl("https://policy.example/m/"+policyInfoModel.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Network and parse failures also end on the bundled page.
                hideLoading();
                System.out.println("onError: "+throwable.getMessage());
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                // hideLoading() runs here as well as in onNext, so on success it is called twice.
                hideLoading();
            }
        });
    }

    /**
     * Same flow as loadPrivacyPolicy, with a different umengid value and user_agreement.html as
     * the fallback.
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpFormParam post = RxHttp.postForm("api/getPolicyInfo");
        post.add("umengid", "czrz.pelneria.jhvqc.UserRule");
        post.add("channelId", ChannelIdConfig.getValue());
        post.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: "+policyInfoModel);
                hideLoading();
                if (policyInfoModel.getCode() == 200) {
                    webView.loadUrl("https://policy.example/m/"+policyInfoModel.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                System.out.println("onError: "+throwable.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Type 0 opens the privacy policy and any other value opens the user agreement, as chosen in
     * init().
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        //0：隐私协议 1：用户协议
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be on for the setCompany and textModify calls in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // onPageFinished fires for the remote page and the bundled asset alike, so both receive
        // the names. The script results are ignored.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('"+getString(R.string.companyname)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('"+getString(czrz.pelneria.jhvqc.R.string.app_name)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        // Any value other than 0 selects the user agreement, not only 1.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }
}
