/*
 * Drives a printer over a plain TCP socket to a fixed address and port. connect opens the socket
 * and reports through the stored callback, reconnect replaces the socket silently, and release
 * closes it and fires onDisConnect once. sendData and recvData act only while a socket is open and
 * return -1 otherwise.
 */
package tw.com.rallenia.kchfbpad.service.app;

import android.content.Context;
import android.os.NetworkOnMainThreadException;

import com.sunmi.externalprinterlibrary2.ConnectCallback;

import java.io.IOException;
import java.net.Socket;

public class LanDevicePort2 extends DevicePort2 {
    private final String address;
    private final int port;
    /**
     * Read timeout in milliseconds, set on every new socket; a read that waits longer throws,
     * which recvData turns into -1.
     */
    public static final int LONG_TIMEOUT = 2000;

    private Socket client;

    public LanDevicePort2(String address, int port) {
        this.port = port;
        this.address = address;
    }

    @Override
    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    @Override
    public void connect(Context context, ConnectCallback callback) {
        this.callback = callback;

        try {
            // An existing connected socket is reused, so a repeated connect still fires onConnect
            // without opening a second socket.
            if (!isConnected()) {
                client = new Socket(address, port);
                client.setSoTimeout(LONG_TIMEOUT);
            }
            if (client.isConnected() && callback != null) {
                callback.onConnect();
            }
        } catch (IOException e) {
            // Host lookup or connection failures reach the caller only as onFailed with the
            // exception message.
            if (callback != null) {
                callback.onFailed(e.getMessage());
            }
        }
    }

    @Override
    public void reconnect() {
        if (client != null) {
            try {
                // A failed close is only logged; client is still cleared, so a new socket is
                // always attempted below.
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            client = null;
        }
        try {
            if (!isConnected()) {
                client = new Socket(address, port);
                client.setSoTimeout(LONG_TIMEOUT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release(Context context) {
        if (client != null) {
            try {
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            client = null;
        }
        if (callback != null) {
            callback.onDisConnect();
            callback = null;
        }
    }

    @Override
    public int sendData(byte[] data) {
        if (isConnected()) {
            try {
                client.getOutputStream().write(data);
                // The whole array is reported as sent, since write either writes all bytes or
                // throws.
                return data.length;
            } catch (NetworkOnMainThreadException | IOException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public int recvData(byte[] data) {
        if (isConnected()) {
            try {
                // read returns the byte count, or -1 when the peer has closed the stream.
                return client.getInputStream().read(data);
            } catch (NetworkOnMainThreadException | IOException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
