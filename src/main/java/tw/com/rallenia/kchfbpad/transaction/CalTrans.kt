/*
 * Builds TransactionDeatil objects for the checkout flow. The inputs are an OrderRecord (header
 * data from its first POST10 entry), a LocalOrder for the totals, and values from the checkout
 * screen. Each method fills the same header fields from POST10[0], SharedData, GlobalConstant and
 * the current time. It then fills its own POST11, POST12, POST13 and POST14 lists and assigns them
 * to the result just before returning. The cases are full settlement with an optional new invoice,
 * adding one payment, marking one payment as reversed, applying a discount, and adding newly
 * ordered dishes. No state is kept between calls, and every method needs orderRecord.POST10 to
 * hold at least one entry.
 */
package tw.com.rallenia.kchfbpad.transaction

import com.google.gson.Gson
import java.util.Calendar
import tw.com.rallenia.kchfbpad.globaldata.GlobalConstant
import tw.com.rallenia.kchfbpad.model.LocalOrder
import tw.com.rallenia.kchfbpad.model.OrderRecord
import tw.com.rallenia.kchfbpad.service.app.SharedData
import tw.com.rallenia.kchfbpad.tool.BaseUtils
import tw.com.rallenia.kchfbpad.ui.fragment.CheckOutFragment

/**
 * Has no fields of its own. Each method builds a fresh TransactionDeatil from its arguments and
 * shared globals, so one instance can serve any number of calls in any order.
 */
