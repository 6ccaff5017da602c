package com.navercorp.android.fennonia.document.component.base

/**
 * A component that lives only while the editor is open: the adapter's modified check compares it
 * by equality alone, not by its saved JSON.
 */
interface TransientComponent
