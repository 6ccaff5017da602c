package com.navercorp.android.fennonia.editor.config

import androidx.fragment.app.FragmentManager

import com.navercorp.android.fennonia.commons.EditorKey

/**
 * 개발자 전용 기능.
 */
object ConfigDeveloperTool {
    /**
     * 개발자 전용 기능 진입점. 현재는 아무 동작도 하지 않는다.
     */
    fun show(containerViewId: Int, fragmentManager: FragmentManager, editorKey: EditorKey) {
    }
}
