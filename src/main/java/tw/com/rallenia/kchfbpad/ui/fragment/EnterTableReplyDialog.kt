package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.dialog.TableDialog
import tw.com.rallenia.kchfbpad.model.Tables

// The table dialog of an EnterTableTask reply, as the order pickers reach it: the reply's task holds the fragment and the table.
class EnterTableReplyDialog(val owner: Reply, val tableDialog: TableDialog) {
    class Reply(val owner: Task)
    class Task(val owner: TableFragment, val table: Tables.RowSet)
}
