/*
 * Turns a template's document JSON, such as the object returned by fetchTemplateDocJson, into a
 * Document using plainGson, after checkDocumentClass has been called on the Document class.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.google.gson.JsonObject
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.android.fennonia.document.component.base.plainGson
import com.navercorp.android.fennonia.document.utils.checkDocumentClass

internal suspend fun SEToolbarItemClickEventHandler.loadTemplateDocument(
    templateDocJson: JsonObject,
): Document {
    checkDocumentClass(Document::class.java)
    return plainGson.fromJson(templateDocJson, Document::class.java)
}
