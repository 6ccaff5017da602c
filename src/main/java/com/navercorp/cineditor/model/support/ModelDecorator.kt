package com.navercorp.cineditor.model.support

/**
 * Wraps a Model. ModelDecoratorList passes getModel() on to its backing list.
 */
interface ModelDecorator<Model> {
	fun getModel(): Model
}
