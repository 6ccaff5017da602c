/*
 * Carries one changed component; SEDocumentEventHandler passes it to the adapter for redraw.
 */
package com.navercorp.fennonia.core.event.document

import com.navercorp.android.fennonia.document.component.base.Component

class SEComponentUpdatedEvent(val component: Component)