class CalTrans {
    /**
     * Builds the settlement transaction. STAT is "0" when stat is 0 and "C" for any other value.
     * Existing items are copied into POST11. Unpaid checkout methods are added to POST12 first,
     * followed by the existing payments. Existing invoices are copied into POST13, and one new
     * invoice entry is added when invData is non-null. INY_YN ends as "N" when there is no
     * invoice, or when ivType picks the HEART, PEOPLE or PHONE branch.
     */
    fun CalTrans(listMethodItem:ArrayList<CheckOutFragment.Item>,invData: InvoicePrnData.InvData?, orderRecord: OrderRecord, localOrderRecord: LocalOrder, tableNo:String, ivType:String, ivTypeMsg:String, stat:Int):TransactionDeatil{
        val trans = TransactionDeatil()
        // Each list comes from its own TransactionDeatil instance rather than from trans. Entries
        // are added to these locals, and the lists are attached to trans only in the final
        // assignments.
        val post11list  =  TransactionDeatil().POST11
        val post12list =  TransactionDeatil().POST12
        val post13list =  TransactionDeatil().POST13
        var post14list =  TransactionDeatil().POST14

        trans.HOTELDT = SharedData.hotelDate
        trans.POSNO = SharedData.posNo
        // POST10[0] supplies every header value copied from the order. An empty POST10 throws
        // here, before anything else is filled in.
        trans.ORDERID = orderRecord.POST10[0].ORDERID
        trans.ORDERNO = orderRecord.POST10[0].ORDERNO
        trans.TABNO = tableNo
        trans.SRV_YN = orderRecord.POST10[0].SRV_YN
        trans.TAX_YN = orderRecord.POST10[0].TAX_YN


        // Only the exact value 0 yields the normal status. Any other integer, including negatives,
        // produces the reversal status "C".
        if(stat == 0){
            //normal 小訂
            trans.STAT = "0"
        }else{
            //取消 反轉
            trans.STAT = "C"
        }

        // TOTAL is the sum of LocalOrder.amount and serviceAmount, converted to text. For example,
        // amount 900 and serviceAmount 90 give 990 before conversion.
        trans.TOTAL = "${localOrderRecord.amount + localOrderRecord.serviceAmount}"
        trans.TOTAMT = "${localOrderRecord.amount}"
        trans.DISAMT = "0"
        trans.DISCOUNT = orderRecord.POST10[0].DISCOUNT
        trans.SRVAMT = "${localOrderRecord.serviceAmount}"
        // ARAMT parses TOTAL and DISAMT back to Float and subtracts them. DISAMT is fixed at "0"
        // in this method, so ARAMT is TOTAL in Float form; for example, "990" becomes "990.0".
        // TOTAL must parse as a number, or toFloat throws.
        trans.ARAMT = "${trans.TOTAL.toFloat() - trans.DISAMT.toFloat()}"
        // PAYAMT is always the same string as ARAMT here.
        trans.PAYAMT = trans.ARAMT


        trans.GSTNUM = orderRecord.POST10[0].GSTNUM
        trans.MNUM = "${orderRecord.POST10[0].MNUM}"
        trans.FNUM = "${orderRecord.POST10[0].FNUM}"
        trans.CNUM = "${orderRecord.POST10[0].CNUM}"
        trans.SOURCENO = orderRecord.POST10[0].SOURCENO
        // DISNO is cleared in this method, while CalPayMethod and CalPayReturn copy it from
        // POST10[0].
        trans.DISNO = ""
        // SHIFT, OPENSHF and CLOSESHF all take the current GlobalConstant.Shift at call time, not
        // the shift stored with the order.
        trans.SHIFT = GlobalConstant.Shift
        trans.OPENID = orderRecord.POST10[0].OPENID
        trans.OPENDT = orderRecord.POST10[0].OPENDT
        trans.OPENTM = orderRecord.POST10[0].OPENTM
        trans.OPENSHF = GlobalConstant.Shift
        // The closing user, date and time reflect the device session and clock at the moment this
        // method runs.
        trans.CLOSEID = SharedData.userId
        trans.CLOSEDT = BaseUtils.now("yyyy-MM-dd")
        trans.CLOSETM = BaseUtils.now("HH:mm:ss")
        trans.CLOSESHF = GlobalConstant.Shift
        // All four cancellation fields are sent blank, even when STAT is "C".
        trans.CXNLID = ""
        trans.CXNLDT = ""
        trans.CXNLTM = ""
        trans.CXNLSHF = ""
        trans.DEVNO = SharedData.deviceNo
        trans.BOKNO = orderRecord.POST10[0].BOKNO
        trans.BOKSTR = orderRecord.POST10[0].BOKSTR

        trans.RMNO = orderRecord.POST10[0].RMNO


        //post11
        if(orderRecord.POST11 != null && orderRecord.POST11!!.size != 0){
            // Copies each existing item one field at a time. The numeric SEQ, QTY and PRICE are
            // turned into text through string templates, and the other fields are passed through
            // unchanged.
            for(data in orderRecord.POST11!!){
                var post11data = TransactionDeatil.POST11()
                post11data.SEQ = "${data.SEQ}"
                post11data.STAT = data.STAT
                post11data.POSPNO = data.POSPNO
                post11data.QTY = "${data.QTY}"
                post11data.PRICE = "${data.PRICE}"
                post11data.STOTAL = data.STOTAL
                post11data.SRV_YN = data.SRV_YN
                post11data.TAX_YN = data.TAX_YN
                post11data.DISRATE = data.DISRATE
                post11data.DISAMT = data.DISAMT
                post11data.TOTAMT = data.TOTAMT
                post11data.BUSSTAX = data.BUSSTAX
                post11data.SRVAMT = data.SRVAMT
                post11data.KOWE = data.KOWE
                post11data.POSPNM = data.POSPNM
                post11data.ARTOT = data.ARTOT
                post11data.OPID = data.OPID
                post11data.OPDT = data.OPDT
                post11data.OPTM = data.OPTM
                post11data.CXNLID = data.CXNLID
                post11data.CXNLDT = data.CXNLDT
                post11data.CXNLTM = data.CXNLTM
                post11list.add(post11data)
            }
        }else{
            // A null or empty POST11 still yields a list with one default POST11 entry, so the
            // outgoing item list is never empty.
            post11list.add(TransactionDeatil.POST11())
        }


        //post12
        val now_date = BaseUtils.now("yyyy-MM-dd")
        val now_time = BaseUtils.now("HH:mm:ss")
        // New payment numbering continues after the existing payments. With two existing POST12S
        // entries, the first new payment gets SEQ 3; with none, it starts at 1.
        var post12Seq:Int = if(orderRecord.POST12S != null && orderRecord.POST12S!!.size != 0){ orderRecord.POST12S!!.size+1 }else{ 1 }
        //新增付款方式
        for(i in 0 .. listMethodItem.size-1){
            //沒被付款才加進來
            if("Y" != listMethodItem[i].isPay){
                // Only items whose isPay is not exactly "Y" are added, and this includes a null
                // isPay. For example, with three items where only the first is paid and two
                // payments already exist, the two unpaid items get SEQ "3" and "4".
                var post12data = TransactionDeatil.POST12()
                post12data.SEQ = "${post12Seq}"
                // The counter advances only when an item is added, so new SEQ values have no gaps
                // even when paid items are skipped.
                post12Seq++
                post12data.STAT = "1"
                post12data.PAYAMT = listMethodItem[i].price
                post12data.PAYIDNM = listMethodItem[i].method
                post12data.OPSYSDT = now_date
                post12data.OPSYSTM = now_time
                post12data.REFNO1 = listMethodItem[i].REFNO1
                post12data.REFNO2 = listMethodItem[i].REFNO2
                post12data.REFNO3 = listMethodItem[i].REFNO3
                post12data.REFNO4 = listMethodItem[i].REFNO4
                post12data.REFNO5 = listMethodItem[i].REFNO5
                post12data.MEMO = listMethodItem[i].MEMO

                // This assignment replaces the method value set a few lines above, so PAYIDNM ends
                // up holding the item's own PAYIDNM.
                post12data.PAYIDNM = listMethodItem[i].PAYIDNM
                post12data.PAYID = listMethodItem[i].payID
                // TSBRES is copied only for payment ID "CTF" when the item carries a non-null
                // value. Otherwise the entry keeps the default from POST12().
                if("CTF" == listMethodItem[i].payID && listMethodItem[i].TSBRES != null){
                    post12data.TSBRES = listMethodItem[i].TSBRES
                }
                post12list.add(post12data)
            }
        }


        //原有付款方式
        if(orderRecord.POST12S != null && orderRecord.POST12S!!.size != 0){
            // Existing payments are added after the new ones. The payment name comes from PAYNM,
            // and OPID is replaced with the current SharedData.userId rather than copied.
            for(data in orderRecord.POST12S!!){
                var post12data = TransactionDeatil.POST12()
                post12data.PAYID = data.PAYID
                post12data.PAYIDNM = data.PAYNM
                post12data.OPSYSTM = data.OPSYSTM
                post12data.OPSYSDT = data.OPSYSDT
                post12data.OPID = SharedData.userId
                post12data.STAT = data.STAT
                post12data.PAYAMT = data.PAYAMT
                post12data.SEQ = data.SEQ
                post12data.MEMO = data.MEMO
                post12data.REFNO1 = data.REFNO1
                post12data.REFNO2 = data.REFNO2
                post12data.REFNO3 = data.REFNO3
                post12data.REFNO4 = data.REFNO4
                post12data.REFNO5 = data.REFNO5
                if("CTF" == data.PAYID && data.TSBRES != null){
                    post12data.TSBRES = data.TSBRES
                }
                post12list.add(post12data)
            }
        }

        //原有post13
        if(orderRecord.POST13S != null && orderRecord.POST13S!!.size > 0) {
            // Existing invoice entries are copied as they are, including their INVT11 detail. A
            // null or empty POST13S adds nothing.
            for(data in orderRecord.POST13S!!){
                var post13data = TransactionDeatil.POST13()
                post13data.SEQ = data.SEQ
                post13data.INVNOT = data.INVNOT
                post13data.NO = data.NO
                post13data.STAT = data.STAT
                post13data.NETAMT = data.NETAMT
                post13data.STAT = data.STAT
                post13data.TOTAMT = data.TOTAMT
                post13data.TAXID = data.TAXID
                post13data.CREDITNO = data.CREDITNO
                post13data.PRTYN = data.PRTYN
                post13data.RAMCODE = data.RAMCODE
                post13data.JGKD = data.JGKD
                post13data.JGCODE = data.JGCODE
                post13data.JGCODE2 = data.JGCODE2
                post13data.HOTCODE = data.HOTCODE
                post13data.HOTNAME = data.HOTNAME
                post13data.HOTMARK = data.HOTMARK
                post13data.USERID = data.USERID
                post13data.OPDT = data.OPDT
                post13data.OPTM = data.OPTM
                post13data.INVT11 = data.INVT11
                post13list.add(post13data)
            }
        }



        //有介面的狀態判斷
        if(invData != null){
            //新增post13
            var post13data = TransactionDeatil.POST13()
            // INY_YN starts as "Y" for any invoice. The HEART, PEOPLE and PHONE branches of the
            // ivType switch below set it back to "N".
            trans.INY_YN = "Y"
            // A null POST13S counts as no existing invoices. The new
            // invoice SEQ is the count of existing invoices plus one.
            post13data.SEQ = "${(orderRecord.POST13S?.size ?: 0)+1}"

            // invDate is split at its first space: the text before the space becomes OPDT and the
            // text after it becomes OPTM. A value with no space makes indexOf return -1, and
            // substring then throws.
            val invDate = invData.invDate

            val firstSpaceIndex = invDate.indexOf(" ")
            val firstPart = invDate.substring(0, firstSpaceIndex)
            post13data.OPDT = firstPart

            // This index is the position just after the first space, not the last one. If invDate
            // contains more spaces, they stay inside OPTM.
            val lastSpaceIndex = invDate.indexOf(" ") + 1
            val lastPart = invDate.substring(lastSpaceIndex, invData.invDate.length)
            post13data.OPTM = lastPart
            // The first two characters of invNo go to INVNOT, and the rest, with every hyphen
            // removed, goes to NO. For example, "AB12-34" gives "AB" and "1234". An invNo shorter
            // than two characters makes substring throw.
            val str = invData.invNo
            val part1 = str.substring(0, 2)
            post13data.INVNOT = part1
            val part2 = str.substring(2)
            val part2WithoutHyphens = part2.replace("-", "")
            post13data.NO = part2WithoutHyphens
            // RAMCODE is filled directly from invData.ramAndTotamt, with no parsing.
            post13data.RAMCODE = invData.ramAndTotamt


            // The invoice total is INV_NED minus INV_OPN, both parsed as Int, so either one being
            // non-numeric throws. NETAMT is the total divided by 1.05 and rounded. BUSSTAX is the
            // remainder. For example, 1050 gives 1000.0, so NETAMT is 1000 and BUSSTAX is 50. A
            // total of 100 gives 95.238…, so NETAMT is 95 and BUSSTAX is 5.
            var tempint:Int = Integer.parseInt(orderRecord.POST10[0].INV_NED) - Integer.parseInt(orderRecord.POST10[0].INV_OPN)
            var intint  = tempint/1.05
            post13data.STAT = "1"
            // Math.round on a Double returns a Long, so NETAMT and BUSSTAX are whole numbers with
            // no decimal point, and NETAMT plus BUSSTAX always equals TOTAMT.
            post13data.NETAMT = "${Math.round(intint)}"
            post13data.BUSSTAX =  "${(tempint - Math.round(intint))  }"
            post13data.TOTAMT = "$tempint"

            // Adds one INVT11 line for each existing order item, using its name, code, quantity,
            // unit price and STOTAL. With no items, the invoice carries no INVT11 lines.
            if(orderRecord.POST11 != null && orderRecord.POST11!!.size != 0){
                for(data in orderRecord.POST11!!){
                    var temp = TransactionDeatil.INVT11()
                    temp.SEQ = "${data.SEQ}"
                    temp.INVNAME = data.POSPNM
                    temp.INVCODE = data.POSPNO
                    temp.QTY = "${data.QTY}"
                    temp.PRICE = "${data.PRICE}"
                    temp.TOTAMT = data.STOTAL
                    post13data.INVT11.add(temp)

                    // OPDT/OPTM keep the date and time parsed from invDate above.
                    post13data.OPDT = firstPart
                    post13data.OPTM = lastPart

                }
            }

            // These defaults apply to every new invoice before the ivType switch. If ivType
            // matches none of the branches, they are sent unchanged and INY_YN stays "Y".
            post13data.HOTCODE = ""
            post13data.HOTNAME = ""
            post13data.HOTMARK = "0"
            post13data.JGKD = ""
            post13data.JGCODE = ""
            post13data.JGCODE2 = ""
            //第一個判斷 是否為0 跟等於0都先照標
            post13data.PRTYN = "Y"


            // ivType chooses how the buyer is identified. "0" and TaxId keep PRTYN "Y". TaxId also
            // stores ivTypeMsg as TAXID. HEART stores ivTypeMsg as HOTCODE with HOTMARK "1".
            // PEOPLE and PHONE set their own fixed JGKD and copy ivTypeMsg into both JGCODE
            // fields.
            when(ivType){
                //沒有統一編號
                "0"->{
                    post13data.PRTYN = "Y"

                }
                // HOTNAME is left blank; only the code from ivTypeMsg is sent.
                GlobalConstant.HEART->{
                    post13data.HOTCODE = ivTypeMsg
                    post13data.HOTNAME = ""
                    post13data.HOTMARK = "1"
                    trans.INY_YN = "N"
                }
                // The PEOPLE and PHONE branches differ only in the JGKD constant.
                GlobalConstant.PEOPLE->{
                    post13data.JGKD = "CQ0001"
                    post13data.JGCODE = ivTypeMsg
                    post13data.JGCODE2 = ivTypeMsg
                    trans.INY_YN = "N"
                }
                GlobalConstant.PHONE->{
                    post13data.JGKD = "3J0002"
                    post13data.JGCODE = ivTypeMsg
                    post13data.JGCODE2 = ivTypeMsg
                    trans.INY_YN = "N"
                }
                GlobalConstant.TaxId->{
                    //統一編號
                    post13data.PRTYN = "Y"
                    post13data.TAXID = ivTypeMsg
                }

            }

            // The new invoice is appended after any copied invoices, which matches the SEQ
            // computed earlier.
            post13data.USERID = SharedData.userId
            post13list.add(post13data)
        }else{
            //沒有開發票
            trans.INY_YN = "N"
        }






        //post14
        if(orderRecord.POST14S != null && orderRecord.POST14S!!.size != 0){
            // Copies each existing POST14S entry. The source PRICE is sent as ADDPRICE, and SEQ,
            // MSEQ and QTY are turned into text.
            for(data  in orderRecord.POST14S!!){
                var post14data = TransactionDeatil.POST14()
                post14data.SEQ = "${data.SEQ}"
                post14data.MSEQ = "${data.MSEQ}"
                post14data.POSPNO2 =data.POSPNO2
                post14data.KOWE = data.KOWE
                post14data.QTY = "${data.QTY}"
                post14data.POSPNM = data.POSPNM
                post14data.ADDPRICE = "${data.PRICE}"
                post14list.add(post14data)
            }
        }



        // The lists are attached only here, so an exception thrown earlier leaves no partially
        // built result.
        trans.POST11 = post11list
        trans.POST12 = post12list
        trans.POST13 = post13list
        trans.POST14 = post14list
        return trans

    }

