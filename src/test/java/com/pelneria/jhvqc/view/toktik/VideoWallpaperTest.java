/*
 * Drives the wallpaper gallery fragment and TikTok2Activity end to end under Robolectric, with a
 * fresh ReplacementServer for each test whose url reaches the app through the api.host property.
 * Each test builds a gallery host or a player, clicks its views, then polls with await until the
 * asynchronous result shows. The helpers read titles off RecyclerView children, find a pager
 * page's VideoView through its holder, and walk the newest dialog for its text. Static state that
 * outlives one test (api.host, VideoWallpaper.sVideoPath, the gallery host) is reset in setUp and
 * tearDown.
 */
package com.pelneria.jhvqc.view.toktik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dingmouren.videowallpaper.VideoWallpaper;
import com.pelneria.jhvqc.App;
import com.pelneria.jhvqc.data.BizhiRepository;
import com.pelneria.jhvqc.entity.Bizhi;
import com.pelneria.jhvqc.fragment.DtImage3Fragment;
import com.pelneria.jhvqc.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import xyz.doikki.videoplayer.player.VideoView;

import czrz.pelneria.jhvqc.R;

/** The wallpaper gallery and player; videos and thumbnails come from the replacement server by api.host. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    private ReplacementServer server;
    /**
     * Only gallery() sets this, so tearDown destroys just gallery hosts; player controllers are
     * kept by the tests themselves.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0);
        // Set before any activity or repository call, so every request in the test goes to this
        // server's address rather than a fixed one.
        System.setProperty("api.host", server.url());
        // Granted up front, so any check for these permissions on the download and set-wallpaper
        // paths succeeds without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // sVideoPath is static and survives between tests; clearing it means the wallpaper test's
        // await can only succeed on a path set during that test.
        VideoWallpaper.sVideoPath = null;
    }

    @After
    public void tearDown() {
        if (host != null) host.destroy();
        server.stop();
        // Cleared so a later test class doesn't inherit this server's address after it has
        // stopped.
        System.clearProperty("api.host");
    }

    /**
     * Polls up to 250 times; each round sleeps 10 ms of real time so server and download threads
     * can progress, then runs 10 ms of main-looper time so the callbacks they posted execute,
     * about 2.5 s at most in all. The closing assert fails the test instead of returning quietly
     * when the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads only the children the RecyclerView has attached, so the list matches what is laid out
     * on screen; a child without a TextView of that id throws.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The gallery in a plain activity rather than its app host, MainActivity. */
    private FragmentActivity gallery() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the fragment below is
        // added to a resumed host.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment synchronously, so R.id.rv can be found on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DtImage3Fragment()).commitNow();
        RecyclerView grid = host.get().findViewById(R.id.rv);
        // Returns only once the first category's three titles have arrived from the server.
        await(() -> texts(grid, R.id.tv_title).equals(List.of("樱花街道", "星空少女", "夏日海边")));
        return host.get();
    }

    /** Launches the player; only the given videos are playable. */
    private static ActivityController<TikTok2Activity> player(Intent intent, String... playable) {
        // Each url gets media info of 1000 ms duration with no preparation delay; any other url
        // has no media info in ShadowMediaPlayer, which is what makes it unplayable here.
        for (String url : playable) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ActivityController<TikTok2Activity> controller = Robolectric.buildActivity(TikTok2Activity.class, intent).setup();
        // Runs 200 ms of looper time so the player's prepare and start callbacks have run before
        // the caller asserts.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return controller;
    }

    /**
     * Makes every repository entry of the title playable and sends the same three extras the
     * gallery puts into its intent.
     */
    private static TikTok2Activity player(int index, int type, String title) {
        List<String> urls = new ArrayList<>();
        for (Bizhi bizhi : BizhiRepository.getListByTitle(title)) urls.add(bizhi.bigpicture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTok2Activity.class)
                .putExtra("index", index).putExtra("type", type).putExtra("title", title);
        return player(intent, urls.toArray(new String[0])).get();
    }

    /**
     * Pager pages carry their Tiktok2Adapter.ViewHolder as the view tag; the VideoView is the
     * first child of the holder's player container. Gives null when no attached page has that
     * position.
     */
    private static VideoView video(TikTok2Activity activity, int position) {
        ViewGroup pager = activity.findViewById(R.id.vvp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Tiktok2Adapter.ViewHolder holder = (Tiktok2Adapter.ViewHolder) pager.getChildAt(i).getTag();
            if (holder.mPosition == position) return (VideoView) holder.mPlayerContainer.getChildAt(0);
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        // performClick runs the listener synchronously; idling afterwards runs whatever it posted,
        // such as a dialog.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Breadth-first walk of the newest dialog's views, returning the first non-empty TextView
     * text, or an empty string when there is none; it throws if no dialog was ever shown.
     */
    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>(List.of(dialog.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof TextView && ((TextView) view).length() > 0) return ((TextView) view).getText().toString();
            // Children are appended to the list being indexed, so the list works as the walk's
            // queue.
            for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) views.add(((ViewGroup) view).getChildAt(j));
        }
        return "";
    }

    private static byte[] served(String name) throws Exception {
        // The expected bytes come straight from the server's data folder, so the comparison proves
        // the saved file matches byte for byte.
        return Files.readAllBytes(ReplacementServer.DATA.resolve("bizhi/video/" + name));
    }

    @Test
    public void galleryShowsTheChipsAndReloadsTheChosenCategory() throws Exception {
        FragmentActivity host = gallery();
        RecyclerView chips = host.findViewById(R.id.checkList);
        RecyclerView grid = host.findViewById(R.id.rv);
        assertEquals(List.of("热门", "明星", "游戏", "科幻"), texts(chips, R.id.tv_category));

        // Index 3 is the fourth chip, 科幻, whose three titles must then replace the first
        // category's.
        chips.getChildAt(3).performClick();
        await(() -> texts(grid, R.id.tv_title).equals(List.of("星际航行", "赛博都市", "黑洞边缘")));
        // The chosen chip turns white while the others, such as the first, stay #666666.
        assertEquals(Color.WHITE, ((TextView) chips.getChildAt(3)).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) chips.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void tapOpensThePlayerAtThatItemPlayingItsUrl() throws Exception {
        FragmentActivity host = gallery();
        ((RecyclerView) host.findViewById(R.id.rv)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TikTok2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index", -1));
        assertEquals(0, started.getIntExtra("type", -1));
        assertEquals("动漫", started.getStringExtra("title"));

        // Only dm2.mp4 is playable, so a playing VideoView at position 1 proves the player opened
        // at the passed index and played that item's url.
        TikTok2Activity player = player(started, "https://bizhi.example/bizhi/video/dm2.mp4").get();
        assertEquals("星空少女", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertTrue(video(player, 1).isPlaying());
    }

    @Test
    public void downloadSavesTheVideoThroughTheServerAndReportsThePath() throws Exception {
        // Index 2 of 游戏 is its third entry, whose file name the download must keep, yx3.mp4.
        TikTok2Activity player = player(2, 0, "游戏");
        click(player.findViewById(R.id.ivDownload));
        File file = new File(App.getInstance().getDownloadDir(), "yx3.mp4");
        // The download runs off the main thread, so the full message is compared only after the
        // success dialog shows.
        await(() -> tip().startsWith("下载成功，"));
        assertEquals("下载成功，路径为：" + file.getPath(), tip());
        assertArrayEquals(served("yx3.mp4"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void setWallpaperDownloadsTheVideoAndHandsItToTheWallpaper() throws Exception {
        TikTok2Activity player = player(0, 0, "科幻");
        click(player.findViewById(R.id.ivSetting));
        // Joined without a separator, so getWallpaperDir must end with one; index 0 of 科幻 gives
        // kh1.mp4.
        String path = App.getInstance().getWallpaperDir() + "kh1.mp4";
        // VideoWallpaper.setToWallPaper is the only shown code that sets sVideoPath, so a match
        // means the file was handed over.
        await(() -> path.equals(VideoWallpaper.sVideoPath));
        assertArrayEquals(served("kh1.mp4"), Files.readAllBytes(new File(path).toPath()));
        // The activity started next must be the system's live-wallpaper chooser pointed at
        // VideoWallpaper.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(player, VideoWallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void filesAlreadyThereAreUsedWithoutDownloading() throws Exception {
        TikTok2Activity player = player(1, 0, "明星");
        File download = new File(App.getInstance().getDownloadDir(), "mx2.mp4");
        String wallpaper = App.getInstance().getWallpaperDir() + "mx2.mp4";
        // One-byte markers that differ from the served video; finding them unchanged afterwards
        // proves neither button downloaded or overwrote anything.
        Files.write(download.toPath(), new byte[]{1});
        Files.write(new File(wallpaper).toPath(), new byte[]{2});

        click(player.findViewById(R.id.ivDownload));
        // Asserted without await: with the file present, the tip is the short one, without a path.
        assertEquals("下载成功", tip());
        click(player.findViewById(R.id.ivSetting));
        assertEquals(wallpaper, VideoWallpaper.sVideoPath);
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(download.toPath()));
        assertArrayEquals(new byte[]{2}, Files.readAllBytes(new File(wallpaper).toPath()));
    }

    @Test
    public void failedDownloadSavesNothingAndReportsTheFailure() throws Exception {
        // Every video request now answers 404 with an empty body.
        server.handle("/bizhi/video/", exchange -> ReplacementServer.send(exchange, 404, "text/plain", new byte[0]));
        TikTok2Activity player = player(0, 0, "热门");
        click(player.findViewById(R.id.ivDownload));
        // Captured right after the click, while the loading dialog is still the newest one and
        // before the result tip replaces it.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        // The failed download must leave no partial file behind.
        assertFalse(new File(App.getInstance().getDownloadDir(), "rm1.mp4").exists());
        assertEquals("下载失败", tip());
    }

    @Test
    public void loadingTipStaysUntilTheVideoPlaysOrFails() throws Exception {
        player(2, 0, "游戏");
        // A first, normal player whose loading tip must close on its own; this also leaves no
        // showing dialog before the real check.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        List<ShadowMediaPlayer> created = new ArrayList<>();
        // Collects every media player created from here on, so the test can fire an error on the
        // newest one.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.add(shadow));
        for (Bizhi bizhi : BizhiRepository.getListByTitle("明星")) {
            // A preparation delay of -1 keeps these videos from ever finishing preparation, so
            // only an error can end the loading.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bizhi.bigpicture), new ShadowMediaPlayer.MediaInfo(1000, -1));
        }
        player(new Intent(RuntimeEnvironment.getApplication(), TikTok2Activity.class)
                .putExtra("index", 0).putExtra("type", 0).putExtra("title", "明星"));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Real time plus looper time pass, yet the tip must still be showing while the video
        // neither plays nor fails.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(loading.isShowing());
        // The last player created belongs to the new activity; its error must close the tip.
        created.get(created.size() - 1).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        await(() -> !loading.isShowing());
    }

    @Test
    public void unknownTypeLoadsNoListAndItsButtonsDoNothing() {
        // Type 5 matches no route: no list loads, and neither button may start an activity.
        TikTok2Activity player = player(0, 5, "游戏");
        click(player.findViewById(R.id.ivSetting));
        click(player.findViewById(R.id.ivDownload));
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void beautyRouteShowsEntries30To39AndThePlayerFollowsTheScreen() throws Exception {
        List<Bizhi> beauty = BizhiRepository.getListByTitle("美女");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTok2Activity.class)
                .putExtra("index", 0).putExtra("type", 1).putExtra("title", "美女");
        // Only entry 30 is made playable; with type 1 the player must show entries 30 to 39, so
        // index 0 maps to entry 30 and the adapter holds 10 pages.
        ActivityController<TikTok2Activity> controller = player(intent, beauty.get(30).bigpicture);
        TikTok2Activity player = controller.get();
        assertEquals(10, ((androidx.viewpager.widget.ViewPager) player.findViewById(R.id.vvp)).getAdapter().getCount());
        assertEquals(beauty.get(30).title, ((TextView) player.findViewById(R.id.title)).getText().toString());
        VideoView video = video(player, 0);
        assertTrue(video.isPlaying());

        // The VideoView follows the activity's lifecycle: pause stops it, resume plays again and
        // destroy releases it back to idle.
        controller.pause();
        assertEquals(VideoView.STATE_PAUSED, video.getCurrentPlayState());
        controller.resume();
        assertTrue(video.isPlaying());
        controller.destroy();
        assertEquals(VideoView.STATE_IDLE, video.getCurrentPlayState());
    }
}
