package com.navercorp.android.fennonia.editor.template.view

import app.paging.MyTemplate
import model.Template

/**
 * Sent by TemplateAdapter through its channel when a row is clicked.
 */
sealed class TemplateEvent {

    data class TemplateSelected(val template: Template) : TemplateEvent()

    data class DeleteMyTemplate(val template: MyTemplate) : TemplateEvent()

    data object AddMyTemplate : TemplateEvent()
}
