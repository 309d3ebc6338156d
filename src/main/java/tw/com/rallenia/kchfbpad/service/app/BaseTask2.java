/*
 * Base for Runnable jobs that send a byte payload through a DevicePort2 at a given Priority;
 * subclasses supply run(). The port, payload and priority are fixed at construction.
 */
package tw.com.rallenia.kchfbpad.service.app;

import com.sunmi.externalprinterlibrary2.task.Priority;

public abstract class BaseTask2 implements Runnable {
    public final Priority priority;
    protected final byte[] sendData;
    protected final DevicePort2 devicePort;
    /**
     * Package-visible and never set here, so it stays 0 until other code assigns it.
     */
    long SEQ;

    public BaseTask2(DevicePort2 devicePort, byte[] sendData, Priority priority) {
        this.devicePort = devicePort;
        this.sendData = sendData;
        this.priority = priority;
    }
}
