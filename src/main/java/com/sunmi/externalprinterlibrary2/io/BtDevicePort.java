/*
 * Bluetooth implementation of DevicePort for one printer, identified by a MAC address, reached
 * through a single BluetoothSocket. connect resolves the device and opens the socket. sendData and
 * recvData work only while that socket is connected. reconnect replaces the socket for the device
 * found by the last connect, and release closes everything and notifies the callback.
 */
package com.sunmi.externalprinterlibrary2.io;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.sunmi.externalprinterlibrary2.ConnectCallback;
import com.sunmi.externalprinterlibrary2.exceptions.IoException;
import com.sunmi.externalprinterlibrary2.utils.BtHelper;

import java.io.IOException;

/**
 * bluetooth device port
 */

public class BtDevicePort extends DevicePort {

    private final String mac;
    private BluetoothDevice device;
    private BluetoothSocket bluetoothSocket;

    public BtDevicePort(String mac) {
        this.mac = mac;
    }

    @Override
    public boolean isConnected() {
        return bluetoothSocket != null && bluetoothSocket.isConnected();
    }

    @Override
    public void connect(Context context, ConnectCallback callback) {
        this.callback = callback;
        // An already connected port is reused without a new socket, and the callback still gets
        // onConnect.
        if (!isConnected()) {
            try {
                device = BtHelper.getDevice(context, mac);
                bluetoothSocket = BtHelper.getConnectSocket(device);
            } catch (IoException e) {
                if (callback != null) {
                    callback.onFailed(e.getMessage());
                }
                return;
            }
        }
        if (callback != null) {
            callback.onConnect();
        }
    }

    @Override
    public void reconnect() {
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
                bluetoothSocket = null;
            }
            // Reuses the device resolved by connect; if this fails the error is only printed, and
            // the old socket has already been closed.
            bluetoothSocket = BtHelper.getConnectSocket(device);
        } catch (IoException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release(Context context) {
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
            bluetoothSocket = null;
            device = null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The callback is notified even if closing failed, then cleared so that a second
            // release sends no further onDisConnect.
            if (callback != null) {
                callback.onDisConnect();
                callback = null;
            }
        }
    }

    @Override
    public int sendData(byte[] bytes) {
        // Returns the full array length on success, or -1 when not connected or when the write
        // fails.
        if (isConnected()) {
            try {
                bluetoothSocket.getOutputStream().write(bytes);
                return bytes.length;
            } catch (IOException e) {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public int recvData(byte[] bytes) {
        if (isConnected()) {
            try {
                // Gives the number of bytes read, or -1 at end of stream, on a read error or when
                // not connected; the read blocks until data arrives.
                return bluetoothSocket.getInputStream().read(bytes);
            } catch (IOException e) {
                return -1;
            }
        }
        return -1;
    }
}
