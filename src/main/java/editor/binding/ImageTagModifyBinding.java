/*
 * Binds a tag-editing screen with a title field and a description field to a ModifyTagViewModel,
 * keeping both edit texts' colors, focusability, hints, max length, helper texts and text in step
 * with eleven LiveData values. Each change marks a bit in mDirtyFlags: setViewModel sets 0x800,
 * invalidateAll sets 0x1000, and onFieldChange sets one bit per LiveData slot 0 to 10.
 * executeBindings takes a snapshot of those bits, re-reads only the affected LiveData,
 * re-registers their observers and pushes the results into the views. Typed text flows back
 * through two InverseBindingListener text watchers, and focus changes on both fields reach the
 * view model through one shared ModifyTagFocusListener.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.modify.ModifyTagViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SELineHeightEditText;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Takes its seven view fields from ModifyTagBinding through the super constructor and adds only
 * the root layout, the dirty-flag state and the callbacks.
 */
public class ImageTagModifyBinding extends ModifyTagBinding  {

    @Nullable
    public static final  ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final  SparseIntArray sViewsWithIds;
    static {
        // The layout contains no nested binding layouts, so there is nothing to include.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // gnb gets index 7 in the mapped array; it has an id but no binding expression, so
        // mapBindings finds it by id rather than by tag, and it is passed on as the ComposeView
        // argument.
        sViewsWithIds.put(R.id.gnb, 7);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // cached focus listener and dirty flags
    public ModifyTagFocusListener mFocusListener;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flags to 0x1000.
     */
    public long mDirtyFlags = -1L;

    public ImageTagModifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout's eight views into an array indexed 0 to 7: 0 is the root
        // ConstraintLayout, 1 to 6 are the title and description views, and 7 is gnb from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ImageTagModifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of LiveData observer slots, matching ids 0 to 10 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 11
            , (View) bindings[6]
            , (SELineHeightEditText) bindings[5]
            , (SETextView) bindings[4]
            , (ComposeView) bindings[7]
            , (View) bindings[3]
            , (SELineHeightEditText) bindings[2]
            , (SETextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate each view by index, leaving each tag
        // free once the view is held in a field.
        this.descriptionBottomBg.setTag(null);
        this.descriptionEditText.setTag(null);
        this.descriptionGuideText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBottomBg.setTag(null);
        this.titleEditText.setTag(null);
        this.titleGuideText.setTag(null);
        // Stores this binding on the root view so it can later be found from that view, then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1000 forces every binding to be re-evaluated
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced; 0x1000 alone already
                // matches every mask executeBindings tests.
                mDirtyFlags = 0x1000L;
        }
        // requestRebind only schedules executeBindings; the views change on a later pass, not
        // during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a flag set from another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable java.lang.Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id leaves state untouched and returns false,
        // telling the caller the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((ModifyTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ModifyTagViewModel ViewModel) {
        // There is no equality check: setting the same view model again still marks 0x800 and
        // rebinds every field that depends on it.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies observers of this binding's viewModel property, then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings,
        // so each case must match that call: 0 title enabled, 1 description focused, 2 description
        // enabled, 3 title, 4 description, 5 description cursor, 6 title cursor, 7 title length, 8
        // title focused, 9 description max length, 10 description length.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleCanModify((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDescriptionHasFocus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDescriptionCanModify((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelDescriptionSubjectId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelTitleHintId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelTitleSubjectId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelTitleHasFocus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelDescriptionMaxLength((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelDescriptionHintId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below marks only its own bit, from 0x1 for slot 0 up to 0x400 for slot 10, and
     * only for BR._all, the field id reported when an observed LiveData emits; any other id
     * returns false and requests no rebind.
     */
    public final boolean onChangeViewModelTitleCanModify(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTitleCanModify, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDescriptionHasFocus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDescriptionHasFocus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDescriptionCanModify(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDescriptionCanModify, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is also set when mSecondTextCallback writes typed text into the title LiveData, so
     * each title edit is followed by a rebind of the title text.
     */
    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is also set when mFirstTextCallback writes typed text into the description
     * LiveData, so each description edit is followed by a rebind of the description text.
     */
    public final boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDescriptionSubjectId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDescriptionSubjectId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitleHintId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTitleHintId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitleSubjectId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTitleSubjectId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitleHasFocus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTitleHasFocus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDescriptionMaxLength(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDescriptionMaxLength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDescriptionHintId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDescriptionHintId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step, so a change that arrives
        // while the views are being updated sets fresh bits and triggers another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass works with one view model even if setViewModel
        // runs meanwhile.
        ModifyTagViewModel viewModel = this.viewModel;
        // Every LiveData local starts null and every value local starts as false, 0 or null; with
        // a null view model these defaults are what the views receive.
        LiveData<java.lang.Boolean> viewModelTitleCanModify = null;
        LiveData<java.lang.Boolean> viewModelDescriptionHasFocus = null;
        LiveData<java.lang.Boolean> viewModelDescriptionCanModify = null;
        LiveData<java.lang.String> viewModelTitle = null;
        LiveData<java.lang.String> viewModelDescription = null;
        LiveData<java.lang.Integer> viewModelDescriptionSubjectId = null;
        LiveData<java.lang.Integer> viewModelTitleHintId = null;
        LiveData<java.lang.Integer> viewModelTitleSubjectId = null;
        LiveData<java.lang.Boolean> viewModelTitleHasFocus = null;
        LiveData<java.lang.Integer> viewModelDescriptionMaxLength = null;
        LiveData<java.lang.Integer> viewModelDescriptionHintId = null;
        boolean viewModelTitleCanModifyGetValue = false;
        boolean viewModelDescriptionHasFocusGetValue = false;
        boolean viewModelDescriptionCanModifyGetValue = false;
        boolean viewModelTitleHasFocusGetValue = false;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelDescriptionGetValue = null;
        int viewModelDescriptionSubjectIdGetValue = 0;
        int viewModelTitleHintIdGetValue = 0;
        int viewModelTitleSubjectIdGetValue = 0;
        int viewModelDescriptionMaxLengthGetValue = 0;
        int viewModelDescriptionHintIdGetValue = 0;
        ModifyTagFocusListener viewModelFocusListener = null;
        int titleEditTextColor = 0;
        int descriptionGuideTextColor = 0;
        int descriptionBottomBgColor = 0;
        int descriptionEditTextColor = 0;
        int titleBottomBgColor = 0;
        int titleGuideTextColor = 0;

        // 0x1fff covers bits 0x1 through 0x1000, so this read phase runs when any slot, the view
        // model or a full invalidation is pending.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // Each block's mask is its slot bit plus 0x1800, so it runs when its own LiveData
            // emitted, when the view model was replaced, or on a full invalidation. Example: a
            // title-only change leaves dirtyFlags at 0x8, so only the 0x1808 block runs here and
            // only bindText on titleEditText runs below.
            if ((dirtyFlags & 0x1801L) != 0) {
                if (viewModel != null) {
                    viewModelTitleCanModify = viewModel.getTitleEnabled();
                }
                // Moves observer slot 0 onto the current LiveData; with a null view model the slot
                // gets null, which drops any earlier registration.
                updateLiveDataRegistration(0, viewModelTitleCanModify);
                // safeUnbox turns a missing LiveData or a null value into false, so the title
                // counts as not editable until a true value arrives.
                viewModelTitleCanModifyGetValue = ViewDataBinding.safeUnbox(viewModelTitleCanModify != null ? viewModelTitleCanModify.getValue() : null);
                if ((dirtyFlags & 0x1801L) != 0) {
                    if (viewModelTitleCanModifyGetValue) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // An enabled title gets the modify title color; a disabled one gets the disabled
                // color that the description also uses.
                titleEditTextColor = getColorFromResource(titleEditText, viewModelTitleCanModifyGetValue
                        ? R.color.se_image_tag_modify_title_color
                        : R.color.se_image_tag_description_disabled);
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                if (viewModel != null) {
                    viewModelDescriptionHasFocus = viewModel.getDescriptionFocused();
                }
                updateLiveDataRegistration(1, viewModelDescriptionHasFocus);
                viewModelDescriptionHasFocusGetValue = ViewDataBinding.safeUnbox(viewModelDescriptionHasFocus != null ? viewModelDescriptionHasFocus.getValue() : null);
                if ((dirtyFlags & 0x1802L) != 0) {
                    if (viewModelDescriptionHasFocusGetValue) {
                        dirtyFlags |= 0x404000L;
                    }
                    else {
                        dirtyFlags |= 0x202000L;
                    }
                }
                // Focus drives two colors at once: the guide text and the bottom bar both switch
                // to the primary color while the description has focus, and fall back to the label
                // and divider colors otherwise.
                descriptionGuideTextColor = getColorFromResource(descriptionGuideText, viewModelDescriptionHasFocusGetValue
                        ? com.navercorp.android.fennonia.commons.R.color.se_primary_color
                        : R.color.se_image_tag_modify_description_label);
                descriptionBottomBgColor = getColorFromResource(descriptionBottomBg, viewModelDescriptionHasFocusGetValue
                        ? com.navercorp.android.fennonia.commons.R.color.se_primary_color
                        : R.color.se_image_tag_modify_divider);
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                if (viewModel != null) {
                    viewModelDescriptionCanModify = viewModel.getDescriptionEnabled();
                }
                updateLiveDataRegistration(2, viewModelDescriptionCanModify);
                viewModelDescriptionCanModifyGetValue = ViewDataBinding.safeUnbox(viewModelDescriptionCanModify != null ? viewModelDescriptionCanModify.getValue() : null);
                if ((dirtyFlags & 0x1804L) != 0) {
                    if (viewModelDescriptionCanModifyGetValue) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // Mirrors the title: the description color follows its enabled flag, falling back
                // to the same disabled color.
                descriptionEditTextColor = getColorFromResource(descriptionEditText, viewModelDescriptionCanModifyGetValue
                        ? R.color.se_image_tag_modify_description_color
                        : R.color.se_image_tag_description_disabled);
            }
            // The mask has no slot bit because the listener reads no LiveData. It is created once
            // and reused; with no view model this block is skipped and the local stays null, so
            // both edit texts receive a null listener.
            if ((dirtyFlags & 0x1800L) != 0 && viewModel != null) {
                viewModelFocusListener = (((mFocusListener == null) ? (mFocusListener = new ModifyTagFocusListener()) : mFocusListener).setViewModel(viewModel));
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(3, viewModelTitle);
                // Text values are not unboxed, so a null title stays null and is passed to
                // bindText as is.
                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                if (viewModel != null) {
                    viewModelDescription = viewModel.getDescription();
                }
                updateLiveDataRegistration(4, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionGetValue = viewModelDescription.getValue();
                }
            }
            // Slots 5, 6, 7 and 10 keep their local names while reading other getters: 5 reads
            // getDescriptionCursor, 6 getTitleCursor, 7 getTitleLength and 10
            // getDescriptionLength; each value is later passed as an int to setText or setHint.
            if ((dirtyFlags & 0x1820L) != 0) {
                if (viewModel != null) {
                    viewModelDescriptionSubjectId = viewModel.getDescriptionCursor();
                }
                updateLiveDataRegistration(5, viewModelDescriptionSubjectId);
                viewModelDescriptionSubjectIdGetValue = ViewDataBinding.safeUnbox(viewModelDescriptionSubjectId != null ? viewModelDescriptionSubjectId.getValue() : null);
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                if (viewModel != null) {
                    viewModelTitleHintId = viewModel.getTitleCursor();
                }
                updateLiveDataRegistration(6, viewModelTitleHintId);
                viewModelTitleHintIdGetValue = ViewDataBinding.safeUnbox(viewModelTitleHintId != null ? viewModelTitleHintId.getValue() : null);
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                if (viewModel != null) {
                    viewModelTitleSubjectId = viewModel.getTitleLength();
                }
                updateLiveDataRegistration(7, viewModelTitleSubjectId);
                viewModelTitleSubjectIdGetValue = ViewDataBinding.safeUnbox(viewModelTitleSubjectId != null ? viewModelTitleSubjectId.getValue() : null);
            }
            // Same focus-driven color pair as the description block, using the title label color
            // as the unfocused guide text color.
            if ((dirtyFlags & 0x1900L) != 0) {
                if (viewModel != null) {
                    viewModelTitleHasFocus = viewModel.getTitleFocused();
                }
                updateLiveDataRegistration(8, viewModelTitleHasFocus);
                viewModelTitleHasFocusGetValue = ViewDataBinding.safeUnbox(viewModelTitleHasFocus != null ? viewModelTitleHasFocus.getValue() : null);
                if ((dirtyFlags & 0x1900L) != 0) {
                    if (viewModelTitleHasFocusGetValue) {
                        dirtyFlags |= 0x1040000L;
                    }
                    else {
                        dirtyFlags |= 0x820000L;
                    }
                }
                titleBottomBgColor = getColorFromResource(titleBottomBg, viewModelTitleHasFocusGetValue
                        ? com.navercorp.android.fennonia.commons.R.color.se_primary_color
                        : R.color.se_image_tag_modify_divider);
                titleGuideTextColor = getColorFromResource(titleGuideText, viewModelTitleHasFocusGetValue
                        ? com.navercorp.android.fennonia.commons.R.color.se_primary_color
                        : R.color.se_image_tag_modify_title_label);
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                if (viewModel != null) {
                    viewModelDescriptionMaxLength = viewModel.getDescriptionMaxLength();
                }
                updateLiveDataRegistration(9, viewModelDescriptionMaxLength);
                // A missing LiveData or null max length unboxes to 0, which is then passed to
                // setMaxLength unchanged.
                viewModelDescriptionMaxLengthGetValue = ViewDataBinding.safeUnbox(viewModelDescriptionMaxLength != null ? viewModelDescriptionMaxLength.getValue() : null);
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                if (viewModel != null) {
                    viewModelDescriptionHintId = viewModel.getDescriptionLength();
                }
                updateLiveDataRegistration(10, viewModelDescriptionHintId);
                viewModelDescriptionHintIdGetValue = ViewDataBinding.safeUnbox(viewModelDescriptionHintId != null ? viewModelDescriptionHintId.getValue() : null);
            }
        }

        // The write phase tests the same masks as the read phase, so a view is touched only when
        // the value it shows was recomputed in this pass.
        if ((dirtyFlags & 0x1802L) != 0) {
            // The color is wrapped in a ColorDrawable and set as the bottom bar's background.
            ViewBindingAdapter.setBackground(this.descriptionBottomBg, Converters.convertColorToDrawable(descriptionBottomBgColor));
            this.descriptionGuideText.setTextColor(descriptionGuideTextColor);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            // Focusability follows the enabled flag, so a disabled description cannot take focus
            // and never produces focus events for the listener.
            this.descriptionEditText.setFocusable(viewModelDescriptionCanModifyGetValue);
            this.descriptionEditText.setTextColor(descriptionEditTextColor);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            // The int overload of setHint treats the value as a string resource id.
            this.descriptionEditText.setHint(viewModelDescriptionHintIdGetValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            // Applies the value as a length input filter on the description field.
            TextViewBindingAdapter.setMaxLength(this.descriptionEditText, viewModelDescriptionMaxLengthGetValue);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            // Both edit texts share one listener; it forwards the focused view, so the view model
            // tells the two fields apart by that view.
            BindingAdapters.bindOnFocusChange(this.descriptionEditText, viewModelFocusListener);
            BindingAdapters.bindOnFocusChange(this.titleEditText, viewModelFocusListener);
        }
        // The text watchers are attached only on a full invalidation: the callbacks read
        // this.viewModel each time they fire, so replacing the model needs no re-attachment.
        if ((dirtyFlags & 0x1000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.descriptionEditText, (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , mFirstTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.titleEditText, (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , mSecondTextCallback);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            BindingAdapters.bindText(this.descriptionEditText, viewModelDescriptionGetValue, null);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            // The int overload of setText treats the value as a string resource id, not as a
            // number to print.
            this.descriptionGuideText.setText(viewModelDescriptionSubjectIdGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            ViewBindingAdapter.setBackground(this.titleBottomBg, Converters.convertColorToDrawable(titleBottomBgColor));
            this.titleGuideText.setTextColor(titleGuideTextColor);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            this.titleEditText.setFocusable(viewModelTitleCanModifyGetValue);
            this.titleEditText.setTextColor(titleEditTextColor);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            // As with the description, the title hint value is taken as a string resource id.
            this.titleEditText.setHint(viewModelTitleHintIdGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            BindingAdapters.bindText(this.titleEditText, viewModelTitleGetValue, null);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            // The title length value goes to the int overload of setText and is read as a string
            // resource id.
            this.titleGuideText.setText(viewModelTitleSubjectIdGetValue);
        }
    }
    // callback impls
    public InverseBindingListener mFirstTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.description
            java.lang.String descriptionText = TextViewBindingAdapter.getTextString(descriptionEditText);
            // The view model is read when the text changes; with no model or no description
            // LiveData the typed text is not stored anywhere.
            ModifyTagViewModel viewModel = ImageTagModifyBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelDescription = viewModel.getDescription();
                if (viewModelDescription != null) {
                    viewModelDescription.setValue(descriptionText);
                }
            }
        }
    };
    /**
     * Title counterpart of mFirstTextCallback, attached to titleEditText only when executeBindings
     * runs a full invalidation.
     */
    public InverseBindingListener mSecondTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.title
            java.lang.String titleText = TextViewBindingAdapter.getTextString(titleEditText);
            // The view model is read when the text changes; with no model or no title LiveData the
            // typed text is not stored anywhere.
            ModifyTagViewModel viewModel = ImageTagModifyBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelTitle = viewModel.getTitle();
                if (viewModelTitle != null) {
                    viewModelTitle.setValue(titleText);
                }
            }
        }
    };
    // Listener Stub Implementations
    public static class ModifyTagFocusListener implements android.view.View.OnFocusChangeListener{
        /**
         * Shared by both edit texts; holds the view model that focus events are sent to.
         */
        public ModifyTagViewModel value;
        /**
         * Returns this only for a non-null model, so the caller gets null as the listener when
         * there is no model to notify.
         */
        public ModifyTagFocusListener setViewModel(ModifyTagViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onFocusChange(android.view.View arg0, boolean arg1) {
            // Forwards the focused view and its new focus state unchanged; value is set through
            // setViewModel before executeBindings binds the listener.
            this.value.onFocusChanged(arg0, arg1);
        }
    }
}