    /**
     * Builds the transaction for adding a single payment. The existing payments come first, then
     * at most one new payment taken from the last checkout item. No invoice entries are produced.
     * Unlike CalTrans, DISAMT and DISNO come from POST10[0], so ARAMT reflects the stored
     * discount.
     */
    fun CalPayMethod(orderRecord: OrderRecord, localOrderRecord: LocalOrder, tableNo:String, listMethodItem:ArrayList<CheckOutFragment.Item>):TransactionDeatil {
        val trans = TransactionDeatil()
        val post11list = TransactionDeatil().POST11
        val post12list = TransactionDeatil().POST12
        val post13list = TransactionDeatil().POST13
        val post14list = TransactionDeatil().POST14

        trans.BOKNO = orderRecord.POST10[0].BOKNO

        trans.BOKSTR = orderRecord.POST10[0].BOKSTR

        trans.RMNO = orderRecord.POST10[0].RMNO


        trans.HOTELDT = SharedData.hotelDate
        trans.POSNO = SharedData.posNo
        trans.ORDERID = orderRecord.POST10[0].ORDERID
        trans.ORDERNO = orderRecord.POST10[0].ORDERNO
        trans.TABNO = tableNo
        trans.SRV_YN = orderRecord.POST10[0].SRV_YN
        trans.TAX_YN = orderRecord.POST10[0].TAX_YN

        // STAT is always "0" here, because this method has no reversal mode.
        trans.STAT = "0"
        trans.TOTAL = "${localOrderRecord.amount + localOrderRecord.serviceAmount}"
        trans.TOTAMT = "${localOrderRecord.amount}"
        // DISAMT is taken from POST10[0] and parsed as Float a few lines below, so it must be
        // numeric text. For example, TOTAL "990" and DISAMT "90" give ARAMT "900.0".
        trans.DISAMT = orderRecord.POST10[0].DISAMT
        trans.DISCOUNT = orderRecord.POST10[0].DISCOUNT
        trans.SRVAMT = "${localOrderRecord.serviceAmount}"
        trans.ARAMT = "${trans.TOTAL.toFloat() - trans.DISAMT.toFloat()}"
        trans.PAYAMT = trans.ARAMT

        trans.GSTNUM = orderRecord.POST10[0].GSTNUM
        trans.MNUM = "${orderRecord.POST10[0].MNUM}"
        trans.FNUM = "${orderRecord.POST10[0].FNUM}"
        trans.CNUM = "${orderRecord.POST10[0].CNUM}"
        trans.SOURCENO = orderRecord.POST10[0].SOURCENO
        // DISNO keeps the order's stored discount number instead of being cleared.
        trans.DISNO = orderRecord.POST10[0].DISNO
        trans.SHIFT = GlobalConstant.Shift
        trans.OPENID = orderRecord.POST10[0].OPENID
        trans.OPENDT = orderRecord.POST10[0].OPENDT
        trans.OPENTM = orderRecord.POST10[0].OPENTM
        trans.OPENSHF = GlobalConstant.Shift
        trans.CLOSEID = SharedData.userId
        trans.CLOSEDT = BaseUtils.now("yyyy-MM-dd")
        trans.CLOSETM = BaseUtils.now("HH:mm:ss")
        trans.CLOSESHF = GlobalConstant.Shift
        trans.CXNLID = ""
        trans.CXNLDT = ""
        trans.CXNLTM = ""
        trans.CXNLSHF = ""
        trans.DEVNO = SharedData.deviceNo


        //post11
        if(orderRecord.POST11 != null && orderRecord.POST11!!.size != 0){
            // Item copying matches CalTrans. A null or empty POST11 again yields one default
            // POST11.
            for(data in orderRecord.POST11!!){
                var post11data = TransactionDeatil.POST11()
                post11data.SEQ = "${data.SEQ}"
                post11data.STAT = data.STAT
                post11data.POSPNO = data.POSPNO
                post11data.QTY = "${data.QTY}"
                post11data.PRICE = "${data.PRICE}"
                post11data.STOTAL = data.STOTAL
                post11data.SRV_YN = data.SRV_YN
                post11data.TAX_YN = data.TAX_YN
                post11data.DISRATE = data.DISRATE
                post11data.DISAMT = data.DISAMT
                post11data.TOTAMT = data.TOTAMT
                post11data.BUSSTAX = data.BUSSTAX
                post11data.SRVAMT = data.SRVAMT
                post11data.KOWE = data.KOWE
                post11data.POSPNM = data.POSPNM
                post11data.ARTOT = data.ARTOT
                post11data.OPID = data.OPID
                post11data.OPDT = data.OPDT
                post11data.OPTM = data.OPTM
                post11data.CXNLID = data.CXNLID
                post11data.CXNLDT = data.CXNLDT
                post11data.CXNLTM = data.CXNLTM
                post11list.add(post11data)
            }
        }else{
            post11list.add(TransactionDeatil.POST11())
        }


        //原有付款方式
        if(orderRecord.POST12S != null && orderRecord.POST12S!!.size != 0){
            // Existing payments are copied with their own OPID and PAYIDNM. Here OPID is not
            // replaced with the current user, unlike in CalTrans.
            for(data in orderRecord.POST12S!!){
                var post12data = TransactionDeatil.POST12()
                post12data.SEQ = data.SEQ
                post12data.STAT = data.STAT
                post12data.PAYID = data.PAYID
                post12data.PAYIDNM = data.PAYIDNM
                post12data.PAYAMT = data.PAYAMT
                post12data.REFNO1 = data.REFNO1
                post12data.REFNO2 = data.REFNO2
                post12data.REFNO3 = data.REFNO3
                post12data.REFNO4 = data.REFNO4
                post12data.REFNO5 = data.REFNO5
                post12data.OPID = data.OPID
                post12data.OPSYSDT = data.OPSYSDT
                post12data.OPSYSTM = data.OPSYSTM
                post12data.MEMO = data.MEMO
                if("CTF" == data.PAYID && data.TSBRES != null){
                    post12data.TSBRES = data.TSBRES
                }

                post12list.add(post12data)
            }
        }

        //post12
        val now_date = BaseUtils.now("yyyy-MM-dd")
        val now_time = BaseUtils.now("HH:mm:ss")
        // i is -1 for an empty list. The size check in the condition below short-circuits, so
        // listMethodItem[-1] is never read.
        val i = listMethodItem.size - 1
        //只新增最後一筆尚未付款的付款方式
        if(listMethodItem.size > 0 && "Y" != listMethodItem[i].isPay){
            // Only the last checkout item is considered; unpaid items before it are not added. Its
            // SEQ is the number of existing payments plus one, for example "4" after three. STAT
            // is "0" and OPID is "0".
            var post12data = TransactionDeatil.POST12()
            post12data.SEQ = if(orderRecord.POST12S != null && orderRecord.POST12S!!.size != 0){ "${orderRecord.POST12S!!.size+1}" }else{ "1" }
            post12data.STAT = "0"
            post12data.PAYAMT = listMethodItem[i].price
            post12data.PAYIDNM = listMethodItem[i].PAYIDNM
            post12data.OPID = "0"
            post12data.OPSYSDT = now_date
            post12data.OPSYSTM = now_time
            post12data.REFNO1 = listMethodItem[i].REFNO1
            post12data.REFNO2 = listMethodItem[i].REFNO2
            post12data.REFNO3 = listMethodItem[i].REFNO3
            post12data.REFNO4 = listMethodItem[i].REFNO4
            post12data.REFNO5 = listMethodItem[i].REFNO5
            post12data.MEMO = listMethodItem[i].MEMO
            post12data.PAYID = listMethodItem[i].payID
            // Uses the same rule for TSBRES as CalTrans: it is copied only for "CTF" with a
            // non-null value.
            if("CTF" == listMethodItem[i].payID && listMethodItem[i].TSBRES != null){
                post12data.TSBRES = listMethodItem[i].TSBRES
            }
            post12list.add(post12data)
        }

        //post14
        if(orderRecord.POST14S != null && orderRecord.POST14S!!.size != 0){
            // POST14 copying is identical in every method that carries existing detail lines.
            for(data  in orderRecord.POST14S!!){
                var post14data = TransactionDeatil.POST14()
                post14data.SEQ = "${data.SEQ}"
                post14data.MSEQ= "${data.MSEQ}"
                post14data.POSPNO2= data.POSPNO2
                post14data.KOWE = data.KOWE
                post14data.QTY = "${data.QTY}"
                post14data.POSPNM= data.POSPNM
                post14data.ADDPRICE = "${data.PRICE}"
                post14list.add(post14data)
            }
        }

        trans.POST11 = post11list
        trans.POST12 = post12list
        trans.POST13 = post13list
        trans.POST14 = post14list
        Gson()
        return trans
    }

