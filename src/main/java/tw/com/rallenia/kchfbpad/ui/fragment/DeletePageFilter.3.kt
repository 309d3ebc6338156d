package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.model.LocalOrder

class DeletePageFilter(private val deletePageList: ArrayList<Int>) : (LocalOrder.Dish.Option) -> Boolean {
    override fun invoke(p0: LocalOrder.Dish.Option): Boolean {
        // True when the option's page is in the list; an empty list matches nothing.
        return deletePageList.contains(p0.page)
    }
}
