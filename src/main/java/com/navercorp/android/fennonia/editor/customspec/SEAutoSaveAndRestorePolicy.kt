package com.navercorp.android.fennonia.editor.customspec

/**
 * 자동 저장 정책: 편집 중 임시 저장을 할지, 다음에 열 때 저장된 문서를 되살릴지.
 * [EditorConfigs.getAutoSaveAndRestorePolicy]가 돌려주며, 문서 어댑터는 저장 여부를, 에디터 화면은 복원 여부를 읽는다.
 */
enum class SEAutoSaveAndRestorePolicy(val isSaveEnabled: Boolean, val isRestoreEnabled: Boolean) {
    SAVE_AND_RESTORE(true, true),
    SAVE_ONLY(true, false),
    DISABLED(false, false),
}
