/*
 * Prepares an Intent that opens an editor activity and tags it with an EditorKey, then launches it
 * from an Activity or a Fragment, with or without a request code. The key and the activity class
 * are fixed in the constructor, and setTemporaryDocument can add a document string before launch.
 * Every start method returns the same key that was put into the intent.
 */
package com.navercorp.android.fennonia.editor

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ForService

class SEStartBuilder @JvmOverloads constructor(
    context: Context,
    editorActivityClazz: Class<out SEBaseActivity>,
    private val configKey: String? = null,
    private val instanceKey: String? = null,
    val intent: Intent = Intent()
) {
    /**
     * A null instanceKey falls back to the current time in milliseconds, so builders created in
     * the same millisecond get equal keys.
     */
    private val editorKey = EditorKey(
        configKey ?: "se_default_config_key",
        instanceKey ?: System.currentTimeMillis().toString()
    )

    init {
        // setClass replaces any component already set on a caller-supplied intent.
        intent.setClass(context, editorActivityClazz)
        intent.putExtra("se_editor_key", editorKey)
    }

    @ForService
    fun setTemporaryDocument(temporaryDocument: String): SEStartBuilder {
        intent.putExtra("se_bg_pub_temp_doc_key", temporaryDocument)
        return this
    }

    fun start(activity: Activity): EditorKey {
        activity.startActivity(intent)
        return editorKey
    }

    /* Java Accessible (ofService) ------------------------------------------------------------- */
    @ForService
    fun startForResult(activity: Activity, requestCode: Int): EditorKey {
        activity.startActivityForResult(intent, requestCode)
        return editorKey
    }

    fun start(fragment: Fragment): EditorKey {
        fragment.startActivity(intent)
        return editorKey
    }

    /* Java Accessible (ofService) ------------------------------------------------------------- */
    @ForService
    fun startForResult(fragment: Fragment, requestCode: Int): EditorKey {
        fragment.startActivityForResult(intent, requestCode)
        return editorKey
    }
}
