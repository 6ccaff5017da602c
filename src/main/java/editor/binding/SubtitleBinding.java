/*
 * Binds a nullable subtitle string to an SETextView and switches between showing that text and a
 * spacer view. setText raises bit 0x1 and invalidateAll sets bit 0x2. For either bit,
 * executeBindings takes the bits under the lock, sets the text and shows exactly one of the text
 * view and the spacer.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.fennonia.core.view.SETextView;

public class SubtitleBinding extends SubtitleBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = null;
    /**
     * Bit 0x1 means the text changed and bit 0x2 means a full refresh; the initial -1 is replaced
     * by 0x2 in the constructor.
     */
    public long dirtyFlags = -1L;

    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final View spacer;


    public SubtitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged slots: 0 is the container, 1 the spacer and 2 the text view handed to the
        // superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public SubtitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SETextView) bindings[2]
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.spacer = (android.view.View) bindings[1];
        this.spacer.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setText(@Nullable String ViewModel) {
        // The field is written before the bit is raised, so the next pass sees the new text.
        this.mText = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only KEY_MEDIA_NEXT maps to the text; a non-String value throws ClassCastException, and
        // any other id returns false.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int subtitleVisibility;
        int viewVisibility;
        boolean isValid;

        synchronized (this) {
            // Snapshot and clear under the lock, so a setText arriving during the pass schedules
            // another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String subtitle = this.mText;

        if ((dirtyFlags & 0x3L) != 0) {

            // subtitle is present when non-empty
            isValid = subtitle != null && subtitle.length() > 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (isValid) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // For example, "Intro" makes the text VISIBLE and the spacer GONE, while null or ""
            // makes the text GONE and the spacer VISIBLE, so one of the two always takes the
            // space.
            subtitleVisibility = isValid ? View.VISIBLE : View.GONE;
            viewVisibility = isValid ? View.GONE : View.VISIBLE;
        } else {
            // The block below uses the same mask, so these zeros never reach a view.
            subtitleVisibility = 0;
            viewVisibility = 0;
        }


        if ((dirtyFlags & 0x3L) != 0) {
            this.spacer.setVisibility(viewVisibility);
            // The text is set even when empty, so an earlier subtitle is replaced rather than left
            // behind.
            TextViewBindingAdapter.setText(this.textView, subtitle);
            this.textView.setVisibility(subtitleVisibility);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment with 0x2 is enough since it passes the only mask executeBindings checks.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
