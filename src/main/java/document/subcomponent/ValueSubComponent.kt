/*
 * Carries three optional strings named value, url and code. Each is nullable and null by default,
 * so an instance may have any combination of them set.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

/**
 * 값, URL, 코드 정보를 담는 서브 컴포넌트
 */
data class ValueSubComponent @JvmOverloads constructor(
    @FieldMapping(name = "value", required = false)
    var value: String? = null,

    @FieldMapping(name = "url", required = false)
    var url: String? = null,

    @FieldMapping(name = "code", required = false)
    var code: String? = null,

    ) : BaseComponent() {

    /**
     * Returns "value" for every instance, whichever of the three fields are filled.
     */
    override fun getCtype(): String {
        return CTYPE
    }

    companion object {
        const val CTYPE = "value"
    }
}
