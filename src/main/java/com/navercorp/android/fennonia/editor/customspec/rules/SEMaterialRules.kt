/*
 * Lists the material tabs, by default every Material constant in declaration order.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.android.fennonia.editor.material.Material

open class SEMaterialRules {
    open val materialTabs: List<Material> = Material.values().toList()
}
