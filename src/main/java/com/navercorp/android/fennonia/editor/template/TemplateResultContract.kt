/*
 * Launches SETemplateActivity with an editor key and a composing flag, then turns the activity's
 * reply into a result code and a template type number. The Param travels as a Parcelable extra
 * under EXTRA_PARAM_TEMPLATE. The activity builds its reply with createResultIntent, which stores
 * the type under EXTRA_RESULT_TEMPLATE_TYPE, and parseResult reads that same key back, so both
 * sides must keep the key in step.
 */
package com.navercorp.android.fennonia.editor.template

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.DefaultLifecycleObserver
import com.navercorp.android.fennonia.commons.EditorKey
import app.paging.MyTemplate
import app.paging.PartialTemplate
import app.paging.RecommendedTemplate
import app.paging.TemplateItem

class TemplateResultContract : ActivityResultContract<TemplateResultContract.Param, TemplateResultContract.Result>(), DefaultLifecycleObserver {
    data class Param(
        val editorKey: EditorKey,
        // 글작성 중에 템플릿불러오기를 하는지 아닌지에 대한 값
        val inComposing: Boolean,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes the key first and then the flag as 1 or 0; createFromParcel reads them in this
         * same order, so the two must change together.
         */
        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(editorKey, flags)
            dest.writeInt(if (inComposing) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> =
                object : Parcelable.Creator<Param> {
                    override fun createFromParcel(parcel: Parcel): Param {
                        // The non-null assertion throws if the parcel yields no editor key.
                        return Param(
                            editorKey = parcel.readParcelable(Param::class.java.classLoader)!!,
                            inComposing = parcel.readInt() != 0,
                        )
                    }

                    override fun newArray(size: Int): Array<Param?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    data class Result(
        val resultCode: Int,
        @TemplateAnnotation val templateType: Int,
    )

    override fun createIntent(
        context: Context,
        input: Param,
    ): Intent {
        return Intent(
            context,
            SETemplateActivity::class.java,
        ).apply {
            putExtra(EXTRA_PARAM_TEMPLATE, input)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Result {
        // With no reply intent both fields are 0, so the result code matches RESULT_CANCELED
        // whatever code the activity set.
        return if (intent == null) {
            Result(0, 0)
        } else {
            // A missing type extra also falls back to 0.
            Result(
                resultCode,
                intent.getIntExtra(EXTRA_RESULT_TEMPLATE_TYPE, 0),
            )
        }
    }

    companion object {
        const val EXTRA_PARAM_TEMPLATE = "extra_param_template"
        const val EXTRA_RESULT_TEMPLATE_TYPE = "extra_result_template_type"

        /**
         * Maps the chosen item's subtype to 0, 1 or 2; for example, a PartialTemplate gives an
         * intent whose type extra is 1, and any other TemplateItem subtype throws.
         */
        fun createResultIntent(templateItem: TemplateItem): Intent {
            return Intent().apply {
                putExtra(
                    EXTRA_RESULT_TEMPLATE_TYPE,
                    // template type: 0 recommended, 1 partial, 2 my template
                    when (templateItem) {
                        is RecommendedTemplate -> 0
                        is PartialTemplate -> 1
                        is MyTemplate -> 2
                        else -> throw java.lang.Exception()
                    },
                )
            }
        }
    }
}
