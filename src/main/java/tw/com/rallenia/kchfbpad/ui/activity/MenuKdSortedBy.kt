/*
 * Orders MenuKD rows by MOBSEQ ascending, with nulls first through compareValues.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.model.MenuKD

class MenuKdSortedBy : Comparator<MenuKD.Row> {
    override fun compare(first: MenuKD.Row, second: MenuKD.Row) = compareValues(first.MOBSEQ, second.MOBSEQ)
}
