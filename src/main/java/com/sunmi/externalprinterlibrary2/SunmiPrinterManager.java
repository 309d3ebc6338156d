/*
 * Single shared entry point for finding external printers and configuring a printer's Wi-Fi over
 * Bluetooth. Search calls are dispatched by a numeric method code to the USB, LAN or Bluetooth
 * helper. The Wi-Fi list, set, delete and exit calls go through one lazily created
 * SunmiPrinterClient. That client reports back through the IPrinterClient methods here, which
 * forward list events to the stored WifiResult and set-Wi-Fi events to the stored SetWifiCallback.
 * startPrinterWifi instead opens its own Bluetooth socket and writes a command directly.
 */
package com.sunmi.externalprinterlibrary2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sunmi.cloudprinter.bean.PrinterDevice;
import com.sunmi.cloudprinter.bean.Router;
import com.sunmi.cloudprinter.presenter.SunmiPrinterClient;
import com.sunmi.externalprinterlibrary2.exceptions.IoException;
import com.sunmi.externalprinterlibrary2.exceptions.PrinterException;
import com.sunmi.externalprinterlibrary2.exceptions.SearchException;
import com.sunmi.externalprinterlibrary2.printer.CloudPrinter;
import com.sunmi.externalprinterlibrary2.utils.BtHelper;
import com.sunmi.externalprinterlibrary2.utils.BytesUtil;
import com.sunmi.externalprinterlibrary2.utils.LanHelper;
import com.sunmi.externalprinterlibrary2.utils.UsbHelper;

import java.io.IOException;

/**
 * 外设打印管理类
 */
public class SunmiPrinterManager implements SunmiPrinterClient.IPrinterClient {

    /**
     * Listener from the latest searchPrinterWifiList call; each call replaces it and nothing here
     * clears it, so list events reach only the most recent one.
     */
    private WifiResult result;
    /**
     * Listener from the latest setPrinterWifi call, replaced on each call and not cleared here.
     */
    private SetWifiCallback callback;
    /**
     * Created by the first configuration call with that call's context, then reused (later
     * contexts are ignored) until exitPrinterWifi sets it to null.
     */
    private SunmiPrinterClient sunmiPrinterClient;

    private SunmiPrinterManager() {
    }

    public static SunmiPrinterManager getInstance() {
        return SingletonEnum.SINGLETON.getInstance();
    }

    /**
     * The enum constant is built once, when the JVM initialises the enum class, so getInstance
     * returns the same manager from any thread.
     */
    private enum SingletonEnum {

        SINGLETON;

        private final SunmiPrinterManager instance;

        SingletonEnum() {
            instance = new SunmiPrinterManager();
        }

        private SunmiPrinterManager getInstance() {
            return instance;
        }
    }

    /**
     * 搜索外接打印机
     *
     * @param context  上下文
     * @param method   搜索方式: 1000 USB, 2000 局域网, 3000 蓝牙
     * @param callback 回调
     * @throws SearchException 搜索异常时的抛出
     */
    public void searchCloudPrinter(Context context, int method,
                                   SearchCallback callback) throws SearchException {
        // Only the callback is checked before dispatch; an unknown method code throws after this
        // check.
        if (callback == null) {
            throw new SearchException("Null parameter is not allowed!");
        }
        switch (method) {
            case 1000:
                UsbHelper.searchPrinter(context, callback);
                break;
            case 2000:
                LanHelper.searchPrinter(context, callback);
                break;
            case 3000:
                BtHelper.searchPrinter(context, callback);
                break;
            default:
                throw new SearchException("Unknown method not allowed!");
        }
    }

    /**
     * Uses the same method codes as searchCloudPrinter and throws for any other value; no callback
     * is involved.
     */
    public void stopSearch(Context context, int method) throws SearchException {
        switch (method) {
            case 1000:
                UsbHelper.stopSearchPrinter(context);
                break;
            case 2000:
                LanHelper.stopSearchPrinter(context);
                break;
            case 3000:
                BtHelper.stopSearchPrinter(context);
                break;
            default:
                throw new SearchException("Unknown method not allowed!");
        }
    }

    /**
     * 通过蓝牙向打印机发送网络配置指令
     *
     * @param cloudPrinter 打印机
     * @param ecImgUrl     追加在指令后发送的数据
     */
    public void startPrinterWifi(Context context, CloudPrinter cloudPrinter, String ecImgUrl) {
        // Only printers with a MAC address can be handled, since the command goes over a Bluetooth
        // socket to that address.
        if (cloudPrinter.getCloudPrinterInfo().mac == null) {
            throw new PrinterException("The printer network can only be configured via Bluetooth!");
        }
        if (TextUtils.isEmpty(ecImgUrl)) {
            throw new PrinterException("Invalid print param!");
        }
        BluetoothSocket bluetoothSocket = null;
        try {
            BluetoothDevice device = BtHelper.getDevice(context, cloudPrinter.getCloudPrinterInfo().mac);
            bluetoothSocket = BtHelper.getConnectSocket(device);
            // The fixed command prefix comes first, and the string's bytes in the platform default
            // charset are appended right after it, so both go out in one write.
            byte[] cmd = {0x1d, 0x28, 0x45, 0x03, 0x00, 0x13, 0x0e, 0x0d, 0x73, 0x75, 0x6e, 0x6d, 0x69, 0x62, 0x6c, 0x75, 0x65,
                0x74, 0x6f, 0x6f, 0x74, 0x68};
            byte[] bytes = BytesUtil.byteMerger(cmd, ecImgUrl.getBytes());
            bluetoothSocket.getOutputStream().write(bytes);
            // The close waits for this 500 ms pause, and the caller's thread is blocked for the
            // whole pause.
            SystemClock.sleep(500);
            bluetoothSocket.close();
        } catch (IoException | IOException e) {
            // On failure the socket, if one was opened, is closed quietly and the error resurfaces
            // as an unchecked PrinterException that carries only the message.
            if (bluetoothSocket != null) {
                try {
                    bluetoothSocket.close();
                } catch (IOException ignored) {
                }
            }
            throw new PrinterException(e.getMessage());
        }
    }

