/*
 * Talks to the external file app through its package name and a custom URI scheme.
 * isMyBoxInstalled pairs the availability check with an install prompt. The availability check
 * requires the app to be installed, to have a version code of at least MIN_VERSION_CODE and to be
 * launchable. myBoxFetcher builds an ACTION_VIEW Intent whose URI carries fixed query parameters,
 * per-call limits and the user id. getMyBoxFiles parses the JSON the app returns under FILE_INFOS.
 * The install dialog logs each button press and, on confirm, opens the store page for the package.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.mybox

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.google.gson.Gson
import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfoHolder
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResult
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResultContainer
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick

object MyBoxUtils {
    const val PACKAGE_ID = "com.nhn.android.ndrive"
    private const val MIN_VERSION_CODE = 83 // 최소로 요구되는 버전 코드
    private const val SCHEME = "comnhnndrive://"
    private const val DNFILE_URI = "${SCHEME}dnfile"
    /**
     * Evaluated once, when the object is first initialised, so the service type is read at that
     * moment and not on each call.
     */
    private val QUERY_PARAMS = "?version=5&servicetype=${SENaverAccountInfoHolder.nDriveServiceType}&authtype=1"
    const val FILE_INFOS = "fileInfos"

    private fun isPackageVersionAtLeast(context: Context, packageId: String, minVersion: Int): Boolean {
        val packageInfo = context.packageManager.getPackageInfo(packageId, 0)
        // The comparison is inclusive, so a version code equal to MIN_VERSION_CODE passes.
        return minVersion <= packageInfo.versionCode
    }

    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun onInstallClick(context: Context, dialog: DialogInterface, which: Int) {
        sendNClick("ril*o.nclouddownyes")
        val packageName = "market://details?id=$PACKAGE_ID"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(packageName))
        try {
            // If no activity handles the store URI, the exception is caught and nothing else
            // happens.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        sendNClick("rli*o.nclouddownno")
    }

    private fun normalizeSize(size: Long): Long {
        // Zero or negative limits become -1, the same value the parameter defaults use for an
        // unset limit. For example, an attachableCount of 0 is sent as maxfilescount=-1.
        return if (size <= 0) -1 else size
    }

    private fun normalizeCount(count: Int): Int {
        return if (count <= 0) -1 else count
    }

    /**
     * MyBox 결과 Intent에서 파일 목록을 읽는다.
     * @param resultIntent 결과 Intent
     */
    fun getMyBoxFiles(resultIntent: Intent): List<NCloudFileResult> {
        val json = resultIntent.getStringExtra(FILE_INFOS)
        val fileInfo = Gson().fromJson(json, NCloudFileResultContainer::class.java)
        return fileInfo.files
    }

    /**
     * MyBox 앱이 설치되어 있고 사용 가능한지 확인한다.
     *
     * @param context android Context
     * @return 사용 가능 여부
     */
    fun isAvailable(context: Context): Boolean = isPackageInstalled(context, PACKAGE_ID)
            && isPackageVersionAtLeast(context, PACKAGE_ID, MIN_VERSION_CODE)
            && context.packageManager.getLaunchIntentForPackage(PACKAGE_ID) != null

    /**
     * MyBox가 설치되어 있는지 확인하고, 설치되어 있지 않으면 설치 팝업 표시
     * isAvailable과 showInstallMyBoxDialog를 결합한 메소드
     *
     * @param context android Context
     * @return MyBox 설치 여부 (설치되어 있으면 true, 아니면 false)
     */
    fun isMyBoxInstalled(context: Context): Boolean {
        // The && order in isAvailable means the version lookup, which calls getPackageInfo without
        // a catch, runs only after the package is known to be installed.
        if (isAvailable(context)) return true
        // The dialog is shown as a side effect, so context must be one that can host an
        // AlertDialog.
        showInstallMyBoxDialog(context)
        return false
    }

    fun myBoxFetcher(
        fileType: Int,
        maxFileCount: Int = -1,
        maxFileSize: Long = -1,
        maxTotalFileSize: Long = -1
    ): Intent? {
        // With no account info or an empty user id, no Intent is built, and the handler reports
        // null as an intent error.
        val naverAccountInfo = SENaverAccountInfoHolder.accountInfo ?: return null
        val userId = naverAccountInfo.userId
        if (userId.isEmpty()) return null

        val extras = "&permissionfiletype=" + fileType +
                "&maxtotalfilessize=" + normalizeSize(maxTotalFileSize) +
                "&maxfilescount=" + normalizeCount(maxFileCount) +
                "&maxfilesize=" + normalizeSize(maxFileSize) +
                "&userid=" + userId +
                "&copyright=Y"

        val packageUri = DNFILE_URI + QUERY_PARAMS + extras
        return Intent(Intent.ACTION_VIEW, Uri.parse(packageUri))
    }

    fun showInstallMyBoxDialog(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(R.string.gp_alert_message_install_ncloud)
            .setPositiveButton(R.string.gp_alert_btn_install) { dialog, which ->
                onInstallClick(context, dialog, which)
            }
            .setNegativeButton(R.string.gp_common_cancel) { dialog, which ->
                onCancelClick(dialog, which)
            }
            .create()
            .show()
    }
}