    /**
     * Builds the transaction that reverses one payment. The existing payment whose SEQ equals
     * position gets STAT "X", and every other payment is copied unchanged. No new payments or
     * invoices are produced.
     */
    fun CalPayReturn(orderRecord: OrderRecord, localOrderRecord: LocalOrder, tableNo:String, listMethodItem:ArrayList<CheckOutFragment.Item>,position:String):TransactionDeatil {
        val trans = TransactionDeatil()
        val post11list = TransactionDeatil().POST11
        val post12list = TransactionDeatil().POST12
        val post13list = TransactionDeatil().POST13
        var post14list = TransactionDeatil().POST14

        trans.HOTELDT = SharedData.hotelDate
        trans.POSNO = SharedData.posNo
        trans.ORDERID = orderRecord.POST10[0].ORDERID
        trans.ORDERNO = orderRecord.POST10[0].ORDERNO
        trans.TABNO = tableNo
        trans.SRV_YN = orderRecord.POST10[0].SRV_YN
        trans.TAX_YN = orderRecord.POST10[0].TAX_YN

        trans.STAT = "0"
        trans.TOTAL = "${localOrderRecord.amount + localOrderRecord.serviceAmount}"
        trans.TOTAMT = "${localOrderRecord.amount}"
        trans.DISAMT = orderRecord.POST10[0].DISAMT
        trans.DISCOUNT = orderRecord.POST10[0].DISCOUNT
        trans.SRVAMT = "${localOrderRecord.serviceAmount}"
        // ARAMT is computed from the stored DISAMT in the same way as CalPayMethod.
        trans.ARAMT = "${trans.TOTAL.toFloat() - trans.DISAMT.toFloat()}"
        trans.PAYAMT = trans.ARAMT

        trans.GSTNUM = orderRecord.POST10[0].GSTNUM
        trans.MNUM = "${orderRecord.POST10[0].MNUM}"
        trans.FNUM = "${orderRecord.POST10[0].FNUM}"
        trans.CNUM = "${orderRecord.POST10[0].CNUM}"
        trans.SOURCENO = orderRecord.POST10[0].SOURCENO
        trans.DISNO = orderRecord.POST10[0].DISNO
        trans.SHIFT = GlobalConstant.Shift
        trans.OPENID = orderRecord.POST10[0].OPENID
        trans.OPENDT = orderRecord.POST10[0].OPENDT
        trans.OPENTM = orderRecord.POST10[0].OPENTM
        trans.OPENSHF = GlobalConstant.Shift
        trans.CLOSEID = SharedData.userId
        trans.CLOSEDT = BaseUtils.now("yyyy-MM-dd")
        trans.CLOSETM = BaseUtils.now("HH:mm:ss")
        trans.CLOSESHF = GlobalConstant.Shift
        trans.CXNLID = ""
        trans.CXNLDT = ""
        trans.CXNLTM = ""
        trans.CXNLSHF = ""
        trans.BOKNO = orderRecord.POST10[0].BOKNO
        trans.BOKSTR = orderRecord.POST10[0].BOKSTR
        trans.DEVNO = SharedData.deviceNo
        trans.RMNO = orderRecord.POST10[0].RMNO

        //post11
        if(orderRecord.POST11 != null && orderRecord.POST11!!.size != 0){
            for(data in orderRecord.POST11!!){
                var post11data = TransactionDeatil.POST11()
                post11data.SEQ = "${data.SEQ}"
                post11data.STAT = data.STAT
                post11data.POSPNO = data.POSPNO
                post11data.QTY = "${data.QTY}"
                post11data.PRICE = "${data.PRICE}"
                post11data.STOTAL = data.STOTAL
                post11data.SRV_YN = data.SRV_YN
                post11data.TAX_YN = data.TAX_YN
                post11data.DISRATE = data.DISRATE
                post11data.DISAMT = data.DISAMT
                post11data.TOTAMT = data.TOTAMT
                post11data.BUSSTAX = data.BUSSTAX
                post11data.SRVAMT = data.SRVAMT
                post11data.KOWE = data.KOWE
                post11data.POSPNM = data.POSPNM
                post11data.ARTOT = data.ARTOT
                post11data.OPID = data.OPID
                post11data.OPDT = data.OPDT
                post11data.OPTM = data.OPTM
                post11data.CXNLID = data.CXNLID
                post11data.CXNLDT = data.CXNLDT
                post11data.CXNLTM = data.CXNLTM
                post11list.add(post11data)
            }
        }else{
            post11list.add(TransactionDeatil.POST11())
        }


        //post12
        if(orderRecord.POST12S != null && orderRecord.POST12S!!.size != 0){
            for(data in orderRecord.POST12S!!){
                var post12data = TransactionDeatil.POST12()
                // The comparison is plain string equality. Position "2" matches SEQ "2" but not
                // "02". If nothing matches, every payment is sent unchanged, and if several match,
                // all of them get "X".
                if(position == data.SEQ){
                    post12data.SEQ = data.SEQ
                    // Apart from STAT, the reversed entry carries exactly the same data as the
                    // original payment.
                    post12data.STAT = "X"
                    post12data.PAYID = data.PAYID
                    post12data.PAYIDNM = data.PAYIDNM
                    post12data.PAYAMT = data.PAYAMT
                    post12data.REFNO1 = data.REFNO1
                    post12data.REFNO2 = data.REFNO2
                    post12data.REFNO3 = data.REFNO3
                    post12data.REFNO4 = data.REFNO4
                    post12data.REFNO5 = data.REFNO5
                    post12data.OPID = data.OPID
                    post12data.OPSYSDT = data.OPSYSDT
                    post12data.OPSYSTM = data.OPSYSTM
                    post12data.MEMO = data.MEMO
                    if("CTF" == data.PAYID && data.TSBRES != null){
                        post12data.TSBRES = data.TSBRES
                    }
                    post12list.add(post12data)
                }else{
                    post12data.SEQ = data.SEQ
                    post12data.STAT = data.STAT
                    post12data.PAYID = data.PAYID
                    post12data.PAYIDNM = data.PAYIDNM
                    post12data.PAYAMT = data.PAYAMT
                    post12data.REFNO1 = data.REFNO1
                    post12data.REFNO2 = data.REFNO2
                    post12data.REFNO3 = data.REFNO3
                    post12data.REFNO4 = data.REFNO4
                    post12data.REFNO5 = data.REFNO5
                    post12data.OPID = data.OPID
                    post12data.OPSYSDT = data.OPSYSDT
                    post12data.OPSYSTM = data.OPSYSTM
                    post12data.MEMO = data.MEMO
                    if("CTF" == data.PAYID && data.TSBRES != null){
                        post12data.TSBRES = data.TSBRES
                    }
                    post12list.add(post12data)
                }
            }
        }

        //post14
        if(orderRecord.POST14S != null && orderRecord.POST14S!!.size != 0){
            for(data  in orderRecord.POST14S!!){
                var post14data = TransactionDeatil.POST14()
                post14data.SEQ = "${data.SEQ}"
                post14data.MSEQ= "${data.MSEQ}"
                post14data.POSPNO2= data.POSPNO2
                post14data.KOWE = data.KOWE
                post14data.QTY = "${data.QTY}"
                post14data.POSPNM= data.POSPNM
                post14data.ADDPRICE = "${data.PRICE}"
                post14list.add(post14data)
            }
        }

        trans.POST11 = post11list
        trans.POST12 = post12list
        trans.POST13 = post13list
        trans.POST14 = post14list
        return trans
    }

