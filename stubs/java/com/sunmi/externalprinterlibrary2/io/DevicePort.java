// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): byte link to a printer.
package com.sunmi.externalprinterlibrary2.io;

import android.content.Context;

import com.sunmi.externalprinterlibrary2.ConnectCallback;

public abstract class DevicePort {
    protected ConnectCallback callback;

    public abstract boolean isConnected();

    public abstract void connect(Context context, ConnectCallback callback);

    public abstract void reconnect();

    public abstract void release(Context context);

    /** @return the number of bytes sent, or -1 */
    public abstract int sendData(byte[] data);

    /** @return the number of bytes read, or -1 */
    public abstract int recvData(byte[] data);
}
