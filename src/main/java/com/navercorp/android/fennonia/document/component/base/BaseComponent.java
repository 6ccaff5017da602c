package com.navercorp.android.fennonia.document.component.base;

/**
 * Adds nothing to ComponentBase.
 */
public abstract class BaseComponent extends ComponentBase {

}
