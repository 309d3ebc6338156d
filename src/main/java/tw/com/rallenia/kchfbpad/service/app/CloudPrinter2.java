/*
 * Queues ESC/POS commands and text in one byte buffer, then ships the whole buffer to a Bluetooth
 * printer port as a single task. connect and every commit run on one worker thread, so they
 * execute in the order they were called, and each result callback is posted back to the main
 * looper. The buffer is locked for each write and for the snapshot in commitTransBuffer, so text
 * can be added from more than one thread. The printed list separately records every text line
 * passed in.
 */
package tw.com.rallenia.kchfbpad.service.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sunmi.externalprinterlibrary2.ConnectCallback;
import com.sunmi.externalprinterlibrary2.ResultCallback;
import com.sunmi.externalprinterlibrary2.style.AlignStyle;
import com.sunmi.externalprinterlibrary2.style.CloudPrinterStatus;
import com.sunmi.externalprinterlibrary2.style.EncodeType;
import com.sunmi.externalprinterlibrary2.task.Priority;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cloud printer reached over Bluetooth through BtDevicePort2. Print calls build ESC/POS bytes in a
 * buffer that commitTransBuffer sends as one BaseTask2; connecting and sending run on a worker
 * thread and their callbacks come on the main thread.
 */
public class CloudPrinter2 {
    private final CloudPrinterInfo info;
    private final DevicePort2 port;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * A single thread keeps a connect ahead of any sends queued after it; as a daemon it does not
     * keep the process alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "CloudPrinter2");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Starts as UTF-8. setEncodeMode affects only text added afterwards, because earlier text is
     * already bytes in the buffer.
     */
    private Charset charset = Charset.forName("UTF-8");
    /** Every line it was told to print, in order. */
    public final List<String> printed = new ArrayList<>();

    public CloudPrinter2(String name, String mac) {
        info = new CloudPrinterInfo(name, mac);
        port = new BtDevicePort2(mac);
    }

    public CloudPrinterInfo getCloudPrinterInfo() {
        return info;
    }

    public void connect(Context context, ConnectCallback callback) {
        // port.connect runs on the worker, and both outcomes are reposted so the caller's callback
        // always runs on the main thread.
        worker.execute(() -> port.connect(context, new ConnectCallback() {
            @Override
            public void onSuccess() {
                main.post(callback::onSuccess);
            }

            @Override
            public void onFailed(CloudPrinterStatus status, String msg) {
                main.post(() -> callback.onFailed(status, msg));
            }
        }));
    }

    public void setEncodeMode(EncodeType type) {
        charset = Charset.forName(type.charset);
    }

    public void setAlignment(AlignStyle align) {
        // Sends ESC a with the enum's ordinal as its parameter.
        write(0x1b, 0x61, align.ordinal());
    }

    /** Width and height multipliers, 1 to 8. */
    public void setCharacterSize(int width, int height) {
        // Packs GS ! n with width-1 in the high nibble and height-1 in the low nibble. Width 2 and
        // height 3 give 0x12. Values are masked to 3 bits, so 9 becomes 0 and prints at size 1.
        write(0x1d, 0x21, (width - 1 & 7) << 4 | (height - 1 & 7));
    }

    public void printText(String text) {
        printed.add(text);
        // A newline is appended to each call's text, so each call ends its own line.
        byte[] bytes = (text + "\n").getBytes(charset);
        synchronized (buffer) {
            buffer.write(bytes, 0, bytes.length);
        }
    }

    private void write(int... command) {
        synchronized (buffer) {
            for (int b : command) {
                buffer.write(b);
            }
        }
    }

    public void commitTransBuffer(ResultCallback callback) {
        byte[] data;
        // The snapshot and reset happen under one lock, so bytes written after this point go into
        // the next commit, not this one.
        synchronized (buffer) {
            data = buffer.toByteArray();
            buffer.reset();
        }
        worker.execute(new BaseTask2(port, data, Priority.NORMAL) {
            @Override
            public void run() {
                // Counts as sent only if the port reports writing exactly the whole snapshot; any
                // other count is reported as OFFLINE.
                boolean sent = devicePort.sendData(sendData) == sendData.length;
                main.post(() -> {
                    if (sent) {
                        callback.onComplete();
                    } else {
                        callback.onFailed(CloudPrinterStatus.OFFLINE);
                    }
                });
            }
        });
    }

    public static class CloudPrinterInfo {
        public final String name;
        public final String mac;

        CloudPrinterInfo(String name, String mac) {
            this.name = name;
            this.mac = mac;
        }
    }
}
