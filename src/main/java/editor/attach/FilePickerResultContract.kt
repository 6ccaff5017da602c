/*
 * Turns a "pick documents" request into a chooser intent, and turns the picker's reply into a
 * Result holding an OK flag and a list of URIs. Subclasses only supply the MIME type. A single
 * picked document arrives in data, and several arrive in clipData.
 */
package editor.attach

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf

sealed class FilePickerResultContract : ActivityResultContract<Unit, FilePickerResultContract.Result>() {

    override fun createIntent(context: Context, input: Unit): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        type = getMimeType()
        putExtras(
            bundleOf(
                Intent.EXTRA_LOCAL_ONLY to true,
                Intent.EXTRA_ALLOW_MULTIPLE to true
            )
        )
        // This flag lets receivers call takePersistableUriPermission on the returned URIs, as the
        // factories do in createComponent.
        addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        addCategory(Intent.CATEGORY_OPENABLE)
    }.let {
        Intent.createChooser(it, "")
    }

    abstract fun getMimeType(): String

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        val isOk = resultCode == Activity.RESULT_OK
        var uriList: List<Uri>?
        if (intent?.data != null) {
            // A single selection comes back in data, and when data is set, clipData is not read.
            uriList = listOfNotNull(intent.data)
        } else if (intent?.clipData != null && intent.clipData!!.itemCount > 0) {
            val tempList = arrayListOf<Uri>()
            for (i in 0 until intent.clipData!!.itemCount) {
                intent.clipData!!.getItemAt(i).uri?.let {
                    tempList.add(it)
                }
            }
            uriList = tempList
        } else {
            // The list is null when the reply holds no URI at all, for example on a cancel. isOk
            // is set from resultCode on its own, so callers check both values.
            uriList = null
        }
        return Result(isOk, uriList)
    }

    data class Result(
        val isOk: Boolean,
        val uris: List<Uri>?
    )
}
