package tw.com.rallenia.kchfbpad.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.dialog.CreditDialog

/**
 * Lists the pay types usable in the app, except those already on appBtn1 and appBtn2, and routes
 * the chosen one by CHKCODE.
 */
class OtherClick(private val fragment: CheckOutFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        Log.i("230426test", "myView.cons_checkout_cash.setOnClickListener = ")
        val payNameArray = mutableListOf<String>()
        for (i in 0 until fragment.payTypes.size) {
            // Only pay types with APPUSE "Y" that are not on the two fixed buttons are listed.
            if (fragment.payTypes[i].APPUSE == "Y" &&
                fragment.payTypes[i].PAYID != fragment.appBtn1.PAYID&&
                fragment.payTypes[i].PAYID != fragment.appBtn2.PAYID
            ){
                payNameArray.add(fragment.payTypes[i].PAYNM)
            }

        }
        Log.i("230602test","payNameArray = ${payNameArray.size}")
        val adapter : ListAdapter = object :
            ArrayAdapter<String?>(fragment.mMainActivity,R.layout.payment_list_item,
                payNameArray as List<String?>
            ){
            // A row is inflated only when there is no recycled view to reuse.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                if(convertView == null)
                    convertView = fragment.layoutInflater.inflate(R.layout.payment_list_item, parent, false)

                val head = convertView!!.findViewById<TextView>(R.id.itemTitle)
                head.text = payNameArray[position]
                return convertView
            }
        }
        val listView  = ListView(fragment.mMainActivity)
        listView.setPadding(8,8,8,8)
        listView.clipToPadding = false
        listView.adapter = adapter
        Log.i("230602test","listView.count = ${listView.count}")
        val builder =
            AlertDialog.Builder(fragment.mMainActivity)
        builder.setTitle("支付方式")
        builder.setIcon(R.mipmap.cash)
            .setAdapter(adapter, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // The lookup is by display name, so if two pay types share a PAYNM the first
                    // in payTypes wins; !! throws if none matches.
                    val payTypePayment =
                        fragment.payTypes.find { it.PAYNM == payNameArray[which] }!!
                    Log.i("231103test","payTypes.find { it.PAYNM == payNameArray[which] }!!.CHKCODE = ${payTypePayment.CHKCODE }")
                    // CHKCODE "0" opens nonCheckDialog, "CREDIT" opens CreditDialog, and any other
                    // code goes to payCheckDialog along with that code.
                    if (payTypePayment.PAYID == "CTF")
                        TaishinPayClickListener(fragment).onClick(null)
                    else if (payTypePayment.CHKCODE == "0")
                        fragment.nonCheckDialog(payTypePayment.PAYNM, payTypePayment.PAYID)
                    else if (payTypePayment.CHKCODE == "CREDIT") {
                        // CreditDialog receives the current remaining amount as text from
                        // checkout_remain.
                        fragment.creditDialog =
                            CreditDialog(fragment.mMainActivity, fragment.myView.findViewById<TextView>(R.id.checkout_remain).text.toString())

                        fragment.creditDialog.OnClick(AppBtn2CreditListener(CheckOutFragmentAppBtnListener(fragment), payTypePayment))

                    } else
                        fragment.payCheckDialog(
                            payTypePayment.CHKCODE, payTypePayment.PAYID, payTypePayment.PAYNM)
                }
            })
        builder.show()
    }
}
