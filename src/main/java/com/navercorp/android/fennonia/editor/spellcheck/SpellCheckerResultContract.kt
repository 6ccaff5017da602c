/*
 * Activity Result contract that launches SpellCheckerActivity with a parcelable Param and turns
 * the returned intent into a Result holding only the focus position. Param travels under a single
 * extra key in both directions. createIntent stores it for the launch, buildIntent makes a bare
 * intent with the same extra in the shape parseResult reads, and parseResult pulls it back out.
 * create is a shortcut for building a Param with defaults.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.navercorp.android.fennonia.commons.EditorKey
import androidx.core.content.IntentCompat

class SpellCheckerResultContract : ActivityResultContract<SpellCheckerResultContract.Param, SpellCheckerResultContract.Result?>() {
    companion object {
        private const val extraParamKey = "extra_param_spell_checker"

        /**
         * If omitted, focusPosition is -1 and representativeLocation is null.
         */
        fun create(editorKey: EditorKey, focusPosition: Int = -1, representativeLocation: String? = null): Param {
            return Param(editorKey, focusPosition, representativeLocation = representativeLocation)
        }

        fun buildIntent(editorKey: EditorKey, focusPosition: Int): Intent {
            return Intent().apply {
                // representativeLocation is not passed here, so it is null in this intent.
                putExtra(extraParamKey, Param(editorKey, focusPosition))
            }
        }
    }

    data class Param(
        val editorKey: EditorKey,
        val focusPosition: Int,
        val representativeLocation: String? = null,
    ) :
        Parcelable {
        /**
         * The write order must match createFromParcel: key, then focus position, then location.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(editorKey, flags)
            parcel.writeInt(focusPosition)
            parcel.writeString(representativeLocation)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Param> {
                override fun createFromParcel(parcel: Parcel): Param {
                    // Reads the fields in the order writeToParcel wrote them. The !! throws if no
                    // key could be read.
                    return Param(
                        parcel.readParcelable(Param::class.java.classLoader)!!,
                        parcel.readInt(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Param?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Result(val focusPosition: Int)

    override fun createIntent(context: Context, param: Param): Intent {
        return Intent(context, SpellCheckerActivity::class.java).apply {
            putExtra(extraParamKey, param)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // Returns null if there is no intent or it has no Param extra. Otherwise only
        // focusPosition is kept; the key and location are dropped.
        return intent?.let { IntentCompat.getParcelableExtra(it, extraParamKey, Param::class.java) }?.let { param ->
            Result(param.focusPosition)
        }
    }
}
