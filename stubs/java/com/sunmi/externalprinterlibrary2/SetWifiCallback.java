// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): result of setting the printer's Wi-Fi.
package com.sunmi.externalprinterlibrary2;

public interface SetWifiCallback {
    void onConnectWifiFailed();

    void onSetWifiSuccess();

    void onConnectWifiSuccess();
}