    /**
     * Builds the transaction that applies a discount. DISCOUNT is set from rate and DISNO from no.
     * DISAMT stays "0", so ARAMT equals TOTAL. POST12 and POST13 are left empty, while existing
     * items and detail lines are copied.
     */
    fun CalDiscount(orderRecord: OrderRecord, localOrderRecord: LocalOrder, tableNo:String,no:String?,nm:String?,rate:String?):TransactionDeatil {
        val trans = TransactionDeatil()
        val post11list = TransactionDeatil().POST11
        val post12list = TransactionDeatil().POST12
        val post13list = TransactionDeatil().POST13
        var post14list = TransactionDeatil().POST14

        trans.HOTELDT = SharedData.hotelDate
        trans.POSNO = SharedData.posNo
        trans.ORDERID = orderRecord.POST10[0].ORDERID
        trans.ORDERNO = orderRecord.POST10[0].ORDERNO
        trans.TABNO = tableNo
        trans.SRV_YN = orderRecord.POST10[0].SRV_YN
        trans.TAX_YN = orderRecord.POST10[0].TAX_YN

        trans.STAT = "0"
        trans.TOTAL = "${localOrderRecord.amount + localOrderRecord.serviceAmount}"
        trans.TOTAMT = "${localOrderRecord.amount}"
        trans.DISAMT = "0"
        // rate is nullable and stored as it is, so a null rate sends a null DISCOUNT.
        trans.DISCOUNT = rate
        trans.SRVAMT = "${localOrderRecord.serviceAmount}"
        trans.ARAMT = "${trans.TOTAL.toFloat() - trans.DISAMT.toFloat()}"
        trans.PAYAMT = trans.ARAMT

        trans.GSTNUM = orderRecord.POST10[0].GSTNUM
        trans.MNUM = "${orderRecord.POST10[0].MNUM}"
        trans.FNUM = "${orderRecord.POST10[0].FNUM}"
        trans.CNUM = "${orderRecord.POST10[0].CNUM}"
        trans.SOURCENO = orderRecord.POST10[0].SOURCENO
        // no is nullable as well and is assigned without a default.
        trans.DISNO = no
        trans.SHIFT = GlobalConstant.Shift
        trans.OPENID = orderRecord.POST10[0].OPENID
        trans.OPENDT = orderRecord.POST10[0].OPENDT
        trans.OPENTM = orderRecord.POST10[0].OPENTM
        trans.OPENSHF = GlobalConstant.Shift
        trans.CLOSEID = SharedData.userId
        trans.CLOSEDT = BaseUtils.now("yyyy-MM-dd")
        trans.CLOSETM = BaseUtils.now("HH:mm:ss")
        trans.CLOSESHF = GlobalConstant.Shift
        trans.CXNLID = ""
        trans.CXNLDT = ""
        trans.CXNLTM = ""
        trans.CXNLSHF = ""
        trans.DEVNO = SharedData.deviceNo

        trans.BOKNO = orderRecord.POST10[0].BOKNO

        trans.BOKSTR = orderRecord.POST10[0].BOKSTR

        trans.RMNO = orderRecord.POST10[0].RMNO

        //post11
        if(orderRecord.POST11 != null && orderRecord.POST11!!.size != 0){
            // Item copying matches the other methods, including the single default entry when the
            // order has no items.
            for(data in orderRecord.POST11!!){
                var post11data = TransactionDeatil.POST11()
                post11data.SEQ = "${data.SEQ}"
                post11data.STAT = data.STAT
                post11data.POSPNO = data.POSPNO
                post11data.QTY = "${data.QTY}"
                post11data.PRICE = "${data.PRICE}"
                post11data.STOTAL = data.STOTAL
                post11data.SRV_YN = data.SRV_YN
                post11data.TAX_YN = data.TAX_YN
                post11data.DISRATE = data.DISRATE
                post11data.DISAMT = data.DISAMT
                post11data.TOTAMT = data.TOTAMT
                post11data.BUSSTAX = data.BUSSTAX
                post11data.SRVAMT = data.SRVAMT
                post11data.KOWE = data.KOWE
                post11data.POSPNM = data.POSPNM
                post11data.ARTOT = data.ARTOT
                post11data.OPID = data.OPID
                post11data.OPDT = data.OPDT
                post11data.OPTM = data.OPTM
                post11data.CXNLID = data.CXNLID
                post11data.CXNLDT = data.CXNLDT
                post11data.CXNLTM = data.CXNLTM
                post11list.add(post11data)
            }
        }else{
            post11list.add(TransactionDeatil.POST11())
        }

        //post14
        if(orderRecord.POST14S != null && orderRecord.POST14S!!.size != 0){
            for(data  in orderRecord.POST14S!!){
                var post14data = TransactionDeatil.POST14()
                post14data.SEQ = "${data.SEQ}"
                post14data.MSEQ= "${data.MSEQ}"
                post14data.POSPNO2= data.POSPNO2
                post14data.KOWE = data.KOWE
                post14data.QTY = "${data.QTY}"
                post14data.POSPNM= data.POSPNM
                post14data.ADDPRICE = "${data.PRICE}"
                post14list.add(post14data)
            }
        }

        trans.POST11 = post11list
        trans.POST12 = post12list
        trans.POST13 = post13list
        trans.POST14 = post14list

        return trans
    }

