/*
 * Builds editor custom specs for a key through a Builder that the caller's lambda configures
 * before build, and checks at initialization that a service which is not in-house was given the
 * enterprise subtype, throwing SEInitializationException otherwise.
 */
package com.navercorp.android.fennonia.editor.customspec

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.enterprise.SEEditorEnterpriseCustomSpecs
import com.navercorp.fennonia.core.exceptions.SEInitializationException
import app.place.model.UserServiceConfigResult

fun seEditorCustomSpecsOf(
    key: EditorKey,
    configure: SEEditorCustomSpecs.Builder.() -> Unit = {},
): SEEditorCustomSpecs {
    return SEEditorCustomSpecs.Builder(key)
        .apply {
            configure(this)
        }
        .build()
}

/**
 * Apps that are not in-house must pass SEEditorEnterpriseCustomSpecs.
 */
fun <T : SEEditorCustomSpecs> T.validateEnterpriseCustomSpecs(serviceInfo: UserServiceConfigResult.ServiceInfo) {
    // Any in-house service passes whatever the subtype; only a non-in-house service paired with
    // specs that are not SEEditorEnterpriseCustomSpecs fails.
    if (!serviceInfo.isInHouse && this !is SEEditorEnterpriseCustomSpecs) {
        throw SEInitializationException("Enterprise appCode should use SEEditorEnterpriseCustomSpecs while initialization of FennoNia")
    }
}
