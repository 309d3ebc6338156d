/*
 * Sorts LocalOrder.Dish values by seq, highest first; any other type fails the cast.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.model.LocalOrder

class SeqDescendingComparator<T : Any?> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as LocalOrder.Dish).seq, (a as LocalOrder.Dish).seq)
}
