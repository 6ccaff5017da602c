package com.navercorp.android.fennonia.editor.toolbar.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.newfeature.tooltip.rememberOptionBarTooltipMeta
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance
import com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.item.MoreToolbarItem
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarItem
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.rememberBadgeMeta
import com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.item.OptionBarItem
import com.navercorp.fennonia.core.eventbus.EventCarrier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import newfeature.NewFeatureBadge

/**
 * FennoNia Toolbar에서 사용되는 아이템의 기본 구현 클래스입니다.
 * 각 아이템은 아이콘, 라벨, 이벤트, 선택 상태 등을 가질 수 있으며,
 * Main/More/OptionBar 뷰 생성을 지원합니다.
 *
 * 이 클래스는 선택 가능한 버튼 형태의 아이템을 제공하며,
 * Compose UI 및 클릭 이벤트 핸들링을 포함합니다.
 *
 * @param T 아이템과 연관된 ToolbarEvent
 * @property icon 아이템 아이콘 리소스 ID
 * @property label 아이템 표시 텍스트 리소스 ID
 * @property contentDescription 접근성 텍스트 리소스 ID (기본값: label)
 * @property optionBarIcon OptionBar 표시용 아이콘 (기본값: icon)
 * @property optionBarLabel OptionBar 표시용 텍스트 (기본값: label)
 * @property moreIcon More 메뉴 표시용 아이콘 (기본값: icon)
 * @property moreLabel More 메뉴 표시용 텍스트 (기본값: label)
 */
abstract class SEToolbarBaseItem<out T : ToolbarEvent> @JvmOverloads constructor(
    @DrawableRes
    val icon: Int? = null,
    @StringRes
    val label: Int? = null,
    @StringRes
    val contentDescription: Int? = label,
    @DrawableRes
    val optionBarIcon: Int? = icon,
    @StringRes
    val optionBarLabel: Int? = label,
    @DrawableRes
    val moreIcon: Int? = icon,
    @StringRes
    val moreLabel: Int? = label,
) : EventCarrier<T>, SEToolbarItemViewCreatable, SEToolbarItemViewSelectable, NewFeatureBadge by NewFeatureBadge.DefaultNewFeatureBadge, ToolbarMoreItemInfo {

    /**
     * Android View 기반으로 생성된 아이템 뷰
     */
    @Deprecated("This method is no longer effective and will be removed in the future", ReplaceWith(""))
    open var toolbarItemView: View? = null

    /**
     * 아이템 선택 상태를 관리하는 StateFlow
     */
    private val _selected = MutableStateFlow(false)
    /**
     * This is a read-only view; writes go only through isSelected.
     */
    val selected: StateFlow<Boolean> = _selected

    /**
     * Subclasses override this to change their importance; every other item stays SECONDARY.
     */
    override val importance: ItemImportance = ItemImportance.SECONDARY

    /**
     * 선택 상태 (읽기/쓰기 가능)
     */
    var isSelected
        get() = selected.value
        set(value) {
            // StateFlow drops a value equal to the current one, so setting the same value again
            // triggers no recomposition.
            _selected.value = value
        }

    /**
     * Selection the View toolbar (SEToolbarBuilder, option bar) applies once to the item's next view, then clears.
     */
    var cachedSelection: Boolean? = null

    override val isSelectableItem: Boolean
        get() = false

    /**
     * The View toolbar's item view: this item's Compose content, whose click clicks the view (the toolbar's listener).
     */
    override fun createToolbarItemView(context: Context): View =
        ComposeView(context).apply { setContent { MainToolbarContent { performClick() } } }

    open fun createOptionBarItemView(context: Context): View =
        ComposeView(context).apply { setContent { OptionBarContent { performClick() } } }

    /**
     * 이 아이템과 연관된 이벤트
     */
    abstract override val event: T

    /**
     * nClick 코드
     */
    open val nclickCode: String?
        get() = null

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        // The state is collected only while the lifecycle is at least STARTED. Each change to
        // isSelected recomposes this item.
        val isSelected by selected.collectAsStateWithLifecycle()
        // A null label skips stringResource and passes null rather than failing on a missing ID.
        MainToolbarItem(
            label = label?.let { stringResource(it) },
            icon = icon,
            selected = isSelected,
            badgeMeta = rememberBadgeMeta(this),
            onClick = onClick,
        )
    }

    @Composable
    override fun MoreToolbarContent(onClick: () -> Unit) {
        // Unlike the other two views, this one never collects selected, so the More menu does not
        // reflect selection. Label and description are also passed as resource IDs here rather
        // than as resolved strings.
        MoreToolbarItem(
            label = moreLabel,
            icon = moreIcon,
            contentDescription = contentDescription,
            onClick = onClick,
            badgeMeta = rememberBadgeMeta(this)
        )
    }

    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        // This is the same selection state as the main toolbar, so both views stay in step when
        // isSelected changes.
        val isSelected by selected.collectAsStateWithLifecycle()
        OptionBarItem(
            label = optionBarLabel?.let { stringResource(it) },
            icon = optionBarIcon,
            selected = isSelected,
            badgeMeta = rememberBadgeMeta(this),
            tooltipMeta = rememberOptionBarTooltipMeta(this),
            onClick = onClick
        )
    }
}
