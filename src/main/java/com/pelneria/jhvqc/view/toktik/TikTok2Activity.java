/*
 * Shows a vertical, swipeable feed of Bizhi entries and moves one looping video player onto
 * whichever page is selected. It also lets the user download the current clip or set it as a video
 * wallpaper. initView reads the type, title and start index from the intent, sets up the pager and
 * player, fills mVideoList from BizhiRepository, and after a 100 ms delay jumps to the start
 * index. Page selection drives startPlay, which records mCurPos. setWall and downloadMp4 both act
 * on the entry at mCurPos and fetch its bigpicture URL with RxHttp unless the file already exists
 * locally.
 */
package com.pelneria.jhvqc.view.toktik;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dingmouren.videowallpaper.VideoWallpaper;
import xyz.doikki.videoplayer.player.VideoView;
import com.pelneria.jhvqc.App;
import com.pelneria.jhvqc.data.BizhiRepository;
import com.pelneria.jhvqc.entity.Bizhi;
import com.quexin.pickmedialib.MediaHelper;
import com.rxjava.rxlife.RxLife;

import czrz.pelneria.jhvqc.R;

import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Holds the entry list, the single shared player and mCurPos, the position that the wallpaper and
 * download actions read.
 */
public class TikTok2Activity extends TiktokBaseActivity<VideoView> {

  @BindView(R.id.layoutRight) View layoutRight;
  @BindView(R.id.nodata) TextView nodata;
  @BindView(R.id.title) TextView tvTitle;

  private int type;
  private String title;
  private VerticalViewPager mViewPager;
  private Tiktok2Adapter mTiktok2Adapter;
  private List<Bizhi> mVideoList = new ArrayList<>();

  private TikTokController mController;
  /**
   * Position of the page whose video was last started; it is written only by startPlay and starts
   * at 0.
   */
  private int mCurPos;
  private PreloadManager mPreloadManager;
  /**
   * Shared with the polling thread that startPlay starts; that thread clears it to end its loop.
   */
  private boolean isLoading = true;

  /**
   * Intent extra key written by start and read back in initView.
   */
  private static final String KEY_INDEX = "index";

  /**
   * The "type" and "title" extras are read in initView; any type other than 0 or 1 leaves the feed
   * empty.
   */
  public static void start(Context context, int index, int type, String title) {
    Intent i = new Intent(context, TikTok2Activity.class);
    i.putExtra(KEY_INDEX, index);
    i.putExtra("type", type);
    i.putExtra("title", title);
    context.startActivity(i);
  }

  private void setWall() {
    XXPermissions permissionRequest = XXPermissions.with(mActivity);
    // Wallpaper setting runs only when this permission is reported as granted; otherwise an error
    // tip is shown.
    permissionRequest.permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    permissionRequest.request(
        new com.hjq.permissions.OnPermissionCallback() {
          @Override
          public void onGranted(List<String> list, boolean allGranted) {
            if (allGranted) {
              // An empty list (unknown type or title) gives null, so nothing happens.
              Bizhi bizhi = mCurPos < mVideoList.size() ? mVideoList.get(mCurPos) : null;
              if (bizhi != null) {
                // The file name is the last path segment of the URL, so a URL ending in
                // "/clips/x.mp4" is cached as "x.mp4" in the wallpaper directory, and a repeat tap
                // reuses it without downloading.
                String wallPath =
                    App.getInstance().getWallpaperDir()
                        + bizhi.bigpicture.substring(bizhi.bigpicture.lastIndexOf("/") + 1);
                if (new File(wallPath).exists()) {
                  mVideoWallpaper.setToWallPaper(mActivity, wallPath);
                } else {
                  showLoading("");
                  // RxLife ties the download to this screen's lifecycle and delivers its callbacks
                  // on the main thread, so the views can be touched in them.
                  RxHttp.get(bizhi.bigpicture)
                      .asDownload(wallPath)
                      .to(RxLife.toMain(TikTok2Activity.this))
                      .subscribe(
                          (s) -> {
                            mVideoWallpaper.setToWallPaper(mActivity, wallPath);
                            hideLoading();
                          },
                          error -> onDownloadFailed(error));
                }
              }
            } else {
              showErrorTip(layoutRight, "访问相册失败");
            }
          }
        });
  }

