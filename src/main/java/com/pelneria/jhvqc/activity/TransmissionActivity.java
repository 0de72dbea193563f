/*
 * Streams the files listed in ConnectionState.sendContent to a receiver over one TCP socket and
 * shows the status of each file. The session state lives in static lists guarded by the rows
 * monitor, so a page opened again during a transfer renders the same session instead of starting
 * another. init starts a worker only when no session runs and both the address and the content are
 * set. For each file the worker calls update, which changes rows and posts a SendFileEvent; any
 * open page then re-renders on the main thread. When the loop ends, the worker clears
 * ConnectionState, drops running and posts the overall result.
 */
package com.pelneria.jhvqc.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.TransmissionStatusModel;
import com.pelneria.jhvqc.entity.event.SendFileEvent;
import com.pelneria.jhvqc.entity.event.TransmissionType;
import com.pelneria.jhvqc.transfer.ConnectionState;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import czrz.pelneria.jhvqc.R;

/**
 * Sends ConnectionState.sendContent to the receiver at sendAddress on a worker thread, one row per
 * file. The session outlives the page (reopened from the transfer hub while it runs); at its end
 * sendAddress and sendContent are cleared.
 */
public final class TransmissionActivity extends AdBaseActivity {
    /**
     * Static, so the session's paths, names and row states survive this activity being destroyed
     * and recreated; index i in files, names and rows always refers to the same file.
     */
    private static final List<String> files = new ArrayList<>();
    /** The display name of each file, looked up once when the session starts. */
    private static final List<String> names = new ArrayList<>();
    private static final List<TransmissionStatusModel> rows = new ArrayList<>();
    /**
     * The overall state: SENDING while running, then SUCCESS or FAIL from the final update(-1, …);
     * null before any session, which render shows as still sending.
     */
    private static TransmissionType sessionType;
    /**
     * Written only inside synchronized (rows), so the check-and-set in init and the reset in send
     * cannot overlap.
     */
    private static boolean running;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_transmission;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("数据发送");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        synchronized (rows) {
            // The check and the set happen under one lock, so two pages created at once start at
            // most one worker.
            if (!running && !ConnectionState.sendAddress.isEmpty() && !ConnectionState.sendContent.isEmpty()) {
                running = true;
                sessionType = TransmissionType.SENDING;
                files.clear();
                files.addAll(ConnectionState.sendContent);
                names.clear();
                // Names are resolved once, here on the main thread, so render and the worker use
                // the same text.
                for (String file : files) names.add(name(this, file));
                rows.clear();
                // Each row starts with a null type, which label shows as waiting.
                for (int i = 0; i < files.size(); i++) rows.add(new TransmissionStatusModel(i, null));
                // The worker gets a copied address and the application context, so it holds no
                // reference to this activity once the page finishes.
                String address = ConnectionState.sendAddress;
                Context context = getApplicationContext();
                new Thread(() -> send(context, address)).start();
            }
        }
    }

    /** After onCreate has registered for events, so nothing sent before is missed. */
    @Override
    protected void onResume() {
        super.onResume();
        render();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFileEvent(SendFileEvent event) {
        render();
    }

    private void render() {
        LinearLayout list = findViewById(R.id.ll_files);
        // The list is rebuilt from scratch on every event, one new TextView per row.
        list.removeAllViews();
        synchronized (rows) {
            for (TransmissionStatusModel row : rows) {
                TextView text = new TextView(this);
                // row.getPosition indexes names, which has one entry per file, so every row finds
                // its name.
                text.setText(names.get(row.getPosition()) + "  " + label(row.getType()));
                list.addView(text);
            }
            ((TextView) findViewById(R.id.tv_state)).setText(sessionType == TransmissionType.SUCCESS ? "发送完成"
                    : sessionType == TransmissionType.FAIL ? "发送失败，请确认对方已打开数据接收" : "正在发送…");
        }
    }

    /**
     * A null type means the file has not been reached yet; SENDING and any other value fall to the
     * in-progress label.
     */
    private static String label(TransmissionType type) {
        if (type == null) return "等待发送";
        return type == TransmissionType.SUCCESS ? "发送成功" : type == TransmissionType.FAIL ? "发送失败" : "发送中";
    }

    private static void update(int position, TransmissionType type) {
        synchronized (rows) {
            // A negative position marks the session result instead of a file row.
            if (position < 0) sessionType = type;
            else rows.set(position, new TransmissionStatusModel(position, type));
        }
        // Posted outside the lock; subscribers run on the main thread, where render takes the lock
        // again.
        EventBus.getDefault().post(position < 0 ? new SendFileEvent(type) : new SendFileEvent(position, type));
    }

    private static void send(Context context, String address) {
        // Declared outside the try so the catch knows which file was reached: that file and every
        // later one are marked FAIL, while earlier files keep their result.
        int position = 0;
        try (Socket socket = new Socket()) {
            // Connecting waits at most 5 s and each later read at most 30 s; a timeout surfaces as
            // an IOException and fails the remaining files.
            socket.connect(new InetSocketAddress(address, ConnectionState.PORT), 5000);
            socket.setSoTimeout(30000);
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            InputStream ack = socket.getInputStream();
            byte[] buffer = new byte[ConnectionState.CHUNK];
            for (; position < files.size(); position++) {
                String path = files.get(position);
                update(position, TransmissionType.SENDING);
                try (InputStream in = path.startsWith("content:")
                        ? context.getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path)) {
                    // Per file, the name goes first as writeUTF, then each chunk prefixed by its
                    // int length, then a length of 0 as the end mark. Reads of 4096, 4096 and 1808
                    // bytes go out as 4096, bytes, 4096, bytes, 1808, bytes, 0.
                    out.writeUTF(names.get(position));
                    // The condition is > 0 rather than != -1, so the loop stops on end of stream
                    // as well as on any read of zero bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.writeInt(n);
                        out.write(buffer, 0, n);
                    }
                    out.writeInt(0);
                    // Flushed before waiting for the ack; otherwise the buffered tail could stay
                    // unsent while read blocks.
                    out.flush();
                }
                // One byte answers each file: 1 is success, while any other byte, or -1 when the
                // receiver has closed, marks the file failed and the loop moves on.
                update(position, ack.read() == 1 ? TransmissionType.SUCCESS : TransmissionType.FAIL);
            }
            // An empty name follows the last file as the end mark.
            out.writeUTF("");
            out.flush();
        } catch (IOException e) {
            // Failing to open a file lands here too, so that file and every later one are marked
            // FAIL and the socket is closed.
            for (; position < files.size(); position++) update(position, TransmissionType.FAIL);
        }
        // Cleared before running is dropped, so a page created in between cannot start the same
        // send again.
        ConnectionState.sendAddress = "";
        ConnectionState.sendContent = new ArrayList<>();
        synchronized (rows) {
            running = false;
        }
        // Computed after the rows are final: any row that is not SUCCESS, including one never
        // reached, makes the session FAIL.
        update(-1, allSent() ? TransmissionType.SUCCESS : TransmissionType.FAIL);
    }

    private static boolean allSent() {
        synchronized (rows) {
            for (TransmissionStatusModel row : rows) if (row.getType() != TransmissionType.SUCCESS) return false;
            return true;
        }
    }

    /**
     * A content: string is asked for its display name through the resolver. Other paths, or a
     * cursor with no row, fall back to the last path segment.
     */
    static String name(Context context, String path) {
        if (path.startsWith("content:")) {
            try (Cursor cursor = context.getContentResolver().query(Uri.parse(path),
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
            }
        }
        return new File(path).getName();
    }
}
