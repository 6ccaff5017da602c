package app.editor;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules;

/**
 * Implementations must return a non-null option bar item type.
 */
public interface TextOptionBarItemProvider {
    @NonNull
    SETextOptionBarItemRules.SETextOptionBarItemType getItemType();
}
