/*
 * Maps a dish option to its value string, for use with map or joinToString.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.model.LocalOrder

object OptionValueMapper: Function1<LocalOrder.Dish.Option, String> {
    override fun invoke(p1: LocalOrder.Dish.Option): String {
        return p1.value
    }
}