    /**
     * Builds the transaction for newly added dishes. POST11 holds only the dishes in
     * tempLocalOrder and their add-ons, not the existing items. POST14 holds their detail
     * selections, and POST12 and POST13 stay empty. localOrderRecord supplies only the totals. As
     * a side effect, each dish in tempLocalOrder has its seq field overwritten.
     */
    fun EditOrderTrans(orderRecord: OrderRecord, localOrderRecord: LocalOrder, tableNo: String,tempLocalOrder:LocalOrder,opId:String): TransactionDeatil {

        val trans = TransactionDeatil()
        val post11list  =  TransactionDeatil().POST11
        val post12list =  TransactionDeatil().POST12
        val post13list =  TransactionDeatil().POST13
        var post14list =  TransactionDeatil().POST14

        trans.HOTELDT = SharedData.hotelDate
        trans.POSNO = SharedData.posNo
        trans.ORDERID = orderRecord.POST10[0].ORDERID
        trans.ORDERNO = orderRecord.POST10[0].ORDERNO
        trans.TABNO = tableNo
        trans.SRV_YN = orderRecord.POST10[0].SRV_YN
        trans.TAX_YN = orderRecord.POST10[0].TAX_YN

        //小訂
        trans.STAT = "0"
        trans.TOTAL = "${localOrderRecord.amount + localOrderRecord.serviceAmount}"
        trans.TOTAMT = "${localOrderRecord.amount}"
        trans.DISAMT = "0"
        trans.DISCOUNT = orderRecord.POST10[0].DISCOUNT
        trans.SRVAMT = "${localOrderRecord.serviceAmount}"
        trans.ARAMT = "${trans.TOTAL.toFloat() - trans.DISAMT.toFloat()}"
        trans.PAYAMT = trans.ARAMT

        trans.GSTNUM = orderRecord.POST10[0].GSTNUM
        trans.MNUM = "${orderRecord.POST10[0].MNUM}"
        trans.FNUM = "${orderRecord.POST10[0].FNUM}"
        trans.CNUM = "${orderRecord.POST10[0].CNUM}"
        trans.SOURCENO = orderRecord.POST10[0].SOURCENO
        trans.DISNO = ""
        trans.SHIFT = GlobalConstant.Shift
        trans.OPENID = orderRecord.POST10[0].OPENID
        trans.OPENDT = orderRecord.POST10[0].OPENDT
        trans.OPENTM = orderRecord.POST10[0].OPENTM
        trans.OPENSHF = GlobalConstant.Shift
        trans.CLOSEID = SharedData.userId
        trans.CLOSEDT = BaseUtils.now("yyyy-MM-dd")
        trans.CLOSETM = BaseUtils.now("HH:mm:ss")
        trans.CLOSESHF = GlobalConstant.Shift
        trans.CXNLID = ""
        trans.CXNLDT = ""
        trans.CXNLTM = ""
        trans.CXNLSHF = ""
        trans.DEVNO = SharedData.deviceNo
        trans.BOKNO = orderRecord.POST10[0].BOKNO
        trans.BOKSTR = orderRecord.POST10[0].BOKSTR
        trans.RMNO = orderRecord.POST10[0].RMNO
        // One Calendar instance supplies both the date and the time, so they come from the same
        // moment. Calendar.MONTH counts from zero, which is why 1 is added.
        val calendar = Calendar.getInstance()
        val currentDate = String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(
            Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH))
        val currentTime = String.format("%02d:%02d:%02d", calendar.get(
            Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND))
        //save dish and its seq
        val mutableMap: MutableMap<LocalOrder.Dish,Int> = mutableMapOf()

