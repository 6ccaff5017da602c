@file:JvmName("StyleModelKt")

package com.navercorp.fennonia.core.stylizer

/**
 * Returns null unless the entry for name is itself a StyleModel.
 */
fun StyleModel.getSubAttrs(name: String) = this.get(name) as? StyleModel
