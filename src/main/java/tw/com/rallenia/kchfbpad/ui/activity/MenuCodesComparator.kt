/*
 * Orders elements by menuKdMobSeq; each element must be a MenuCode.MenuCodes or the cast throws
 * ClassCastException.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import java.util.Comparator

import tw.com.rallenia.kchfbpad.model.MenuCode

class MenuCodesComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(
            (first as MenuCode.MenuCodes).menuKdMobSeq,
            (second as MenuCode.MenuCodes).menuKdMobSeq
        )
    }
}
