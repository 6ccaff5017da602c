/*
 * Base for search category view models: holds an observable focus flag that starts false, and each
 * subclass must name its layout resource.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import androidx.databinding.ObservableBoolean

abstract class SESearchCategoryViewModel {

    val focused = ObservableBoolean(false)

    abstract val layoutRes: Int

}
