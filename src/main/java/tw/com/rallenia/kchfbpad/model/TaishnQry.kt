/*
 * Holds a query response as immutable values: a result code and message wrap one nested record of
 * transaction fields, and nothing here checks or converts any of them.
 */
package tw.com.rallenia.kchfbpad.model

data class TaishnQry(
    @JvmField val result_code: String,
    @JvmField val result_msg: String,
    @JvmField val data: qry
) {
    /**
     * Most text fields are nullable, but every Int amount and the last four strings are non-null,
     * so Kotlin callers must always supply them.
     */
    data class qry(
        val Trans_Type: String?,
        val Trans_Wallet_Code: String?,
        val Trans_Wallet_Type: String?,
        val Trans_Amount: Int,
        val Trans_Orderid: String?,
        val Trans_Orderid_Ori: String?,
        val ServiceTradeNo: String?,
        val Merchant_ID: String?,
        val Terminal_ID: String?,
        val Trans_StoreID: String?,
        val Invoice_Carriers: String?,
        val RRN: String?,
        val Auth_Id_Resp: String?,
        val Trans_NFC_Type: String?,
        val Trans_Period: Int,
        val Installment_Amount_0: Int,
        val Installment_Amount: Int,
        val Installment_Process_Fee: Int,
        val Rebate_Point_Amount: Int,
        val Rebate_Amount: Int,
        val Rebate_Trans_Amount: Int,
        val User_Info: String?,
        val Tis_Url: String,
        val TransTime: String,
        val Timestamp: String,
        val Status: String
    )
}
