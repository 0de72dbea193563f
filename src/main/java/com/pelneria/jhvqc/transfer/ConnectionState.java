/*
 * Receives files over a local TCP socket, using static state shared by the pages and by the thread
 * that keeps calling poll. While waitingPageClosed is set, poll keeps the listening socket closed.
 * Otherwise it opens the socket as needed and hands at most one sender to receive, which updates
 * status and receiveLog and posts every log line as a ReceiveFileEvent.
 */
package com.pelneria.jhvqc.transfer;

import com.pelneria.jhvqc.App;
import com.pelneria.jhvqc.entity.event.ReceiveFileEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Phone-to-phone transfer state, shared by both ends. The receiver is the server: while its page is
 * open, poll() listens on PORT (the QR code holds only the IP) and saves what one sender sends in
 * App's download folder. Stream: per file its name (writeUTF), then chunks (int length, bytes)
 * ending with length 0, answered by one byte once saved; an empty name ends the session.
 */
public final class ConnectionState {
    public static final int PORT = 9898;
    public static final int CHUNK = 8192;

    public static volatile boolean waitingPageClosed = true;
    public static volatile boolean pollingStarted;
    /** 1 while a receive session runs. */
    public static volatile int status;
    public static volatile String receiveLog = "";
    public static volatile String sendAddress = "";
    public static volatile List<String> sendContent = new ArrayList<>();

    private static ServerSocket server;

    private ConnectionState() {
    }

    /** Waits for one sender and receives its files; blocks at most about a second when none comes. */
    public static void poll() {
        try {
            if (waitingPageClosed) {
                closeServer();
                // The pause stops a loop that keeps calling poll from spinning while no page is
                // open.
                Thread.sleep(300);
                return;
            }
            if (server == null) {
                server = new ServerSocket(PORT);
                // The 300 ms accept timeout makes each call return soon, so a closed page is
                // noticed on the next call.
                server.setSoTimeout(300);
            }
            try (Socket socket = server.accept()) {
                receive(socket);
            } catch (SocketTimeoutException ignored) {
            }
        } catch (IOException e) {
            // Dropping the socket makes the next call open it anew, after a one-second pause.
            closeServer();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
        } catch (InterruptedException ignored) {
        }
    }

    private static void closeServer() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        server = null;
    }

    private static void receive(Socket socket) throws IOException {
        // A sender silent for 30 s makes a read throw, which ends the session through the catch
        // below.
        socket.setSoTimeout(30000);
        status = 1;
        receiveLog = "";
        log("设备已连接：" + socket.getInetAddress().getHostAddress() + "\n");
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        OutputStream ack = socket.getOutputStream();
        byte[] buffer = new byte[CHUNK];
        try {
            // Example: the name a.txt, length 5, five bytes, length 0, then an empty name gives a
            // 5-byte a.txt, one ack byte and the 接收完成 line.
            for (String name = in.readUTF(); !name.isEmpty(); name = in.readUTF()) {
                File file = new File(App.getInstance().getDownloadDir(), safeName(name));
                log("正在接收：" + file.getName() + "\n");
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n = in.readInt(); n != 0; n = in.readInt()) {
                        // Lengths outside 0 to CHUNK end the session, so readFully never writes
                        // past buffer.
                        if (n < 0 || n > CHUNK) throw new IOException("bad chunk " + n);
                        in.readFully(buffer, 0, n);
                        out.write(buffer, 0, n);
                    }
                }
                ack.write(1);
                ack.flush();
                log("已保存：" + file.getPath() + "\n");
            }
            log("接收完成\n");
        } catch (IOException e) {
            log("接收中断：" + e.getMessage() + "\n");
        } finally {
            status = 0;
        }
    }

    private static String safeName(String name) {
        // Keeps only the last path part, so a\b/c.jpg becomes c.jpg inside the download folder; an
        // existing file of that name is overwritten.
        String base = new File(name.replace('\\', '/')).getName();
        return base.isEmpty() || base.equals(".") || base.equals("..") ? "file" : base;
    }

    private static void log(String line) {
        // receiveLog keeps the whole session for pages that read it later, while the event carries
        // only the new line.
        receiveLog = receiveLog + line;
        EventBus.getDefault().post(new ReceiveFileEvent(line));
    }
}
