package com.pelneria.jhvqc.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.pelneria.jhvqc.App;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

/**
 * @描述 ICP
 */
public class IcpActivity extends AdBaseActivity {
  @BindView(R.id.topBar)
  QMUITopBarLayout topBar;
  @BindView(R.id.webView)
  ProgressWebView webView;
  private WebSettings webSettings;

  /**
   * 配置WebView设置
   */
  private void configureWebSettings() {
    webSettings.setDefaultTextEncodingName("UTF-8");//设置编码
    webSettings.setUserAgentString("User-Agent:Android");//设置UA
    webSettings.setJavaScriptEnabled(true); // 启用JS执行
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //设置js可以直接打开窗口，如window.open()
    /**
     * 缓存模式如下：
     * LOAD_DEFAULT: 根据cache-control决定是否从网络上取数据。
     * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
     * LOAD_ONLY_CACHE: 只使用缓存，不从网络获取数据.
     */
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
    webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
    webSettings.setDatabaseEnabled(true);   //开启 database storage 功能
    webSettings.setAllowFileAccess(true);    // 设置可以访问文件
    webSettings.setSavePassword(true);
    webSettings.setSupportZoom(true);     //支持缩放
    webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
    webSettings.setUseWideViewPort(true);//此处设置自适应屏幕
  }


  /**
   * 监听返回按钮
   */
  private void onBackClick(View view) {
    doOnBackPressed();
  }

  @Override
  protected void doOnBackPressed() {
    // The page goes back in its history if it can, and the screen closes only when no history is
    // left.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      finish();
    }
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_icp;
  }

  @Override
  protected void init() {
    // The back action sits on the right image slot and takes the same path as the hardware back
    // key.
    topBar.addLeftImageButton(R.mipmap.set_back_black, R.id.top_bar_right_image).setOnClickListener(this::onBackClick);
    // enableSlowWholeDocumentDraw exists only from API 21, hence the guard.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      android.webkit.WebView.enableSlowWholeDocumentDraw();
    }

    topBar.setTitle("ICP/IP地址/域名信息备案管理系统").setTextColor(Color.BLACK);

    // Must be assigned before configureWebSettings, which uses it directly.
    webSettings = webView.getSettings();
    configureWebSettings();

    webView.setWebChromeClient(new WebChromeClient());

    webView.loadUrl(App.getContext().getString(R.string.icp_url));
  }
}
