/*
 * Orders menu codes by topSeq ascending; compareValues places a null topSeq first.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.model.MenuCode

class TopListSortBy : Comparator<MenuCode.MenuCodes> {
    override fun compare(first: MenuCode.MenuCodes, second: MenuCode.MenuCodes) = compareValues(first.topSeq, second.topSeq)
}
