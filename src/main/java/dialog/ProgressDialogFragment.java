/*
 * Keeps total and current in fields and pushes them to the views whenever either changes or the
 * view is created. Updates before the view exists are therefore not lost. Both back-cancel and
 * dismiss end in notifyDismissed.
 */
package dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.imageeditor.binding.SaveProgressDialogBinding;

/**
 * The image editor's save progress: "current / total" pictures saved, with a cancel button. Cancel
 * or dismissal runs the onDismissed action.
 */
public class ProgressDialogFragment extends DialogFragment {
    @Nullable
    public SaveProgressDialogBinding binding;
    public int total;
    /**
     * Starts at the first picture, so the bar shows 1 of total from the start.
     */
    public int current = 1;
    @Nullable
    public Runnable onDismissed;

    /** The number of pictures to save. */
    public void setProgress(int total) {
        this.total = total;
        // Does nothing to the views until onCreateView has built the binding; the stored values
        // are shown then.
        showProgress();
    }

    /** The number of the picture being saved (1-based). */
    public void updateProgress(int progress) {
        this.current = progress;
        showProgress();
    }

    public void setOnDismissed(@Nullable Runnable onDismissed) {
        this.onDismissed = onDismissed;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SaveProgressDialogBinding.inflate(inflater, container, false);
        binding.cancel.setOnClickListener(v -> dismiss());
        showProgress();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared so that progress updates arriving after the view is gone are skipped by
        // showProgress.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling by back or outside touch calls onCancel, not dismiss, so it notifies here.
        notifyDismissed();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        notifyDismissed();
    }

    public final void notifyDismissed() {
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    public final void showProgress() {
        if (binding == null) {
            return;
        }
        binding.saveProgress.setMax(total);
        // With total 5 and updateProgress(3), the bar's max is 5 and its progress 3, and the texts
        // read "3" and "5".
        binding.saveProgress.setProgress(current);
        binding.currentText.setText(String.valueOf(current));
        binding.totalText.setText(String.valueOf(total));
    }
}
