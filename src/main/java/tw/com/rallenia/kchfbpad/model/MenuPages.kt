/*
 * Starts with an empty mutable page list; each page pairs a menuKD with MenuCodes entries.
 */
package tw.com.rallenia.kchfbpad.model

data class MenuPages(
    val menuPageList: MutableList<MenuPage> = mutableListOf()
) {
    data class MenuPage(
        val menuKD: String,
        val menuCodeList: MutableList<MenuCode.MenuCodes>
    )
}
