package tw.com.rallenia.kchfbpad.service.app;

import android.content.Context;

import com.sunmi.externalprinterlibrary2.ConnectCallback;

/**
 * Byte link to a device. The LAN subclass returns -1 from send and receive when it is not
 * connected or I/O fails.
 */
public abstract class DevicePort2 {
    /**
     * Set by connect and cleared by release, so onDisConnect fires only once.
     */
    ConnectCallback callback;

    /**
     * check connection status
     *
     * @return true:connected false:no connected
     */
    public abstract boolean isConnected();

    /**
     * connect device port
     *
     * @param context  app context
     * @param callback device port callback
     */
    public abstract void connect(Context context, ConnectCallback callback);

    /**
     * reconnect device port
     */
    public abstract void reconnect();

    /**
     * release connect
     */
    public abstract void release(Context context);

    /**
     * port send data
     *
     * @param data data
     * @return Return the length of the data sent
     */
    public abstract int sendData(byte[] data);

    /**
     * port recv data
     *
     * @param data buffer for the received data
     * @return Return the length of the data received
     */
    public abstract  int recvData(byte[] data);
}
