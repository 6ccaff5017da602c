/*
 * Declares a contract for types that can return a copy of type T.
 */
package com.navercorp.cineditor.model.support

interface Copyable<T> {
	fun copy(): T
}
