package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.model.LocalOrder

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Top-level state shared by everything in this package.
 */
internal var mDishArr = ArrayList<LocalOrder.Dish>()
internal var mAonArr = ArrayList<LocalOrder.Dish>()
