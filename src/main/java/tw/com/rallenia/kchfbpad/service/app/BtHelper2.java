/*
 * Static Bluetooth helpers for printers: discovery of devices whose name starts with
 * "CloudPrint_", and opening a connected RFCOMM socket by MAC address. searchPrinter stops any
 * earlier search, registers a receiver for found devices and starts discovery. The receiver
 * reports each new matching device once and records it in the shared cloudPrinters list, which
 * stopSearchPrinter clears. BtDevicePort2 calls getDevice and then getConnectSocket to resolve and
 * connect. The receiver and list are static, so one search is active at a time.
 */
package tw.com.rallenia.kchfbpad.service.app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.sunmi.externalprinterlibrary2.exceptions.IoException;
import com.sunmi.externalprinterlibrary2.exceptions.SearchException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BtHelper2 {
    /**
     * Fixed service UUID used for every socket this class creates.
     */
    private static final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Printers already reported in the current search, used to drop duplicates; null while no
     * search is active.
     */
    private static List<CloudPrinter2> cloudPrinters;
    private static BtBroadcastReceiver br;

    public static void searchPrinter(Context context, SearchCallback2 cb) throws SearchException {
        // Discovery needs the adapter switched on, so a SearchException is thrown instead of
        // starting.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            throw new SearchException("Need to open the bluetooth!");
        }
        // Ends any earlier search first, so two receivers are never registered and the old list is
        // discarded.
        stopSearchPrinter(context);
        cloudPrinters = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        br = new BtBroadcastReceiver(cb);
        // Registered on the application context, which matches the context used to unregister in
        // stopSearchPrinter.
        context.getApplicationContext().registerReceiver(br, filter);
        BluetoothAdapter.getDefaultAdapter().startDiscovery();
    }

    public static void stopSearchPrinter(Context context) throws SearchException {
        // Discovery is cancelled unconditionally, but the receiver and list are released only if
        // present, so a repeated call only cancels discovery again.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        if (br != null) {
            context.getApplicationContext().unregisterReceiver(br);
            br = null;
        }
        if (cloudPrinters != null) {
            cloudPrinters.clear();
            cloudPrinters = null;
        }
    }

    /**
     * Needs a non-empty name with the prefix: "CloudPrint_01" matches, "Printer" and a nameless
     * device do not.
     */
    private static boolean isCloudPrinter(BluetoothDevice device) {
        return device != null
                && !TextUtils.isEmpty(device.getName())
                && device.getName().startsWith("CloudPrint_");
    }

    /**
     * Compares the MAC address with those already recorded. With no list, as after
     * stopSearchPrinter, every device counts as new.
     */
    private static boolean isNewPrinter(BluetoothDevice device) {
        if (cloudPrinters != null) {
            for (CloudPrinter2 printer : cloudPrinters) {
                if (printer.getCloudPrinterInfo().mac.equals(device.getAddress())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static class BtBroadcastReceiver extends BroadcastReceiver {
        private final SearchCallback2 searchCallback;

        public BtBroadcastReceiver(SearchCallback2 searchCallback) {
            this.searchCallback = searchCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A device can be reported more than once during discovery; adding it to the list
                // after the first report filters later repeats.
                if (isCloudPrinter(device) && isNewPrinter(device)) {
                    CloudPrinter2 printer = new CloudPrinter2(device.getName(), device.getAddress());
                    searchCallback.onFound(printer);
                    // The list is null once the search has been stopped, so the printer is
                    // reported but not recorded.
                    if (cloudPrinters != null) {
                        cloudPrinters.add(printer);
                    }
                }
            }
        }
    }

    /**
     * Checks Bluetooth hardware, the system manager and the adapter state in order, and throws
     * IoException with a specific message at the first failure.
     */
    public static BluetoothDevice getDevice(Context context, String mac) throws IoException {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            throw new IoException("Bluetooth hardware not support!");
        }
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            throw new IoException("BluetoothManager get failed!");
        }
        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            throw new IoException("Bluetooth is closed!");
        }
        // Builds a device object for the MAC address without contacting the device.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        // Ensure bluetooth is bond.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            // createBond only starts pairing and returns at once, so the device may still be
            // bonding when returned; only a false return is an error.
            if (!device.createBond()) {
                throw new IoException("Bluetooth is not bonded!");
            }
        }
        return device;
    }

    /**
     * Opens an RFCOMM socket to the fixed UUID and connects, which blocks. On a connect failure
     * the socket is closed before rethrowing, and every IOException becomes an IoException with
     * the same message.
     */
    public static BluetoothSocket getConnectSocket(BluetoothDevice device) throws IoException {
        try {
            Log.i("230109test", "BluetoothSocket");
            final BluetoothSocket socket =
                    device.createRfcommSocketToServiceRecord(PRINTER_UUID);
            try {
                socket.connect();
            } catch (IOException connectError) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                throw connectError;
            }
            return socket;
        } catch (IOException e) {
            Log.i("230109test", "catch = "+e.getMessage());
            throw new IoException(e.getMessage());

        }
    }
}
