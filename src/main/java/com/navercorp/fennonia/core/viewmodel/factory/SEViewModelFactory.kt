package com.navercorp.fennonia.core.viewmodel.factory

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

abstract class SEViewModelFactory(
    val editorKey: EditorKey,
) {

    /**
     * Keyed by the exact component class given at registration. Every factory takes context,
     * editor key and component.
     */
    val factories = hashMapOf<Class<out Component>, (context: Context, EditorKey, Component) -> SEBaseViewModel<*>>()

    /**
     * 컴포넌트에 대해 viewModel을 생성하는 Factory 함수 등록
     *
     * @param factory viewModel 생성 함수
     * @param T 등록할 viewModel이 속하는 컴포넌트 타입
     */
    inline fun <reified T : Component> registerEditorFactory(
        noinline factory: (editorKey: EditorKey, component: T) -> SEBaseViewModel<*>
    ) {
        // T is reified, so this cast is checked at runtime, and a component of another class
        // throws ClassCastException.
        registerFactory(T::class.java) { _, editorKey, component -> factory(editorKey, component as T) }
    }

    /**
     * 컴포넌트에 대해 viewModel을 생성하는 Factory 함수 등록
     *
     * @param factory viewModel 생성 함수 (context 전달 받음)
     * @param T 등록할 viewModel이 속하는 컴포넌트 타입
     */
    inline fun <reified T : Component> registerContextFactory(
        noinline factory: (context: Context, editorKey: EditorKey, component: T) -> SEBaseViewModel<*>
    ) {
        registerFactory(T::class.java) { context, editorKey, component -> factory(context, editorKey, component as T) }
    }

    fun registerFactory(
        componentClass: Class<out Component>,
        factory: (context: Context, editorKey: EditorKey, component: Component) -> SEBaseViewModel<*>
    ) {
        // Registering the same component class again replaces the earlier factory.
        factories[componentClass] = factory
    }

    abstract fun createViewModel(component: Component, editMode: String?): SEBaseViewModel<*>
}
