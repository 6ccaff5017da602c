/*
 * Maps a view model to its component, for use as a selector lambda.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

private val ViewModelComponentSelector = { model: SEBaseViewModel<*> -> model.component }
