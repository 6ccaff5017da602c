package com.navercorp.android.fennonia.document.component.base

import androidx.annotation.MainThread
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import schema.annotations.FieldMapping

/**
 * 컴포넌트 베이스
 * - DocumentBase를 상속하고 있으며, 컴포넌트용 변수 등이 추가된 베이스 클래스
 */
abstract class ComponentBase: DocumentBase(), TypedComponent {

    companion object {
        /**
         * Must match the FieldMapping name of componentType.
         */
        const val CTYPE_KEY = "@ctype"
    }

    /**
     * Undefined fields 처리용 후처리 작업
     */
    @MainThread
    override fun afterUndefinedFieldsSaved() {
        // Logs only when unknown fields were kept, tagged with ctype plus ".undefined".
        if (undefinedJsonFields.size() > 0)
            SEOneLogger.debug("$ctype.undefined", undefinedJsonFields.toString(), true)
    }

    /**
     * Ctype을 멤버 변수로 선언함
     */
    @FieldMapping(name = "@ctype", required = true)
    internal var componentType: String = ctype

    /**
     * The copy is rebuilt from toJsonWithHiddenFields() as Component for components, otherwise as
     * BaseComponent.
     */
    fun deepCopy(): ComponentBase {
        return if(this is Component) plainGson.fromJson(
            toJsonWithHiddenFields(), Component::class.java
        )
        else
            plainGson.fromJson(toJsonWithHiddenFields(),
                BaseComponent::class.java)
    }
}
