package tw.com.rallenia.kchfbpad.ui.fragment

import java.util.Comparator

import tw.com.rallenia.kchfbpad.model.LocalOrder

/**
 * The arguments are swapped, so dishes sort by seq in descending order. Non-Dish elements throw
 * ClassCastException.
 */
class DescendingDishSeqComparator<T> : Comparator<T> {
    override fun compare(T: T, E: T): Int {
        val dish1 = E as LocalOrder.Dish
        val dish2 = T as LocalOrder.Dish
        return compareValues(dish1.seq, dish2.seq)
    }
}
