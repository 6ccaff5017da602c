/*
 * Launches GifPickerActivity with the gallery picker's parameters and reads back a single string
 * result. The caller wraps a GalleryPickerResultContract.Param with toParam, and createIntent
 * stores it under EXTRA_PARAM_KEY. On return, parseResult reads the string under EXTRA_RESULT_KEY,
 * which is the key createResultIntent writes, so the launched activity must build its result
 * intent with createResultIntent for the value to be found.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.contract

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import androidx.activity.result.contract.ActivityResultContract

import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerActivity

internal class GifPickerResultContract : ActivityResultContract<GifPickerResultContract.Param, String?>() {
    data class Param(val gifPickerParam: GalleryPickerResultContract.Param): Parcelable {
        override fun describeContents(): Int { return 0 }

        /**
         * Param adds no fields of its own, so its parcel form is exactly the wrapped param's;
         * createFromParcel must read it back with that same type's creator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            gifPickerParam.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = object : Parcelable.Creator<Param> {
                override fun createFromParcel(source: Parcel): Param =
                    Param(parcelableCreator<GalleryPickerResultContract.Param>().createFromParcel(source))

                override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
            }
        }
    }

    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, GifPickerActivity::class.java)
            .putExtra(EXTRA_PARAM_KEY, input)
    }

    /**
     * resultCode is ignored, so a string present in the intent is returned whatever the result
     * code; a null intent or a missing extra gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return intent?.getStringExtra(EXTRA_RESULT_KEY)
    }

    companion object {
        const val EXTRA_PARAM_KEY = "extra_param_gif_picker"
        const val EXTRA_RESULT_KEY = "extra_result_gif_picker"

        fun toParam(param: GalleryPickerResultContract.Param): Param = Param(param)
        fun createResultIntent(result: String): Intent {
            return Intent().putExtra(EXTRA_RESULT_KEY, result)
        }
    }
}
