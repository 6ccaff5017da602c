/*
 * Launches VideoMetaActivity with a Param and turns its reply into a nullable Result. Both Param
 * and Result carry document components as Gson JSON strings, so they parcel as plain string lists.
 * Converting components to and from JSON goes through suspend functions that switch to
 * SeDispatchers.mainDispatcher. The caller builds a Param with its suspend invoke and launches the
 * contract, and the activity builds its reply Intent with Result.invoke.
 */
package com.navercorp.android.fennonia.editor.videometa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.plainGson
import com.navercorp.android.fennonia.document.utils.checkDocumentClass
import kotlinx.coroutines.withContext

class VideoMetaResultContract : ActivityResultContract<VideoMetaResultContract.Param, VideoMetaResultContract.Result?>() {
    companion object {
        const val EXTRA_PARAM_MEDIA_META = "extra_param_media_meta"
    }

    /**
     * Built only through the companion invoke or the Parcelable CREATOR, since the constructor is
     * private.
     */
    class Result private constructor(
        val isCanceled: Boolean,
        private val keptComponentsJson: List<String>,
        private val removedComponentsJson: List<String>,
    ) : Parcelable {
        companion object {
            const val EXTRA_PARAM_RESULT = "extra_param_result"

            /**
             * requireNotNull throws IllegalArgumentException when the Intent has no Result under
             * EXTRA_PARAM_RESULT.
             */
            fun fromIntent(intent: Intent): Result {
                return requireNotNull(
                    IntentCompat.getParcelableExtra(intent, EXTRA_PARAM_RESULT, Result::class.java)
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    // Read order must match writeToParcel: the flag int, then the kept list, then
                    // the removed list; the !! fails if a list comes back null.
                    return Result(
                        parcel.readInt() != 0,
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!,
                    )
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Returns a ready Intent for setResult rather than a Result, encoding each component
             * to JSON on the main dispatcher.
             */
            suspend operator fun invoke(
                isCanceled: Boolean,
                keptComponents: List<Component>,
                removedComponents: List<Component>
            ): Intent = withContext(SeDispatchers.mainDispatcher) {
                Intent().apply {
                    putExtra(
                        EXTRA_PARAM_RESULT,
                        Result(
                            isCanceled,
                            keptComponents.map(plainGson::toJson),
                            removedComponents.map(plainGson::toJson)
                        )
                    )
                }
            }
        }

        suspend fun getKeptComponents(): List<Component> = withContext(SeDispatchers.mainDispatcher) {
            keptComponentsJson.map {
                // The check runs once per element, so an empty list decodes to an empty list
                // without ever calling it.
                checkDocumentClass(Component::class.java)
                plainGson.fromJson(it, Component::class.java)
            }
        }

        suspend fun getRemovedComponents(): List<Component> = withContext(SeDispatchers.mainDispatcher) {
            removedComponentsJson.map {
                checkDocumentClass(Component::class.java)
                plainGson.fromJson(it, Component::class.java)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // The boolean is stored as 1 or 0 and read back as != 0 in createFromParcel.
            parcel.writeInt(if (isCanceled) 1 else 0)
            parcel.writeStringList(keptComponentsJson)
            parcel.writeStringList(removedComponentsJson)
        }
    }

    class Param private constructor(
        val editorKey: EditorKey,
        val componentsJson: List<String>,
        val selectedIndex: Int,
        val isModify: Boolean,
        val aiTooltipShown: Boolean,
    ) : Parcelable {
        companion object {
            fun fromIntent(intent: Intent): Param {
                return requireNotNull(
                    IntentCompat.getParcelableExtra(intent, EXTRA_PARAM_MEDIA_META, Param::class.java)
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Param> = object : Parcelable.Creator<Param> {
                override fun createFromParcel(parcel: Parcel): Param {
                    // Fields are read in the order writeToParcel writes them: key, JSON list,
                    // index, isModify, aiTooltipShown; reordering either side shifts every later
                    // value.
                    return Param(
                        parcel.readParcelable(Param::class.java.classLoader)!!,
                        parcel.createStringArrayList()!!,
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<Param?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * selectedIndex defaults to 0 and is not checked against the size of components.
             */
            suspend operator fun invoke(
                editorKey: EditorKey,
                components: List<Component>,
                selectedIndex: Int = 0,
                isModify: Boolean = false,
                aiTooltipShown: Boolean = false
            ): Param = withContext(SeDispatchers.mainDispatcher) {
                Param(
                    editorKey = editorKey,
                    componentsJson = components.map(plainGson::toJson),
                    selectedIndex = selectedIndex,
                    isModify = isModify,
                    aiTooltipShown = aiTooltipShown
                )
            }
        }

        /**
         * Decodes each stored JSON string with Gson, so the returned components are new instances,
         * not the objects given to invoke.
         */
        suspend fun getComponents(): List<Component> = withContext(SeDispatchers.mainDispatcher) {
            componentsJson.map {
                checkDocumentClass(Component::class.java)
                plainGson.fromJson(it, Component::class.java)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeParcelable(editorKey, flags)
            parcel.writeStringList(componentsJson)
            parcel.writeInt(selectedIndex)
            parcel.writeInt(if (isModify) 1 else 0)
            parcel.writeInt(if (aiTooltipShown) 1 else 0)
        }
    }

    override fun createIntent(
        context: Context,
        input: Param
    ): Intent {
        return Intent(context, VideoMetaActivity::class.java).apply {
            // Stored under EXTRA_PARAM_MEDIA_META, the key Param.fromIntent reads on the activity
            // side.
            putExtra(EXTRA_PARAM_MEDIA_META, input)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Result? {
        // RESULT_CANCELED gives null even when an Intent is present, so a Result with isCanceled
        // true only arrives with another result code. Any other code with an Intent that lacks the
        // extra makes fromIntent throw instead of returning null.
        return if (resultCode == Activity.RESULT_CANCELED || intent == null) {
            null
        } else {
            Result.fromIntent(intent)
        }
    }
}
