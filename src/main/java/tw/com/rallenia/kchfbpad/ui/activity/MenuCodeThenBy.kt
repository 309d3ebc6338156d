/*
 * For example, wrapping TopListSortBy keeps topSeq order and sorts items with equal topSeq by
 * MOBSEQ, with null values first.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.model.MenuCode

/**
 * Orders by the given comparator first, then by MOBSEQ.
 */
class MenuCodeThenBy(private val comparator: Comparator<MenuCode.MenuCodes>) : Comparator<MenuCode.MenuCodes> {
    override fun compare(first: MenuCode.MenuCodes, second: MenuCode.MenuCodes): Int {
        val result = comparator.compare(first, second)
        return if (result != 0) result else compareValues(first.MOBSEQ, second.MOBSEQ)
    }
}
