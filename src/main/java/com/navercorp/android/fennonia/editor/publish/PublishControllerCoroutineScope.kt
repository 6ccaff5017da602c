package com.navercorp.android.fennonia.editor.publish

import com.navercorp.android.fennonia.commons.SeDispatchers
import kotlinx.coroutines.CoroutineScope

/**
 * Each invocation builds a new scope on the main dispatcher rather than sharing one.
 */
private val coroutineScope = { CoroutineScope(SeDispatchers.mainDispatcher) }
