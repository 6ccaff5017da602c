/*
 * Keeps a section-title heading row in sync with a SEEditorSectionTitleViewModel. The edit text
 * shows the view model's title text, hint and editor key, and an ImageView is visible only while
 * the focused LiveData holds true. View-model changes, a new viewModel or a full invalidation set
 * bits in mDirtyFlags; executeBindings later reads and clears those bits and refreshes only the
 * matching views. Typed text flows back into titleText through the inverse text listener, and
 * delete-key, enter and selection events on the field are forwarded to view model methods.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentSectiontitleHeading1CircleBindingImpl extends SeCtComponentSectiontitleHeading1CircleBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Pending-change bits: 0x1 titleText, 0x2 focused, 0x4 hint, 0x8 new viewModel and 0x10 full
     * rebind, so 0x1f is everything. The initial -1 is replaced by 0x10 when the constructor calls
     * invalidateAll. The field is read and written under this binding's lock.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Event wrappers are built once in the constructor, with this binding as listener and fixed
     * source ids: 1 for delete, 2 for enter and 3 for selection. They are attached to the edit
     * text only on a full rebind.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback151;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback152;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback150;

    /**
     * The bindings array from mapBindings holds the root LinearLayout at index 0, the ImageView at
     * 1 and the edit text at 2.
     */
    public SeCtComponentSectiontitleHeading1CircleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeCtComponentSectiontitleHeading1CircleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 here is the number of observable slots (0 titleText, 1 focused, 2 hint), which
        // matches the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]
            );
        this.etSectiontitleHeading.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback151 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        mCallback152 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        mCallback150 = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 1);
        invalidateAll();
    }

    /**
     * Assigns 0x10 instead of OR-ing it in, because every mask in executeBindings includes that
     * bit, so any finer bits set earlier add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings resets the bits to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel; any other id returns false and changes nothing. Passing a value
     * of another type for that id throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, even a null one, and sets 0x8, which is part of every mask. The next
     * bind therefore re-reads all values and moves the observable registrations to the new view
     * model's fields.
     */
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateRegistration in executeBindings. Each handler
     * marks its bit only for BR._all notifications, and returning true tells the base class to
     * schedule a rebind; other slots or field ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 1 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelHintValue((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintValue(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelHintValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the bits under the lock, so changes that arrive mid-bind set fresh bits
     * for a later pass. Example: if only focused changes (0x2), mask 0x1a matches and the
     * ImageView visibility is recomputed. Masks 0x19, 0x18 and 0x1c miss, so text, editor key and
     * hint stay untouched.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelHintValueGet = null;
        android.text.Spannable viewModelTitleTextGet = null;
        int viewModelFocusedViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelHintValue = null;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        java.lang.Boolean viewModelFocusedGet = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelTitleText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;

        // When no bit in 0x1f is set, every local keeps its null or zero default.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    // Registers slot 0 on whatever field was just read, which may be null when
                    // there is no view model. This registration is how later titleText changes
                    // reach onFieldChange.
                    updateRegistration(0, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.focused
                        viewModelFocused = viewModel.getFocused();
                    }
                    updateLiveDataRegistration(1, viewModelFocused);


                    // A null view model, LiveData or value becomes false through safeUnbox. The
                    // ImageView is then set INVISIBLE, which keeps its layout space, rather than
                    // GONE.
                    if (viewModelFocused != null) {
                        // read viewModel.focused.getValue()
                        viewModelFocusedGet = viewModelFocused.getValue();
                    }


                    // read safeUnbox(viewModel.focused.getValue())
                    boolean viewModelFocusedGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGet);
                // Records the branch in the local copy only, as 0x40 for true or 0x20 for false;
                // mDirtyFlags is not touched.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelFocusedGetBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read safeUnbox(viewModel.focused.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelFocusedViewVISIBLEViewINVISIBLE = ((viewModelFocusedGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // editorKey is read only for a new view model or a full rebind (0x18). It has no
            // observable registration, so changes to it alone do not trigger a rebind.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hintValue
                        viewModelHintValue = viewModel.getPlaceholder();
                    }
                    updateRegistration(2, viewModelHintValue);


                    if (viewModelHintValue != null) {
                        // read viewModel.hintValue.get()
                        viewModelHintValueGet = viewModelHintValue.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.etSectiontitleHeading.setHint(viewModelHintValueGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSectiontitleHeading, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.etSectiontitleHeading.setEditorKey(viewModelEditorKey);
        }
        // Listeners and the text watcher are attached only on a full rebind. A new view model
        // needs no re-attach, because the callbacks read mViewModel when an event fires.
        if ((dirtyFlags & 0x10L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.etSectiontitleHeading, mCallback150);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.etSectiontitleHeading, mCallback151);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.etSectiontitleHeading, mCallback152);
            // Only the after-change hook is set. The inverse listener copies typed text into
            // titleText, which notifies slot 0 and feeds setText on the next bind.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSectiontitleHeading, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSectiontitleHeadingandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setVisibility(viewModelFocusedViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , android.widget.EditText editText) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;



        // Each callback reads mViewModel once into a local, so a concurrent setViewModel cannot
        // make it null between the check and the call. With no view model, the event is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onDeleteKeyDown(editText);
        }
    }
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText editText, int id, int position) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The id and position from the enter event are passed to trimToFirstParagraph
            // unchanged.
            viewModel.trimToFirstParagraph(editText, id, position);
        }
    }
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText editText, int selStart, int selEnd) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.postTextEvent(editText, selStart, selEnd);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etSectiontitleHeadingandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the edit text's current Spannable into viewModel.titleText. The write is skipped
        // when the view model or its titleText field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.titleText.get()
            //         is viewModel.titleText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(etSectiontitleHeading);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.titleText != null
            boolean viewModelTitleTextJavaLangObjectNull = false;
            // viewModel.titleText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelTitleText = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTitleText = viewModel.getTitleText();

                viewModelTitleTextJavaLangObjectNull = (viewModelTitleText) != (null);
                if (viewModelTitleTextJavaLangObjectNull) {




                    viewModelTitleText.set(callbackArg_0);
                }
            }
        }
    };
}
