/*
 * A field-less marker type annotated with ForService; its class alone carries meaning.
 */
package com.navercorp.android.fennonia.editor.event.document

import com.navercorp.android.fennonia.commons.ForService

@ForService
class SEFullTemplateLoadedEvent