  private void scrollToIndex() {
    // The explicit startPlay covers the case where no page-selected callback fires, such as index
    // 0, which matches the initial mCurPos and would be skipped by the guard in onPageSelected.
    mViewPager.setCurrentItem(index, false);
    startPlay(index);
  }

  private void initViewPager() {
    mViewPager = findViewById(R.id.vvp);
    // Keeps up to four pages on each side of the current one attached, so startPlay can usually
    // find the target page among the pager's children.
    mViewPager.setOffscreenPageLimit(4);
    mTiktok2Adapter = new Tiktok2Adapter(mVideoList);
    mViewPager.setAdapter(mTiktok2Adapter);
    mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    mViewPager.setOnPageChangeListener(
        new ViewPager.SimpleOnPageChangeListener() {
          // Direction of the current drag, passed to the preloader so it favours pages in the
          // direction the user is moving.
          private boolean mIsReverseScroll;
          private int mCurItem;

          @Override
          public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (state == VerticalViewPager.SCROLL_STATE_DRAGGING) {
              // Remembers the page where the drag began, as the reference for the direction check
              // in onPageScrolled.
              mCurItem = mViewPager.getCurrentItem();
            }
            if (state == VerticalViewPager.SCROLL_STATE_IDLE) {
              // Preloading pauses while the pager moves and resumes around mCurPos once it
              // settles.
              mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
            } else {
              mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
            }
          }

          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (position == mCurItem) {
              return;
            }
            // A reported position below the starting page means an earlier page is coming into
            // view: dragging back from item 5 reports position 4, so the scroll counts as reverse.
            // Equal positions keep the previous direction.
            mIsReverseScroll = position < mCurItem;
          }

          @Override
          public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Skips restarting the video that is already playing, for example when the user drags
            // and settles back on the same page.
            if (position == mCurPos) return;
            startPlay(position);
          }
        });
  }

  private void initVideoView() {
    // One player is created here and reused for every page; startPlay detaches it from its old
    // page and reattaches it.
    mVideoView = new VideoView(this);
    mVideoView.setLooping(true);
    mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
    mController = new TikTokController(this);
    mVideoView.setVideoController(mController);
  }

  private void startPlay(int pos) {
    // Only attached page views are searched, matched through the ViewHolder kept in each view's
    // tag. If none has the requested position, nothing is played and mCurPos keeps its old value.
    int count = mViewPager.getChildCount();
    for (int i = 0; i < count; i++) {
      View itemView = mViewPager.getChildAt(i);
      Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
      if (viewHolder.mPosition != pos) continue;
      // Releasing before the new URL is set stops the previous video, and removing the view from
      // its old container is needed before it can be added to the new page.
      mVideoView.release();
      Utils.removeViewFormParent(mVideoView);
      Bizhi bizhi = mVideoList.get(pos);
      mVideoView.setUrl(bizhi.bigpicture);
      showLoading("正在加载...");
      mController.addControlComponent(viewHolder.mTikTokView, true);
      // Index 0 puts the player beneath the page's other children, so the TikTokView overlay stays
      // on top.
      viewHolder.mPlayerContainer.addView(mVideoView, 0);
      mVideoView.start();
      mCurPos = pos;

      tvTitle.setText(bizhi.title);
      // Polls the player until playback starts, then hides the loading tip
      new Thread(
              new Runnable() {
                @Override
                public void run() {
                  isLoading = true;
                  // Checks every 100 ms and stops after the first check that finds the player
                  // playing or failed, or the screen destroyed.
                  do {
                    if (mVideoView.isPlaying() || mVideoView.getCurrentPlayState() == VideoView.STATE_ERROR
                        || isDestroyed()) {
                      isLoading = false;
                      // The check runs on a background thread, so hideLoading is posted to the
                      // main thread through the player's view.
                      mVideoView.post(
                          new Runnable() {
                            @Override
                            public void run() {
                              hideLoading();
                            }
                          });
                    }
                    try {
                      Thread.sleep(100);
                    } catch (InterruptedException e) {
                      e.printStackTrace();
                    }
                  } while (isLoading);
                }
              })
          .start();

      // Only the first matching page is used.
      break;
    }
  }

  @Override
  protected int getTitleResId() {
    return R.string.app_name;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_tiktok2;
  }

  private VideoWallpaper mVideoWallpaper;
  private int index;

  @Override
  protected void initView() {
    super.initView();
    // -1 is used when the extra is absent; it matches neither branch in loadVideoList, so the list
    // stays empty.
    type = getIntent().getIntExtra("type", -1);
    title = getIntent().getStringExtra("title");
    mVideoWallpaper = new VideoWallpaper();
    setStatusBarTransparent();
    initViewPager();
    initVideoView();
    // Only the page-change listener uses the preloader, and it fires on user scrolls after
    // initView returns, so assigning it here is early enough.
    mPreloadManager = PreloadManager.getInstance(this);
    index = getIntent().getIntExtra(KEY_INDEX, 0);

    // The delay lets the pager create its page views, which startPlay searches; loadVideoList fills
    // the list before this runs.
    mViewPager.postDelayed(() -> scrollToIndex(), 100);

    loadVideoList();
  }

  // Type 0 shows the whole list for the title, type 1 only the entries 30 to 39
  private void loadVideoList() {
    List<Bizhi> list;
    if (type == 0) {
      hideLoading();
      list = BizhiRepository.getListByTitle(title);
    } else if (type == 1) {
      hideLoading();
      // subList is a view of indices 30 to 39, so the repository list must hold at least 40
      // entries or an IndexOutOfBoundsException is thrown.
      list = BizhiRepository.getListByTitle(title).subList(30, 40);
    } else {
      return;
    }
    mVideoList.addAll(list);
    // The adapter holds this same list instance, so adding to it and notifying is enough to show
    // the new pages.
    mTiktok2Adapter.notifyDataSetChanged();
  }

  private void downloadMp4() {
    Bizhi bizhi = mCurPos < mVideoList.size() ? mVideoList.get(mCurPos) : null;
    if (bizhi != null) {
      // For a URL ending in "/a/clip.mp4" the target is the download directory plus "/clip.mp4".
      // An existing file is reported as success without fetching it again.
      String localPath =
          App.getInstance().getDownloadDir()
              + "/"
              + bizhi.bigpicture.substring(bizhi.bigpicture.lastIndexOf("/") + 1);
      if (new File(localPath).exists()) {
        showSuccessTip(mViewPager, "下载成功");
        return;
      }
      showLoading("");
      RxHttp.get(bizhi.bigpicture)
          .asDownload(localPath)
          .to(RxLife.toMain(this))
          .subscribe(s -> onDownloadSucceeded(localPath, s), error -> onDownloadFailed(error));
    }
  }

  private void downloadAfterPermission() {
    downloadMp4();
  }

  private void onDownloadSucceeded(String path, String r) {
    showSuccessTip(mViewPager, "下载成功，路径为：" + path);
    // The saved file's path is passed to MediaHelper.scanFile before the loading tip is hidden.
    MediaHelper.scanFile(mContext, path);
    hideLoading();
  }

  private void onDownloadFailed(Throwable error) {
    hideLoading();
    showErrorTip(mViewPager, "下载失败");
  }

  @OnClick({R.id.back, R.id.ivSetting, R.id.ivDownload})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.ivSetting:
        setWall();
        break;
      case R.id.ivDownload:
        // downloadAfterPermission is passed as the callback to run once the write permission
        // request completes, with the permission_storage text as the explanation.
        com.quexin.pickmedialib.util.PermissionUtils.requestPermissions(
            mActivity,
            App.getInstance().getString(R.string.permission_storage),
            this::downloadAfterPermission,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
  }
}
