/*
 * Events from the template screen: selecting a template, deleting a MyTemplate, or adding one,
 * where adding carries no data.
 */
package com.navercorp.android.fennonia.editor.template.view

import app.paging.MyTemplate
import app.paging.TemplateItem

sealed class TemplateEvent {

    data class TemplateSelected(val template: TemplateItem) : TemplateEvent()

    data class DeleteMyTemplate(val template: MyTemplate) : TemplateEvent()

    data object AddMyTemplate : TemplateEvent()
}
