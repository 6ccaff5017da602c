package com.navercorp.android.fennonia.editor.toolbar.item;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 툴바 아이템 사이의 구분자이다.
 */
@StabilityInferred(parameters = 1)
public final class ItemDivider extends SEToolbarItemDivider {}
