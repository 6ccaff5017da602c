package com.navercorp.android.fennonia.editor.viewmodel.type

/**
 * 포커스를 받을 수 있고 위치가 고정되는 ViewModel 을 표시한다.
 */
interface SEFocusableFixedPositionViewModel
