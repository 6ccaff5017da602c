/*
 * Keeps a layout with a title and a description EditText, each paired with a guide text and a
 * bottom background view, in step with a ModifyTagViewModel's LiveData, and writes typed text back
 * into that LiveData. Setting the view model or a change in any observed LiveData sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, re-reads only the affected LiveData, re-registers observers on them, and pushes the
 * results into the views. Text flows the other way through two InverseBindingListeners, and focus
 * changes on both fields go through one shared OnFocusChangeListenerImpl to the view model.
 */
package com.navercorp.android.fennonia.editor.databinding;

import com.navercorp.android.smarteditor.editor.databinding.SeImageTagModifyFragmentBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.modify.ModifyTagViewModel;

public class SeImageTagModifyFragmentBindingImpl extends SeImageTagModifyFragmentBinding  {

    /**
     * Null because the layout includes no other binding layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that are found by id rather than by binding tag to their slot in the bindings
     * array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the R.id.gnb view is located by id; it lands at index 7, which the private
        // constructor casts to SEGnb.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gnb, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created on the first rebind that has a view model and reused afterwards; each rebind with
     * the view-model bit points it at the current model through setValue.
     */
    private OnFocusChangeListenerImpl viewModelFocusChangeListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener descriptionTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.description
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(descriptionEdittext);
            // Reads mViewModel at call time rather than capturing it, so after setViewModel the
            // same watcher writes to the new model; with no model, or a null getDescription(), the
            // edit is dropped.
            ModifyTagViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescription = viewModel.getDescription();
                if (viewModelDescription != null) {
                    // This write reaches the observer in slot 4, which sets bit 0x10 and schedules
                    // setText on the same field; the binding adapter's setText skips text equal to
                    // what is shown, so the round trip does not loop.
                    viewModelDescription.setValue(callbackArg0);
                }
            }
        }
    };
    /**
     * Counterpart of descriptionTextAttrChanged for titleEdittext, writing into getTitle() under
     * the same null rules.
     */
    private InverseBindingListener titleTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.title
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(titleEdittext);
            ModifyTagViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = viewModel.getTitle();
                if (viewModelTitle != null) {
                    viewModelTitle.setValue(callbackArg0);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and collects 8 views into an array, indexes 0 to 7, using
     * binding tags plus the sViewsWithIds table.
     */
    public SeImageTagModifyFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SeImageTagModifyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 sets how many LiveData slots updateLiveDataRegistration may use; slots 0 to 10
        // match the cases in onFieldChange.
        super(bindingComponent, root, 11
            , (android.view.View) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            , (com.navercorp.android.fennonia.commons.gnb.SEGnb) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
            );
        // Clears the tags used to find each view during mapBindings, so they no longer hold
        // binding markers.
        this.descriptionBottomBg.setTag(null);
        this.descriptionEdittext.setTag(null);
        this.descriptionGuideText.setTag(null);
        // Index 0 is the layout root; it is kept here rather than passed to the superclass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBottomBg.setTag(null);
        this.titleEdittext.setTag(null);
        this.titleGuideText.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Must come last so the first pass sees every field assigned; it marks a full rebind,
        // which also installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because 0x1000 is part of every mask tested in
                // executeBindings, so this single bit already refreshes every view.
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a rebind is pending; the all-ones initial value never shows
            // here because the constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel; any other id returns false and changes nothing, and a value of
     * the wrong type for that id fails with ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.imagetag.modify.ModifyTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.imagetag.modify.ModifyTagViewModel ViewModel) {
        // Stored before the flag is raised so the rebind that follows reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x800 appears in every mask except the text-watcher block, so a new model
            // refreshes all values and the focus listener while the installed watchers stay in
            // place.
            mDirtyFlags |= 0x800L;
        }
        // Tells callbacks registered on this binding that the viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
     * Slot 0, the LiveData from getTitleEnabled(); its bit 0x1 refreshes titleEdittext's focusable
     * state and text color.
     */
    private boolean onChangeViewModelTitleCanModify(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTitleCanModify, int fieldId) {
        // LiveData changes arrive as BR._all; any other field id is ignored and no rebind is
        // requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x0001L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, from getDescriptionFocused(); bit 0x2 refreshes descriptionBottomBg's background and
     * descriptionGuideText's color.
     */
    private boolean onChangeViewModelDescriptionHasFocus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDescriptionHasFocus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x0002L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, from getDescriptionEnabled(); bit 0x4 refreshes descriptionEdittext's focusable
     * state and text color.
     */
    private boolean onChangeViewModelDescriptionCanModify(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDescriptionCanModify, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x0004L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, from getTitle(); bit 0x8 refreshes the text of titleEdittext.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x0008L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, from getDescription(); bit 0x10 refreshes the text of descriptionEdittext.
     */
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x0010L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, from getDescriptionCursor(); bit 0x20 refreshes descriptionGuideText's text.
     */
    private boolean onChangeViewModelDescriptionSubjectId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDescriptionSubjectId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x0020L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, from getTitleCursor(); bit 0x40 refreshes titleEdittext's hint.
     */
    private boolean onChangeViewModelTitleHintId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTitleHintId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x0040L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, from getTitleLength(); bit 0x80 refreshes titleGuideText's text.
     */
    private boolean onChangeViewModelTitleSubjectId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTitleSubjectId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x0080L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, from getTitleFocused(); bit 0x100 refreshes titleBottomBg's background and
     * titleGuideText's color.
     */
    private boolean onChangeViewModelTitleHasFocus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTitleHasFocus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x0100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, from getDescriptionMaxLength(); bit 0x200 refreshes descriptionEdittext's maximum
     * length.
     */
    private boolean onChangeViewModelDescriptionMaxLength(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDescriptionMaxLength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x0200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, from getDescriptionLength(); bit 0x400 refreshes descriptionEdittext's hint.
     */
    private boolean onChangeViewModelDescriptionHintId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDescriptionHintId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x0400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first it reads the LiveData behind each dirty bit into locals, then it
     * writes to only the views whose mask matched.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving mid-pass sets a fresh bit
        // and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (false, 0, null) are what the views receive when there is no view model
        // or a LiveData is null.
        int viewModelDescriptionColor = 0;
        boolean viewModelTitleCanModifyGetValue = false;
        int viewModelTitleColor = 0;
        boolean viewModelDescriptionHasFocusGetValue = false;
        // Read once so the whole pass works against a single model even if setViewModel runs
        // meanwhile.
        com.navercorp.android.fennonia.editor.imagetag.modify.ModifyTagViewModel viewModel = mViewModel;
        boolean viewModelDescriptionCanModifyGetValue = false;
        int viewModelDescriptionSubjectIdGetValue = 0;
        int viewModelDescriptionTextColor = 0;
        java.lang.String viewModelTitleGetValue = null;
        int viewModelTitleBottomBgColor = 0;
        java.lang.String viewModelDescriptionGetValue = null;
        OnFocusChangeListenerImpl viewModelDescriptionEditTextFocusChangedAndroidViewViewOnFocusChangeListenerValueViewModelOnFocusChangedViewBoolean = null;
        int viewModelTitleHintIdGetValue1 = 0;
        int viewModelDescriptionHintIdGetValue1 = 0;
        boolean viewModelTitleHasFocusGetValue = false;
        int viewModelDescriptionMaxLengthGetValue = 0;
        int viewModelDescriptionBottomBgColor = 0;
        int viewModelTitleTextColor = 0;
        int viewModelTitleSubjectIdGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTitleCanModify = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDescriptionHasFocus = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDescriptionCanModify = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescription = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDescriptionSubjectId = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTitleHintId = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTitleSubjectId = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTitleHasFocus = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDescriptionMaxLength = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDescriptionHintId = null;

        // 0x1fff covers all 13 tracked bits, so the reading phase is skipped entirely when nothing
        // is dirty.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // 0x1801 is the slot-0 bit plus the view-model and full-rebind bits; for example,
            // setViewModel sets 0x800, and 0x1801 & 0x800 is nonzero, so this block runs.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleCanModify
                        viewModelTitleCanModify = viewModel.getTitleEnabled();
                    }
                    // Swaps the LiveData observed in slot 0 for this one; with a null model it
                    // passes null, which stops observing the old model's LiveData.
                    updateLiveDataRegistration(0, viewModelTitleCanModify);


                    if (viewModelTitleCanModify != null) {
                        // read viewModel.titleCanModify.getValue()
                        viewModelTitleCanModifyGetValue = safeUnbox(viewModelTitleCanModify.getValue());
                    }
                    if((dirtyFlags & 0x1801L) != 0) {
                        if(viewModelTitleCanModifyGetValue) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                if((dirtyFlags & 0x1801L) != 0) {
                        // true selects se_image_tag_modify_title_color; false, including a null
                        // value, selects se_image_tag_description_disabled.
                        viewModelTitleColor = getColorFromResource(titleEdittext, viewModelTitleCanModifyGetValue ? R.color.se_image_tag_modify_title_color : R.color.se_image_tag_description_disabled);
                }
            }

            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionHasFocus
                        viewModelDescriptionHasFocus = viewModel.getDescriptionFocused();
                    }
                    updateLiveDataRegistration(1, viewModelDescriptionHasFocus);


                    if (viewModelDescriptionHasFocus != null) {
                        // read viewModel.descriptionHasFocus.getValue()
                        viewModelDescriptionHasFocusGetValue = safeUnbox(viewModelDescriptionHasFocus.getValue());
                    }
                    if((dirtyFlags & 0x1802L) != 0) {
                        if(viewModelDescriptionHasFocusGetValue) {
                                dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                        }
                    }
                if((dirtyFlags & 0x1802L) != 0) {
                        // With focus, the guide text and the bottom background both take
                        // se_primary_color; without it, they take the label and divider colors.
                        viewModelDescriptionTextColor = getColorFromResource(descriptionGuideText, viewModelDescriptionHasFocusGetValue ? R.color.se_primary_color : R.color.se_image_tag_modify_description_label);
                    if(viewModelDescriptionHasFocusGetValue) {
                            viewModelDescriptionBottomBgColor = getColorFromResource(descriptionBottomBg, R.color.se_primary_color);
                    }
                    else {
                            viewModelDescriptionBottomBgColor = getColorFromResource(descriptionBottomBg, R.color.se_image_tag_modify_divider);
                    }
                }
            }

            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionCanModify
                        viewModelDescriptionCanModify = viewModel.getDescriptionEnabled();
                    }
                    updateLiveDataRegistration(2, viewModelDescriptionCanModify);


                    if (viewModelDescriptionCanModify != null) {
                        // read viewModel.descriptionCanModify.getValue()
                        viewModelDescriptionCanModifyGetValue = safeUnbox(viewModelDescriptionCanModify.getValue());
                    }
                    if((dirtyFlags & 0x1804L) != 0) {
                        if(viewModelDescriptionCanModifyGetValue) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                if((dirtyFlags & 0x1804L) != 0) {
                        viewModelDescriptionColor = getColorFromResource(descriptionEdittext, viewModelDescriptionCanModifyGetValue ? R.color.se_image_tag_modify_description_color : R.color.se_image_tag_description_disabled);
                }
            }

                // Runs when the model changes or on a full rebind; with a model it retargets the
                // shared listener, and with none the expression yields null.
                if ((dirtyFlags & 0x1800L) != 0) {

                        // read viewModel::onFocusChanged
                        viewModelDescriptionEditTextFocusChangedAndroidViewViewOnFocusChangeListenerValueViewModelOnFocusChangedViewBoolean = (((viewModel != null) ? (((viewModelFocusChangeListener == null) ? (viewModelFocusChangeListener = new OnFocusChangeListenerImpl()) : viewModelFocusChangeListener).setValue(viewModel)) : null));

                }
                if ((dirtyFlags & 0x1808L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                        updateLiveDataRegistration(3, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.getValue()
                            viewModelTitleGetValue = viewModelTitle.getValue();
                        }
                }
                if ((dirtyFlags & 0x1810L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.description
                            viewModelDescription = viewModel.getDescription();
                        }
                        updateLiveDataRegistration(4, viewModelDescription);


                        if (viewModelDescription != null) {
                            // read viewModel.description.getValue()
                            viewModelDescriptionGetValue = viewModelDescription.getValue();
                        }
                }
                if ((dirtyFlags & 0x1820L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.descriptionSubjectId
                            viewModelDescriptionSubjectId = viewModel.getDescriptionCursor();
                        }
                        updateLiveDataRegistration(5, viewModelDescriptionSubjectId);


                        if (viewModelDescriptionSubjectId != null) {
                            // read viewModel.descriptionSubjectId.getValue()
                            viewModelDescriptionSubjectIdGetValue = safeUnbox(viewModelDescriptionSubjectId.getValue());
                        }
                }
                if ((dirtyFlags & 0x1840L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.titleHintId
                            viewModelTitleHintId = viewModel.getTitleCursor();
                        }
                        updateLiveDataRegistration(6, viewModelTitleHintId);


                        if (viewModelTitleHintId != null) {
                            // read viewModel.titleHintId.getValue()
                            viewModelTitleHintIdGetValue1 = safeUnbox(viewModelTitleHintId.getValue());
                        }
                }
                if ((dirtyFlags & 0x1880L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.titleSubjectId
                            viewModelTitleSubjectId = viewModel.getTitleLength();
                        }
                        updateLiveDataRegistration(7, viewModelTitleSubjectId);


                        if (viewModelTitleSubjectId != null) {
                            // read viewModel.titleSubjectId.getValue()
                            viewModelTitleSubjectIdGetValue = safeUnbox(viewModelTitleSubjectId.getValue());
                        }
                }
                if ((dirtyFlags & 0x1900L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.titleHasFocus
                            viewModelTitleHasFocus = viewModel.getTitleFocused();
                        }
                        updateLiveDataRegistration(8, viewModelTitleHasFocus);


                        if (viewModelTitleHasFocus != null) {
                            // read viewModel.titleHasFocus.getValue()
                            viewModelTitleHasFocusGetValue = safeUnbox(viewModelTitleHasFocus.getValue());
                        }
                        // Focus picks both colors below: se_primary_color when focused, otherwise
                        // the divider color for the background and the title-label color for the
                        // guide text.
                        if((dirtyFlags & 0x1900L) != 0) {
                            if(viewModelTitleHasFocusGetValue) {
                                    dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x1000000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x800000L;
                            }
                        }
                    if((dirtyFlags & 0x1900L) != 0) {
                            viewModelTitleBottomBgColor = getColorFromResource(titleBottomBg, viewModelTitleHasFocusGetValue ? R.color.se_primary_color : R.color.se_image_tag_modify_divider);
                    }
                    if((dirtyFlags & 0x1900L) != 0) {
                            viewModelTitleTextColor = getColorFromResource(titleGuideText, viewModelTitleHasFocusGetValue ? R.color.se_primary_color : R.color.se_image_tag_modify_title_label);
                    }
                }
                if ((dirtyFlags & 0x1a00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.descriptionMaxLength
                            viewModelDescriptionMaxLength = viewModel.getDescriptionMaxLength();
                        }
                        updateLiveDataRegistration(9, viewModelDescriptionMaxLength);


                        if (viewModelDescriptionMaxLength != null) {
                            // read viewModel.descriptionMaxLength.getValue()
                            viewModelDescriptionMaxLengthGetValue = safeUnbox(viewModelDescriptionMaxLength.getValue());
                        }
                }
                // 0x1c00 is the slot-10 bit with the view-model and full-rebind bits; the value
                // read here becomes descriptionEdittext's hint.
                if ((dirtyFlags & 0x1c00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.descriptionHintId
                            viewModelDescriptionHintId = viewModel.getDescriptionLength();
                        }
                        updateLiveDataRegistration(10, viewModelDescriptionHintId);


                        if (viewModelDescriptionHintId != null) {
                            // read viewModel.descriptionHintId.getValue()
                            viewModelDescriptionHintIdGetValue1 = safeUnbox(viewModelDescriptionHintId.getValue());
                        }
                }
        }
        // Each write below uses the same mask as its reading block, so a view changes only when
        // one of its inputs or the model changed.
        if ((dirtyFlags & 0x1802L) != 0) {

            // convertColorToDrawable wraps the color int in a ColorDrawable for use as the
            // background.
            ViewBindingAdapter.setBackground(this.descriptionBottomBg, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelDescriptionBottomBgColor));
            this.descriptionGuideText.setTextColor(viewModelDescriptionTextColor);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

                // A field whose enabled LiveData is false or null becomes non-focusable, so it
                // cannot be edited.
                this.descriptionEdittext.setFocusable(viewModelDescriptionCanModifyGetValue);
                this.descriptionEdittext.setTextColor(viewModelDescriptionColor);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

                // setHint with an int treats the value as a string resource id.
                this.descriptionEdittext.setHint(viewModelDescriptionHintIdGetValue1);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

                // The adapter applies the value as a length filter on the field; a null LiveData
                // gives 0.
                androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.descriptionEdittext, viewModelDescriptionMaxLengthGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

                // The adapter skips text equal to what is already shown, which keeps the cursor in
                // place while the inverse listener echoes edits back.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionEdittext, viewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0x1800L) != 0) {

                // Both fields share one listener, so the view model's onFocusChanged tells them
                // apart by the view it receives.
                com.navercorp.fennonia.core.utils.BindingAdapters.bindOnFocusChange(this.descriptionEdittext, viewModelDescriptionEditTextFocusChangedAndroidViewViewOnFocusChangeListenerValueViewModelOnFocusChangedViewBoolean);
                com.navercorp.fennonia.core.utils.BindingAdapters.bindOnFocusChange(this.titleEdittext, viewModelDescriptionEditTextFocusChangedAndroidViewViewOnFocusChangeListenerValueViewModelOnFocusChangedViewBoolean);
        }
        // Installed only on a full rebind; the watchers read mViewModel when they fire, so
        // changing the model needs no reinstall.
        if ((dirtyFlags & 0x1000L) != 0) {

                // Only the InverseBindingListener is passed, with null before, during and after
                // callbacks, so a text change does nothing but call it.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.descriptionEdittext, null, null, null, descriptionTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleEdittext, null, null, null, titleTextAttrChanged);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

                // setText with an int treats the value as a string resource id.
                this.descriptionGuideText.setText(viewModelDescriptionSubjectIdGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

                // Mirrors the description block above for the title's bottom background and guide
                // text.
                ViewBindingAdapter.setBackground(this.titleBottomBg, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelTitleBottomBgColor));
                this.titleGuideText.setTextColor(viewModelTitleTextColor);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

                // Title counterpart of the descriptionEdittext focusable and color update.
                this.titleEdittext.setFocusable(viewModelTitleCanModifyGetValue);
                this.titleEdittext.setTextColor(viewModelTitleColor);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

                // setHint with an int treats the value as a string resource id.
                this.titleEdittext.setHint(viewModelTitleHintIdGetValue1);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleEdittext, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

                // setText with an int treats the value as a string resource id.
                this.titleGuideText.setText(viewModelTitleSubjectIdGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnFocusChangeListenerImpl implements View.OnFocusChangeListener {
        /**
         * The model that focus events are forwarded to; it is set only through setValue.
         */
        private ModifyTagViewModel value;

        /**
         * Passes the view and its new focus state straight to the model.
         */
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            value.onFocusChanged(view, hasFocus);
        }

        /**
         * Returns this for a non-null model and null otherwise, so the caller's single expression
         * produces either a ready listener or null for bindOnFocusChange.
         */
        public OnFocusChangeListenerImpl setValue(ModifyTagViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag: bits 0-10 are the view model's LiveData fields, bit 11 the view model, bit 12 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
