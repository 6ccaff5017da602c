/*
 * Contract for a command run against a hosting Fragment and the editor document adapter, both
 * non-null.
 */
package com.navercorp.android.fennonia.editor.transaction.command;

import androidx.fragment.app.Fragment;

import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;

import org.jetbrains.annotations.NotNull;

public interface FragmentDocumentCommand {
    void execute(@NotNull Fragment fragment, @NotNull SEEditorDocumentAdapter adapter);
}
