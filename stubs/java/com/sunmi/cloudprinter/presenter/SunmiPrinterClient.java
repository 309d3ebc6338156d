// Stand-in for Sunmi cloudprinter (Wi-Fi setup of a cloud printer over Bluetooth): the setup protocol is the printer's own, so every request reports failure.
package com.sunmi.cloudprinter.presenter;

import android.content.Context;

import com.sunmi.cloudprinter.bean.PrinterDevice;
import com.sunmi.cloudprinter.bean.Router;

public class SunmiPrinterClient {
    private final IPrinterClient client;

    public SunmiPrinterClient(Context context, IPrinterClient client) {
        this.client = client;
    }

    public void getPrinterWifiList(String mac) {
        client.onGetWifiListFail();
    }

    public void setPrinterWifi(String mac, byte[] ssid, String password) {
        client.onWifiConfigFail();
    }

    public void deleteWifiInfo(String mac) {
        client.sendDataFail(-1, "Wi-Fi setup is not supported");
    }

    public void quitConfig(String mac) {
        client.sendDataFail(-1, "Wi-Fi setup is not supported");
    }

    public void disconnect(String mac) {
    }

    public interface IPrinterClient {
        void onPrinterFount(PrinterDevice printerDevice);

        void onGetWifiListFinish();

        void onGetWifiListFail();

        void routerFound(Router router);

        void onWifiConfigFail();

        void sendDataFail(int code, String msg);

        void onSetWifiSuccess();

        void wifiConfigSuccess();

        void getSnRequestSuccess();

        void onSnReceived(String sn);
    }
}
