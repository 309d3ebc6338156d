/*
 * Orders menu codes by MOBSEQ ascending; compareValues puts null values first.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.model.MenuCode

class MenuCodeSortedBy : Comparator<MenuCode.MenuCodes> {
    override fun compare(first: MenuCode.MenuCodes, second: MenuCode.MenuCodes) = compareValues(first.MOBSEQ, second.MOBSEQ)
}
