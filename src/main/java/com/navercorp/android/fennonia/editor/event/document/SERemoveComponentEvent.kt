package com.navercorp.android.fennonia.editor.event.document

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * 컴포넌트 제거
 */
class SERemoveComponentEvent(val focusedViewModel: SEBaseViewModel<*>, val keepFocus: Boolean):
    SEToolbarEvent()
