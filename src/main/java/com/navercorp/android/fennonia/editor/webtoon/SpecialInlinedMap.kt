package com.navercorp.android.fennonia.editor.webtoon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// The emitted list is ignored; the current state value decides
val WebtoonEditorViewModel.isReorderPossible: Flow<Boolean>
    get() = _image
        .map { _image.value.size > 1 }
