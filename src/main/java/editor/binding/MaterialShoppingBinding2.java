/*
 * Binds a MaterialShoppingImageTag to a shopping tag layout made of an included
 * material_shopping_base binding (content) and a focus border view. Setters and change callbacks
 * only set bits in mDirtyFlags under the object's lock and request a rebind. executeBindings then
 * takes and clears those bits at once and reads just the values the bits call for. It pushes
 * title, description, price and line count into content and drives borderView from the observable
 * focused flag, then runs content's own pending bindings. invalidateAll and hasPendingBindings
 * also reach into content, so both bindings refresh together.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.material.MaterialShoppingBaseBinding;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialShoppingImageTag;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;

public class MaterialShoppingBinding2 extends ImageTagMaterialShoppingBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots; the entry for slot 0 says slot 2 holds the material_shopping_base
        // include, which the second constructor casts to MaterialShoppingBaseBinding.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(
            0, new String[] {"material_shopping_base"}, new int[] {2}, new int[] {ResourceIds.layout.material_shopping_base});
        // Null means no extra views are looked up by id beyond the tagged ones.
        sViewsWithIds = null;
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View borderView;

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so its observers follow this binding's
        // lifecycle.
        this.content.setLifecycleOwner(lifecycleOwner);
    }

    // dirty bits: 0x1 content, 0x2 focused, 0x4 view model, 0x8 invalidate all
    public long mDirtyFlags = -1L;

    public MaterialShoppingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-element array from the tagged views under root, in the index
        // order the next constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MaterialShoppingBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 watches content and slot 1 watches the view model's focused
        // ObservableBoolean, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (MaterialShoppingBaseBinding) bindings[2]
            );
        // Registers content as a child binding so its change notifications come back through
        // onFieldChange slot 0.
        setContainedBinding(this.content);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag mapBindings used to locate the view is cleared once the reference is stored.
        this.rootLayout.setTag(null);
        this.borderView = (View) bindings[1];
        this.borderView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of 0x8 is enough because every mask executeBindings tests (0xf,
                // 0xe, 0xc, 0x8) contains that bit.
                mDirtyFlags = 0x8L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means this binding still owes an update; otherwise the answer depends on
            // content.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id KeyCodes.KEY_MEDIA_NEXT is accepted; any other id returns false so the
        // caller knows the variable was not taken.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((MaterialShoppingImageTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MaterialShoppingImageTag viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is inside both the 0xe and 0xc masks, so a new model rereads focused as well
            // as title, description and price.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onContentChanged((MaterialShoppingBaseBinding) object, fieldId);
            case 1 :
                return onFocusedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onContentChanged(MaterialShoppingBaseBinding content, int fieldId) {
        // Only a notification with fieldId KeyCodes.KEY_UNKNOWN sets bit 0x1; other ids are
        // ignored and return false.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFocusedChanged(androidx.databinding.ObservableBoolean viewModelFocused, int fieldId) {
        // Bit 0x2 reruns only the 0xe branch, so the border follows the new focused value without
        // rereading the texts.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive during the work below
            // for a later pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelFocused = null;
        MaterialShoppingImageTag viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelPrice = null;
        // Stays false when the view model or its focused observable is null, so bindVisibility
        // then receives false.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: with only focused changed, dirtyFlags is 0x2; 0x2 & 0xe is nonzero so
            // focused is reread, but 0x2 & 0xc is zero so the texts are left alone.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFocused()
                        viewModelFocused = viewModel.getFocused();
                    }
                // Moves observer slot 1 to the current focused observable, or drops it when that
                // is null, so a replaced view model stops reporting old focus changes.
                updateRegistration(1, viewModelFocused);


                if (viewModelFocused != null) {
                    // read viewModel.getFocused().get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet = viewModelFocused.get();
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTitle()
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.getDescription()
                        viewModelDescription = viewModel.getDescription();
                        // read viewModel.getPrice()
                        viewModelPrice = viewModel.getPrice();
                    }
            }
        }
        // With a null view model these setters receive null for all three texts.
        if ((dirtyFlags & 0xcL) != 0) {

                this.content.setTitle(viewModelTitle);
                this.content.setDescription(viewModelDescription);
                this.content.setPrice(viewModelPrice);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // Runs only on full invalidation because the value comes from a resource integer
                // and does not depend on the view model.
                this.content.setCount(getRoot().getResources().getInteger(EditorResources.integer.tag_title_lines));
        }
        if ((dirtyFlags & 0xeL) != 0) {

                BindingAdapters.bindVisibility(this.borderView, androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet);
        }
        // Last so content applies the values handed to it above; when only bit 0x1 is set, none of
        // the branches above run and this call does all the work.
        executeBindingsOn(content);
    }

}
