/*
 * Orders dish options by seq; a null option sorts first.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.model.LocalOrder

class OptionSeqComparator: Comparator<LocalOrder.Dish.Option> {
    override fun compare(o1: LocalOrder.Dish.Option?, o2: LocalOrder.Dish.Option?) =
        compareValues(o1?.seq, o2?.seq)
}
