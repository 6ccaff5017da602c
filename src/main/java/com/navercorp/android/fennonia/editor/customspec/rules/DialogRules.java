/*
 * Factory for the link and option dialogs the editor shows. Each method forwards its arguments
 * unchanged to a fragment's companion factory, or returns a fixed default. Callers can replace a
 * dialog by overriding the matching method.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Dialog;
import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.view.SEComponentLinkDialogFragment;
import com.navercorp.android.fennonia.editor.view.SETextLinkDialogFragment;
import com.navercorp.fennonia.core.eventbus.SEEventBus;

import java.util.List;

@StabilityInferred(parameters = 1)
public class DialogRules {
    public static final int $stable = 0;

    @NonNull
    public SEComponentLinkDialogFragment createComponentLinkDialog(@Nullable String placeholder, @Nullable String initialText) {
        // Both strings may be null and are passed through as they are. Any defaulting is left to
        // newInstance.
        return SEComponentLinkDialogFragment.Companion.newInstance(placeholder, initialText);
    }

    @NonNull
    public SETextLinkDialogFragment createTextLinkDialog(@Nullable String linkText,
                                                         @Nullable String inputText,
                                                         int linkStart,
                                                         int linkEnd,
                                                         @Nullable String linkUrl,
                                                         @NonNull EditorKey editorKey) {
        // linkStart and linkEnd are passed through without any range check. The editor key ties
        // the dialog to one editor.
        return SETextLinkDialogFragment.Companion.create(linkText, inputText, linkStart, linkEnd, linkUrl, editorKey);
    }

    @Nullable
    public Dialog createOptionDialog(@NonNull Context context,
                                                 @NonNull List<? extends SETextOptionBarItemRules.ITextTypeCategory> itemRules,
                                                 @NonNull SEEventBus eventBus) {
        // Returns null whatever the inputs. Callers get no option dialog unless a subclass
        // overrides this method.
        return null;
    }
}
