/*
 * Binds a spell-check bottom sheet layout to a SpellCheckerViewModel through androidx data
 * binding. Ten LiveData properties of the view model drive texts, visibility, enabled state,
 * focusability, margins and the sheet height. The edit text and the checkbox push user changes
 * back into two of those LiveData. Each observed LiveData owns one bit of mDirtyFlags,
 * setViewModel owns 0x400 and invalidateAll owns 0x800. Change callbacks only set bits and request
 * a rebind; executeBindings later takes and clears the bits under the lock, re-reads only the
 * matching properties and writes only the affected views. Three small listener classes forward
 * clicks to the current view model.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel;
import com.navercorp.android.smarteditor.editor.databinding.SeSpellCheckerBottomSheetBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fields such as countText, errataType, modifyBtn, modifyAll, sameCountText, togetherCheck and
 * mViewModel are not declared here and come from the superclass; this class adds the views without
 * ids, the listener caches and the dirty-bit bookkeeping.
 */
public class SeSpellCheckerBottomSheetBindingImpl extends SeSpellCheckerBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so null goes through to mapBindings.
        sIncludes = null;
        // Only the divider is looked up by id; it fills index 10 of the bindings array and is
        // handed to the superclass but never bound here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.grammar_checker_bottom_divider, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Group at bindings index 2; only its visibility is bound, shown when sameCount is above zero
     * and isFixed is false.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView2;
    /**
     * Edit text at index 5, bound two ways to getInputText, plus focusability and a bottom margin
     * chosen by sameCount.
     */
    @NonNull
    private final android.widget.EditText mboundView5;
    /**
     * Text view at index 9: its click goes to onCloseClick and it is hidden while isFixed is true.
     */
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView9;
    // variables
    private OnClickListenerImpl mViewModelModifyClickAndroidViewViewOnClickListener;
    /**
     * Each cached listener is created once and re-pointed at the current view model in
     * executeBindings, so a view model swap allocates nothing new.
     */
    private OnClickListenerImpl1 mViewModelExceptClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelModifyAllAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        // Fires on user edits of the edit text and stores the text in getInputText; when
        // mViewModel or that LiveData is null the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.getInputText()
            java.lang.CharSequence callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(mboundView5);
            // localize variables for thread safety
            // viewModel
            SpellCheckerViewModel viewModel = mViewModel;
            // viewModel.getInputText() != null
            boolean viewModelFocusedTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getInputText()
            MutableLiveData<java.lang.CharSequence> viewModelFocusedText = null;



            // mViewModel is copied to a local once, so both null checks and the write see the same
            // object even if setViewModel runs meanwhile.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFocusedText = viewModel.getInputText();

                viewModelFocusedTextJavaLangObjectNull = (viewModelFocusedText) != (null);
                if (viewModelFocusedTextJavaLangObjectNull) {




                    // This marks slot 1 dirty, so the next pass writes the same text back;
                    // TextViewBindingAdapter.setText skips unchanged content, which keeps this
                    // two-way loop from cycling.
                    viewModelFocusedText.setValue(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener togetherCheckandroidCheckedAttrChanged = new InverseBindingListener() {
        // Mirror of the text listener for the checkbox: the new checked state goes into
        // isTogetherChecked, which marks slot 8 dirty.
        @Override
        public void onChange() {
            // Inverse of viewModel.isTogetherChecked()
            boolean callbackArg_0 = togetherCheck.isChecked();
            // localize variables for thread safety
            // viewModel
            SpellCheckerViewModel viewModel = mViewModel;
            // viewModel.isTogetherChecked()
            MutableLiveData<java.lang.Boolean> viewModelFixTogether = null;
            // viewModel.isTogetherChecked() != null
            boolean viewModelFixTogetherJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFixTogether = viewModel.isTogetherChecked();

                viewModelFixTogetherJavaLangObjectNull = (viewModelFixTogether) != (null);
                if (viewModelFixTogetherJavaLangObjectNull) {




                    // The cast boxes the primitive for the MutableLiveData of Boolean.
                    viewModelFixTogether.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with all bits set so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces it with 0x800. Bits 0 to 9 follow the slot ids in onFieldChange; bits
     * from 0x1000 up are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    public SeSpellCheckerBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an 11-slot array whose last slot, index 10, comes
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SeSpellCheckerBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of LiveData slots this binding observes, matching ids 0 to 9 in
        // onFieldChange.
        super(bindingComponent, root, 10
            , (com.navercorp.fennonia.core.view.SETextView) bindings[6]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
            , (android.view.View) bindings[10]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[7]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[8]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            , (android.widget.CheckBox) bindings[3]
            );
        // Tags are cleared once each view has been captured in a field.
        this.countText.setTag(null);
        this.errataType.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.Group) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (com.navercorp.fennonia.core.view.SETextView) bindings[9];
        this.mboundView9.setTag(null);
        this.modifyAll.setTag(null);
        this.modifyBtn.setTag(null);
        this.sameCountText.setTag(null);
        this.togetherCheck.setTag(null);
        // Tags the root with this binding so it can be found again from the root view.
        setRootTag(root);
        // Schedules the first full bind; until a view model is set every property reads as null,
        // false or 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x800 is part of every mask tested in executeBindings except
        // the derived 0x80000, so this one bit forces every block, and it alone installs the text
        // watcher and checkbox listener.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including field changes not yet bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel belongs to this layout; any other id returns false so the caller knows
        // it was not taken.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SpellCheckerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SpellCheckerViewModel ViewModel) {
        // Bit 0x400 is in every per-property mask, so the next pass re-fetches each LiveData from
        // the new view model and moves every registration to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. Slots 3
        // and 7 both observe isFixed: 7 on every pass that reaches it, 3 only when sameCount is
        // above zero. Unknown slots return false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocusedTypeText((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFocusedText((MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeViewModelIsKeyboardShowing((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsFixed((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelModifyBtnText((MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelSameCount((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelEditTextFocusable((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelIsFixed1((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelFixTogether((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelFocusedSpanIndexText((MutableLiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocusedTypeText(MutableLiveData<java.lang.String> ViewModelFocusedTypeText, int fieldId) {
        // Only BR._all, the id a LiveData change arrives with, sets the bit; true tells the caller
        // a rebind is needed. Bit 0x1 drives the errata type text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFocusedText(MutableLiveData<java.lang.CharSequence> ViewModelFocusedText, int fieldId) {
        // Bit 0x2 drives the edit text content and whether modifyBtn is enabled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsKeyboardShowing(MutableLiveData<java.lang.Boolean> ViewModelIsKeyboardShowing, int fieldId) {
        // Bit 0x4 drives the sheet height and two margins.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFixed(MutableLiveData<java.lang.Boolean> ViewModelIsFixed, int fieldId) {
        // Bit 0x8 only reruns the group visibility, which also depends on sameCount.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModifyBtnText(MutableLiveData<java.lang.String> ViewModelModifyBtnText, int fieldId) {
        // Bit 0x10 drives the modifyBtn label.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSameCount(MutableLiveData<java.lang.Integer> ViewModelSameCount, int fieldId) {
        // Bit 0x20 drives the group visibility, the edit text margin and sameCountText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditTextFocusable(MutableLiveData<java.lang.Boolean> ViewModelEditTextFocusable, int fieldId) {
        // Bit 0x40 drives the edit text focusability.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFixed1(MutableLiveData<java.lang.Boolean> ViewModelIsFixed1, int fieldId) {
        // Bit 0x80 drives the visibility of the close view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFixTogether(MutableLiveData<java.lang.Boolean> ViewModelFixTogether, int fieldId) {
        // Bit 0x100 drives the checkbox state.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFocusedSpanIndexText(MutableLiveData<java.lang.CharSequence> ViewModelFocusedSpanIndexText, int fieldId) {
        // Bit 0x200 drives countText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, false or 0 and keep those values when the view model or its
        // LiveData is null; those defaults are what reach the views.
        java.lang.CharSequence viewModelFocusedTextGet = null;
        boolean viewModelFocusedTextIsEmpty = false;
        java.lang.String focusedTypeText = null;
        MutableLiveData<java.lang.String> viewModelFocusedTypeText = null;
        java.lang.String viewModelModifyBtnTextGet = null;
        OnClickListenerImpl viewModelModifyClickAndroidViewViewOnClickListener = null;
        MutableLiveData<java.lang.CharSequence> viewModelFocusedText = null;
        SpellCheckerViewModel viewModel = mViewModel;
        MutableLiveData<java.lang.String> viewModelModifyBtnText = null;
        java.lang.CharSequence viewModelFocusedSpanIndexTextGet = null;
        int viewModelSameCountGet = 0;
        float bottomSheetHeight = 0;
        float errataTypeMarginTop = 0;
        float togetherCheckMarginBottom = 0;
        boolean viewModelSameCountGtInt0Integer = false;
        boolean viewModelEditTextFocusableGet = false;
        OnClickListenerImpl1 viewModelExceptClickAndroidViewViewOnClickListener = null;
        float viewModelSameCountGtInt0IntegerGrammarCheckerBottomSheetEdittextMarginBottomDimensGrammarCheckerBottomSheetEdittextMarginBottomDimen1 = 0;
        int viewModelIsFixedViewGONEViewVISIBLE = 0;
        MutableLiveData<java.lang.Boolean> viewModelIsKeyboardShowing = null;
        MutableLiveData<java.lang.Boolean> viewModelEditTextFocusable = null;
        MutableLiveData<java.lang.CharSequence> viewModelFocusedSpanIndexText = null;
        boolean viewModelIsKeyboardShowingGet = false;
        MutableLiveData<java.lang.Integer> viewModelSameCount = null;
        MutableLiveData<java.lang.Boolean> viewModelIsFixed = null;
        boolean viewModelNotFixed = false;
        int viewModelSameCountGtInt0IntegerViewViewGONEViewVISIBLE = 0;
        java.lang.String viewModelSameCountGetJavaLangObjectNullViewModelSameCountGetToString = null;
        boolean viewModelFixTogetherGet = false;
        MutableLiveData<java.lang.Boolean> viewModelIsFixed1 = null;
        boolean viewModelIsFixed1Get = false;
        MutableLiveData<java.lang.Boolean> viewModelFixTogether = null;
        OnClickListenerImpl2 viewModelModifyAllAndroidViewViewOnClickListener = null;

        // 0xfff covers bits 0 to 11, every bit that can arrive from outside this method.
        if ((dirtyFlags & 0xfffL) != 0) {


                // 0xc01 is full rebind, new view model or slot 0; with a null view model,
                // registering null ends any earlier observation on slot 0 and the errata text
                // becomes null.
                if ((dirtyFlags & 0xc01L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getErrataType()
                            viewModelFocusedTypeText = viewModel.getErrataType();
                        }
                        updateLiveDataRegistration(0, viewModelFocusedTypeText);


                        if (viewModelFocusedTypeText != null) {
                            // read viewModel.getErrataType().getValue()
                            focusedTypeText = viewModelFocusedTypeText.getValue();
                        }
                }
                // The isEmpty result is then inverted in place, so it ends up meaning the input
                // has text: an empty or null value gives true, then false, and modifyBtn is
                // disabled.
                if ((dirtyFlags & 0xc02L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getInputText()
                            viewModelFocusedText = viewModel.getInputText();
                        }
                        updateLiveDataRegistration(1, viewModelFocusedText);


                        if (viewModelFocusedText != null) {
                            // read viewModel.getInputText().getValue()
                            viewModelFocusedTextGet = viewModelFocusedText.getValue();
                        }


                        // read TextUtils.isEmpty(viewModel.getInputText().getValue())
                        viewModelFocusedTextIsEmpty = android.text.TextUtils.isEmpty(viewModelFocusedTextGet);
                    if((dirtyFlags & 0xc02L) != 0) {
                        if(viewModelFocusedTextIsEmpty) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read !TextUtils.isEmpty(viewModel.getInputText().getValue())
                        viewModelFocusedTextIsEmpty = !viewModelFocusedTextIsEmpty;

                }
                // Null keyboard state unboxes to false; true picks the with_ime dimensions for the
                // sheet height, the checkbox bottom margin and the errata top margin.
                if ((dirtyFlags & 0xc04L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isKeyboardShowing()
                            viewModelIsKeyboardShowing = viewModel.isKeyboardShowing();
                        }
                        updateLiveDataRegistration(2, viewModelIsKeyboardShowing);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isKeyboardShowing().getValue())
                        viewModelIsKeyboardShowingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsKeyboardShowing != null ? viewModelIsKeyboardShowing.getValue() : null);
                    if((dirtyFlags & 0xc04L) != 0) {
                        if(viewModelIsKeyboardShowingGet) {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x4000000L;
                        }
                    }


                        // read viewModel.isKeyboardShowing().getValue() ? @dimen/se_spellcheck_bottom_sheet_height_with_ime : @dimen/se_spellcheck_bottom_sheet_height
                        bottomSheetHeight = ((viewModelIsKeyboardShowingGet) ? (mboundView0.getResources().getDimension(R.dimen.se_spellcheck_bottom_sheet_height_with_ime)) : (mboundView0.getResources().getDimension(R.dimen.se_spellcheck_bottom_sheet_height)));
                        // read viewModel.isKeyboardShowing().getValue() ? @dimen/se_spellcheck_bottom_sheet_bottom_padding_with_ime : @dimen/se_spellcheck_bottom_sheet_bottom_padding
                        togetherCheckMarginBottom = ((viewModelIsKeyboardShowingGet) ? (togetherCheck.getResources().getDimension(R.dimen.se_spellcheck_bottom_sheet_bottom_padding_with_ime)) : (togetherCheck.getResources().getDimension(R.dimen.se_spellcheck_bottom_sheet_bottom_padding)));
                        // read viewModel.isKeyboardShowing().getValue() ? @dimen/se_spellcheck_bottom_sheet_top_padding_with_ime : @dimen/se_spellcheck_bottom_sheet_top_padding
                        errataTypeMarginTop = ((viewModelIsKeyboardShowingGet) ? (errataType.getResources().getDimension(R.dimen.se_spellcheck_bottom_sheet_top_padding_with_ime)) : (errataType.getResources().getDimension(R.dimen.se_spellcheck_bottom_sheet_top_padding)));
                }
                // A null LiveData or value leaves the modifyBtn label null.
                if ((dirtyFlags & 0xc10L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getModifyButtonText()
                            viewModelModifyBtnText = viewModel.getModifyButtonText();
                        }
                        updateLiveDataRegistration(4, viewModelModifyBtnText);


                        if (viewModelModifyBtnText != null) {
                            // read viewModel.getModifyButtonText().getValue()
                            viewModelModifyBtnTextGet = viewModelModifyBtnText.getValue();
                        }
                }
                // Listeners are refreshed only for a non-null view model; otherwise the locals
                // stay null and the three views lose their click listeners when written below.
                if ((dirtyFlags & 0xc00L) != 0 && viewModel != null) {

                        // read viewModel::modifyClick
                        if (this.mViewModelModifyClickAndroidViewViewOnClickListener == null) {
                            this.mViewModelModifyClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        // setValue returns the same cached listener, now pointing at this view
                        // model.
                        viewModelModifyClickAndroidViewViewOnClickListener = this.mViewModelModifyClickAndroidViewViewOnClickListener.setValue(viewModel);

                        // read viewModel::exceptClick
                        if (this.mViewModelExceptClickAndroidViewViewOnClickListener == null) {
                            this.mViewModelExceptClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        }
                        viewModelExceptClickAndroidViewViewOnClickListener = this.mViewModelExceptClickAndroidViewViewOnClickListener.setValue(viewModel);

                        // read viewModel::modifyAll
                        if (this.mViewModelModifyAllAndroidViewViewOnClickListener == null) {
                            this.mViewModelModifyAllAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                        }
                        viewModelModifyAllAndroidViewViewOnClickListener = this.mViewModelModifyAllAndroidViewViewOnClickListener.setValue(viewModel);
                }
                // The mask includes bit 0x8 because group visibility depends on isFixed too; an
                // isFixed change alone re-reads sameCount here so the condition can be rebuilt.
                if ((dirtyFlags & 0xc28L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getSameCount()
                            viewModelSameCount = viewModel.getSameCount();
                        }
                        updateLiveDataRegistration(5, viewModelSameCount);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSameCount().getValue())
                        viewModelSameCountGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSameCount != null ? viewModelSameCount.getValue() : null);

                    // Text and margin depend on sameCount alone, so the narrower 0xc20 leaves them
                    // untouched when only isFixed changed.
                    if ((dirtyFlags & 0xc20L) != 0) {

                            // read String.valueOf(viewModel.getSameCount().getValue())
                            viewModelSameCountGetJavaLangObjectNullViewModelSameCountGetToString = java.lang.String.valueOf(viewModelSameCountGet);
                    }

                        // read viewModel.getSameCount().getValue() > 0
                        viewModelSameCountGtInt0Integer = viewModelSameCountGet > 0;
                    // Setting 0x80000 on the local copy is what lets the step after the reading
                    // phase read isFixed; it happens only when sameCount is above zero, matching
                    // the short-circuit of sameCount above zero and not isFixed.
                    if((dirtyFlags & 0xc28L) != 0) {
                        if(viewModelSameCountGtInt0Integer) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if((dirtyFlags & 0xc20L) != 0) {
                        if(viewModelSameCountGtInt0Integer) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    // Above zero uses the editText_bottom_margin dimension, otherwise the
                    // without_checkbox variant.
                    if ((dirtyFlags & 0xc20L) != 0) {
                        if (viewModelSameCountGtInt0Integer) {
                            viewModelSameCountGtInt0IntegerGrammarCheckerBottomSheetEdittextMarginBottomDimensGrammarCheckerBottomSheetEdittextMarginBottomDimen1 = mboundView5.getResources().getDimension(R.dimen.se_spellcheck_bottom_sheet_editText_bottom_margin);
                        } else {
                            viewModelSameCountGtInt0IntegerGrammarCheckerBottomSheetEdittextMarginBottomDimensGrammarCheckerBottomSheetEdittextMarginBottomDimen1 = mboundView5.getResources().getDimension(R.dimen.se_spellcheck_bottom_sheet_editText_bottom_margin_without_checkbox);
                        }
                    }
                }
                if ((dirtyFlags & 0xc40L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isEditTextFocusable()
                            viewModelEditTextFocusable = viewModel.isEditTextFocusable();
                        }
                        updateLiveDataRegistration(6, viewModelEditTextFocusable);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEditTextFocusable().getValue())
                        viewModelEditTextFocusableGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEditTextFocusable != null ? viewModelEditTextFocusable.getValue() : null);
                }
                // Slot 7 observes isFixed independently of sameCount; true hides the close view,
                // false or null shows it.
                if ((dirtyFlags & 0xc80L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isFixed()
                            viewModelIsFixed1 = viewModel.isFixed();
                        }
                        updateLiveDataRegistration(7, viewModelIsFixed1);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFixed().getValue())
                        viewModelIsFixed1Get = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFixed1 != null ? viewModelIsFixed1.getValue() : null);
                    if((dirtyFlags & 0xc80L) != 0) {
                        if(viewModelIsFixed1Get) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }


                        // read viewModel.isFixed().getValue() ? View.GONE : View.VISIBLE
                        viewModelIsFixedViewGONEViewVISIBLE = ((viewModelIsFixed1Get) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // 0xd00 is full rebind, new view model or slot 8.
                if ((dirtyFlags & 0xd00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isTogetherChecked()
                            viewModelFixTogether = viewModel.isTogetherChecked();
                        }
                        updateLiveDataRegistration(8, viewModelFixTogether);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTogetherChecked().getValue())
                        viewModelFixTogetherGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFixTogether != null ? viewModelFixTogether.getValue() : null);
                }
                // 0xe00 is full rebind, new view model or slot 9.
                if ((dirtyFlags & 0xe00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getCountText()
                            viewModelFocusedSpanIndexText = viewModel.getCountText();
                        }
                        updateLiveDataRegistration(9, viewModelFocusedSpanIndexText);


                        if (viewModelFocusedSpanIndexText != null) {
                            // read viewModel.getCountText().getValue()
                            viewModelFocusedSpanIndexTextGet = viewModelFocusedSpanIndexText.getValue();
                        }
                }
        }

        // Only when sameCount was above zero in this pass is isFixed registered under slot 3 and
        // read; otherwise slot 3 keeps whatever registration it had and viewModelNotFixed stays
        // false.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isFixed()
                    viewModelIsFixed = viewModel.isFixed();
                }
                updateLiveDataRegistration(3, viewModelIsFixed);


                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFixed().getValue())
                viewModelNotFixed = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFixed != null ? viewModelIsFixed.getValue() : null);
        }
        // Example: sameCount 2 with isFixed false gives VISIBLE; sameCount 2 with isFixed true, or
        // sameCount 0 with any isFixed, gives GONE.
        if ((dirtyFlags & 0xc28L) != 0) {
            // read viewModel.getSameCount().getValue() > 0 ? !viewModel.isFixed().getValue() : false
            if (!viewModelSameCountGtInt0Integer) {
                viewModelNotFixed = false;
            }
            if((dirtyFlags & 0xc28L) != 0) {
                if(viewModelNotFixed) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }

            // read (viewModel.getSameCount().getValue() > 0 && !viewModel.isFixed().getValue()) ? View.VISIBLE : View.GONE
            viewModelSameCountGtInt0IntegerViewViewGONEViewVISIBLE = ((viewModelNotFixed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xc01L) != 0) {

            // Each view write uses the same mask as the read that produced its value, so a view is
            // touched only when its inputs may have changed.
            TextViewBindingAdapter.setText(this.errataType, focusedTypeText);
        }
        if ((dirtyFlags & 0xc28L) != 0) {

            this.mboundView2.setVisibility(viewModelSameCountGtInt0IntegerViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // bindMarginBottom receives a pixel value from getDimension.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindMarginBottom(this.mboundView5, viewModelSameCountGtInt0IntegerGrammarCheckerBottomSheetEdittextMarginBottomDimensGrammarCheckerBottomSheetEdittextMarginBottomDimen1);
            TextViewBindingAdapter.setText(this.sameCountText, viewModelSameCountGetJavaLangObjectNullViewModelSameCountGetToString);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // Both flags follow the same value, so when false the field takes focus neither by
            // navigation nor by touch.
            this.mboundView5.setFocusable(viewModelEditTextFocusableGet);
            this.mboundView5.setFocusableInTouchMode(viewModelEditTextFocusableGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelFocusedTextGet);
            // Uses the inverted flag, so the button is enabled only when the input has text.
            this.modifyBtn.setEnabled(viewModelFocusedTextIsEmpty);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Installed only on a full invalidation; both listeners read mViewModel when they
            // fire, so a later setViewModel needs no reinstall.
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, mboundView5androidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.togetherCheck, null, togetherCheckandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // Each of these may be null when the view model is null, which clears that view's
            // click listener.
            this.mboundView9.setOnClickListener(viewModelExceptClickAndroidViewViewOnClickListener);
            this.modifyAll.setOnClickListener(viewModelModifyAllAndroidViewViewOnClickListener);
            this.modifyBtn.setOnClickListener(viewModelModifyClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // countText shows the CharSequence as given, spans included.
            TextViewBindingAdapter.setText(this.countText, viewModelFocusedSpanIndexTextGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.mboundView9.setVisibility(viewModelIsFixedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.modifyBtn, viewModelModifyBtnTextGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindMarginTop(this.errataType, errataTypeMarginTop);
            // The root layout gets bottomSheetHeight through setLayoutHeight, so the sheet changes
            // height with the keyboard state.
            com.navercorp.android.fennonia.editor.spellcheck.SpellCheckBottomSheetFragmentKt.setLayoutHeight(this.mboundView0, bottomSheetHeight);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindMarginBottom(this.togetherCheck, togetherCheckMarginBottom);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // setChecked leaves the box alone if it already has that state, so rebinding its own
            // value does not fire the inverse listener.
            CompoundButtonBindingAdapter.setChecked(this.togetherCheck, viewModelFixTogetherGet);
        }
    }
    // Listener Stub Implementations
    // callback impl #0
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model this listener forwards to; attached to modifyBtn.
         */
        private SpellCheckerViewModel value;
        /**
         * Returns null for a null view model, so the view gets no listener instead of a forwarder
         * with nothing behind it.
         */
        public OnClickListenerImpl setValue(SpellCheckerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue hands out
            // this only for a non-null view model.
            this.value.onFixClick(arg0);
        }
    }
    // callback impl #1
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * The view model this listener forwards to; attached to the close view at index 9.
         */
        private SpellCheckerViewModel value;
        public OnClickListenerImpl1 setValue(SpellCheckerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same null rule as the first listener: attached only with a non-null view model.
            this.value.onCloseClick(arg0);
        }
    }
    // callback impl #2
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * The view model this listener forwards to; attached to modifyAll.
         */
        private SpellCheckerViewModel value;
        public OnClickListenerImpl2 setValue(SpellCheckerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same null rule as the first listener: attached only with a non-null view model.
            this.value.onModifyClick(arg0);
        }
    }
}
