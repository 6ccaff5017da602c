package com.navercorp.android.fennonia.document.component.base

import com.navercorp.android.fennonia.commons.PropertyMarker
import com.navercorp.android.fennonia.document.exception.NotRegisteredComponentException
import com.navercorp.android.fennonia.document.utils.ComponentIdGenerator
import schema.annotations.Ignored
import schema.annotations.Unique2

/**
 * 본문의 컨텐츠를 이루게 되는 컴포넌트의 기반 클래스
 *
 * 이 클래스를 상속받은 클래스를 [Document.ComponentRegistry] 에 등록해야
 * ctype 기반의 component type 조회가 가능하다.
 */
abstract class Component: ComponentBase() {

    /**
     * 해당 컴포넌트의 고유 id
     */
    abstract val id: String

    /**
     * 레이아웃은 컴포넌트를 이루는 리소스를 어떻게 배치할 것인가를 결정하는 인자값이다.
     */
    abstract var layout: String

    /**
     * Align? 텍스트 정렬 [center, left..]
     */
    abstract var align: String?

    /**
     * Diff 를 강제적으로 적용하도록 한다.
     */
    @PropertyMarker
    @Unique2
    @Ignored
    var forceDiff: Boolean = false

    /**
     * Builds a component of type T; build() says whether the values set make a valid one.
     */
    abstract class BaseBuilder<T : Component> {
        abstract fun setLayout(layout: String): BaseBuilder<T>

        abstract fun build(): Result<T>

        sealed class Result<out T> {
            class Success<T>(val component: T) : Result<T>()

            class Failure(val message: String) : Result<Nothing>()
        }
    }

    /**
     * createComponent throws NotRegisteredComponentException when no class is registered for the
     * ctype. The registered class also needs a public no-argument constructor.
     */
    companion object Factory {

        /**
         * This is the layout value to use when a component sets none.
         */
        const val DefaultLayout = "default"

        /**
         * Alignment defaults to null and is exposed only through getDefaultAlign.
         */
        private val DefaultAlign: String? = null

        /**
         * ctype 에 등록된 컴포넌트 클래스로 객체를 생성한다.
         */
        fun createComponent(ctype: String): Component = Document.ComponentRegistry.findComponentClass(ctype)?.getConstructor()?.newInstance() as Component? ?:
            throw NotRegisteredComponentException("@ctype($ctype) is not registered to ComponentTypeMapper !!")

        /**
         * 정렬의 기설정값을 가져온다.
         */
        fun getDefaultAlign(): String? {
            return DefaultAlign
        }

        /**
         * 유니크 아이디 생성
         */
        fun createUniqueId(): String {
            // Each call asks ComponentIdGenerator for a new id.
            return ComponentIdGenerator.createComponentId()
        }
    }
}
