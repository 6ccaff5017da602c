package com.navercorp.android.fennonia.document.component.base;

/**
 * Adds nothing to Component. DocumentTypeAdapter writes nothing for it, so it is transient: the
 * adapter's modified check compares it by equality alone.
 */
public abstract class SimpleComponent extends Component implements TransientComponent {

}
