/*
 * Builds the deep-link Intent that opens the MyBox or NDrive file picker, and reads the picked
 * files back from its result. createIntent turns a MyBoxRequestParam into a query string: the
 * shared SERVICE_QUERY comes first, then the file type, extension, size, count and user
 * parameters. Subclasses choose the target app's scheme through useNaverMyBox and supply
 * permissionFileType. parseResult decodes the returned JSON extra into a MyBoxResult.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.navercorp.android.fennonia.commons.defaultGson
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResult
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResultContainer
import environment.AppEnvironment
import environment.HybridEnvironment
import app.talreto.TalreTo

abstract class MyBoxBaseResultContract : ActivityResultContract<MyBoxBaseResultContract.MyBoxRequestParam, MyBoxBaseResultContract.MyBoxResult>() {

    /**
     * Limits of zero or below are treated as unlimited when the intent is built, so the -1
     * defaults mean no limit.
     */
    data class MyBoxRequestParam(
        val fileCountLimit: Int,
        val fileSizeLimit: Long = -1L,
        val totalSizeLimit: Long = -1L,
        val extensionSet: Set<TalreTo> = emptySet(),
    ) {
        override fun toString(): String =
            "Param(attachableCount=$fileCountLimit, maxFileSize=$fileSizeLimit, " +
                "maxTotalFileSize=$totalSizeLimit, supportedExtension=$extensionSet)"
    }

    data class MyBoxResult(
        val isOk: Boolean,
        val myBoxUriList: List<NCloudFileResult>?,
    ) {
        override fun toString(): String = "Result(isOk=$isOk, myBoxUris=$myBoxUriList)"
    }

    abstract val useNaverMyBox: Boolean
    abstract val permissionFileType: Int

    override fun createIntent(context: Context, input: MyBoxRequestParam): Intent {
        // Drops the leading '?' from SERVICE_QUERY so that the whole query can be appended after a
        // single '?' below.
        var queryString = SERVICE_QUERY.substring(1)
        queryString += "&permissionfiletype=$permissionFileType"
        queryString += buildExtensionParam(input.extensionSet)
        // For example, a totalSizeLimit of 0 is sent as maxtotalfilessize=-1, and 5000 is sent
        // unchanged.
        queryString += "&maxtotalfilessize=${longOrUnlimited(input.totalSizeLimit)}"
        queryString += "&maxfilescount=${intOrUnlimited(input.fileCountLimit)}"
        queryString += "&maxfilesize=${longOrUnlimited(input.fileSizeLimit)}"
        // The user id comes from the current AppEnvironment each time an intent is built.
        queryString += "&userid=${AppEnvironment.current().userId}"
        queryString += "&copyright=Y"

        val schemeUri = if (useNaverMyBox) NAVER_MYBOX_SCHEME_URI else NDRIVE_SCHEME_URI
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("$schemeUri?$queryString"),
        )
    }

    // Non-positive limits are sent as -1 (no limit).
    fun intOrUnlimited(value: Int) = if (value <= 0) -1 else value
    fun longOrUnlimited(value: Long): Long = if (value <= 0) -1 else value

    /**
     * Files are decoded only when the result code is RESULT_OK and an Intent came back. The JSON
     * in the fileInfos extra is parsed with defaultGson into NCloudFileResultContainer, and its
     * files list is used.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): MyBoxResult =
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val json = intent.getStringExtra(EXTRA_FILE_INFOS)
            MyBoxResult(
                isOk = true,
                myBoxUriList = defaultGson.fromJson(
                    json,
                    NCloudFileResultContainer::class.java,
                ).files,
            )
        } else {
            // A cancel, any other result code or a missing Intent gives isOk=false with a null
            // list.
            MyBoxResult(false, null)
        }

    /**
     * An empty set adds no parameter. Otherwise each entry's extension is joined with commas; two
     * entries with extensions "jpg" and "png" give "&permissionfileext=jpg,png".
     */
    fun buildExtensionParam(extensionSet: Set<TalreTo>): String =
        if (extensionSet.isEmpty()) {
            ""
        } else {
            "&permissionfileext=" + extensionSet.joinToString(",") { it.extension }
        }

    companion object {
        const val NDRIVE_PACKAGE_NAME = "com.nhn.android.ndrive"
        const val EXTRA_FILE_INFOS = "fileInfos"
        const val DN_FILE_PATH = "dnfile"
        const val NAVER_MYBOX_SCHEME_URI = "navermybox://$DN_FILE_PATH";
        const val NDRIVE_SCHEME_URI = "comnhnndrive://$DN_FILE_PATH"

        /**
         * Computed once, when the companion is initialised. servicetype is read from the
         * HybridEnvironment, if the current environment is one.
         */
        @JvmField
        val SERVICE_QUERY = "?version=16&servicetype=${(AppEnvironment.current() as? HybridEnvironment)?.myboxServiceType}&authtype=1"

        /**
         * Reports whether the current environment is a HybridEnvironment, the only case in which
         * SERVICE_QUERY gets a service type.
         */
        fun isMyBoxServiceAvailable() = AppEnvironment.current() is HybridEnvironment
    }
}
