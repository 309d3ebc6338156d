/*
 * Matches a dish option when its page number is in the given list, for use with filter or
 * removeAll calls.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.model.LocalOrder

class DeletePageFilter(private val deletePageList: ArrayList<Int>): Function1<LocalOrder.Dish.Option, Boolean> {
    override fun invoke(p1: LocalOrder.Dish.Option): Boolean {
        return deletePageList.contains(p1.page)
    }
}
