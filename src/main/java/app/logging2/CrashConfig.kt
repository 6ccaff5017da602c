package app.logging2

import com.naver.nelo.sdk.android.CrashReportMode

/**
 * The crash settings of the app logger: how a crash is reported and, in DIALOG mode, the texts
 * of the dialog.
 */
object CrashConfig {
    @Volatile
    private var crashReportMode: CrashReportMode = CrashReportMode.SILENT

    @Volatile
    private var dialogTitle: String = "App has crashed."

    @Volatile
    private var dialogText: String =
        "An unexpected error occurred forcing the application to stop. Please help us fix this by sending us error data, all you have to do is click OK."

    fun getCrashReportMode(): CrashReportMode = crashReportMode

    fun setCrashReportMode(mode: CrashReportMode) {
        crashReportMode = mode
    }

    fun getDialogTitle(): String = dialogTitle

    fun setCrashDialogTitle(title: String) {
        dialogTitle = title
    }

    fun getDialogText(): String = dialogText

    fun setCrashDialogText(text: String) {
        dialogText = text
    }
}
