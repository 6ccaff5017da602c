package com.navercorp.android.fennonia.editor.viewholder.compose.title

import androidx.compose.foundation.layout.h
import androidx.compose.ui.o_2

/**
 * Stateless, so every caller shares this one modifier mapper.
 */
private object TitleTextFillWidth : (o_2) -> o_2 {
    override fun invoke(modifier: o_2) = modifier.h()
}
