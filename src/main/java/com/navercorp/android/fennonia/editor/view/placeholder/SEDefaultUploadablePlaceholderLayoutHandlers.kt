package com.navercorp.android.fennonia.editor.view.placeholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.navercorp.android.fennonia.commons.ui.ScreenUtils.dpToPx
import com.navercorp.android.fennonia.editor.R

/**
 * [SEUploadablePlaceholderLayoutHandler]의 기본 레이아웃 정의 집합입니다.
 *
 * 이 객체는 플레이스홀더의 크기 및 방향에 따라
 * 세 가지 표준 레이아웃 전략을 제공합니다.
 *
 * - 세로형(vertical): 아이콘과 텍스트를 수직 정렬
 * - 가로형(horizontal): 아이콘과 텍스트를 수평 정렬
 * - 최소형(iconOnly): 아이콘만 중앙 정렬
 *
 * 각 핸들러는 [ConstraintSet]을 기반으로 아이콘과 텍스트의 제약을 동적으로 구성합니다.
 */
internal object SEDefaultUploadablePlaceholderLayoutHandlers {
    /** 세로형 레이아웃에서 텍스트의 좌우 마진(dp)입니다. */
    private const val spacing = 8

    /**
     * 세로 방향 레이아웃 핸들러입니다.
     *
     * 아이콘과 텍스트를 수직으로 정렬하며
     * 상단 마진과 수평 중앙 정렬을 설정합니다.
     */
    val VERTICAL_ORDER by lazy {
        SEUploadablePlaceholderLayoutHandler { self: SEUploadablePlaceholderView, width: Int, height: Int, states: Set<SEUploadablePlaceholderState> ->
            applyVerticalLayout(
                self, width, height, states
            )
        }
    }

    /**
     * 가로 방향 레이아웃 핸들러입니다.
     *
     * 아이콘과 텍스트를 수평으로 중앙 정렬하여 배치합니다.
     */
    val HORIZONTAL_ORDER by lazy {
        SEUploadablePlaceholderLayoutHandler { self: SEUploadablePlaceholderView, width: Int, height: Int, states: Set<SEUploadablePlaceholderState> ->
            applyHorizontalLayout(
                self, width, height, states
            )
        }
    }

    /**
     * 아이콘 단독 레이아웃 핸들러입니다.
     *
     * 텍스트 없이 아이콘만 중앙에 배치합니다.
     */
    val ICON_ONLY by lazy {
        SEUploadablePlaceholderLayoutHandler { self: SEUploadablePlaceholderView, width: Int, height: Int, states: Set<SEUploadablePlaceholderState> ->
            applyIconOnlyLayout(
                self, width, height, states
            )
        }
    }

    /**
     * 지정한 뷰의 모든 방향(상/하/시작/끝/좌/우/베이스라인) 제약을 제거합니다.
     */
    private fun ConstraintSet.applyBaseConstraints(id: Int) {
        // All seven anchors are cleared because the set is cloned from the container. Otherwise
        // links from the previous mode, such as an old chain, would stay and clash with the new
        // ones.
        clear(id, ConstraintSet.TOP)
        clear(id, ConstraintSet.BOTTOM)
        clear(id, ConstraintSet.START)
        clear(id, ConstraintSet.END)
        clear(id, ConstraintSet.LEFT)
        clear(id, ConstraintSet.RIGHT)
        clear(id, ConstraintSet.BASELINE)
    }

    /**
     * 아이콘과 텍스트를 수평 정렬하는 레이아웃 구현입니다.
     *
     * - 부모 중앙 기준으로 수평 체인 구성
     * - 상하 마진 및 수직 중앙 정렬 적용
     */
    private fun applyHorizontalLayout(
        self: SEUploadablePlaceholderView,
        width: Int,
        height: Int,
        states: Set<SEUploadablePlaceholderState>,
    ) {
        val container = self.findViewById<ConstraintLayout>(R.id.container)
        val iconView = self.findViewById<View>(R.id.icon)
        val textView = self.findViewById<View>(R.id.text)

        // Cloning keeps the sizes and other attributes of every child, so only the icon and text
        // anchors below are rebuilt.
        val constraintSet = ConstraintSet()
        constraintSet.clone(container)

        // icon
        constraintSet.applyBaseConstraints(iconView.id)
        // Bias 0.5 centres the icon vertically, and the 13dp top and bottom margins keep it at
        // least that far from the parent edges.
        constraintSet.centerVertically(
            iconView.id,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            13.dpToPx(),
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            13.dpToPx(),
            0.5f,
        )

        // text
        constraintSet.applyBaseConstraints(textView.id)
        // The text gets no side anchors here; its left and right links come from the chain below.
        constraintSet.centerVertically(textView.id, ConstraintSet.PARENT_ID)

        // A packed chain keeps icon and text side by side as one group, centred between the
        // parent's left and right edges.
        constraintSet.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            intArrayOf(iconView.id, textView.id),
            null,
            ConstraintSet.CHAIN_PACKED,
        )
        constraintSet.setVisibility(textView.id, View.VISIBLE)
        constraintSet.setVisibility(iconView.id, View.VISIBLE)

