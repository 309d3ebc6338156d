/*
 * Gson type token that keeps the element type when parsing a list of detail dishes.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import tw.com.rallenia.kchfbpad.model.LocalOrder

class DetailDishListType : TypeToken<ArrayList<LocalOrder.Dish.DetailDish>>()
