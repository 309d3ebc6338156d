/*
 * Sorts dishes by ascending seq using compareValues, so seq 2 comes before seq 5 because compare
 * returns a negative number.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import java.util.Comparator

import tw.com.rallenia.kchfbpad.model.LocalOrder

class DishSeqComparator<T>: Comparator<LocalOrder.Dish> {

    override fun compare(p0: LocalOrder.Dish, p1: LocalOrder.Dish): Int {
            return compareValues(p0.seq, p1.seq)
    }
}
