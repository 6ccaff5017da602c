/*
 * Holds a code block's editing field and gives it focus on request, with a remote presence
 * behavior supplied as the listener run on bind. The field may be missing from the layout, so
 * focusItem and the getter both accept null.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import app.editor.binding.ViewModelBinder;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.event.handlers.collab.SERemotePresenceBehavior;
import com.navercorp.android.fennonia.editor.view.SECodeEditText;
import com.navercorp.fennonia.core.viewholder.GenericViewHolderH;
import com.navercorp.fennonia.core.viewmodel.CodeViewModel;

@StabilityInferred(parameters = 0)
public final class CodeViewHolder extends GenericViewHolderH {
    @Nullable private final SECodeEditText codeEditText;
    @NonNull private final ViewModelBinder<CodeViewModel> presenceBehavior;

    public CodeViewHolder(@NonNull View itemView) {
        super(itemView);
        codeEditText = itemView.findViewById(R.id.se_code_edittext);
        // One presence behavior is created per holder up front, so getBindListener returns the
        // same instance every time.
        presenceBehavior = new SERemotePresenceBehavior<>();
    }

    @Override
    public void focusItem() {
        if (codeEditText != null) {
            codeEditText.requestFocus();
        }
    }

    @Nullable
    public final SECodeEditText getCodeEditText() {
        return codeEditText;
    }

    @NonNull
    @Override
    public ViewModelBinder<CodeViewModel> getBindListener() { return this.presenceBehavior; }
}
