package tw.com.rallenia.kchfbpad.service.app

import com.sunmi.printerx.enums.Align
import com.sunmi.printerx.enums.DividingLine
import com.sunmi.printerx.style.BaseStyle
import com.sunmi.printerx.style.TextStyle
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity

class SharedService {


	companion object {

		fun printSignBill(mainActivity: MainActivity, localOrderRecord: LocalOrder, orderRecord: OrderRecord, mDishArr: ArrayList<LocalOrder.Dish>, mAonArr: ArrayList<LocalOrder.Dish>) {
				// All three lists are sorted in place by seq, so the caller's lists stay reordered
				// after printing.
				if (mDishArr.size > 1) {
					mDishArr.sortBy { it.seq }
				}
				if (mAonArr.size > 1) {
					mAonArr.sortBy { it.seq }
				}
				if (localOrderRecord.dishList.size>1){
					localOrderRecord.dishList.sortBy { it.seq }
				}

				// With no printer selected, or no line API, nothing is printed and no error is
				// raised.
				mainActivity.selectPrinter?.lineApi()?.let {
					it.initLine(BaseStyle.getStyle()
						.setAlign(Align.LEFT))

					it.printTexts(
						arrayOf("桌號:${mainActivity.openTable.tableNo}", SharedData.compName),
						intArrayOf(1, 1),
						arrayOf(
							TextStyle.getStyle()
								.setAlign(Align.LEFT)
								.setTextSize(50),
							TextStyle.getStyle()
								.setAlign(Align.RIGHT)
								.setTextSize(30)
						)
					)

					it.initLine(BaseStyle.getStyle()
						.setAlign(Align.CENTER))
					it.printText("== ${SharedData.posName} ==",
						TextStyle.getStyle().setAlign(Align.CENTER)
							.setTextSize(30)
					)

					it.initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
					val gstnumstr =
						orderRecord.POST10[0].GSTNUM
					it.printTexts(arrayOf("單號:${mainActivity.openTable.orderNo}", "人數:$gstnumstr"), intArrayOf(1, 1),
						arrayOf(
							TextStyle.getStyle().setAlign(Align.LEFT).setTextSize(30),
							TextStyle.getStyle().setAlign(Align.RIGHT).setTextSize(30)
						))

					val cal = Calendar.getInstance()
					val sYear = cal.get(Calendar.YEAR).toString()
					// Calendar.MONTH is zero-based, so 1 is added.
					val sMonth = String.format("%02d", cal.get(Calendar.MONTH) + 1)
					val sDate = String.format("%02d", cal.get(Calendar.DATE))
					val sHour = String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
					val sMin = String.format("%02d", cal.get(Calendar.MINUTE))
					val dtstr1 = "$sYear-$sMonth-$sDate"
					val dtstr2 = "$sHour:$sMin"
					it.printText("輸單員:${SharedData.userName}", TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(20))
					it.printText("時間:$dtstr1 $dtstr2", TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(20))
					it.printText(" ", TextStyle.getStyle().setTextSize(6))
					it.printDividingLine(DividingLine.DOTTED,2)
					it.printText("       品名              數量 金額",
						TextStyle.getStyle().setAlign(Align.CENTER).setTextSize(22))
					it.printDividingLine(DividingLine.DOTTED,2)
					it.printText(" ", TextStyle.getStyle().setTextSize(6))

					for (orderdish in mDishArr){
						var pospName = orderdish.pospName
						var pospName2 = ""
						// Names longer than 11 characters are split, and the rest is printed on
						// its own line below the price row.
						if(pospName.length > 11){
							pospName2 = pospName.substring(11,pospName.length)
							pospName = pospName.substring(0,11)
						}
						// Pad the name to 22 columns; multi-byte (full-width) characters take two columns
						val count = (pospName.toByteArray(Charsets.UTF_8).size -pospName.length) /2
						// This assumes every non-ASCII character is 3 bytes in UTF-8. For example,
						// "牛肉麵ab" is 11 bytes and 5 characters, so count=3 and needpad=22-6-2=14.
						val needpad = 22 - count*2 - (pospName.length-count)
						for ( i in 0 until needpad) {
							pospName += " "
						}

						val df = DecimalFormat("#,###")
						var dishprice = orderdish.price * orderdish.count
						val tempDishList = orderdish.detailDishList
						for (detaildish in tempDishList){
							// Only options whose menu entry has a non-null, non-zero ADDPRICE
							// change the total, and that value overwrites detaildish.addPrice. For
							// example, price 120 x 2 plus an option at 10 x 2 gives 260.
							if(SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detaildish.pospNo2 }?.ADDPRICE !=0){
								if (SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detaildish.pospNo2 }?.ADDPRICE != null){
									detaildish.addPrice = SharedData.menuCode.DETAILS?.firstOrNull { it.POSPNO2 == detaildish.pospNo2 }?.ADDPRICE!!
									dishprice += detaildish.addPrice * detaildish.count
								}
							}
						}

						var aontmpprice = 0

						// Add-ons belong to a dish when aonSeq equals its seq. A null aonSeq never
						// matches, and zero-count add-ons are skipped.
						for (i in 0 until mAonArr.size) {
							if (mAonArr.size > 0) {
								if (mAonArr[i].aonSeq?.toInt() == orderdish.seq && mAonArr[i].aonSeq?.toInt() == orderdish.seq) {
									if (mAonArr[i].count != 0) {
										aontmpprice += (mAonArr[i].price * mAonArr[i].count)
									}
								}
							}
						}

						val pricestr = df.format(dishprice + aontmpprice)
						// Right-aligns the price in 6 characters. Longer prices are not truncated
						// and push past the column.
						val tempsp = " ".repeat(maxOf(0, 6 - pricestr.length))
						var tempstr = "$pospName  ${orderdish.count}$tempsp$pricestr"
						if (pospName2 != ""){ tempstr += "\n${pospName2}" }
						it.printText(tempstr, TextStyle.getStyle())
						if (orderdish.isDetail) {
							var optstr = ""
							for (detaildish in tempDishList){
								optstr += "${getMenuCodeTranslation(detaildish.pospNo2,mainActivity.language)} X ${detaildish.count}"
								val tempstr = getCustomOptionStr(detaildish.customOption,detaildish.customOptionList,detaildish.remark,detaildish.defaultKoWe,true,mainActivity.language)
								if (tempstr.isNotBlank()){
									optstr += "\n   ($tempstr)"
								}
								optstr += "\n"
							}
							it.printText(optstr, TextStyle.getStyle())
						}

						for (i in 0 until mAonArr.size) {
							if (mAonArr.size > 0) {
								if (mAonArr[i].aonSeq?.toInt() == orderdish.seq && mAonArr[i].aonSeq?.toInt() == orderdish.seq) {
									if (mAonArr[i].count != 0) {
										it.printText("    +${mAonArr[i].pospName} x ${mAonArr[i].count}", TextStyle.getStyle())
									}
								}
							}
						}
						it.printText(" ", TextStyle.getStyle())
					}

					it.printDividingLine(DividingLine.DOTTED,2)
					it.printText(" ", TextStyle.getStyle().setTextSize(16))

					run {
						val df = DecimalFormat("#,###")
						val totalstr1 = df.format(orderRecord.POST10[0].TOTAL)
						// Totals are right-aligned to 8 characters.
						val tempsp1 = " ".repeat(maxOf(0, 8 - totalstr1.length))
						val totalstr2 = "$tempsp1${totalstr1}"

						val srvamtstr1 = df.format(orderRecord.POST10[0].SRVAMT)
						val tempsp2 = " ".repeat(maxOf(0, 8 - srvamtstr1.length))
						val srvamtstr2 = "$tempsp2${srvamtstr1}"

						val aramtstr1 = df.format(orderRecord.POST10[0].ARAMT)
						val tempsp3 = " ".repeat(maxOf(0, 8 - aramtstr1.length))
						val aramtstr2 = "$tempsp3${aramtstr1}"

						it.initLine(BaseStyle.getStyle().setAlign(Align.RIGHT))
						it.printText("小計  ：$totalstr2",TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT))
						it.printText("服務費：$srvamtstr2",TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT))
						// The discount line appears only when DISAMT is above 0, and a null DISAMT
						// counts as 0. Its 7-character pad plus the minus sign matches the
						// 8-character width of the other totals.
						if((orderRecord.POST10[0].DISAMT?.toInt()?:0) >0){
							val discountstr1 = orderRecord.POST10[0].DISAMT?.toLong()
							val discountstr2 = discountstr1.toString()
							val tempsp4 = " ".repeat(maxOf(0, 7 - discountstr2.length))
							it.printText("折扣  ：$tempsp4-$discountstr2" ,TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT))
						}
						it.printText("總計  ：$aramtstr2",TextStyle.getStyle().setTextSize(26).setAlign(Align.RIGHT))
					}

					it.initLine(BaseStyle.getStyle().setAlign(Align.LEFT))
					val paykindlist =ArrayList<String>()
					paykindlist.clear()
					// POST12S must be non-null. Only payments with STAT "1" are printed, but every
					// payment kind is collected for the GL check.
					for (i in orderRecord.POST12S!!.indices){
						if(orderRecord.POST12S!![i].STAT == "1"){
							it.printText("${orderRecord.POST12S!![i].PAYNM}:${orderRecord.POST12S!![i].PAYAMT}",TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT))
						}
						paykindlist.add(orderRecord.POST12S!![i].PAYKD)
						if (orderRecord.POST12S!![i].PAYKD == "GL"){
							it.printText("房號#${orderRecord.POST12S!![i].REFNO2}",TextStyle.getStyle().setTextSize(26).setAlign(Align.LEFT))
						}
					}
					// The room-number line is printed when any payment is GL, whatever its STAT.
					if (paykindlist.contains("GL")){
						it.printText("房    號 :",TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT))
						it.printText("(ROOM NO)",TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT))
					}
					it.printText(" ", TextStyle.getStyle())
					it.printText("貴賓簽章 :",TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT))
					it.printText("(VIP SIGN)______________",TextStyle.getStyle().setTextSize(30).setAlign(Align.LEFT))
					it.printText(" ", TextStyle.getStyle())
					it.printText(" ", TextStyle.getStyle())
					it.printText(" ", TextStyle.getStyle())
					it.autoOut()
				}
		}




	}
}
