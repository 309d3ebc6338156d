/*
 * Orders LocalOrder.Dish.DetailDish items by mseq ascending; any other element type makes the cast
 * throw ClassCastException.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.model.LocalOrder

class DetailDishMseqComparator2<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as LocalOrder.Dish.DetailDish).mseq, (o2 as LocalOrder.Dish.DetailDish).mseq)
    }

}
