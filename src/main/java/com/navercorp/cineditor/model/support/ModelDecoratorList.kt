/*
 * Keeps decorators in step with a backing list of their wrapped models. Each change goes to the
 * backing list first and then to the local list, while get, size and iteration read only the local
 * list.
 */
package com.navercorp.cineditor.model.support

import com.navercorp.vtech.vodsdk.editor.models.StoryboardException

class ModelDecoratorList<T : ModelDecorator<V>, V>(private val decoratedList: RestrictedList<V>) : RestrictedList<T> {
	private val list = ArrayList<T>()

	override fun add(value: T) {
		decoratedList.add(value.model)
		list.add(value)
	}

	override operator fun get(index: Int): T {
		return list[index]
	}

	@Throws(StoryboardException::class)
	override fun remove(value: T) {
		// If the backing call throws, the local list is left unchanged and both lists stay
		// aligned.
		decoratedList.remove(value.model)
		list.remove(value)
	}

	@Throws(StoryboardException::class)
	override fun removeAt(index: Int) {
		// The same index is used on both lists, so it is only correct while the two hold items in
		// matching order.
		decoratedList.removeAt(index)
		list.removeAt(index)
	}

	override val size: Int
		get() = list.size

	override fun clear() {
		decoratedList.clear()
		list.clear()
	}

	override fun iterator(): Iterator<T> {
		return list.iterator()
	}
}
