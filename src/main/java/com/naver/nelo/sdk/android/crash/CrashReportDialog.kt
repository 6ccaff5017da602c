package com.naver.nelo.sdk.android.crash

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import app.cyvevik.receiver.EventFlusher
import nelo.util.NeloLogUtil

/**
 * Shown by the crash handler in DIALOG mode, in its own process (":crash_error_activity"). The
 * dialog shows the title, text and icon carried by the [BrokenInfo] extra; OK stores the crash log
 * and asks for it to be sent, Cancel drops it. Either button closes the activity.
 */
class CrashReportDialog : Activity(), DialogInterface.OnClickListener {

    private var brokenInfo: BrokenInfo? = null
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        brokenInfo = intent.getParcelableExtra("BROKEN_INFO")
        val info = brokenInfo
        val builder = AlertDialog.Builder(this)
            .setTitle(info?.dialogTitle)
            .setMessage(info?.dialogText)
            .setPositiveButton(android.R.string.ok, this)
            .setNegativeButton(android.R.string.cancel, this)
            .setCancelable(false)
        if (info != null && info.dialogIcon > 0) {
            builder.setIcon(info.dialogIcon)
        }
        dialog = builder.show()
    }

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val log = brokenInfo?.log
            if (log != null) {
                try {
                    EventFlusher.enqueueLog(log)
                    EventFlusher.sendCrashAndWait()
                } catch (e: Exception) {
                    NeloLogUtil.getLogger().error("CrashReportDialog, send crash error", e)
                }
            }
        }
        dialogInterface.dismiss()
        finish()
    }

    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }
}
