package com.navercorp.android.fennonia.editor.event.toolbar

/**
 * [SEToolbarResetEvent] 툴바의 상태를 초기화 하기 위한 Event
 *
 * @property topToolbar Top toolbar 초기화 여부
 * @property mainToolbar Main toolbar 초기화 여부
 * @property bottomToolbar Bottom toolbar 초기화 여부
 */
data class SEToolbarResetEvent(
    val topToolbar: Boolean = true,
    val mainToolbar: Boolean = true,
    val bottomToolbar: Boolean = true,
) : ToolbarEvent()
