// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): Bluetooth search and RFCOMM link.
package com.sunmi.externalprinterlibrary2.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sunmi.externalprinterlibrary2.SearchCallback;
import com.sunmi.externalprinterlibrary2.exceptions.IoException;
import com.sunmi.externalprinterlibrary2.exceptions.SearchException;
import com.sunmi.externalprinterlibrary2.printer.CloudPrinter;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** Finds devices named "CloudPrint_..." by discovery, each one once. */
public class BtHelper {
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static BroadcastReceiver receiver;

    public static void searchPrinter(Context context, SearchCallback callback) throws SearchException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new SearchException("Need to open the bluetooth!");
        }
        stopSearchPrinter(context);
        Set<String> found = new HashSet<>();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = device == null ? null : device.getName();
                if (name != null && name.startsWith("CloudPrint_") && found.add(device.getAddress())) {
                    callback.onFound(new CloudPrinter(name, device.getAddress()));
                }
            }
        };
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        adapter.startDiscovery();
    }

    public static void stopSearchPrinter(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static BluetoothDevice getDevice(Context context, String mac) throws IoException {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            throw new IoException("Bluetooth hardware not support!");
        }
        if (!adapter.isEnabled()) {
            throw new IoException("Bluetooth is closed!");
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        if (device.getBondState() == BluetoothDevice.BOND_NONE && !device.createBond()) {
            throw new IoException("Bluetooth is not bonded!");
        }
        return device;
    }

    /** Blocks until the link is up. */
    public static BluetoothSocket getConnectSocket(BluetoothDevice device) throws IoException {
        try {
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP);
            socket.connect();
            return socket;
        } catch (IOException e) {
            throw new IoException(e.getMessage());
        }
    }
}
