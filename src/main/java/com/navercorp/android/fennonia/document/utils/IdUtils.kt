/*
 * Exposes generateId to Java as IdUtils.generateId, delegating to ComponentIdGenerator.
 */
@file:JvmName("IdUtils")

package com.navercorp.android.fennonia.document.utils


fun generateId(): String {
    return ComponentIdGenerator.createComponentId()
}
