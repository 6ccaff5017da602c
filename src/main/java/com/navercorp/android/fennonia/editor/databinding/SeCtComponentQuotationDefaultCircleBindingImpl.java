/*
 * Binds the circle-style quotation layout to its view model in both directions. The view model's
 * start and end texts feed the source and value edit texts, and user edits flow back through
 * inverse listeners that write into the same ObservableFields. The editor key, permitted span
 * types and content handlers follow the current view model. Length, enter, selection and
 * max-length callbacks are attached once and forward to whichever view model is set when they
 * fire. Changes set bits in mDirtyFlags; executeBindings takes them under the lock, derives a
 * focused or not-focused bit, and updates only the affected views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

public class SeCtComponentQuotationDefaultCircleBindingImpl extends SeCtComponentQuotationDefaultCircleBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // quoteImage has an id but no binding expression, so it gets slot 3. Slot 0 is the root
        // container, slot 1 the value text and slot 2 the source text.
        sViewsWithIds.put(R.id.quoteImage, 3);
    }
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback148;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback146;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback144;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback149;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback147;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback145;
    // Inverse Binding Event Handlers
    private InverseBindingListener sourceTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each edit of the source text. The edit text's current Spannable is written into
        // the view model's getStartText() field; the edit is dropped when the view model or that
        // field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.sourceText.get()
            //         is viewModel.sourceText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(sourceText);
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sourceText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
            // viewModel.sourceText != null
            boolean viewModelSourceTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSourceText = viewModel.getStartText();

                viewModelSourceTextJavaLangObjectNull = (viewModelSourceText) != (null);
                if (viewModelSourceTextJavaLangObjectNull) {




                    // Setting the field notifies this binding (bit 0x2) and schedules a rebind
                    // that hands the same text back to the view; the text adapter skips the write
                    // when the content is unchanged.
                    viewModelSourceText.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The value text mirrors this by writing into getEndText(), so the source view pairs with the
     * start text and the value view with the end text.
     */
    private InverseBindingListener valueTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.valueText.get()
            //         is viewModel.valueText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(valueText);
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.valueText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
            // viewModel.valueText != null
            boolean viewModelValueTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelValueText = viewModel.getEndText();

                viewModelValueTextJavaLangObjectNull = (viewModelValueText) != (null);
                if (viewModelValueTextJavaLangObjectNull) {




                    viewModelValueText.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings fills four slots from the inflated layout, matching the indexes cast in the
     * private constructor.
     */
    public SeCtComponentQuotationDefaultCircleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeCtComponentQuotationDefaultCircleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: id 0 for the focused LiveData, id 1 for the start text and
        // id 2 for the end text.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[1]
            );
        // Only the three bound views have their tags cleared; quoteImage takes part in no
        // expression.
        this.quoteContainer.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback148 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 5);
        mCallback146 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 3);
        mCallback144 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        mCallback149 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        mCallback147 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 4);
        mCallback145 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 2);
        // Leaves only bit 0x10 set. That bit is the sole trigger for attaching listeners in
        // executeBindings, so they are wired on the first pass and after any later invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this binding accepts; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies inside masks 0x1b, 0x18, 0x1a and 0x1c, so a new view model refreshes
            // every value derived from it but does not re-attach the once-only listeners guarded
            // by 0x10.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the registrations in executeBindings. Only whole-object changes (BR._all) mark
        // a bit; other field ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSourceText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 2 :
                return onChangeViewModelValueText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(LiveData<Boolean> ViewModelFocused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSourceText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSourceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValueText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValueText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets changes that arrive during this pass
        // schedule a new one. The local dirtyFlags can then gain bits 0x20 or 0x40, which never
        // reach the field.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
        java.util.Set viewModelSourcePermittedSpans = null;
        androidx.lifecycle.LiveData<Boolean> viewModelFocused = null;
        android.text.Spannable viewModelValueTextGet = null;
        boolean viewModelFocusedGetValue = false;
        android.text.Spannable viewModelSourceTextGet = null;
        boolean javaLangStringEmptyViewModelSourceTextGet = false;
        boolean viewModelFocusedGetValueBooleanTrueJavaLangStringEmptyViewModelSourceTextGet = false;
        boolean viewModelFocusedGetValueJavaLangStringEmptyViewModelSourceTextGet = false;
        java.lang.Boolean viewModelFocusedGet = null;

        // 0x1f means any of the five stored bits is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b is focused (0x1), start text (0x2), view model (0x8) or full refresh (0x10),
            // which are the inputs of the source text's expandability.
            if ((dirtyFlags & 0x1bL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getFocused()
                        viewModelFocused = viewModel.getFocused();
                    }
                    // Registers the LiveData under local id 0, or clears the old registration when
                    // it is null.
                    updateLiveDataRegistration(0, viewModelFocused);


                    if (viewModelFocused != null) {
                        // read viewModel.getFocused().getValue()
                        viewModelFocusedGet = viewModelFocused.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFocused().getValue())
                    viewModelFocusedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGet);
                // Records the focus result as a bit: 0x40 for true and 0x20 for false. A missing
                // view model, LiveData or value unboxes to false and therefore sets 0x20.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelFocusedGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x18 is view model or full refresh. The editor key and pinned span types are read
            // once per view model and are not observed.
            if ((dirtyFlags & 0x18L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getEditorKey()
                        viewModelEditorKey = viewModel.getEditorKey();
                        // read viewModel.getPinnedSpanTypes()
                        viewModelSourcePermittedSpans = viewModel.getPinnedSpanTypes();
                    }
            }
            // 0x1a means the start text changed, the view model changed, or a full refresh is
            // running; the start text's ObservableField is registered under id 1.
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getStartText()
                        viewModelSourceText = viewModel.getStartText();
                    }
                    updateRegistration(1, viewModelSourceText);


                    if (viewModelSourceText != null) {
                        // read viewModel.getStartText().get()
                        viewModelSourceTextGet = viewModelSourceText.get();
                    }
            }
            // 0x1c does the same for the end text, under id 2.
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getEndText()
                        viewModelValueText = viewModel.getEndText();
                    }
                    updateRegistration(2, viewModelValueText);


                    if (viewModelValueText != null) {
                        // read viewModel.getEndText().get()
                        viewModelValueTextGet = viewModelValueText.get();
                    }
            }
        }

        // Only the not-focused case needs the start text's emptiness, so the text is read and
        // tested here. With focus true this block is skipped and the emptiness value stays unused.
        if ((dirtyFlags & 0x20L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getStartText()
                    viewModelSourceText = viewModel.getStartText();
                }
                updateRegistration(1, viewModelSourceText);


                if (viewModelSourceText != null) {
                    // read viewModel.getStartText().get()
                    viewModelSourceTextGet = viewModelSourceText.get();
                }


                // read TextUtils.isEmpty(viewModel.getStartText().get())
                javaLangStringEmptyViewModelSourceTextGet = android.text.TextUtils.isEmpty(viewModelSourceTextGet);
                // read !TextUtils.isEmpty(viewModel.getStartText().get())
                viewModelFocusedGetValueJavaLangStringEmptyViewModelSourceTextGet = !javaLangStringEmptyViewModelSourceTextGet;
            
        }

        // Expandability is focused OR a non-empty start text. Focused true gives true without
        // looking at the text. Focused false with start text "abc" gives !isEmpty, which is true.
        // Focused false with an empty or null start text gives false.
        if ((dirtyFlags & 0x1bL) != 0) {

            viewModelFocusedGetValueBooleanTrueJavaLangStringEmptyViewModelSourceTextGet = ((viewModelFocusedGetValue) ? (true) : (viewModelFocusedGetValueJavaLangStringEmptyViewModelSourceTextGet));
        }
        // Pushes the start text into the source view; a null view model or field passes null.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, viewModelSourceTextGet);
        }
        // Both views get the editor key and the content handler, while the pinned span types
        // become the permitted spans of the source text only.
        if ((dirtyFlags & 0x18L) != 0) {

            this.sourceText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, viewModelSourcePermittedSpans);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            this.valueText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Receives the expandability computed above.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.sourceText, viewModelFocusedGetValueBooleanTrueJavaLangStringEmptyViewModelSourceTextGet);
        }
        // Runs on a full refresh only. These listeners read mViewModel when they fire, so they
        // need no rebinding when the view model changes. setTextWatcher passes only the inverse
        // listener, which runs the write-back on text changes.
        if ((dirtyFlags & 0x10L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, mCallback147);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, mCallback148);
            this.sourceText.setRemainedLengthInDocument(mCallback149);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sourceText, null, null, null, sourceTextandroidTextAttrChanged);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, mCallback144);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, mCallback145);
            this.valueText.setRemainedLengthInDocument(mCallback146);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, null, null, null, valueTextandroidTextAttrChanged);
        }
        // Pushes the end text into the value view; null when the view model or field is missing.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final Integer _internalCallbackInvoke(int sourceId ) {
        // Serves the remaining-length suppliers. Id 3, for the value text, calls
        // getAllowedLengthForValue(), and id 6, for the source text, calls
        // getAllowedLengthForSource(). The result is null when the view model or the supplier is
        // null, or when the id is unknown.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.allowedLengthForValue != null
                boolean viewModelAllowedLengthForValueTextJavaLangObjectNull = false;
                // viewModel.allowedLengthForValue
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForValueText = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelAllowedLengthForValueText = viewModel.getAllowedLengthForValue();

                    viewModelAllowedLengthForValueTextJavaLangObjectNull = (viewModelAllowedLengthForValueText) != (null);
                    if (viewModelAllowedLengthForValueTextJavaLangObjectNull) {





                        return viewModelAllowedLengthForValueText.invoke();
                    }
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.allowedLengthForSource != null
                boolean viewModelAllowedLengthForSourceTextJavaLangObjectNull = false;
                // viewModel.allowedLengthForSource
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForSourceText = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelAllowedLengthForSourceText = viewModel.getAllowedLengthForSource();

                    viewModelAllowedLengthForSourceTextJavaLangObjectNull = (viewModelAllowedLengthForSourceText) != (null);
                    if (viewModelAllowedLengthForSourceTextJavaLangObjectNull) {





                        return viewModelAllowedLengthForSourceText.invoke();
                    }
                }
                break;
            }
        }
        return null;
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , EditText editText, int restRangeCount, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Both ids, 1 for the value text and 5 for the source text, go to the same
        // showLengthOverflowMessage; the editText argument tells the view model which field
        // overflowed. Nothing happens without a view model.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showLengthOverflowMessage(editText, restRangeCount, limitedBy);
                }
                break;
            }
            case 5: {
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showLengthOverflowMessage(editText, restRangeCount, limitedBy);
                }
                break;
            }
        }
    }
    /**
     * Only the source text registers an enter listener (id 4), so sourceId is not checked. The
     * event goes to applySplit with the remaining and maximum range counts.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , EditText editText, int restRangeCount, int maxRangeCount) {
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.applySplit(editText, restRangeCount, maxRangeCount);
        }
    }
    /**
     * Only the value text registers a selection listener (id 2). The selection range goes to
     * postSelectionEvent when a view model is set.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , EditText editText, int selStart, int selEnd) {
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.postSelectionEvent(editText, selStart, selEnd);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.focused
        flag 1 (0x2L): viewModel.sourceText
        flag 2 (0x4L): viewModel.valueText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.focused is false
        flag 6 (0x40L): viewModel.focused is true
    flag mapping end*/
}
