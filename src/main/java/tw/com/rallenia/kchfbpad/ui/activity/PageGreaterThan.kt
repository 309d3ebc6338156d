/*
 * Option filter that is true only when the option's page is strictly above count; with count 2,
 * page 3 passes and page 2 does not.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.model.LocalOrder

internal class PageGreaterThan(private val count: Int) :
    (LocalOrder.Dish.Option) -> Boolean {
    override fun invoke(it: LocalOrder.Dish.Option): Boolean {
        return it.page > count
    }
}
