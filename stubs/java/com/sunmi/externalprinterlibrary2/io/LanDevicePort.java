// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): TCP link to a printer on the LAN.
package com.sunmi.externalprinterlibrary2.io;

import android.content.Context;

import com.sunmi.externalprinterlibrary2.ConnectCallback;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class LanDevicePort extends DevicePort {
    private final String address;
    private final int port;
    private Socket socket;

    public LanDevicePort(String address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    @Override
    public void connect(Context context, ConnectCallback callback) {
        this.callback = callback;
        try {
            if (!isConnected()) {
                open();
            }
        } catch (IOException | RuntimeException e) {
            callback.onFailed(e.getMessage());
            return;
        }
        callback.onConnect();
    }

    private void open() throws IOException {
        if (address == null || address.isEmpty()) {
            throw new IOException("No printer address!");
        }
        Socket s = new Socket();
        s.connect(new InetSocketAddress(address, port), 5000);
        s.setSoTimeout(2000);
        socket = s;
    }

    @Override
    public void reconnect() {
        close();
        try {
            open();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket = null;
    }

    @Override
    public void release(Context context) {
        close();
        if (callback != null) {
            callback.onDisConnect();
            callback = null;
        }
    }

    @Override
    public int sendData(byte[] data) {
        try {
            socket.getOutputStream().write(data);
            return data.length;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    @Override
    public int recvData(byte[] data) {
        try {
            return socket.getInputStream().read(data);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
