/*
 * Orders LocalOrder.Dish items by seq, highest first, by swapping the two arguments, so seq 5
 * sorts before seq 3. Items that are not Dish throw ClassCastException.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import java.util.Comparator

import tw.com.rallenia.kchfbpad.model.LocalOrder

class DescendingDishSeqComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val dish1 = b as LocalOrder.Dish
        val dish2 = a as LocalOrder.Dish
        return compareValues(dish1.seq, dish2.seq)
    }
}
