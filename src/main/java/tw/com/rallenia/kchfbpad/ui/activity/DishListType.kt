/*
 * Gson type token that keeps the element type when parsing a list of dishes.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import tw.com.rallenia.kchfbpad.model.LocalOrder

class DishListType : TypeToken<ArrayList<LocalOrder.Dish>>()
