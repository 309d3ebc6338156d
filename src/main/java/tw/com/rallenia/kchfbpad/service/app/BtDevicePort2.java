/*
 * Bluetooth implementation of DevicePort2 for one printer MAC address. connect resolves the device
 * and opens an RFCOMM socket through BtHelper2, then reports the result to the callback. sendData
 * and recvData move bytes over that socket. reconnect swaps in a fresh socket for the device kept
 * from connect, and release closes the socket and signals the disconnect. The device field is set
 * only by connect, so connect must run before reconnect.
 */
package tw.com.rallenia.kchfbpad.service.app;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.sunmi.externalprinterlibrary2.ConnectCallback;
import com.sunmi.externalprinterlibrary2.exceptions.IoException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BtDevicePort2 extends DevicePort2 {
    private final String mac;
    private BluetoothSocket bluetoothSocket;
    private BluetoothDevice device;

    public BtDevicePort2(String mac) {
        this.mac = mac;
    }

    @Override
    public boolean isConnected() {
        // Counts as connected only when a socket exists and reports itself connected.
        return bluetoothSocket != null && bluetoothSocket.isConnected();
    }

    @Override
    public void connect(Context context, ConnectCallback cb) {
        // The callback is kept even when the connection fails, so a later release still delivers
        // onDisConnect to it.
        this.callback = cb;
        // An existing open socket is reused, and onConnect is reported without reconnecting.
        if (!isConnected()) {
            try {
                device = BtHelper2.getDevice(context, mac);
                bluetoothSocket = BtHelper2.getConnectSocket(device);
            } catch (IoException e) {
                // On failure the callback gets the error message, and onConnect is not called.
                if (cb != null) {
                    cb.onFailed(e.getMessage());
                }
                return;
            }
        }
        if (cb != null) {
            cb.onConnect();
        }
    }

    @Override
    public void reconnect() {
        // The old socket is closed before a new one is opened. If opening fails, bluetoothSocket
        // stays null, so isConnected is false and send and receive return -1; errors are only
        // logged.
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
                bluetoothSocket = null;
            }
            Log.i("230109test", "reconnect");
            bluetoothSocket = BtHelper2.getConnectSocket(device);
        } catch (IOException e) {
            Log.i("230109test", "reconnect catch = "+e.getMessage());
            e.printStackTrace();
        }catch (IoException e) {
            Log.i("230109test", "reconnect catch = "+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void release(Context context) {
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
            // Skipped when close throws, so the fields are cleared only after a successful close.
            bluetoothSocket = null;
            device = null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not close threw. Clearing the callback means a second release
            // reports no second disconnect.
            if (callback != null) {
                callback.onDisConnect();
                callback = null;
            }
        }
    }

    @Override
    public int sendData(byte[] data) {
        if (isConnected()) {
            try {
                final OutputStream outputStream = bluetoothSocket.getOutputStream();
                outputStream.write(data);
                return data.length;
            } catch (IOException e) {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public int recvData(byte[] buffer) {
        if (isConnected()) {
            try {
                Log.i("230109test","bluetoothSocket.isConnected() = " + bluetoothSocket.isConnected());
                final InputStream inputStream = bluetoothSocket.getInputStream();
                Log.i("230109test","inputStream = " + inputStream);
                // Blocks until data arrives. Returns the byte count, or -1 at end of stream, the
                // same value used for errors.
                final int len = inputStream.read(buffer);
                Log.i("230109test","len = " + len);
                return len;
            } catch (IOException e) {
                Log.i("230107test2","catch");
                return -1;
            }
        }
        return -1;
    }
}
