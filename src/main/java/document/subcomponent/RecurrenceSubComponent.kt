package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent

/**
 * 반복 서브 컴포넌트와 관련된 정보를 나타내는 세부 컴포넌트
 */
sealed class RecurrenceSubComponent : BaseComponent()
