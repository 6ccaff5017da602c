/*
 * Launches SETemplateActivity with a Param and turns the Intent it returns into a Result holding
 * the result code, template type and template JSON. The editor's document repository is not put in
 * the Intent; createIntent stores it in the shared companion map under the editor key, and
 * parseResult or the lifecycle's onDestroy removes it. makeResult builds the result Intent with
 * the same extra keys that parseResult reads.
 */
package com.navercorp.android.fennonia.editor.template

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentRepository
import com.navercorp.android.fennonia.network.model.template.MyTemplate
import com.navercorp.android.fennonia.network.model.template.PartialTemplate
import com.navercorp.android.fennonia.network.model.template.RecommendedTemplate
import com.navercorp.android.fennonia.network.model.template.Template
import kotlinx.parcelize.Parcelize

internal class SETemplateResultContract(
    lifecycle: Lifecycle,
    private val editorKey: EditorKey,
    private val documentAdapter: SEEditorDocumentAdapter
) : ActivityResultContract<SETemplateResultContract.Param, SETemplateResultContract.Result>(),
    DefaultLifecycleObserver {
    companion object {
        const val EXTRA_PARAM = "se_extra_key_template_param"
        const val EXTRA_RESULT_TEMPLATE = "se_extra_key_result_template"
        const val EXTRA_RESULT_TYPE = "se_extra_key_result_type"

        /**
         * Shared across instances; holds one repository per EditorKey from launch until a result
         * is parsed or the owner is destroyed.
         */
        val DOCUMENT_REPOSITORY: MutableMap<EditorKey, SEEditorDocumentRepository> by lazy {
            mutableMapOf()
        }

        @Throws(Exception::class)
        fun makeResult(template: Template, templateJson: String): Intent {
            return Intent().apply {
                putExtra(
                    EXTRA_RESULT_TEMPLATE,
                    templateJson
                )
                putExtra(
                    EXTRA_RESULT_TYPE, when (template) {
                        is RecommendedTemplate -> TMP_RECOMMENDED
                        is PartialTemplate -> TMP_PARTIAL
                        is MyTemplate -> TMP_MY
                        else -> throw Exception()
                    }
                )
            }
        }
    }

    init {
        // Registering here lets onDestroy clear the map entry even when no result ever arrives.
        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        DOCUMENT_REPOSITORY.remove(editorKey)
    }

    override fun createIntent(context: Context, param: Param): Intent {
        // A second launch for the same key overwrites the earlier entry.
        DOCUMENT_REPOSITORY[editorKey] = documentAdapter.repository
        return Intent(context, SETemplateActivity::class.java).apply {
            putExtra(EXTRA_PARAM, param)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        DOCUMENT_REPOSITORY.remove(editorKey)
        if (intent == null) {
            // A null intent counts as cancelled whatever resultCode was, with type TMP_RECOMMENDED
            // and no JSON.
            return Result(Activity.RESULT_CANCELED, TMP_RECOMMENDED, null)
        }
        // A missing type extra falls back to TMP_RECOMMENDED, and the JSON is null if that extra
        // is absent.
        return Result(
            resultCode,
            intent.getIntExtra(EXTRA_RESULT_TYPE, TMP_RECOMMENDED),
            intent.getStringExtra(EXTRA_RESULT_TEMPLATE)
        )
    }

    @Parcelize
    internal data class Param(
        val editorKey: EditorKey,
        val inComposing: Boolean,
        val savable: Boolean
    ) : Parcelable

    data class Result(
        val resultCode: Int,
        @TemplateType val templateType: Int,
        val templateJson: String?
    )
}
