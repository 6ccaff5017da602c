package com.navercorp.android.fennonia.editor.viewmodel.type;

/**
 * 플레이스 홀드 뷰모델에 대한 공통 Marker 인터페이스
 */
public interface PlaceholderViewModel {

}
