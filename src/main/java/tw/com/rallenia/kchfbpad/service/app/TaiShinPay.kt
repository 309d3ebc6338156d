/*
 * Builds signed payment and refund requests for an external wallet app and launches it for a
 * result. Each request is a JSONObject whose fields are copied into a key-sorted map, serialised
 * with Gson and hashed with SHA-256 into lowercase hex. The hash is then stored as Trans_Hmac. The
 * request goes into the MCSS_REQUEST bundle extra and is started from the given fragment, so the
 * result arrives in that fragment under request code 200 for payments or 300 for refunds. Payment
 * first lets the user pick a wallet from a dialog built from posData.TSBPAY, while refund uses a
 * wallet code passed in directly.
 */
package tw.com.rallenia.kchfbpad.service.app

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.widget.ListAdapter

import com.google.gson.Gson

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TreeMap

import org.json.JSONObject

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.ArrayAdapterWithIcon
import tw.com.rallenia.kchfbpad.model.GetPosInfo

class TaiShinPay {

    companion object {
        /**
         * Hashes the sorted JSON exactly as sortJsonByKey produces it, so every value, numeric or
         * not, stays quoted in the hashed text.
         */
        fun encodeResponse(json: JSONObject): String
        {
            val str = sortJsonByKey(json)

            Log.i("230321est", "sendStr = $str")

            return sha256(str)
        }


        /**
         * Hashes the sorted JSON after turning the two numeric fields back into bare numbers. For
         * example, with Trans_Amount 150 the text "Trans_Amount":"150" becomes "Trans_Amount":150
         * before hashing.
         */
        fun encodeTaishin(json: JSONObject): String
        {
            // getInt throws a JSONException if either key is absent, so callers must put
            // Trans_Amount and Trans_Period before calling this.
            val Trans_Amount = json.getInt("Trans_Amount")
            val Trans_Period = json.getInt("Trans_Period")

            // After sorting, every value is a quoted string, which is why the replacements below
            // are needed.
            var str = sortJsonByKey(json)

            // Numeric fields are sent unquoted in the signed payload
            str = str.replace("\""+Trans_Amount+"\"", Trans_Amount.toString())
            str = str.replace("\""+Trans_Period+"\"", Trans_Period.toString())


            Log.i("230321est", "sendStr = $str")

            return sha256(str)
        }

        /**
         * Kotlin's toByteArray encodes the string as UTF-8, so the digest covers the UTF-8 bytes
         * of the sorted JSON.
         */
        fun sha256(str: String): String
        {
            val bytes = MessageDigest.getInstance("SHA-256").digest(str.toByteArray())
            return toHex(bytes)
        }

        /**
         * Produces two lowercase hex characters per byte, so a 32-byte SHA-256 digest gives 64
         * characters.
         */
        fun toHex(byteArray: ByteArray): String
        {
            val stringBuffer = StringBuilder()
            for(byte in byteArray)
            {
                // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"). A value
                // below 16, such as 10, gives the single character "a", which the branch pads to
                // "0a".
                val hex = Integer.toHexString(byte.toInt() and 0xFF)
                if (hex.length == 1) {
                    stringBuffer.append("0").append(hex)
                } else {
                    stringBuffer.append(hex)
                }
            }
            return stringBuffer.toString()
        }

        /**
         * Copies each top-level key into a TreeMap, which orders keys by case-sensitive string
         * comparison, and serialises it with Gson as a flat JSON object of string values.
         */
        fun sortJsonByKey(json: JSONObject): String
        {
            val keylist = json.keys()
            val sorted = TreeMap<String, String>()
            while (keylist.hasNext()) {
                val item = keylist.next().toString()
                // optString stringifies numbers, so a field put as 150 comes out as "150".
                val content = json.optString(item)
                sorted[item] = content
            }
            return Gson().toJson(sorted)
        }

        //選擇支付選項
        fun payByTaishin(activity: Activity, fragment: Fragment, price: Int, frontScan: Boolean, orderId: String, posData: GetPosInfo)
        {
            // The three lists are filled in step, so index i in each one describes the same dialog
            // row. The dialog's clicked position is later used to read transWalletCode.
            var displayStr = ArrayList<String>()
            var displayImg = ArrayList<Int>()

            var transWalletCode = ArrayList<String>()

            Log.i("230808test", "posData.TSBPAY = " + posData.TSBPAY)

            for(i in 0 until posData.TSBPAY.size)
            {
                // Entries whose USEYN is anything but "Y" are left out of all three lists.
                if(posData.TSBPAY[i].USEYN == "Y")
                {
                    // The first TSBCODE substring that matches picks the icon, so the order of
                    // these checks decides the result when a code contains more than one of them.
                    // An entry matching none is added to no list, which keeps the lists aligned.
                    if(posData.TSBPAY[i].TSBCODE.contains("ALIPAY"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay1_alipay)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("WEIXIN"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay2_wechatpayment)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("JKOS"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay3_jkopay)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("PI"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay4_piwallet)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("ALL"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay5_opay)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("LINE"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay6_linepay)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("GAMAPAY"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay7_orange)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("TAISHIN"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay8_taishin)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("HANA"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay9_hana)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("TAIWAN"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay10_taiwan)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("QR"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay11_scan)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("101"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay12_101)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("EASYPAY"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay13_easywallet)
                    }
                    else if(posData.TSBPAY[i].TSBCODE.contains("NFC"))
                    {
                        displayStr.add(posData.TSBPAY[i].TSBNAME)
                        transWalletCode.add(posData.TSBPAY[i].APPCODE)
                        displayImg.add(R.drawable.pay14_nfc)
                    }
                }
            }

            // With no usable entries the lists are empty, and the titled dialog opens with no
            // choices.
            var fpaListAdapter: ListAdapter = ArrayAdapterWithIcon(activity,
                displayStr.toTypedArray(),
                displayImg.toTypedArray()
            )

            val mDialog = AlertDialog.Builder(activity)
                .setTitle("選擇支付方式")
                .setAdapter(fpaListAdapter, object : DialogInterface.OnClickListener {
                    // num is the clicked row's position, which indexes transWalletCode because the
                    // lists were built in the same order.
                    override fun onClick(dialogInterface: DialogInterface?, num: Int) {

                        // The pattern has a leading space, which the next line strips, leaving a
                        // 14-digit year-to-second timestamp.
                        val aDate = SimpleDateFormat(" yyyyMMddHHmmss").format(Date()).toString()
                        val Trans_Timestamp = aDate.replace(" ", "")


                        val rootObject = JSONObject()
                        //第一層
                        rootObject.put("Trans_Type", "01")

                        rootObject.put("Trans_Wallet_Code", transWalletCode[num])

                        // This compares the stored APPCODE with "NFC" exactly, not the TSBCODE
                        // substring used for the icon. NFC takes priority over the frontScan
                        // choice.
                        if(transWalletCode[num] == "NFC")
                            rootObject.put("Trans_Wallet_Type", "03")
                        else if(frontScan)
                            rootObject.put("Trans_Wallet_Type", "01")
                        else
                            rootObject.put("Trans_Wallet_Type", "02")


                        if(transWalletCode[num] == "NFC")
                            rootObject.put("Trans_NFC_Type", "1")

                        // Trans_Period and Trans_Amount are put as Ints because encodeTaishin
                        // reads them with getInt.
                        rootObject.put("Trans_Period", 0)
                        rootObject.put("Trans_Amount", price)

                        rootObject.put("Trans_Orderid", orderId)
                        rootObject.put("Trans_Timestamp", Trans_Timestamp)

                        // The hash is computed before Trans_Hmac exists, so it covers every other
                        // field. It must stay the last field added, or later fields would not be
                        // covered.
                        rootObject.put("Trans_Hmac", encodeTaishin(rootObject))

                        // setClassName sets the target component to the external app's
                        // LoginActivity, after the constructor and setPackage have run.
                        val vIntent = Intent(activity, activity.javaClass)
                        vIntent.setPackage("tw.com.rallenia.kchfbpad")
                        vIntent.setClassName("com.tsb.mcss", "com.tsb.mcss.activity.LoginActivity")
                        Log.i("230420test", "rootObject.toString() = " + rootObject.toString())

                        var viBundle = Bundle()
                        viBundle.putString("MCSS_REQUEST", rootObject.toString())
                        vIntent.putExtras(viBundle)
                        // The request code 200 tells the fragment's result callback that this
                        // result is a payment.
                        fragment.startActivityForResult(vIntent, 200)

                        // The chosen code is recorded only after the launch call returns.
                        SharedData.TaiShinSelect = transWalletCode[num]
                    }
                }).show()


        }

        //退款
        fun refundByTaishin(activity: Activity, fragment: Fragment, price: Int, frontScan: Boolean, orderId: String, payCode:String, storeId: String)
        {

            // Builds the same kind of request as a payment, with no dialog. The wallet code comes
            // from payCode, and Trans_NFC_Type is always included whatever the wallet.
            val aDate = SimpleDateFormat(" yyyyMMddHHmmss").format(Date()).toString()
            val Trans_Timestamp = aDate.replace(" ", "")


            val rootObject = JSONObject()
            //第一層
            rootObject.put("Trans_Type", "02")

            rootObject.put("Trans_Wallet_Code", payCode)

            if(frontScan)
                rootObject.put("Trans_Wallet_Type", "01")
            else
                rootObject.put("Trans_Wallet_Type", "02")

            rootObject.put("Trans_NFC_Type", "1")

            rootObject.put("Trans_Period", 0)
            rootObject.put("Trans_Amount", price)

            // The refund's order id is the original id with "1" appended, so "A123" becomes
            // "A1231". The original id is sent separately in Trans_Orderid_Ori.
            rootObject.put("Trans_Orderid", orderId+"1")
            rootObject.put("Trans_Orderid_Ori", orderId)

            rootObject.put("Trans_Timestamp", Trans_Timestamp)

            Log.i("230523test", "rootObject = $rootObject")

            // The log above prints the request before Trans_Hmac is added. The hash again covers
            // all fields put so far.
            rootObject.put("Trans_Hmac", encodeTaishin(rootObject))


            val vIntent = Intent(activity, activity.javaClass)
            vIntent.setPackage("tw.com.rallenia.kchfbpad")
            vIntent.setClassName("com.tsb.mcss", "com.tsb.mcss.activity.LoginActivity")
            Log.i("230511test", "rootObject.toString() = " + rootObject.toString())

            var viBundle = Bundle()
            viBundle.putString("MCSS_REQUEST", rootObject.toString())
            vIntent.putExtras(viBundle)
            // The request code 300 lets the fragment tell a refund result apart from a payment
            // result, which uses 200.
            fragment.startActivityForResult(vIntent, 300)

            SharedData.TaiShinSelect = payCode
        }

    }

}
