/*
 * Runs the launch screen. It fetches ad settings from the server, writes them into AdConfig's
 * static fields, and then either shows a full-screen splash ad or goes straight to MainActivity.
 * init picks one of two config requests. Each request retries through the shared retryCount and
 * ends in showMain, which calls startAdFlow after 500 ms. startAdFlow starts analytics and the ad
 * SDK only when ads are on, and loadSplashAd2 renders the ad into mSplashContainer. Failures,
 * disabled ads and a closed ad all end in goToMainActivity, which opens MainActivity and finishes
 * this screen.
 */
package com.pelneria.jhvqc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.ads.AdConfig;
import com.pelneria.jhvqc.ads.AdManager2;
import com.pelneria.jhvqc.ads.ScreenUtils;
import com.pelneria.jhvqc.base.BaseActivity;
import com.pelneria.jhvqc.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import czrz.pelneria.jhvqc.R;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class SplashActivity extends BaseActivity {

    /**
     * Receives the ad view; SplashActivity_ViewBinding assigns it, and it is made visible only
     * once an ad has rendered.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Both config loaders share this counter. It starts at 1, and a failed request is retried
     * while the count is at most 2. Trace: error at 1 goes to 2 and retries, error at 2 goes to 3
     * and retries, error at 3 calls showMain. So at most three requests are made, and nothing here
     * resets the count.
     */
    private int retryCount = 1;

    /**
     * Requests config with a blank key. Unlike loadAdConfigByAppId, it also sets the ad ids and
     * the config version from the reply.
     */
    private void loadDefaultAdConfig() {
        RxHttpFormParam param = RxHttp.postForm("api/queryConfigByKey");
        param.add("key", "");
        // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle, so the handlers below can touch the UI and start the Handler
        // in showMain.
        param.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // Once retries run out, the flow still moves on through showMain, so a
                        // network failure does not leave the user on this screen.
                        if (retryCount > 2) {
                            showMain();
                        } else {
                            retryCount++;
                            loadDefaultAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    /* 广告根据服务器反馈
                     */
                    @Override
                    public void onNext(AdConfigModel model) {
                        // A non-200 reply skips all other settings and applies only the close-ad
                        // flag; in both cases showMain runs at the end.
                        if (model.getCode() == 200) {
                            Map<String, String> obj = model.getObj();
                            //解析config
                            if (obj != null) { // 做一些配置
                                // The stored version is later sent as the key by
                                // loadAdConfigByAppId, and init compares it with "1" to choose a
                                // loader.
                                AdConfig.setConfigVersion(obj.get("appName"));

                                AdConfig.setPrimaryAdId(obj.get(""));
                                AdConfig.setSecondaryAdId(obj.get("vivo"));

                                AdConfig.setBannerAdId(obj.get(""));
                                AdConfig.setDialogAdId(obj.get("oppo"));
                                AdConfig.setFeedAdId(obj.get("three"));
                                //设置后台的广告开关
                                if (model.getCloseAd()== 1) {
                                    // This branch only ever sets the flag to true, so a true left
                                    // from earlier stays. The null-obj and non-200 branches assign
                                    // the flag outright instead.
                                    AdConfig.adsDisabled = true;
                                }
                                // The vacation value is the fallback strategy. An adMode of "1" to
                                // "5" overrides it, and any other or missing adMode keeps it; for
                                // example, vacation 2 with adMode "7" leaves the strategy at 2.
                                AdConfig.adStrategy = model.getVacation();
                                String mode = obj.get("adMode");
                                if ("1".equals(mode)) {
                                    AdConfig.adStrategy = 1;
                                } else if ("2".equals(mode)) {
                                    AdConfig.adStrategy = 2;
                                } else if ("3".equals(mode)) {
                                    AdConfig.adStrategy = 3;
                                } else if ("4".equals(mode)) {
                                    AdConfig.adStrategy = 4;
                                } else if ("5".equals(mode)) {
                                    AdConfig.adStrategy = 5;
                                }

                                String adDelay = obj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        // adDelay is given in minutes, so "3" becomes 3*60*1000 =
                                        // 180000 ms. An empty or non-numeric value leaves AdDelay
                                        // at its previous value.
                                        AdBaseActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;//转化成毫秒
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The flag is false only on Huawei devices, and only when the
                                // entry read here is non-empty or the strategy is 3; every other
                                // case sets it true. startAdFlow reads this flag to decide whether
                                // to load the splash ad at all.
                                if ((!TextUtils.isEmpty(obj.get("")) || AdConfig.adStrategy == 3) && AdConfig.isHuawei()) {
                                    AdConfig.interstitialEnabled = false;
                                } else {
                                    AdConfig.interstitialEnabled = true;
                                }
                            } else { // 直接不做任何配置
                                // With no obj, only the close-ad flag is applied, and the ad ids,
                                // strategy and delay keep their previous values.
                                AdConfig.adsDisabled = model.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adsDisabled = model.getCloseAd() == 1;
                        }
                        showMain();
                    }

                });
    }

    /**
     * Last gate after config. An empty active ad id forces ads off, since there would be nothing
     * to load. startAdFlow then runs 500 ms later on this thread's looper, which is the main
     * thread here.
     */
    private void showMain() {

        Log.i("", "showMain--" + AdConfig.adsDisabled);
        if (TextUtils.isEmpty(AdConfig.getActiveAdId())) {
            AdConfig.adsDisabled = true;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAdFlow();
            }
        }, 500);
    }

    /**
     * 启动你的主界面
     */
    private void goToMainActivity() {
        Log.d("", "goToMainActivity-:");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // The ad view is cleared before finishing, so no ad stays attached to the container while
        // this screen closes.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Requests config keyed by the stored config version. It changes only the on/off flag,
     * strategy, delay and interstitial setting; the ad ids and version stay as they were.
     */
    private void loadAdConfigByAppId() {
        // Records which config version was requested, in analytics.
        MobclickAgent.onEvent(this, "", "Appid" + AdConfig.getConfigVersion());
        RxHttpFormParam param = RxHttp.postForm("api/queryConfigByKey");
        param.add("key", AdConfig.getConfigVersion());
        param.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // Retries on the same shared counter, with the same three-request limit as
                        // loadDefaultAdConfig.
                        if (retryCount > 2) {
                            showMain();
                        } else {
                            retryCount++;
                            loadAdConfigByAppId();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel model) {
                        Log.i("", "http--" + model.toString());
                        if (model.getCode() == 200) {
                            Map<String, String> obj = model.getObj();
                            if (obj != null) { // 做一些配置
                                // Ads are turned off when status is "0" and the entry named by
                                // this build's channel string equals "1.0.0", ignoring case; both
                                // conditions must hold.
                                if ("0".equals(obj.get("status")) && "1.0.0".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.adsDisabled = true;
                                }

                                if (model.getCloseAd() == 1) {
                                    AdConfig.adsDisabled = true;
                                }
                                // Same strategy rule as in loadDefaultAdConfig: vacation is the
                                // fallback, and an adMode of "1" to "5" overrides it.
                                AdConfig.adStrategy = model.getVacation();
                                String mode = obj.get("adMode");
                                if ("1".equals(mode)) {
                                    AdConfig.adStrategy = 1;
                                } else if ("2".equals(mode)) {
                                    AdConfig.adStrategy = 2;
                                } else if ("3".equals(mode)) {
                                    AdConfig.adStrategy = 3;
                                } else if ("4".equals(mode)) {
                                    AdConfig.adStrategy = 4;
                                } else if ("5".equals(mode)) {
                                    AdConfig.adStrategy = 5;
                                }
                                String adDelay = obj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        // Minutes to milliseconds, for example "2" gives 120000;
                                        // bad input keeps the old value.
                                        AdBaseActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;//转化成毫秒
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Same Huawei rule as in loadDefaultAdConfig; the result decides
                                // whether startAdFlow loads a splash ad.
                                if ((!TextUtils.isEmpty(obj.get("")) || AdConfig.adStrategy == 3) && AdConfig.isHuawei()) {
                                    AdConfig.interstitialEnabled = false;
                                } else {
                                    AdConfig.interstitialEnabled = true;
                                }
                            } else { // 直接不做任何配置
                                AdConfig.adsDisabled = model.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adsDisabled = model.getCloseAd() == 1;
                        }
                        showMain();
                    }

                });
    }

    //初始化友盟
    private void initAnalytics() {
        // Starts analytics with AdConfig.adKey and the channel string. It is reached only from
        // startAdFlow when ads are on, so the ads-off path never runs this init.
        UMConfigure.init(this, AdConfig.adKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");

    }
    //开始进入广告流查询
    private void startAdFlow() {
        // With ads off, SDK init is skipped entirely.
        if (AdConfig.adsDisabled) {
            goToMainActivity();
        } else {
            initAnalytics();
            Log.i("", "");
            // Navigation from the SDK callbacks is posted with runOnUiThread, so it runs on the
            // main thread whichever thread the callback uses.
            AdManager2.initSdk(new TTAdSdk.Callback() {
                @Override public void fail(int i, String s) {
                    Log.i("", "");
                    // Marks ads off after an SDK failure, so later reads of adsDisabled agree with
                    // what happened.
                    AdConfig.adsDisabled = true;
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            goToMainActivity();//失败跳过广告
                        }
                    });
                }
                //穿山甲接口成功跳转到广告
                @Override public void success() {
                    Log.i("", "");

                    if (AdConfig.interstitialEnabled) {
                        loadSplashAd2();//显示开屏广告
                    } else {
                        // 直接去掉广告
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * 展示SplashAD
     */
    private void loadSplashAd2() {
        if (!AdManager2.isReady()) {
            return;
        }
        Log.i("","开始加载广告"+AdConfig.getActiveAdId());
        // The pixel screen size goes to the image size and the dp size goes to the express view
        // size, so both render modes are asked for a full-screen ad.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        float expressViewWidth = ScreenUtils.getWidthDp(this);
        float expressViewHeight = ScreenUtils.getHeightDp(this, height);
        Log.d("", "loadSplashAd--"+expressViewWidth+"--"+expressViewHeight+"--"+width+"--"+height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getActiveAdId()).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        MobclickAgent.onEvent(this, "start_load_splash", "" + AdConfig.getActiveAdId()+""+expressViewWidth+"*"+expressViewHeight+""+width+"*"+height);
        // The 5000 passed last is the load timeout in milliseconds. A load or render failure goes
        // straight to MainActivity, while a rendered ad leaves only when it is closed.
        AdManager2.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override public void onSplashLoadFail(CSJAdError csjAdError) {
                MobclickAgent.onEvent(SplashActivity.this, "splash_load_fail", AdConfig.getActiveAdId()+"-"+csjAdError.getMsg());
                Log.d("", "onSplashLoadFail--"+csjAdError.getCode()+"--"+csjAdError.getMsg());
                goToMainActivity();
            }

            // A load success only logs an event; the ad is shown once it has rendered.
            @Override public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                MobclickAgent.onEvent(SplashActivity.this, "splash_load_success",csjSplashAd.getInteractionType()+"");
            }

            @Override public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                MobclickAgent.onEvent(SplashActivity.this, "render_fail", csjAdError.getCode()+":"+csjAdError.getMsg());
                Log.d("", csjAdError.getCode()+"---"+csjAdError.getMsg());
                goToMainActivity();
            }

            @Override public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before the ad is drawn into it. Of the three
                // listener events, only close leads on to MainActivity.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_click");
                        Log.d("", "onAdClicked");
                    }

                    @Override public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_close",i+"");
                        goToMainActivity();
                    }

                    @Override public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_success");
                        Log.d("", "");
                    }
                });
            }
        }, 5000);
    }



    @Override protected void onResume() {
        super.onResume();
        // Keeps the analytics page session in step with this activity's foreground time, paired
        // with onPause.
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Disables the exit animation for every finish, including the early one in init and the one in
     * goToMainActivity.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {   //设置全屏
        // Window features have to be requested before any content is added, so these calls run
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override protected void init() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so this
        // screen closes without reloading config or showing another ad.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets AdBaseActivity's static ad timestamps and the single-video flag on each launch
        // that passes the check above.
        AdBaseActivity.lastWatchVideo = 0L;
        AdBaseActivity.lastShowDialog = 0L;
        AdBaseActivity.onlyOneVideo = true;
        // 初始化配置
        if ("1".equals(AdConfig.getConfigVersion()) || TextUtils.isEmpty(AdConfig.getActiveAdId())) {
            // A config version of "1" or an empty active ad id takes the blank-key request, which
            // also fills in the ad ids and version. Otherwise the stored version is used as the
            // key.
            loadDefaultAdConfig();
        } else {
            Log.i("", "开始InitAdConfig");
            loadAdConfigByAppId();
        }
    }



}
