/*
 * Defines the Activity Result contract for opening MaterialBrowserActivity with a Param and
 * getting back an optional Result. createIntent attaches the Param under EXTRA_PARAM_KEY.
 * toResultIntent builds the reply Intent, storing a Result under EXTRA_RESULT_KEY, and parseResult
 * reads that key back only for RESULT_OK. Param, Photo and Item each parcel their fields by hand,
 * so every createFromParcel must read values in the same order its writeToParcel writes them.
 */
package com.navercorp.android.fennonia.editor.material

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.IntentCompat
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.network.model.material.MaterialItem
import com.navercorp.android.fennonia.network.model.material.MaterialPhotoResult

@StabilityInferred(parameters = 1)
class MaterialBrowserResultContract :
    ActivityResultContract<MaterialBrowserResultContract.Param, MaterialBrowserResultContract.Result?>() {

    companion object {
        const val EXTRA_PARAM_KEY = "extra_param_material_browser"
        const val EXTRA_RESULT_KEY = "extra_result_material_browser"

        /**
         * Builds the reply Intent for the browser. parseResult looks up the same EXTRA_RESULT_KEY,
         * so changing one key without the other makes every result parse as null.
         */
        fun toResultIntent(result: Result): Intent = Intent().apply {
            putExtra(EXTRA_RESULT_KEY, result)
        }
    }

    @StabilityInferred(parameters = 1)
    sealed class Result : Parcelable {
        @StabilityInferred(parameters = 0)
        data class Photo(val photoResult: MaterialPhotoResult) : Result() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(photoResult, flags)
            }

            companion object CREATOR : Parcelable.Creator<Photo> {
                override fun createFromParcel(source: Parcel): Photo {
                    // Reads back the single Parcelable that writeToParcel wrote. The !! throws
                    // NullPointerException if the parcel holds null at that position.
                    return Photo(source.readParcelable(Photo::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<out Photo?> = arrayOfNulls(size)
            }
        }

        @StabilityInferred(parameters = 1)
        data class Item(val materialItem: MaterialItem) : Result() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(materialItem, flags)
            }

            companion object CREATOR : Parcelable.Creator<Item> {
                override fun createFromParcel(source: Parcel): Item {
                    // Uses the same single-value layout as Photo, but the value is a MaterialItem.
                    return Item(source.readParcelable(Item::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<out Item?> = arrayOfNulls(size)
            }
        }
    }

    @StabilityInferred(parameters = 0)
    data class Param(
        val editorKey: EditorKey,
        val materialTabs: List<Material>,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout is the EditorKey, then the tab count, then each enum constant's name. For
         * example, two tabs become the int 2 followed by two strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(editorKey, flags)
            dest.writeInt(materialTabs.size)
            materialTabs.forEach {
                dest.writeString(it.name)
            }
        }

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(source: Parcel): Param {
                val editorKey = source.readParcelable<EditorKey>(
                    Param::class.java.classLoader,
                )!!

                // Reads the count first, then that many names. Material.valueOf throws
                // IllegalArgumentException for a name that matches no constant.
                val materialTabLength = source.readInt()
                val tabs = ArrayList<Material>(materialTabLength)
                for (i in 0 until materialTabLength) {
                    tabs.add(Material.valueOf(source.readString()!!))
                }

                return Param(editorKey, tabs)
            }

            override fun newArray(size: Int): Array<out Param?> = arrayOfNulls(size)
        }
    }

    /**
     * Targets MaterialBrowserActivity explicitly and carries the whole Param as one Parcelable
     * extra.
     */
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, MaterialBrowserActivity::class.java).apply {
            putExtra(EXTRA_PARAM_KEY, input)
        }
    }

    /**
     * Returns null for a null intent or for any code other than RESULT_OK, including
     * RESULT_CANCELED. Otherwise it returns the Result under EXTRA_RESULT_KEY, or null if that
     * extra is absent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        if (intent == null) {
            return null
        }

        return when (resultCode) {
            Activity.RESULT_OK -> intent
            else -> null
        }?.let { IntentCompat.getParcelableExtra(it, EXTRA_RESULT_KEY, Result::class.java) }
    }
}
