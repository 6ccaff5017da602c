/*
 * Common tag for parsed effects; FilterParser switches on getType() to choose the cast.
 */
package com.navercorp.vtech.vodsdk.filter.parser;

interface EffectModel {
	enum Type {
		TOUCH,
		BACKGROUND,
		VGX
	}

	Type getType();
}
