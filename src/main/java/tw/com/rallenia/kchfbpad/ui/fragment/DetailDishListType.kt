/*
 * Gson type token for parsing a JSON array into ArrayList of DetailDish.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import tw.com.rallenia.kchfbpad.model.LocalOrder

class DetailDishListType : TypeToken<ArrayList<LocalOrder.Dish.DetailDish>>()
