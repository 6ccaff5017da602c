@file:JvmName("StyleModelKt")

package com.navercorp.fennonia.core.stylizer

/**
 * One group of a layout's style as the older theme managers read it: attribute name to value, a nested
 * group being itself a StyleModel.
 */
typealias StyleModel = Map<String, Any>

/**
 * Returns null unless the entry for name is itself a StyleModel.
 */
fun StyleModel.getSubAttrs(name: String) = this.get(name) as? StyleModel
