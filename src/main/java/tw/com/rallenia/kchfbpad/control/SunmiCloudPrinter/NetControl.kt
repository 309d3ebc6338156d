package tw.com.rallenia.kchfbpad.control.SunmiCloudPrinter

import android.content.Context
import android.net.nsd.NsdServiceInfo
import java.io.IOException
import java.net.Socket

/**
 * Link to a cloud printer found on the LAN by NSD, over a TCP socket to its host and port.
 */
class NetControl(private val serviceInfo: NsdServiceInfo) : Control {
    private var socket: Socket? = null

    override fun connect(context: Context, connectCallback: ConnectCallback) {
        try {
            socket = Socket(serviceInfo.host, serviceInfo.port)
            connectCallback.onSuccess()
        } catch (e: IOException) {
            connectCallback.onfailed()
        }
    }

    override fun sendData(data: ByteArray): Int {
        val s = socket ?: return -1
        s.getOutputStream().write(data)
        return data.size
    }

    override fun recvData(data: ByteArray): Int = socket?.getInputStream()?.read(data) ?: -1

    override fun disconnect(context: Context) {
        socket?.close()
        socket = null
    }
}
