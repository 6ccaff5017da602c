/*
 * Drives a spell-checker screen's sheet group from the view model's showGrammarSheet LiveData. The
 * group is VISIBLE when the LiveData holds true and GONE otherwise, including when the LiveData or
 * the view model is null. setViewModel, invalidateAll and the LiveData callback only set bits
 * under the object lock and request a rebind. executeBindings takes and clears the bits; since
 * every bit falls in its single mask 0x7, each pass rereads the LiveData and resets the group's
 * visibility.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;

public class SpellCheckerSheetBinding extends SpellCheckBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Bits: 0x1 means the sheet flag changed, 0x2 a view model was set and 0x4 a full refresh. It
     * starts as -1 until the constructor's invalidateAll sets 0x4.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Group sheetGroup;

    static {
        viewIndexes.put(R.id.gnb, 2);
        viewIndexes.put(R.id.document_view, 3);
        viewIndexes.put(R.id.spell_checker_container, 4);
        viewIndexes.put(R.id.sheet_shadow, 5);
    }

    public SpellCheckerSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root, the group and the four indexed views.
        this(bindingComponent, root, SpellCheckerSheetBinding.mapBindings(bindingComponent, root, 6, includes, viewIndexes));
    }

    public SpellCheckerSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: the showGrammarSheet LiveData, registered as id
        // 0.
        super(bindingComponent, root, 1
                , (com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerRecyclerView) bindings[3]
                , (androidx.compose.ui.platform.ComposeView) bindings[2]
                , (android.view.View) bindings[5]
                , (androidx.fragment.app.FragmentContainerView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sheetGroup = (Group) bindings[1];
        this.sheetGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only KEY_MEDIA_NEXT is accepted, as the SpellCheckerViewModel; other ids return false.
        if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the registration made in executeBindings; any other local id returns
                // false.
                return onChangeViewModelShowGrammarSheet((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelShowGrammarSheet(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowGrammarSheet, int fieldId) {
        // Only fieldId KEY_UNKNOWN sets bit 0x1; the base class then schedules the rebind.
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a flag change during this pass starts another
        // pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelShowGrammarSheetGetValue = false;
        int viewModelShowGrammarSheetViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowGrammarSheet = null;
        com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showGrammarSheet
                    viewModelShowGrammarSheet = viewModel.getShowGrammarSheet();
                }
                // Moves the observer to the current LiveData, or drops it when the view model or
                // its LiveData is null.
                updateLiveDataRegistration(0, viewModelShowGrammarSheet);


                if (viewModelShowGrammarSheet != null) {
                    // read viewModel.showGrammarSheet.getValue(), a missing value counts as false
                    viewModelShowGrammarSheetGetValue = ViewDataBinding.safeUnbox(viewModelShowGrammarSheet.getValue());
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelShowGrammarSheetGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.showGrammarSheet.getValue() ? View.VISIBLE : View.GONE
                viewModelShowGrammarSheetViewVISIBLEViewGONE = ((viewModelShowGrammarSheetGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // A ConstraintLayout Group applies its visibility to every view it references, so all
            // of them show or hide together.
            this.sheetGroup.setVisibility(viewModelShowGrammarSheetViewVISIBLEViewGONE);
        }
    }
}
