/*
 * Models an order built on the device as nested data classes: the order holds totals and dishes, a
 * dish may hold detail dishes, and both carry options and add-on entries. Lists are ArrayLists
 * held by reference, so copy() at any level shares them rather than duplicating their contents.
 */
package tw.com.rallenia.kchfbpad.model

/**
 * 本地訂單物件
 */
data class LocalOrder (var amount: Int = 0,
                       var serviceAmount: Int = 0,
                       val dishList: ArrayList<Dish> = ArrayList()) {
    /**
     * Declared in the body, stat and resultCode are left out of equals, hashCode, toString and
     * copy; a copy resets them to 0 and null.
     */
    var stat = 0
    var resultCode: String? = null

    data class Dish (var pospNo: String,
                     var seq: Int,
                     val pospName: String,
                     val stat: String,
                     var count: Int,
                     val isDetail: Boolean,
                     var detailDishList: ArrayList<DetailDish>,
                     var price: Int,
                     val picFileName: String?,
                     val customOption: MenuCode.MenuCodes,
                     val customOptionList: ArrayList<Option>,
                     var customOptionStr: String,
                     var remark: String,
                     var hold: Boolean,
                     var mobileSeq: String,
                     var menuKd: String,
                    var aonSeq: String?,
                     var ADDONITEM : ArrayList<addOnList>)
    {
        /**
         * Also body properties: two dishes equal by constructor values stay equal whatever
         * pospNo2, x, y or z hold, and copy() resets these to their initial values.
         */
        var pospNo2 = ""
        // touch point of the detail row, and units added to it in the send list
        var x = 0
        var y = 0
        var z = 0
        data class Option(val page: Int,
                          val seq: Int,
                          val value: String)
        data class addOnList(
                var SELFPOSPNO: String,
                var COUNT : Int,
                var ADDONPOSPNO : String
        ) {
            /**
             * X and Y stay null until set, PRICE and ADDPRICE start at 0; none of these four
             * affect equality.
             */
            var X: Int? = null
            var Y: Int? = null
            var PRICE = 0
            var ADDPRICE = 0
        }

        /**
         * DetailDish's aonSeq is a non-null Int, unlike the nullable String aonSeq on Dish.
         */
        data class DetailDish (var seq: Int,
                               val pospNo2: String,
                               var mseq: Int,
                               val pospName: String,
                               var count: Int,
                               var price: Int,
                               val picFileName: String?,
                               val customOption: MenuCode.MenuCodes,
                               val customOptionList: ArrayList<Option>,
                               var customOptionStr: String,
                               var defaultKoWe: String,
                               var remark: String,
                               var addPrice: Int
                               ,var aonSeq: Int,
                                var ADDONITEM : ArrayList<addOnList>)
    }
}
