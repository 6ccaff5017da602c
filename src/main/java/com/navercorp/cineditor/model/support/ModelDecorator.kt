package com.navercorp.cineditor.model.support

/**
 * Wraps a Model. ModelDecoratorList passes model on to its backing list.
 */
interface ModelDecorator<Model> {
	val model: Model
}
