/*
 * A JSONObject whose text form is an array of single-key objects, one per entry, in the order
 * keys() yields them.
 */
package tw.com.rallenia.kchfbpad.model

import org.json.JSONArray
import org.json.JSONObject

class CustomJSONObject : JSONObject() {
    // 輸出為每個鍵值各成一個物件的陣列
    override fun toString(): String {
        val resultArray = JSONArray()
        val keys = this.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = this.get(key)
            // For example, {"a":1,"b":2} becomes [{"a":1},{"b":2}].
            val item = JSONObject().put(key, value)
            resultArray.put(item)
        }
        return resultArray.toString()
    }
}
