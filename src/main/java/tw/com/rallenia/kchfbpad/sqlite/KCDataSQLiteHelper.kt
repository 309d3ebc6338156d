/*
 * Opens the "KCData.db" SQLite file through SQLiteOpenHelper at schema version 4. It also holds
 * the CREATE TABLE statement for a KCDATA table whose rows are keyed on DATASET plus three
 * reference numbers.
 */
package tw.com.rallenia.kchfbpad.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * SQLiteOpenHelper compares this version, 4, with the one stored in the database file to choose
 * between onCreate and onUpgrade.
 */
class KCDataSQLiteHelper(context: Context) :
    SQLiteOpenHelper(context, "KCData.db", null, 4) {

    private var db: SQLiteDatabase? = null
    private val TableName = "KCDATA"
    /**
     * The composite primary key allows at most one row per DATASET, REFNO1, REFNO2 and REFNO3
     * combination, and IF NOT EXISTS makes a repeated run harmless.
     */
    private val SQLTable = "CREATE TABLE IF NOT EXISTS " + TableName + (" ( DATASET varchar(100) NOT NULL, REFNO1 varchar(100) NOT NULL, "
            + "REFNO2 varchar(100) NOT NULL, REFNO3 varchar(100) NOT NULL, DATA TEXT,"
            + "INVOICEDATA TEXT,INVOICEDATATWO TEXT,ORDSTAT varchar(10)   ,UPLOADYN varchar(10),"
            + "UPLOADTM varchar(30)   ,UPDTM varchar(30),") + "UPLOADRSP TEXT, " + "SYSMEMO TEXT, PAYONLINE TEXT," + "DATATYPE TEXT,DATASAME TEXT,OPERATOR TEXT,CreditTransNo varchar(50) ,POS_NO     VARCHAR(50),CMPID     VARCHAR(50)," + "PRIMARY KEY(DATASET,REFNO1,REFNO2,REFNO3) );"

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        TODO("Not yet implemented")
    }
}
