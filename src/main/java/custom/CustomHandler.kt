package custom

import com.navercorp.android.fennonia.document.component.base.Component

/**
 * What a service hands the editor for the custom components it adds: the click codes sent when
 * such a component is selected or deleted. A null provider means no code is sent.
 */
open class CustomHandler(
    val selectCodeProvider: ((Component) -> String?)? = null,
    val deleteCodeProvider: ((Component) -> String?)? = null,
)
