/*
 * Orders dish options by page in ascending order; any element that is not a LocalOrder.Dish.Option
 * fails the cast.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import kotlin.comparisons.compareValues

import tw.com.rallenia.kchfbpad.model.LocalOrder

internal class PageComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as LocalOrder.Dish.Option).page, (o2 as LocalOrder.Dish.Option).page
        )
    }
}
