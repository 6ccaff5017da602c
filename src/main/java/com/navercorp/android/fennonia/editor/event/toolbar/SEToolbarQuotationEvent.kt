/*
 * Data-less toolbar event that inherits the base default of not keeping clicked state.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarQuotationEvent : SEToolbarEvent()
