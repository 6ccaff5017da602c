/*
 * Declares a small iterable list contract with add, indexed get, remove and clear; the remove
 * methods may throw StoryboardException.
 */
package com.navercorp.cineditor.model.support

import com.navercorp.vtech.vodsdk.editor.models.StoryboardException

interface RestrictedList<T> : Iterable<T> {
	fun add(value: T)

	operator fun get(index: Int): T

	@Throws(StoryboardException::class)
	fun remove(value: T)

	@Throws(StoryboardException::class)
	fun removeAt(index: Int)

	val size: Int

	fun clear()
}
