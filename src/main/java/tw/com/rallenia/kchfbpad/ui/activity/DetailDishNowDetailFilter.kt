/*
 * Matches menu details whose SEQ equals the activity's mDetailSequenceList entry at this position;
 * a null entry matches none.
 */
package tw.com.rallenia.kchfbpad.ui.activity

import tw.com.rallenia.kchfbpad.model.MenuCode

internal class DetailDishNowDetailFilter(
    private val adapter: DetailDishActivity.DetailDishAdapter,
    private val position: Int
) : (MenuCode.Details) -> Boolean {
    override fun invoke(it: MenuCode.Details): Boolean {
        return it.SEQ == (adapter.activity.mDetailSequenceList[position] ?: return false)
    }
}
