/*
 * Transport contract for a printer link: connect reports back through a ConnectCallback, then byte
 * arrays are sent and received, and disconnect ends it; each call may throw IOException.
 */
package tw.com.rallenia.kchfbpad.control.SunmiCloudPrinter

import android.content.Context
import java.io.IOException

interface Control {
    @Throws(IOException::class)
    fun connect(context: Context, connectCallback: ConnectCallback)

    @Throws(IOException::class)
    fun sendData(data: ByteArray): Int

    @Throws(IOException::class)
    fun recvData(data: ByteArray): Int

    @Throws(IOException::class)
    fun disconnect(context: Context)


}
