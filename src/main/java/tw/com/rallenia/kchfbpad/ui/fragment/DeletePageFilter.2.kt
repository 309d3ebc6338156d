package tw.com.rallenia.kchfbpad.ui.fragment

import java.util.ArrayList

import tw.com.rallenia.kchfbpad.model.LocalOrder

/**
 * Matches options whose page is in deletePageList, selecting them by page.
 */
internal class DeletePageFilter(private val deletePageList: ArrayList<Int>) :
    (LocalOrder.Dish.Option) -> Boolean {
    override fun invoke(option: LocalOrder.Dish.Option) = deletePageList.contains(option.page)
}
