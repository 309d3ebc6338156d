/*
 * A predicate that matches a dish option whose page equals the referenced dish's current count,
 * throwing if the reference holds null.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import kotlin.jvm.internal.Ref

import tw.com.rallenia.kchfbpad.model.LocalOrder

class SetDishToLocalOrderPredicate(val dish: Ref.ObjectRef<LocalOrder.Dish?>): (LocalOrder.Dish.Option) -> Boolean {
    override fun invoke(it: LocalOrder.Dish.Option): Boolean {
        return it.page == dish.element!!.count
    }

}