        //new seq starts after the largest existing one
        var start = (orderRecord.POST11?.map { it.SEQ }?.maxOrNull() ?: 0).coerceAtLeast(0)
        // For example, existing SEQ values 1, 2 and 5 give a maximum of 5, so the first new row
        // gets 6. With no existing items, it starts at 1.
        start += 1
        for(data in tempLocalOrder.dishList){
            var post11data = TransactionDeatil.POST11()
            // The seq written back into the dish is used later as AON_SEQ for its add-ons. The map
            // entry lets the POST14 loop find the dish's SEQ.
            data.seq = start
            post11data.SEQ = "${start}"
            mutableMap[data] = start

            post11data.STAT = "0"
            // POSPNO keeps only the text before the first "|". A code without "|" is used whole.
            post11data.POSPNO = data.pospNo.split("|")[0]
            post11data.QTY = "${data.count}"
            post11data.PRICE = "${data.price}"
            // STOTAL and TOTAMT are both count times price. For example, 2 × 150 gives "300" for
            // each.
            post11data.STOTAL = "${data.count*data.price}"
            post11data.SRV_YN = "Y"
            post11data.TAX_YN = "Y"
            post11data.DISRATE = "0"
            post11data.DISAMT = "0"
            post11data.TOTAMT = "${data.price*data.count}"
            post11data.KOWE = data.remark
            // PHOLD is "Y" for a held dish and "N" otherwise.
            post11data.PHOLD = if (data.hold) "Y" else "N"
            post11data.POSPNM = data.pospName
            post11data.OPID = opId
            post11data.OPDT = currentDate
            post11data.OPTM = currentTime
            post11list.add(post11data)
            // The counter moves past the main dish before its add-ons are numbered. For example,
            // dish A at 6 with two add-ons gives 6, 7 and 8, and the next dish starts at 9.
            start += 1

            data.ADDONITEM?.let {
                for(useraddItem in it){
                    var post11data = TransactionDeatil.POST11()
                    post11data.SEQ = "${start}"
                    start += 1

                    // AON_SEQ links each add-on row to its parent dish's SEQ.
                    post11data.AON_SEQ = "${data.seq}"
                    post11data.STAT = "0"
                    post11data.POSPNO = useraddItem.SELFPOSPNO
                    // Looks up the first menu code whose POSPNO equals the add-on's SELFPOSPNO.
                    // When there is no match, PRICE, STOTAL and ARTOT become the text "null"
                    // through toString, and POSPNM falls back to "".
                    val menucode = SharedData.menuCode.MENUCODES.filter { it.POSPNO ==  useraddItem.SELFPOSPNO}.firstOrNull()
                    post11data.QTY = useraddItem.COUNT.toString()
                    post11data.PRICE = menucode?.PRICE.toString()
                    // STOTAL is COUNT times the unit price, while TOTAMT stays "0".
                    post11data.STOTAL = menucode?.PRICE?.times(useraddItem.COUNT).toString()
                    post11data.SRV_YN = "Y"
                    post11data.TAX_YN = "Y"
                    post11data.DISRATE = "0"
                    post11data.DISAMT = "0"
                    post11data.TOTAMT = "0"
                    post11data.BUSSTAX = "0"
                    post11data.SRVAMT = "0"
                    post11data.KOWE = ""
                    post11data.POSPNM = menucode?.POSPNM?:""
                    post11data.ARTOT = menucode?.PRICE.toString()
                    post11data.OPID = opId
                    post11data.OPDT = currentDate
                    post11data.OPTM = currentTime
                    post11data.CXNLID = ""
                    post11data.CXNLDT = ""
                    post11data.CXNLTM = ""
                    // ADDAMT is sent blank for add-on rows.
                    post11data.ADDAMT = ""
                    post11list.add(post11data)
                }
            }
        }


