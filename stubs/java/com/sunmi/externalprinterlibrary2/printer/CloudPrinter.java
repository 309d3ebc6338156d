// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): a cloud printer reached by Bluetooth (mac) or on the LAN (address, port).
package com.sunmi.externalprinterlibrary2.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sunmi.externalprinterlibrary2.ConnectCallback;
import com.sunmi.externalprinterlibrary2.ResultCallback;
import com.sunmi.externalprinterlibrary2.io.BtDevicePort;
import com.sunmi.externalprinterlibrary2.io.DevicePort;
import com.sunmi.externalprinterlibrary2.io.LanDevicePort;
import com.sunmi.externalprinterlibrary2.style.AlignStyle;
import com.sunmi.externalprinterlibrary2.style.CloudPrinterStatus;
import com.sunmi.externalprinterlibrary2.style.EncodeType;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Print calls build ESC/POS bytes in a buffer that commitTransBuffer sends. Connecting and sending
 * run on a worker thread; their callbacks come on the main thread.
 */
public class CloudPrinter {
    private final CloudPrinterInfo info;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "CloudPrinter");
        t.setDaemon(true);
        return t;
    });
    private Charset charset = Charset.forName("UTF-8");
    private DevicePort port;
    /** Every line it was told to print, in order. */
    public final List<String> printed = new ArrayList<>();

    public CloudPrinter(String name, String mac) {
        info = new CloudPrinterInfo(name, mac, null, 0);
    }

    public CloudPrinter(String name, String address, int port) {
        info = new CloudPrinterInfo(name, null, address, port);
    }

    public CloudPrinterInfo getCloudPrinterInfo() {
        return info;
    }

    public boolean isConnected() {
        return port != null && port.isConnected();
    }

    public void connect(Context context, ConnectCallback callback) {
        if (port == null) {
            port = info.mac != null && !info.mac.isEmpty() ? new BtDevicePort(info.mac) : new LanDevicePort(info.address, info.port);
        }
        Handler main = new Handler(Looper.getMainLooper());
        ConnectCallback onMain = new ConnectCallback() {
            @Override
            public void onSuccess() {
                main.post(callback::onSuccess);
            }

            @Override
            public void onFailed(CloudPrinterStatus status, String msg) {
                main.post(() -> callback.onFailed(status, msg));
            }

            @Override
            public void onDisConnect() {
                main.post(callback::onDisConnect);
            }
        };
        worker.execute(() -> {
            try {
                port.connect(context, onMain);
            } catch (RuntimeException e) {
                onMain.onFailed(e.getMessage());
            }
        });
    }

    public void release(Context context) {
        if (port != null) {
            port.release(context);
        }
    }

    public void setEncodeMode(EncodeType type) {
        charset = Charset.forName(type.charset);
    }

    public void setAlignment(AlignStyle align) {
        write(0x1b, 0x61, align.ordinal());
    }

    /** Width and height multipliers, 1 to 8. */
    public void setCharacterSize(int width, int height) {
        write(0x1d, 0x21, (width - 1 & 7) << 4 | (height - 1 & 7));
    }

    public void printText(String text) {
        printed.add(text);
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
        synchronized (buffer) {
            data = buffer.toByteArray();
            buffer.reset();
        }
        worker.execute(() -> {
            boolean sent = port != null && port.sendData(data) == data.length;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (sent) {
                    callback.onComplete();
                } else {
                    callback.onFailed(CloudPrinterStatus.OFFLINE);
                }
            });
        });
    }

    public static class CloudPrinterInfo {
        public final String name;
        public final String mac;
        public final String address;
        public final int port;

        CloudPrinterInfo(String name, String mac, String address, int port) {
            this.name = name;
            this.mac = mac;
            this.address = address;
            this.port = port;
        }
    }
}
