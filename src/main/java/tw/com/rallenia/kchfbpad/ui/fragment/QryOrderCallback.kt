/*
 * Receives the order-query response over OkHttp and stores the parsed OrderRecord in the fragment.
 * It then fills the first POST10 entry's counts and booking text into the given view. Network
 * failures, non-200 codes and parse errors are only logged or ignored, leaving the fields
 * unchanged.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.JsonParseException

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import tw.com.rallenia.kchfbpad.R
import tw.com.rallenia.kchfbpad.model.OrderRecord

class QryOrderCallback(private val fragment: OpenTableFragment, private val view: View?) : Callback {
    /**
     * A network failure is only logged, and the fields keep their current values.
     */
    override fun onFailure(call: Call?, e: IOException?) {
        Log.i("241129test", "onFailure = ${e?.message}")
    }

    override fun onResponse(call: Call?, response: Response?) {
        val code = response?.code()
        // The body can be read only once, so it is kept here for both logging and parsing. A null
        // response leaves code null, and nothing is updated.
        val resMessage = response?.body()?.string()
        Log.i("241129test", "resMessage = ${resMessage}")
        if (code != null) {
            // Any code other than 200 is ignored.
            if (code == 200) {
                fragment.orderRecord = try {
                    Gson().fromJson(resMessage, OrderRecord::class.java)
                } catch (e: JsonParseException) {
                    Log.i("241129test", "parse failed = ${e.message}")
                    // On a parse error the fragment keeps its previous orderRecord.
                    return
                }
                // OkHttp calls onResponse on a background thread, so view changes are posted to
                // the UI thread. A table not yet sent has no POST10, so the fields keep the pad's counts.
                if (fragment.orderRecord.POST10 != null) fragment.mMainActivity.runOnUiThread {
                    // Only the first POST10 entry is shown. If view is null, the safe calls skip
                    // every update.
                    view?.findViewById<EditText>(R.id.et_male_count)?.setText(fragment.orderRecord.POST10[0].MNUM.toString())
                    view?.findViewById<EditText>(R.id.et_female_count)?.setText(fragment.orderRecord.POST10[0].FNUM.toString())
                    view?.findViewById<EditText>(R.id.et_kid_count)?.setText(fragment.orderRecord.POST10[0].CNUM.toString())

                    // When BOKSTR is null, the booking text view keeps its current text.
                    if(fragment.orderRecord.POST10[0].BOKSTR != null){
                        view?.findViewById<TextView>(R.id.tv_get_reverse)?.setText(fragment.orderRecord.POST10[0].BOKSTR.toString())
                    }
                }
            }
        }

    }
}