    /**
     * 通过蓝牙获取打印机的网络列表
     *
     * @param cloudPrinter 打印机
     * @param result       获取列表回调
     */
    public void searchPrinterWifiList(Context context, CloudPrinter cloudPrinter, WifiResult result) {
        if (cloudPrinter.getCloudPrinterInfo().mac == null) {
            throw new PrinterException("The printer network can only be configured via Bluetooth!");
        }
        if (result == null) {
            throw new PrinterException("Invalid print param!");
        }
        // Stored before the request so that the client's routerFound, onGetWifiListFinish and
        // onGetWifiListFail events reach this listener.
        this.result = result;
        if (sunmiPrinterClient == null) {
            sunmiPrinterClient = new SunmiPrinterClient(context, this);
        }
        sunmiPrinterClient.getPrinterWifiList(cloudPrinter.getCloudPrinterInfo().mac);
    }


    /**
     * 设置打印机连接的wifi
     *
     * @param cloudPrinter 打印机
     * @param ssid         wifi名
     * @param password     wifi密码
     * @param callback     设置回调
     */
    public void setPrinterWifi(Context context, CloudPrinter cloudPrinter, byte[] ssid, String password, SetWifiCallback callback) {
        if (cloudPrinter.getCloudPrinterInfo().mac == null) {
            throw new PrinterException("The printer network can only be configured via Bluetooth!");
        }
        if (callback == null) {
            throw new PrinterException("Invalid print param!");
        }
        this.callback = callback;
        if (sunmiPrinterClient == null) {
            sunmiPrinterClient = new SunmiPrinterClient(context, this);
        }
        // The SSID travels as raw bytes while the password is a String; results arrive later
        // through onSetWifiSuccess, wifiConfigSuccess and onWifiConfigFail.
        sunmiPrinterClient.setPrinterWifi(cloudPrinter.getCloudPrinterInfo().mac, ssid, password);
    }

    /**
     * 删除wifi
     *
     * @param cloudPrinter 打印机
     */
    public void deletePrinterWifi(Context context, CloudPrinter cloudPrinter) {
        if (cloudPrinter.getCloudPrinterInfo().mac == null) {
            throw new PrinterException("The printer network can only be configured via Bluetooth!");
        }
        if (sunmiPrinterClient == null) {
            sunmiPrinterClient = new SunmiPrinterClient(context, this);
        }
        // No listener is stored for deletion, so its outcome is not reported through this class.
        sunmiPrinterClient.deleteWifiInfo(cloudPrinter.getCloudPrinterInfo().mac);
    }

    /**
     * 退出网络连接
     *
     * @param cloudPrinter 打印机
     */
    public void exitPrinterWifi(Context context, CloudPrinter cloudPrinter) {
        if (cloudPrinter.getCloudPrinterInfo().mac == null) {
            throw new PrinterException("The printer network can only be configured via Bluetooth!");
        }
        if (sunmiPrinterClient == null) {
            sunmiPrinterClient = new SunmiPrinterClient(context, this);
        }
        // Configuration is quit before the connection is dropped. Clearing the client afterwards
        // makes the next call build a fresh one with its own context.
        sunmiPrinterClient.quitConfig(cloudPrinter.getCloudPrinterInfo().mac);
        sunmiPrinterClient.disconnect(cloudPrinter.getCloudPrinterInfo().mac);
        sunmiPrinterClient = null;
    }

    /**
     * Client events that this class does not forward are left empty.
     */
    @Override
    public void onPrinterFount(PrinterDevice printerDevice) {

    }

    /**
     * Wi-Fi list events are forwarded to the WifiResult field and dropped while none has been set.
     */
    @Override
    public void onGetWifiListFinish() {
        if (result != null) {
            result.onFinish();
        }
    }

    @Override
    public void onGetWifiListFail() {
        if (result != null) {
            result.onFailed();
        }
    }

    @Override
    public void routerFound(Router router) {
        if (result != null) {
            result.onRouterFound(router);
        }
    }

    /**
     * Set-Wi-Fi events go to the SetWifiCallback field and are dropped while it is null.
     */
    @Override
    public void onWifiConfigFail() {
        if (callback != null) {
            callback.onConnectWifiFailed();
        }
    }

    @Override
    public void sendDataFail(int code, String msg) {

    }

    @Override
    public void onSetWifiSuccess() {
        if (callback != null) {
            callback.onSetWifiSuccess();
        }
    }

    @Override
    public void wifiConfigSuccess() {
        if (callback != null) {
            callback.onConnectWifiSuccess();
        }
    }

    @Override
    public void getSnRequestSuccess() {

    }

    @Override
    public void onSnReceived(String sn) {

    }

    /**
     * 获取版本信息
     *
     * @return 版本信息
     */
    public String getVersionInfo() {
        return "Version: 1.0.1\n"
            + "Print SDK for Android\n"
            + "Copyright by SUNMI\n";
    }
}
