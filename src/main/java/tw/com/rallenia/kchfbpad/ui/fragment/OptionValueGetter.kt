/*
 * Function object that returns a dish option's value, for use where a selector function is
 * expected.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.model.LocalOrder

internal object OptionValueGetter : (LocalOrder.Dish.Option) -> String? {
    override fun invoke(option: LocalOrder.Dish.Option) = option.value
}
