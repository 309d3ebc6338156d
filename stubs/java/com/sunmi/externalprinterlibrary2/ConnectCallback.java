// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): connection events. Ports report onConnect/onFailed(String)/onDisConnect; callers may take onSuccess/onFailed(status, msg).
package com.sunmi.externalprinterlibrary2;

import com.sunmi.externalprinterlibrary2.style.CloudPrinterStatus;

public interface ConnectCallback {
    void onSuccess();

    void onFailed(CloudPrinterStatus status, String msg);

    default void onConnect() {
        onSuccess();
    }

    default void onFailed(String msg) {
        onFailed(CloudPrinterStatus.OFFLINE, String.valueOf(msg));
    }

    default void onDisConnect() {
    }
}
