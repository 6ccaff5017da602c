package app.editor.state

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * ViewModel의 스크롤 이벤트
 * 지목된 ViewModel로 스크롤한다.
 */
data class SEScrollToViewModelEvent(
    val viewModel: SEBaseViewModel<*>,
)
