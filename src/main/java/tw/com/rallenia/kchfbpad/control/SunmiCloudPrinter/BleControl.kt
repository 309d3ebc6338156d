/*
 * Opens a Serial Port Profile RFCOMM socket to the bonded device, keeps it for sendData and
 * recvData, and drops it on disconnect. connect blocks the calling thread until the link is up or
 * fails. While no socket is held, sendData and recvData return -1.
 */
package tw.com.rallenia.kchfbpad.control.SunmiCloudPrinter

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import java.io.IOException
import java.util.UUID

/**
 * Link to a bonded Bluetooth cloud printer over an RFCOMM (serial port profile) socket.
 */
class BleControl(private val device: BluetoothDevice) : Control {
    private var socket: BluetoothSocket? = null

    override fun connect(context: Context, connectCallback: ConnectCallback) {
        var s: BluetoothSocket? = null
        try {
            s = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
            s.connect()
            socket = s
            connectCallback.onSuccess()
        } catch (e: IOException) {
            try {
                // On failure the half-made socket is closed before onfailed, and the socket field
                // keeps whatever it held before.
                s?.close()
            } catch (ignored: IOException) {
            }
            connectCallback.onfailed()
        }
    }

    override fun sendData(data: ByteArray): Int {
        val s = socket ?: return -1
        s.outputStream.write(data)
        return data.size
    }

    /**
     * Returns the count of bytes read, or -1 at end of stream or when no socket is held.
     */
    override fun recvData(data: ByteArray): Int = socket?.inputStream?.read(data) ?: -1

    override fun disconnect(context: Context) {
        socket?.close()
        socket = null
    }
}
