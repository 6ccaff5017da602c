package com.navercorp.android.fennonia.document.component.base;

/**
 * Adds nothing to AbstractComponent.
 */
public abstract class BaseComponent extends AbstractComponent {

}
