/*
 * Adapter for the Ocard menu that shows each string in the itemTitle view of the payment_list_item
 * layout. It reads its titles from payNameArray rather than from the adapter's own items.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import tw.com.rallenia.kchfbpad.R

class PaymentNameAdapter(private val outer: OCardClickListener, private val payNameArray: ArrayList<String>, context: Context, resource: Int, objects: List<String>) : ArrayAdapter<String>(context, resource, objects){
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as is. Only a missing row is inflated, using the fragment's
        // inflater.
        val view = convertView ?: outer.fragment.layoutInflater.inflate(R.layout.payment_list_item, parent, false)
        val itemTitle = view.findViewById<TextView>(R.id.itemTitle)
        itemTitle.text = payNameArray[position]
        return view
    }
}
