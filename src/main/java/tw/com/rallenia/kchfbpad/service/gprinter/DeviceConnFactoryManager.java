/*
 * Each instance owns one printer slot and registers itself in a static four-entry table on
 * creation, replacing any earlier manager in that slot. openPort connects on a new thread and
 * broadcasts CONNECTING, then CONNECTED or FAILED. closePort closes both the pending and the live
 * socket and broadcasts DISCONNECT. The connecting field lets closePort cancel a connect in
 * progress, because the connect thread installs its socket only if it is still the pending one.
 */
package tw.com.rallenia.kchfbpad.service.gprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;
import java.util.Vector;

/**
 * Bluetooth link to a GPrinter over an RFCOMM socket, one per numbered slot. Every state change
 * is broadcast as "action_connect_state" with the slot "id" and a "state" code.
 */
public class DeviceConnFactoryManager {
    public static final int CONN_STATE_DISCONNECT = 144;
    public static final int CONN_STATE_CONNECTING = 288;
    public static final int CONN_STATE_FAILED = 576;
    public static final int CONN_STATE_CONNECTED = 1152;
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Indexed by slot id, so an id outside 0 to 3 makes the constructor throw.
     */
    private static final DeviceConnFactoryManager[] managers = new DeviceConnFactoryManager[4];
    private final Context context;
    private final int id;
    private final String mac;
    private volatile BluetoothSocket socket;
    private BluetoothSocket connecting;

    public DeviceConnFactoryManager(Context context, int id, String mac) {
        // The application context is kept so the static table never holds on to the activity that
        // created the manager.
        this.context = context.getApplicationContext();
        this.id = id;
        this.mac = mac;
        managers[id] = this;
    }

    public static DeviceConnFactoryManager[] getDeviceConnFactoryManagers() {
        return managers;
    }

    /**
     * Connects on its own thread, because the socket blocks until the link is up or fails.
     */
    public void openPort() {
        new Thread(() -> {
            sendState(id, CONN_STATE_CONNECTING);
            BluetoothSocket s = null;
            try {
                s = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                        .createRfcommSocketToServiceRecord(SPP_UUID);
                // The socket is published under the lock so closePort can close it while connect()
                // blocks; closing it makes connect() throw, which ends in FAILED.
                synchronized (this) {
                    connecting = s;
                }
                s.connect();
                synchronized (this) {
                    // If closePort or another openPort on this instance replaced the pending
                    // socket in the meantime, this one is closed quietly and no CONNECTED is sent.
                    if (connecting != s) {
                        s.close();
                        return;
                    }
                    connecting = null;
                    socket = s;
                }
                sendState(id, CONN_STATE_CONNECTED);
            } catch (IOException | RuntimeException e) {
                if (s != null) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                }
                sendState(id, CONN_STATE_FAILED);
            }
        }).start();
    }

    public boolean getConnState() {
        // True only once the connect thread has installed a socket and that socket still reports
        // connected.
        return socket != null && socket.isConnected();
    }

    public void sendDataImmediately(Vector<Byte> data) {
        if (!getConnState()) {
            return;
        }
        // Unboxes the Vector into a plain array so the bytes go out in one write.
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        try {
            socket.getOutputStream().write(bytes);
        } catch (IOException e) {
            // A failed write tears the link down and broadcasts DISCONNECT; the caller receives no
            // error.
            closePort(id);
        }
    }

    /**
     * Only this instance's sockets are closed; the id argument is used only as the slot label in
     * the broadcast.
     */
    public synchronized void closePort(int id) {
        if (connecting != null) {
            try {
                connecting.close();
            } catch (IOException ignored) {
            }
            connecting = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
        // DISCONNECT is broadcast even when nothing was open.
        sendState(id, CONN_STATE_DISCONNECT);
    }

    /**
     * Closes every registered slot, and each one broadcasts its own DISCONNECT.
     */
    public static void closeAllPort() {
        for (DeviceConnFactoryManager manager : managers) {
            if (manager != null) {
                manager.closePort(manager.id);
            }
        }
    }

    private void sendState(int id, int state) {
        // Receivers tell slots apart by the id extra.
        context.sendBroadcast(new Intent("action_connect_state").putExtra("state", state).putExtra("id", id));
    }
}