        constraintSet.applyTo(container)

        // Visibility is also set on the views directly after the set has been applied.
        textView.visibility = View.VISIBLE
        iconView.visibility = View.VISIBLE
    }

    /**
     * 아이콘만 중앙에 배치하는 레이아웃 구현입니다.
     *
     * - 텍스트 요소가 숨겨져야 하는 소형 상태에 적용됩니다.
     */
    private fun applyIconOnlyLayout(
        self: SEUploadablePlaceholderView,
        width: Int,
        height: Int,
        states: Set<SEUploadablePlaceholderState>,
    ) {
        val container = self.findViewById<ConstraintLayout>(R.id.container)
        val iconView = self.findViewById<View>(R.id.icon)
        val textView = self.findViewById<View>(R.id.text)

        val constraintSet = ConstraintSet()
        constraintSet.clone(container)

        // icon
        constraintSet.applyBaseConstraints(iconView.id)
        // This call and the next anchor all four sides with 13dp margins and bias 0.5, so the icon
        // sits in the middle of the parent.
        constraintSet.center(
            iconView.id,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            13.dpToPx(),
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            13.dpToPx(),
            0.5f,
        )
        constraintSet.center(
            iconView.id,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            13.dpToPx(),
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            13.dpToPx(),
            0.5f,
        )

        // text
        constraintSet.applyBaseConstraints(textView.id)
        // The text is given parent-centred anchors even while GONE, so no chain link to the icon
        // is left behind.
        constraintSet.centerVertically(textView.id, ConstraintSet.PARENT_ID)
        constraintSet.centerHorizontally(textView.id, ConstraintSet.PARENT_ID)

        // The text is hidden only in this mode. The other two layouts set it VISIBLE again, so
        // switching modes brings it back.
        constraintSet.setVisibility(textView.id, View.GONE)
        constraintSet.setVisibility(iconView.id, View.VISIBLE)

        constraintSet.applyTo(container)
    }

    /**
     * 아이콘과 텍스트를 수직 정렬하는 레이아웃 구현입니다.
     *
     * - 부모 중앙 기준으로 수직 체인 구성
     * - 좌우 마진 및 수평 중앙 정렬 적용
     */
    private fun applyVerticalLayout(
        self: SEUploadablePlaceholderView,
        width: Int,
        height: Int,
        states: Set<SEUploadablePlaceholderState>,
    ) {
        val container = self.findViewById<ConstraintLayout>(R.id.container)
        val iconView = self.findViewById<View>(R.id.icon)
        val textView = self.findViewById<View>(R.id.text)

        val constraintSet = ConstraintSet()
        constraintSet.clone(container)

        // icon
        constraintSet.applyBaseConstraints(iconView.id)

        // text
        constraintSet.applyBaseConstraints(textView.id)

        // A packed vertical chain stacks the icon above the text and centres the pair vertically
        // in the parent.
        constraintSet.createVerticalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            intArrayOf(iconView.id, textView.id),
            null,
            ConstraintSet.CHAIN_PACKED,
        )

        // Inside the packed chain, this top margin is the 11dp gap between the icon and the text.
        constraintSet.setMargin(textView.id, ConstraintSet.TOP, 11.dpToPx())
        // Both views are centred on the parent horizontally, because the vertical chain sets no
        // side anchors.
        constraintSet.centerHorizontally(iconView.id, ConstraintSet.PARENT_ID)
        constraintSet.centerHorizontally(textView.id, ConstraintSet.PARENT_ID)

        // With these 8dp side margins, the text stays at least spacing dp away from each side of
        // the parent.
        constraintSet.setMargin(textView.id, ConstraintSet.LEFT, spacing.dpToPx())
        constraintSet.setMargin(textView.id, ConstraintSet.RIGHT, spacing.dpToPx())

        constraintSet.setVisibility(textView.id, View.VISIBLE)
        constraintSet.setVisibility(iconView.id, View.VISIBLE)

        constraintSet.applyTo(container)
    }
}
