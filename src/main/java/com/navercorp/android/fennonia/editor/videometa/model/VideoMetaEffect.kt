package com.navercorp.android.fennonia.editor.videometa.model

import com.navercorp.android.fennonia.document.component.base.Component

/**
 * VideoMeta 화면의 일회(one-shot) 사이드 이펙트 통합 sealed interface.
 *
 * 두 그룹으로 나뉜다:
 *
 * - [UiEffect] : 토스트 표시, 결과 전달(FinishWithResult) 등 UI 가 처리하는 이펙트.
 * - [CallbackEffect] : 소비 시점에 호출할 callback 람다를 담은 이펙트.
 */
sealed interface VideoMetaEffect {
    sealed interface UiEffect : VideoMetaEffect

    sealed interface CallbackEffect : VideoMetaEffect

    /**
     * Each toast effect is a single data-object instance, so two emissions of the same toast are
     * equal and cannot be told apart by equality.
     */
    data object ShowTitleOverflowToast : UiEffect

    data object ShowDescriptionOverflowToast : UiEffect

    data object ShowTagOverflowToast : UiEffect

    data object ShowTagDuplicatedToast : UiEffect

    data object ShowTagSpecialNotAllowedToast : UiEffect

    data object ShowMaybeChangeThumbnailForCopiedVideoToast : UiEffect

    /**
     * 화면 종료와 결과 전달을 한 묶음으로 처리하는 단일 effect.
     * - `fromCancel` : 취소로 종료되었는지 여부.
     */
    data class FinishWithResult(
        val fromCancel: Boolean,
        val keptComponents: List<Component>,
        val removedComponents: List<Component>
    ) : UiEffect

    /**
     * These are plain classes, not data classes, so equality is by identity. Two separate
     * instances never compare equal, even when they hold the same lambdas.
     */
    class DualAction(
        val onPrimary: () -> Unit,
        val onSecondary: () -> Unit,
    ) : CallbackEffect

    class ConfirmAction(
        val onConfirm: () -> Unit,
    ) : CallbackEffect

    class CancelAction(
        val onCancel: () -> Unit,
    ) : CallbackEffect

    class RetryAction(
        val onRetry: () -> Unit,
    ) : CallbackEffect

    class DismissAction(
        val onDismiss: () -> Unit,
    ) : CallbackEffect
}
