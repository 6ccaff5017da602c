package app.editor.state

import com.navercorp.android.fennonia.editor.viewmodel.type.BaseViewModel

/**
 * 대표 이미지가 변경 되었을 떄 전달하는 이벤트 클라스
 *
 * @property representativeImageViewModel 대표이미지로 사용할 ViewModel
 */
data class SERepresentativeImageChangedEvent(
    val representativeImageViewModel: BaseViewModel,
)
