package com.navercorp.android.fennonia.document.component.base;

/**
 * Adds nothing to Component.
 */
public abstract class SimpleComponent extends Component {

}
