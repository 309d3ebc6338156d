package tw.com.rallenia.kchfbpad.ui.fragment

import java.util.Comparator

import tw.com.rallenia.kchfbpad.model.LocalOrder

class OptionSeqComparator<T>: Comparator<LocalOrder.Dish.Option> {

    override fun compare(p0: LocalOrder.Dish.Option, p1: LocalOrder.Dish.Option): Int {
            // Ascending by seq; compareValues sorts a null seq before any non-null seq.
            return compareValues(p0.seq, p1.seq)
    }
}
