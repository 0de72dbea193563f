/*
 * Runs the camera and file-transfer screens under Robolectric. Capture feeds the recognition
 * screen, and the camera stays locked without permission. A scanned IP is returned to the sender,
 * real sockets carry a file over loopback to the receiver, sending fails when nobody listens, and
 * the hub routes by ConnectionState. ConnectionState is static and shared by the screens, so it is
 * reset after every test.
 */
package com.pelneria.jhvqc.activity;

import static com.pelneria.jhvqc.activity.InfoScreensTest.click;
import static com.pelneria.jhvqc.activity.NetworkScreensTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelneria.jhvqc.App;
import com.pelneria.jhvqc.fragment.HuchuanFrament;
import com.pelneria.jhvqc.transfer.ConnectionState;
import com.pelneria.jhvqc.view.camera.Camera2Helper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import czrz.pelneria.jhvqc.R;

@RunWith(RobolectricTestRunner.class)
public class CameraTransferTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A document provider whose documents are named VID_0002.mp4 (their bytes are registered with the resolver). */
    public static class Docs extends ContentProvider {
        /**
         * Returning true marks the provider as loaded successfully.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever the URI, returns one row naming VID_0002.mp4.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"VID_0002.mp4"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void docs() {
        Robolectric.buildContentProvider(Docs.class).create("docs");
    }

    @After
    public void resetTransfer() {
        // Leaves transfer state idle so the next test's hub and sender start from nothing.
        ConnectionState.sendAddress = "";
        ConnectionState.sendContent = new ArrayList<>();
        ConnectionState.status = 0;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the scanner's analyzer posts for each decoded frame (no camera frames under Robolectric). */
    @SuppressWarnings("unchecked")
    private static void decoded(ScanActivity scan, String text) throws Exception {
        // Reaches the scanner's result LiveData by reflection; setValue delivers a Result to its
        // observers directly.
        Field scanner = ScanActivity.class.getDeclaredField("scanner");
        scanner.setAccessible(true);
        Object cameraScan = scanner.get(scan);
        Field results = cameraScan.getClass().getDeclaredField("mResultLiveData");
        results.setAccessible(true);
        ((MutableLiveData<Result>) results.get(cameraScan)).setValue(new Result(text, null, null, null));
        // Runs the work the observer posts, such as toasts and finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean portListening() {
        // Binding succeeds only if nothing holds the port. An IOException means something is
        // listening, and closing the probe keeps it from holding the port itself.
        try (ServerSocket probe = new ServerSocket(ConnectionState.PORT)) {
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    @Test
    public void captureShowsThePictureOnTheRecognitionScreen() throws Exception {
        // With both grants the permission notice hides and capture can proceed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotographActivity camera = Robolectric.setupActivity(PhotographActivity.class);
        assertEquals(View.GONE, camera.findViewById(R.id.tv_permission).getVisibility());
        camera.findViewById(R.id.qib_capture).performClick();
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(RecognitionActivity.class.getName(), next.getComponent().getClassName());
        // Capture starts the recognition screen and closes the camera.
        assertTrue(camera.isFinishing());

        ImageView picture = Robolectric.buildActivity(RecognitionActivity.class, next).setup().get().findViewById(R.id.iv_picture);
        // The picture arrives asynchronously, so the test polls until a bitmap is shown.
        await(() -> picture.getDrawable() instanceof BitmapDrawable);
        int pixel = ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(2, 2);
        // The blue channel must lie within 8 of BACK_LENS_COLOR, not match it exactly.
        assertTrue(Math.abs(Color.blue(pixel) - Color.blue(Camera2Helper.BACK_LENS_COLOR)) < 8);
    }

    @Test
    public void cameraStaysLockedWithoutPermission() {
        PhotographActivity camera = Robolectric.setupActivity(PhotographActivity.class);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tv_permission).getVisibility());
        camera.findViewById(R.id.qib_capture).performClick();
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertFalse(camera.isFinishing());
    }

    @Test
    public void scannedIpComesBackToTheSenderWhichStartsTheTransmission() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SendMiddleActivity send = Robolectric.setupActivity(SendMiddleActivity.class);
        send.findViewById(R.id.btn_scan).performClick();
        // Scanning before picking a file only warns.
        assertEquals("请先选择要发送的文件", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.btn_pick).performClick();
        Intent picker = shadowOf(send).getNextStartedActivityForResult().intent;
        // The picked URI resolves through Docs, so the file label shows its name.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/42")));
        assertEquals("VID_0002.mp4", text(send, R.id.tv_files));
        send.findViewById(R.id.btn_scan).performClick();
        // Kept so the scanner's answer can be delivered against this same request.
        Intent scanIntent = shadowOf(send).getNextStartedActivityForResult().intent;

        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup();
        // Text that is not an address is refused with a toast and the scanner stays open; an
        // address finishes it with an ipAddress extra.
        decoded(scan.get(), "http://example.com");
        assertEquals("未识别的设备！", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.get().isFinishing());
        decoded(scan.get(), "192.168.1.23");
        assertTrue(scan.get().isFinishing());
        Intent result = shadowOf(scan.get()).getResultIntent();
        assertEquals("192.168.1.23", result.getStringExtra("ipAddress"));
        scan.destroy();

        // Handing the result back starts the transmission and stores the address and the picked
        // URI in ConnectionState.
        shadowOf(send).receiveResult(scanIntent, Activity.RESULT_OK, result);
        assertEquals(TransmissionActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        assertEquals("192.168.1.23", ConnectionState.sendAddress);
        assertEquals(Collections.singletonList("content://docs/42"), ConnectionState.sendContent);
    }

    @Test
    public void receiverGetsTheSentFileByteForByteOverLoopback() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        ActivityController<WaitingConnectionActivity> receiver = Robolectric.buildActivity(WaitingConnectionActivity.class).setup();
        Bitmap qr = ((BitmapDrawable) ((ImageView) receiver.get().findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the displayed QR bitmap to read back the advertised address.
        String ip = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("127.0.0.1", ip);
        // Waits until the receiver is listening on ConnectionState.PORT.
        await(CameraTransferTest::portListening);

        byte[] data = new byte[100_000];
        // A fixed seed of 7 makes the 100,000 bytes the same on every run.
        new Random(7).nextBytes(data);
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse("content://docs/42"), new ByteArrayInputStream(data));
        // Skips the scan flow by filling ConnectionState directly.
        ConnectionState.sendAddress = ip;
        ConnectionState.sendContent = new ArrayList<>(Collections.singletonList("content://docs/42"));
        TransmissionActivity sender = Robolectric.setupActivity(TransmissionActivity.class);
        await(() -> text(sender, R.id.tv_state).equals("发送完成"));
        // The row shows the provider's display name followed by the success text.
        assertEquals("VID_0002.mp4  发送成功", ((TextView) ((android.view.ViewGroup) sender.findViewById(R.id.ll_files)).getChildAt(0)).getText().toString());
        File saved = new File(App.getInstance().getDownloadDir(), "VID_0002.mp4");
        // The receiver saves under the download directory with the provider's name, and every byte
        // must match.
        assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
        await(() -> text(receiver.get(), R.id.tv_waiting_connection).endsWith("接收完成\n"));
        assertTrue(text(receiver.get(), R.id.tv_waiting_connection).contains("已保存：" + saved.getPath()));
        assertEquals(View.GONE, receiver.get().findViewById(R.id.ll_waiting_connection).getVisibility());
        // Once the send completes, the sender clears the address.
        assertEquals("", ConnectionState.sendAddress);

        receiver.destroy();
        // Destroying the receiver must free the port, so later tests start with nobody listening.
        await(() -> !portListening());
    }

    @Test
    public void sendingFailsWhenNoReceiverPageIsOpen() throws Exception {
        await(() -> !portListening());
        File photo = new File(app.getCacheDir(), "b.jpg");
        // A one-byte file given as a plain path instead of a content URI.
        Files.write(photo.toPath(), new byte[]{1});
        ConnectionState.sendAddress = "127.0.0.1";
        ConnectionState.sendContent = new ArrayList<>(Collections.singletonList(photo.getPath()));
        TransmissionActivity sender = Robolectric.setupActivity(TransmissionActivity.class);
        await(() -> text(sender, R.id.tv_state).startsWith("发送失败"));
        // A failed send empties the content list.
        assertTrue(ConnectionState.sendContent.isEmpty());
    }

    @Test
    public void hubOpensReceiveAndSendUnlessTheOtherSideIsBusy() {
        HuchuanFrament hub = new HuchuanFrament();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its view exists immediately.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
        View root = hub.requireView();
        // While idle, qib1 opens the receive screen and qib2 the send picker.
        click(root.findViewById(R.id.qib1));
        assertEquals(WaitingConnectionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(root.findViewById(R.id.qib2));
        assertEquals(SendMiddleActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // With an address and content set, receive is refused and send goes straight to the
        // transmission screen.
        ConnectionState.sendAddress = "127.0.0.1";
        ConnectionState.sendContent = new ArrayList<>(Collections.singletonList("a.jpg"));
        click(root.findViewById(R.id.qib1));
        assertEquals("正在发送中，请稍后...", ShadowToast.getTextOfLatestToast());
        click(root.findViewById(R.id.qib2));
        assertEquals(TransmissionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        resetTransfer();
        // Status 1 makes qib2 refuse with the receiving message and start nothing.
        ConnectionState.status = 1;
        click(root.findViewById(R.id.qib2));
        assertEquals("正在接收中，请稍后...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
