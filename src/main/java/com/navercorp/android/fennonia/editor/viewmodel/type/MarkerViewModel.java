package com.navercorp.android.fennonia.editor.viewmodel.type;

/**
 * 마커 뷰모델에 대한 공통 Marker 인터페이스
 */
public interface MarkerViewModel {

}
