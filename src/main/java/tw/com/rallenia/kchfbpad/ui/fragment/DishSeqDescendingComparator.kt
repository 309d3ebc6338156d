/*
 * Sorts dishes by descending seq by swapping the arguments to compareValues, so seq 5 comes before
 * seq 2.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import java.util.Comparator

import tw.com.rallenia.kchfbpad.model.LocalOrder

class DishSeqDescendingComparator<T>: Comparator<LocalOrder.Dish> {

    override fun compare(p0: LocalOrder.Dish, p1: LocalOrder.Dish): Int {
        return compareValues(p1.seq, p0.seq)
    }
}
