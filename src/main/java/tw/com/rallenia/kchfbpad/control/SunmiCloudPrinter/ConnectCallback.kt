/*
 * Callback reporting whether a printer connection attempt succeeded or failed.
 */
package tw.com.rallenia.kchfbpad.control.SunmiCloudPrinter

interface ConnectCallback {
    fun onSuccess()
    fun onfailed()
}
