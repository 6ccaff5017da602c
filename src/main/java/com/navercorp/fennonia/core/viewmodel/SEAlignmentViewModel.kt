package com.navercorp.fennonia.core.viewmodel

import app.document.component.HorizontalLineComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.utils.SEAlignment

/**
 * 구분선 컴포넌트 뷰 모델
 *
 * [SEAlignmentViewModel] 구분선 컴포넌트 기본 정보를 제공한다.
 *
 * 본 클래스는 구분선 컴포넌트의 데이터를 포함하며, 다른 요소와의 물리적 여백 규칙을 정의한다.
 * 실제 구현 시 개별 구분선 컴포넌트는 이 클래스를 상속받아야 한다.
 *
 */
abstract class SEAlignmentViewModel(
    key: EditorKey,
    component: HorizontalLineComponent,
) : SEBaseViewModel<HorizontalLineComponent>(key, component) {

    val viewAlignment: String?
        get() = when (align) {
            // JUSTIFY has no meaning for a line, so it is shown as LEFT. Other values, including
            // null, pass through.
            SEAlignment.JUSTIFY.value -> SEAlignment.LEFT.value
            else -> align
        }

    override fun getMarginRules(
        prevViewModel: SEBaseViewModel<out Component>?,
        nextViewModel: SEBaseViewModel<out Component>?,
    ): LayoutSpec {
        // The first matching branch wins. Consecutive lines are spaced 10 apart, and a line after
        // a DualSpannableViewModel gets 30.
        val top: Int = when {
            prevViewModel == null -> 20
            prevViewModel is DefaultComponentViewModel -> 0
            prevViewModel is SEBackgroundViewModel -> 10
            prevViewModel is SEAlignmentViewModel -> 10
            prevViewModel is DualSpannableViewModel -> 30
            prevViewModel is ExpandableViewModel -> if (prevViewModel.component.open) 5 else 11
            else -> 20
        }

        return LayoutSpec(top)
    }
}
