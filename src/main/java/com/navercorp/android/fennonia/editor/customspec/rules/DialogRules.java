package com.navercorp.android.fennonia.editor.customspec.rules;

import Cl.k_2;
import Cl.l_2;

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

    @k_2
    public SEComponentLinkDialogFragment createComponentLinkDialog(@l_2 String placeholder, @l_2 String initialText) {
        // Both strings are passed on unchanged, and this class adds no defaults.
        return SEComponentLinkDialogFragment.Companion.newInstance(placeholder, initialText);
    }

    @k_2
    public SETextLinkDialogFragment createTextLinkDialog(@l_2 String linkText,
                                                         @l_2 String inputText,
                                                         int linkStart,
                                                         int linkEnd,
                                                         @l_2 String linkUrl,
                                                         @k_2 EditorKey editorKey) {
        // Arguments are forwarded in the same order. linkStart and linkEnd are not checked against
        // the text here.
        return SETextLinkDialogFragment.Companion.newInstance(linkText, inputText, linkStart, linkEnd, linkUrl, editorKey);
    }

    @l_2
    public Dialog createOptionDialog(@k_2 Context context,
                                                 @k_2 List<? extends SETextOptionBarItemRules.TextOptionBarItemRule> itemRules,
                                                 @k_2 SEEventBus eventBus) {
        // Always returns null here, so callers must handle having no option dialog. The context,
        // rules and event bus are not read.
        return null;
    }
}
