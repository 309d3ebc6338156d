/*
 * Downloads an APK from the URL passed in the start intent, then opens the system installer on it.
 * onCreate empties the app's download subfolder. onStartCommand takes the URL and file name, swaps
 * in a fresh completion receiver and calls startDownload, which enqueues the request with
 * DownloadManager and keeps its id in mEnqueue. The receiver checks that id's status: on failure
 * it shows a toast and stops; otherwise it launches the install view intent, unregisters itself
 * and stops the service. mApkName is shared, so the download destination and the path handed to
 * the installer match.
 */
package tw.com.rallenia.kchfbpad

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.support.v4.content.FileProvider
import android.util.Log
import android.widget.Toast
import java.io.File
import java.io.IOException

class UpdateService : Service() {


    private var mApkUrl: String = ""
    private var mApkName: String = ""
    private lateinit var mDownloadManager: DownloadManager
    /**
     * Id returned by enqueue; the receiver queries only this id, and if no row comes back it goes
     * on to the install step.
     */
    private var mEnqueue: Long = 0
    private lateinit var mReceiver: BroadcastReceiver
    override fun onCreate() {
        super.onCreate()

        // Deletes files left in the kchfbpad download folder by earlier runs; listFiles returns
        // null when the folder is missing, hence the check.
        val directory = File(Environment.getExternalStorageDirectory().toString() + "/download/kchfbpad/")
        val files = directory.listFiles()
        if (null != files) {
            for (file: File? in files) {
                file!!.delete()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // When the extra is absent, toString on the null gives the text "null", which
        // startDownload rejects.
        mApkUrl = intent?.getStringExtra("ApkUrl").toString()

        if (null == mApkUrl) {
            mApkUrl = "/"
        }

        // The file name is the last path segment, e.g. a/b/pad.apk gives pad.apk.
        mApkName = mApkUrl.split("/").last()

        // A repeated start replaces the previous receiver; unregistering one that is already
        // removed throws IllegalArgumentException, which is ignored.
        if (this::mReceiver.isInitialized) {
            try {
                unregisterReceiver(mReceiver)
            } catch (e: IllegalArgumentException) {
            }
        }
        //註冊Receiver
        mReceiver = object : BroadcastReceiver() {
            @SuppressLint("Range")
            override fun onReceive(context: Context, intent: Intent) {

                val fileName = Environment.getExternalStorageDirectory().toString() +"/download/kchfbpad/" + mApkName
                // Sets the downloaded file to mode 755 before it is handed to the installer; a
                // failed exec is only logged.
                val cmd = arrayOf("chmod", "755", fileName)
                val runtime = Runtime.getRuntime()
                try {
                    runtime.exec(cmd)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                    val query = DownloadManager.Query()
                    query.setFilterById(mEnqueue)
                    val cursor: Cursor = mDownloadManager.query(query)

                    // Only a row with a non-successful status aborts; a missing row falls through
                    // to installing.
                    if (cursor.moveToFirst()) {
                        val status: Int = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        if (DownloadManager.STATUS_SUCCESSFUL != status) {
                            Toast.makeText(this@UpdateService.application, "下載失敗，請聯絡資訊人員", Toast.LENGTH_LONG).show()
                            cursor.close()
                            unregisterReceiver(this)
                            stopSelf()
                            return
                        }
                    }
                    cursor.close()
                }

                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val file = File(fileName)
                val uri: Uri =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android 7 on, a file URI cannot be passed to another app, so the
                        // file goes through the FileProvider with this authority plus a read
                        // grant.
                        val contentUri: Uri = FileProvider.getUriForFile(context, "tw.com.rallenia.kchfbpad.provider", file)
                        //增加讀取 APK 檔案的Uri
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        contentUri
                    } else {
                        Uri.fromFile(file)
                    }
                //設定安裝的檔案路徑
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                //更新
                startActivity(intent)
                //反註冊Receiver
                unregisterReceiver(this)
                //結束自己
                stopSelf()
            }
        }
        // Registered before enqueueing, so the completion broadcast cannot arrive before anything
        // listens.
        registerReceiver(mReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        //開始下載
        startDownload()
        // START_STICKY lets the system restart the service if it is killed.
        return START_STICKY
    }

    private fun startDownload() {
        Log.i("230218test", "mApkUrl = " + mApkUrl.toString())

        // Rejects the default "/" and the text "null" left by a missing extra; then the receiver
        // is removed and the service stops without downloading.
        if (mApkUrl != null && mApkUrl != "/" && mApkUrl != "null") {
            mDownloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            val request: DownloadManager.Request =
                DownloadManager.Request(Uri.parse(mApkUrl))

            // 設定下載路徑與檔案名稱
            request.setDescription("正在更新範例應用")
            request.setMimeType("application/vnd.android.package-archive")
            // Saves to Download/kchfbpad/<name>, the folder onCreate clears and the receiver
            // installs from.
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                "kchfbpad/" + mApkName
            )
            mEnqueue = mDownloadManager.enqueue(request)
        } else {
            unregisterReceiver(mReceiver)
            stopSelf()
        }
    }



    override fun onBind(intent: Intent): IBinder? {
        // Start-only service; binding is not offered.
        return null
    }
}
