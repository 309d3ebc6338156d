package tw.com.rallenia.kchfbpad.ui.fragment

import java.util.Comparator

import tw.com.rallenia.kchfbpad.model.LocalOrder

class OptionPageComparator<T>: Comparator<LocalOrder.Dish.Option> {

    override fun compare(p0: LocalOrder.Dish.Option, p1: LocalOrder.Dish.Option): Int {
            // Ascending by page; compareValues sorts a null page before any non-null page.
            return compareValues(p0.page, p1.page)
    }
}
