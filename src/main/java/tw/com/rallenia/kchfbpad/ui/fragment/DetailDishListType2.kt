/*
 * Subclasses Gson's TypeToken so that the full generic type ArrayList<DetailDish> is kept at
 * runtime for JSON conversion.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import com.google.gson.reflect.TypeToken

import tw.com.rallenia.kchfbpad.model.LocalOrder

class DetailDishListType2 : TypeToken<ArrayList<LocalOrder.Dish.DetailDish>>()
