package app.editor;

import Nullability.NonNull2;

import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules;

/**
 * Implementations must return a non-null option bar item type.
 */
public interface TextOptionBarItemProvider {
    @NonNull2
    SETextOptionBarItemRules.SETextOptionBarItemType getItemType();
}
