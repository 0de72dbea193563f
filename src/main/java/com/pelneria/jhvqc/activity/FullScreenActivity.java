/*
 * Shows a full-screen clock that keeps the screen on. Its settings come from a JSON record saved
 * under the key full_screen in shared preferences, and a default model is used when that string is
 * empty. init applies font color, background, font size and orientation to both clock views, but
 * only one of them is visible. A timer updates both clocks every second on the UI thread until
 * onDestroy cancels it. Every view lookup goes through findCachedView.
 */
package com.pelneria.jhvqc.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.pelneria.jhvqc.App;
import com.pelneria.jhvqc.ViewIds;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.FullScreenClockModel;
import com.pelneria.jhvqc.util.ColorListProvider;
import com.pelneria.jhvqc.view.ClockViewHorizontal;
import com.pelneria.jhvqc.view.ClockViewVertical;

import czrz.pelneria.jhvqc.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class FullScreenActivity extends AdBaseActivity {
   /**
    * A single Timer thread drives the ticks. Once onDestroy cancels it, it cannot be scheduled
    * again.
    */
   private final Timer timer = new Timer();
   /**
    * Each tick hops to the UI thread, because views may only be changed there. Both clocks are
    * updated even though one of them is hidden.
    */
   private final TimerTask clockTask = new TimerTask() {
      public void run() {
         FullScreenActivity.this.runOnUiThread(new Runnable() {
            public final void run() {
               ((ClockViewVertical)FullScreenActivity.this.findCachedView(ViewIds.clock_view_vertical)).updateTime();
               ((ClockViewHorizontal)FullScreenActivity.this.findCachedView(ViewIds.clock_view_horizontal)).updateTime();
            }
         });
      }
   };
   /**
    * Created lazily by findCachedView. It maps boxed view ids to the views found for them.
    */
   private HashMap viewCache;

   protected int getContentViewId() {
      return R.layout.activity_full_screen;
   }

   protected void init() {
      QMUIDisplayHelper.setFullScreen(this);
      // A delay of 0 and a period of 1000 ms give a first tick at once and then one each second.
      // The updates it posts run after init returns, since init itself runs on the UI thread.
      this.timer.schedule(this.clockTask, 0L, 1000L);
      String json = SPUtils.getInstance().getString("full_screen");
      FullScreenClockModel model;
      if ("".equals(json)) {
         model = new FullScreenClockModel();
      } else {
         model = (new Gson()).fromJson(json, FullScreenClockModel.class);
      }
	  ClockViewHorizontal cvh;
	  ClockViewVertical cvv;
      // At position 0 the model's own fontColor string is used. Any other position indexes the
      // font color list, so position 3 takes its fourth entry. Color.parseColor throws on a string
      // it cannot parse.
      if (model.getFontColorPos() == 0) {
		  cvv = (ClockViewVertical) this.findCachedView(ViewIds.clock_view_vertical);
		  cvv.updateFontColor(Color.parseColor(model.getFontColor()));
          cvh= (ClockViewHorizontal)this.findCachedView(ViewIds.clock_view_horizontal);
          cvh.updateFontColor(Color.parseColor(model.getFontColor()));
      } else {
		  cvv = (ClockViewVertical) this.findCachedView(ViewIds.clock_view_vertical);
		  cvv.updateFontColor(Color.parseColor(ColorListProvider.getFontColorList().get(model.getFontColorPos())));
          cvh = (ClockViewHorizontal) this.findCachedView(ViewIds.clock_view_horizontal);
          cvh.updateFontColor(Color.parseColor(ColorListProvider.getFontColorList().get(model.getFontColorPos())));
      }

      ((ClockViewVertical)this.findCachedView(ViewIds.clock_view_vertical)).updateBgColor(ColorListProvider.getFullScreenBgList().get(model.getBgColorPos()));
      ((ClockViewHorizontal)this.findCachedView(ViewIds.clock_view_horizontal)).updateBgColor(ColorListProvider.getFullScreenBgList().get(model.getBgColorPos()));
      ((ClockViewVertical)this.findCachedView(ViewIds.clock_view_vertical)).updateFontSize(QMUIDisplayHelper.dp2px(App.getContext(), 60));
      ((ClockViewHorizontal)this.findCachedView(ViewIds.clock_view_horizontal)).updateFontSize(QMUIDisplayHelper.dp2px(App.getContext(), 60));
      // 1 shows the vertical clock, hides the horizontal one and asks for portrait. Any other
      // value does the reverse in landscape.
      if (model.getOrientation() == 1) {
         LinearLayout verticalLayout = (ClockViewVertical)this.findCachedView(ViewIds.clock_view_vertical);
         verticalLayout.setVisibility(View.VISIBLE);
         LinearLayout horizontalLayout = (ClockViewHorizontal)this.findCachedView(ViewIds.clock_view_horizontal);
         horizontalLayout.setVisibility(View.GONE);
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else {
         LinearLayout verticalLayout = (ClockViewVertical)this.findCachedView(ViewIds.clock_view_vertical);
         verticalLayout.setVisibility(View.GONE);
         LinearLayout horizontalLayout = (ClockViewHorizontal)this.findCachedView(ViewIds.clock_view_horizontal);
         horizontalLayout.setVisibility(View.VISIBLE);
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }

      // Hands the two banner containers from this layout to the ad base class.
      this.showSecondPageAd_TwoBanner((FrameLayout)this.findCachedView(ViewIds.bannerView), (FrameLayout)this.findCachedView(ViewIds.bannerView2));
   }

   /**
    * The first call for an id stores whatever findViewById returns. Later calls return the stored
    * view. A stored null looks like a cache miss, so that id is searched again.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   protected void onCreate(Bundle bundle) {
      // Set before super.onCreate so the window keeps the screen on from the start.
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      super.onCreate(bundle);
   }

   protected void onDestroy() {
      super.onDestroy();
      // Cancelling here stops any further ticks from being scheduled once the activity is gone.
      this.timer.cancel();
   }
}
