/*
 * Holds the resource of one touch action; FilterParser reads the first action's resource for touch
 * filters.
 */
package com.navercorp.vtech.vodsdk.filter.parser;

class ActionModel {
	public enum Type {
		TOUCH_PRESS,
		TOUCH_DRAG,
		LONG_PRESS,
	}

	private ResourceModel resource;

	public ActionModel(ResourceModel resource) {
		this.resource = resource;
	}

	public ResourceModel getResource() {
		return resource;
	}
}