        // Pairs each detail dish with its parent, taking only parents whose isDetail is true, and
        // keeps the order of dishList and then detailDishList.
        var menuCodeList = tempLocalOrder.dishList.filter { it.isDetail }.flatMap {x-> x.detailDishList.map { Pair(it,x) } }

        //每個主餐SEQ底下的MSEQ計數
        val countMap = mutableMapOf<Int, Int>()
        for ((detailDish, dish) in menuCodeList) {
            // A parent that has no SEQ in the map is skipped, so no POST14 row is built without a
            // matching POST11 row.
            val seq = mutableMap[dish] ?: continue
            // MSEQ counts from 1 separately for each parent SEQ. For example, parent 6 with three
            // detail dishes gives MSEQ 1, 2 and 3, and the next parent starts again at 1.
            val mseq = (countMap[seq] ?: 0) + 1
            countMap[seq] = mseq

            //只取與第一個選項同頁的選項
            var koweAns:StringBuilder = StringBuilder()
            if(detailDish.customOptionList.isNotEmpty()){
                // Only options on the same page as the first option are used. They are joined with
                // "/", and the remark follows after another "/". Values "A" and "B" with
                // remark "R" and defaultKoWe "D" give "A/B/R/D".
                val sourceList = detailDish.customOptionList.filter { it.page == detailDish.customOptionList[0].page }
                sourceList.map { it.value }.joinTo(koweAns,separator = "/")
                if(detailDish.remark.isNotBlank()){
                    koweAns.append("/").append(detailDish.remark)
                }
            }else if(detailDish.remark.isNotBlank()){
                // Without options, the remark stands alone. For example, remark "R" gives "R".
                koweAns.append(detailDish.remark)
            }
            var kowe = koweAns.toString()
            // defaultKoWe is always placed last, after a "/" when there is earlier text. For
            // example, no options, remark "R" and defaultKoWe "D" give "R/D". If all three are
            // blank, KOWE is "".
            if(detailDish.defaultKoWe.isNotBlank()){
                kowe = if(kowe.isNotBlank()){ kowe + "/" + detailDish.defaultKoWe }else{ detailDish.defaultKoWe }
            }

            var post14data = TransactionDeatil.POST14()
            post14data.SEQ = "${seq}"
            post14data.MSEQ= "${mseq}"
            // pospNo2 is converted with toString, so its text is sent whatever its type.
            post14data.POSPNO2= detailDish.pospNo2.toString()
            post14data.KOWE = kowe
            post14data.QTY = "${detailDish.count}"
            post14data.POSPNM= detailDish.pospName
            // Each detail row carries its own count and addPrice, independent of the parent dish's
            // price.
            post14data.ADDPRICE = "${detailDish.addPrice}"
            post14list.add(post14data)
        }


        // The new POST11 rows are attached here, together with their POST14 rows and the two empty
        // payment and invoice lists.
        trans.POST11 = post11list
        trans.POST12 = post12list
        trans.POST13 = post13list
        trans.POST14 = post14list
        return trans
    }
}
