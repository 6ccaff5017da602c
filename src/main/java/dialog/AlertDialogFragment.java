/*
 * Shows a message with OK and cancel buttons. The message and action are set on public fields
 * before the view is built; confirm can also be called directly.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.imageeditor.binding.MessageAlertDialogBinding;

/**
 * A message with OK and cancel: OK runs the onConfirm action, both close the dialog.
 */
public class AlertDialogFragment extends DialogFragment {
    /**
     * Read only in onCreateView, so setting it after the view exists does not change the shown
     * text.
     */
    @Nullable
    public String message;
    @Nullable
    public Runnable onConfirm;

    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    public void setOnConfirm(@Nullable Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MessageAlertDialogBinding binding = MessageAlertDialogBinding.inflate(inflater, container, false);
        binding.message.setText(message);
        binding.buttonCancel.setOnClickListener(v -> dismiss());
        binding.buttonOk.setOnClickListener(v -> confirm());
        return binding.getRoot();
    }

    /**
     * Dismisses first, then runs the action. With no action, OK only closes the dialog.
     */
    public final void confirm() {
        dismiss();
        if (onConfirm != null) {
            onConfirm.run();
        }
    }
}
