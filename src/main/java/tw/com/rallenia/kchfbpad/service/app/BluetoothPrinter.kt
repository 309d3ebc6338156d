/*
 * Declares the contract for a Bluetooth printer: connect to a device by name and address, report
 * the outcome through ConnectListener, check device availability, and print from the order record
 * and main screens.
 */
package tw.com.rallenia.kchfbpad.service.app

import tw.com.rallenia.kchfbpad.ui.activity.MainActivity
import tw.com.rallenia.kchfbpad.ui.fragment.OrderRecordFragment

/**
 * @Description: 藍芽印表機通訊方法
 */
interface BluetoothPrinter {


    /**
     *  初始化連接
     *
     *  deviceName:    設備名稱
     *  macAddress:    設備地址
     */
    fun connect(deviceName: String, macAddress: String, connectListener: ConnectListener)


    fun printOrder(orderRecordFragment: OrderRecordFragment)
    fun checkDeviceEnable(): Boolean
    fun printSend(mainActivity: MainActivity)

    /**
     * Callback passed to connect; the implementation decides which method it calls.
     */
    interface ConnectListener {
        fun success()

        fun failed()
    }
}
