/*
 * Opens the translator screen with a parcelled Param and reads a parcelled Result back.
 * createIntent stores the Param under EXTRA_PARAM_KEY. createResultIntent builds the reply Intent
 * that parseResult reads, and both use EXTRA_RESULT_KEY. Param and Result each write and read
 * their fields in one fixed order.
 */
package com.navercorp.android.fennonia.editor.translator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.navercorp.android.fennonia.commons.EditorKey

class TranslatorResultContract :
    ActivityResultContract<TranslatorResultContract.Param, TranslatorResultContract.Result?>() {

    override fun createIntent(context: Context, input: Param): Intent =
        Intent(context, TranslatorActivity::class.java).apply {
            putExtra(EXTRA_PARAM_KEY, input)
        }

    /**
     * A cancelled result or a missing Intent gives null. Any other result code reads the Result
     * extra, which is also null when the extra is absent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? =
        if (resultCode == Activity.RESULT_CANCELED || intent == null) null
        else IntentCompat.getParcelableExtra(intent, EXTRA_RESULT_KEY, Result::class.java)

    data class Param(
        val text: String?,
        val maxChar: Int = Int.MAX_VALUE,
        val focusedPosition: Int = -1,
        val selectionStart: Int = -1,
        val selectionEnd: Int = -1,
        val editorKey: EditorKey,
        val containedContentLength: Int = 0,
    ) : Parcelable {

        // The write order must match the read order in createFromParcel field for field. Swapping
        // two Int writes would silently exchange those values on the other side.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeInt(maxChar)
            parcel.writeInt(focusedPosition)
            parcel.writeInt(selectionStart)
            parcel.writeInt(selectionEnd)
            parcel.writeParcelable(editorKey, flags)
            parcel.writeInt(containedContentLength)
        }

        override fun describeContents(): Int = 0

        // The companion is named CREATOR so it becomes the static field that Android's Parcelable
        // lookup reads.
        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param = Param(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable<EditorKey>(Param::class.java.classLoader)!!,
                parcel.readInt(),
            )
            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }
    }

    data class Result(
        val translatedText: String?,
        val selectionStart: Int = -1,
        val selectionEnd: Int = -1,
        val focusedPosition: Int = -1,
        val resultOverflowed: Boolean = false,
    ) : Parcelable {

        /**
         * The write order must match Result.createFromParcel, as it does for Param.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(translatedText)
            parcel.writeInt(selectionStart)
            parcel.writeInt(selectionEnd)
            parcel.writeInt(focusedPosition)
            // The flag is stored as an Int, 1 for true and 0 for false. Reading treats any
            // non-zero value as true.
            parcel.writeInt(if (resultOverflowed) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result = Result(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
            )
            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }
    }

    companion object {
        const val EXTRA_PARAM_KEY = "extra_param_translator"
        const val EXTRA_RESULT_KEY = "extra_result_translator"

        /**
         * Builds a component-less Intent carrying only the Result, under the key parseResult
         * reads.
         */
        fun createResultIntent(
            result: Result,
        ): Intent = Intent().putExtra(EXTRA_RESULT_KEY, result)
    }
}
