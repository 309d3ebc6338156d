package tw.com.rallenia.kchfbpad.ui.fragment

import com.sunmi.externalprinterlibrary2.ResultCallback
import com.sunmi.externalprinterlibrary2.style.AlignStyle
import com.sunmi.externalprinterlibrary2.style.EncodeType
import java.util.Calendar
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.service.app.SharedService
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class SendOrderFragment : BaseFragment() {

    /**
     * Must be assigned before cloudPrint is called, or reading it throws.
     */
    lateinit var mainActivity: MainActivity

    // Prints the send-order slip on the cloud printer.
    fun cloudPrint() {
        // Without a connected printer nothing is printed and no error is raised.
        if (mainActivity.cloudPrinter != null) {
            if (mainActivity.cloudPrinter.isConnected()) {
                // 設定轉碼方式
                mainActivity.cloudPrinter.setEncodeMode(EncodeType.UTF_8)
                mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT) //  靠左
                mainActivity.cloudPrinter.setCharacterSize(2, 2) // 放大字體
                mainActivity.cloudPrinter.printText("桌號 : "+ mainActivity.openTable.tableNo)
                mainActivity.cloudPrinter.setCharacterSize(1, 1) // 還原字體大小
                // Headcount is the sum of the male, female and child counts.
                var totalPeopole = mainActivity.openTable.maleCount +
                        mainActivity.openTable.femaleCount +
                        mainActivity.openTable.childCount

                mainActivity.cloudPrinter.printText("送菜單-劃菜單      "+SharedData.compName+"     人數:"+ totalPeopole)
                mainActivity.cloudPrinter.setAlignment(AlignStyle.CENTER) //  置中
                mainActivity.cloudPrinter.setCharacterSize(2, 2) // 放大字體
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText("== "+SharedData.posName + " ==")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.setCharacterSize(1, 1) // 還原字體大小
                mainActivity.cloudPrinter.setAlignment(AlignStyle.LEFT) //  靠左
                mainActivity.cloudPrinter.printText("號碼:"+  mainActivity.openTable.orderNo +"      "
                        +"服務員:"+SharedData.userName)

                // One timestamp is taken so the header and footer print the same time.
                val day = Calendar.getInstance()

                val year = day.get(Calendar.YEAR).toString()
                // Calendar.MONTH is zero-based, hence the +1.
                val month = String.format("%02d", day.get(Calendar.MONTH) + 1)
                val dayOfMonth = String.format("%02d", day.get(Calendar.DAY_OF_MONTH))
                val date = year + "-" + month + "-" + dayOfMonth

                val hour = String.format("%02d", day.get(Calendar.HOUR_OF_DAY))
                val minute = String.format("%02d", day.get(Calendar.MINUTE))
                val time = hour + ":" + minute

                mainActivity.cloudPrinter.printText("時間:"+date+" "+time)

                mainActivity.cloudPrinter.printText("------------------------------------------------")
                mainActivity.cloudPrinter.printText("  序號        品名                        數量")
                mainActivity.cloudPrinter.printText("------------------------------------------------")
                mainActivity.cloudPrinter.printText(" ")

                var index = 1

                for (d in mainActivity.lastSendDishList) {

                    var fixLength = 11 //最大寬度
                    var addNum = 0

                    var pospnMC = d.pospName

                    if (pospnMC.length > fixLength)
                        // Names longer than 11 characters are cut to 12.
                        pospnMC = pospnMC.substring(0, fixLength + 1)

                    // The string is encoded as UTF-8, so a CJK character counts three bytes and an
                    // ASCII character one.
                    var pospnLength = pospnMC.toByteArray().size
                    var pospnLength2 = pospnMC.length

                    addNum = (pospnLength - pospnLength2) / 2
                    // Pads the name to 22 columns, counting each wide character as two. Each wide
                    // character adds two extra bytes, so addNum counts them. Example "牛肉麵": 3
                    // chars, 9 bytes, addNum 3, width 6, padding 22 - 3 - 3 = 16.
                    var addLength = fixLength * 2 - addNum * 2 - (pospnLength2 - addNum)

                    // A cut name of wide characters is wider than 22 columns, so addLength goes
                    // negative and no padding is added.
                    for (i in 0 until addLength)
                        pospnMC += " "

                    // Ten fixed spaces separate the padded name from the count column.
                    pospnMC += "          "

                    var space = "   "
                    if(d.seq >= 10)
                        space +=  (index.toString() + "      ")
                    else
                        space +=  (index.toString() + "       ")

                    var mainStr =  space
                    mainStr =  mainStr + pospnMC
                    var count = d.count
                    mainStr =  mainStr + count
                    mainActivity.cloudPrinter.printText(mainStr)
                    if(d.isDetail){ //套餐
                        var detail = ""
                        for(md in d.detailDishList){
                            detail += "          "
                            detail += (SharedService.getMenuCodeTranslation(md.pospNo2,mainActivity.language) + " x " + md.count)

                            var customOption = SharedService.getCustomOptionStr(
                                md.customOption,
                                md.customOptionList,
                                md.remark,
                                md.defaultKoWe,
                                true,
                                mainActivity.language
                            )

                            // The options line is added only when the option text is not blank.
                            if(customOption.isNotBlank())
                                detail += ("\n           (" + customOption + ")")

                            detail += "\n"
                        }
                        mainActivity.cloudPrinter.printText(detail)

                    }

                    if(d.ADDONITEM.size > 0) { //有配菜
                        for (adi in 0 until d.ADDONITEM.size) {

                            // Add-on names are looked up by POSPNO in the shared menu codes.
                            var menuDish = SharedData.menuCode.MENUCODES.firstOrNull { x ->
                                x.POSPNO == d.ADDONITEM[adi].SELFPOSPNO
                            }

                            var name: String? = null
                            if (menuDish != null) {
                                name = menuDish.POSPNM
                            }

                            mainActivity.cloudPrinter.printText("           " + "+" + name + " x " + d.ADDONITEM[adi].COUNT)
                        }
                    }

                    mainActivity.cloudPrinter.printText(" ")
                    index++
                }
                mainActivity.cloudPrinter.printText("------------------------------------------------")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.setCharacterSize(2, 2) // 放大字體
                mainActivity.cloudPrinter.printText("桌號 : "+ mainActivity.openTable.tableNo)
                mainActivity.cloudPrinter.setCharacterSize(1, 1) // 還原字體大小
                mainActivity.cloudPrinter.printText("時間:"+date+" "+time)
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                mainActivity.cloudPrinter.printText(" ")
                // The cast requires MainActivity to implement ResultCallback, which receives the
                // commit result.
                mainActivity.cloudPrinter.commitTransBuffer(mainActivity as ResultCallback) //提交事务缓冲

            }
        }
    }
}
