/*
 * Binds a code editing layout to a code view model, with an included selection view whose
 * visibility follows a StateFlow. Setters and field-change callbacks only set bits in mDirtyFlags
 * and request a rebind; executeBindings later clears the bits under the lock and pushes only the
 * values whose bits were set. Text flows both ways: model contents reach codeEditText through
 * bindText, and edits flow back through contentsCallback into the same ObservableField. Key events
 * and the max-length event from the edit text go through two callback objects to the model.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.fennonia.core.viewmodel.CodeViewModel;

import app.editor.listeners.OnEditTextKeyListener;

import remote.RemoteComponentSelection;

public class CodeEditorBinding2 extends CodeStripeBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener  {
        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        public static final SparseIntArray sViewsWithIds;
        @NonNull
        public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
@Nullable
        public final RemoteComponentSelectionBinding mboundView2;
/**
 * Reports back to _internalCallbackOnKey with source id 1; it is created once in the constructor
 * and attached to the edit text only on a full rebind.
 */
@Nullable
        public final OnEditTextKeyListener mcallback7;
/**
 * Reports back to _internalCallbackOnReachMaxLength with source id 2.
 */
@Nullable
        public final OnReachMaxLengthListener mcallback8;
    // InverseBindingAdapters
        public androidx.databinding.InverseBindingListener contentsCallback = new androidx.databinding.InverseBindingListener() {
            // Runs on each text change the watcher reports; the text is dropped when there is no
            // model or its contents field is null.
            @Override
            public void onChange() {
                // Inverse of model.getCodeContents(): writes the edited text back into the field
                String codeContentsGet = TextViewBindingAdapter.getTextString(codeEditText);
                // localize variables for thread safety
                // model.getCodeContents()
                androidx.databinding.ObservableField<java.lang.String> modelCodeContents = null;
                // model
                CodeViewModel model = mViewModel;
                // model.getCodeContents() != null
                boolean modelCodeContentsJavaLangObjectNull = false;



                if (model != null) {
                    modelCodeContents = model.getCodeContents();
                    modelCodeContentsJavaLangObjectNull = (modelCodeContents) != (null);
                    if (modelCodeContentsJavaLangObjectNull) {


                        modelCodeContents.set(((java.lang.String) (codeContentsGet)));
                    }
                }
            }
        };
        /**
         * Bit 0x1 is the contents field, 0x2 the selection flow, 0x4 the value from setVisible,
         * 0x8 the view model and 0x10 a full invalidation; all bits start set until the
         * constructor's invalidateAll replaces them with 0x10.
         */
        public long mDirtyFlags = -1L;
        static {
            // Four binding slots: 0 is the root layout, 1 the edit text, 2 the included selection
            // view and 3 the scroll view; the include sits under slot 0 and its binding is stored
            // in slot 2.
            sIncludes = new ViewDataBinding.IncludedLayouts(4);
            sIncludes.setIncludes(0, 
            new String[] {"se_remote_component_selection_view"},
            new int[] {2},
            new int[] {com.navercorp.android.fennonia.editor.EditorResources.layout.se_remote_component_selection_view});
            sViewsWithIds = new SparseIntArray();
            // The scroll view has an id but no binding expressions, so it is found by id and
            // placed in slot 3.
            sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.scroll_view, 3);
        }

        public CodeEditorBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // mapBindings walks the inflated views and fills a four-element array from the include
            // and id tables above.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        }
        public CodeEditorBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Two observed fields: slot 0 for the contents field and slot 1 for the selection
            // flow.
            super(bindingComponent, root, 2
                , (android.widget.HorizontalScrollView) bindings[3]
                , (com.navercorp.android.fennonia.editor.view.SECodeEditText) bindings[1]
                );
            this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.mboundView2 = (RemoteComponentSelectionBinding) bindings[2];
            // Registers the included binding as a child of this one.
            setContainedBinding(this.mboundView2);
            this.codeEditText.setTag(null);
            setRootTag(root);
            // listeners
            mcallback7 = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 1);
            mcallback8 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
            // Schedules the first full bind, which is also the pass that wires the listeners.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Overwrites rather than ORs, since 0x10 alone already selects every block in
                    // executeBindings.
                    mDirtyFlags = 0x10L;
            }
            // The included binding is invalidated too, because executeBindingsOn only runs work
            // that is pending there.
            mboundView2.invalidateAll();
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            // Pending work in the included selection binding also counts as pending here.
            if (mboundView2.hasPendingBindings()) {
                return true;
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
                // Variable ids are matched against KeyCodes constants; an unmatched id returns
                // false and changes nothing.
                if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_TAB == variableId) {
                    setVisible((java.lang.Boolean) variable);
                }
                else if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT == variableId) {
                    setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel) variable);
                }
                else {
                    variableSet = false;
                }
            return variableSet;
        }

        @Override
        public void setVisible(@Nullable java.lang.Boolean SkipTextBind) {
            // The stored value is later passed as the last argument to bindText; it marks 0x4,
            // which re-runs only the text block because 0x4 & 0x18 and 0x4 & 0x1a are both 0.
            mSkipTextBind = SkipTextBind;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_TAB);
            super.requestRebind();
        }
        @Override
        public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel ViewModel) {
                  // A new model marks 0x8, which re-reads contents, style, editor key and the
                  // selection flow but does not rewire listeners, since 0x8 & 0x10 is 0.
                  mViewModel = ViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT);
            super.requestRebind();
        }

        @Override
        public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
            super.setLifecycleOwner(lifecycleOwner);
            // The included selection binding gets the same lifecycle owner as this one.
            mboundView2.setLifecycleOwner(lifecycleOwner);
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Local field 0 is the contents ObservableField and 1 the selection StateFlow,
            // matching the ids used with updateRegistration and updateStateFlowRegistration in
            // executeBindings.
            switch (localFieldId) {
                case 0 :
                    return onChangeContents((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
                case 1 :
                    return onChangeLatestSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            }
            return false;
        }
        private boolean onChangeContents(androidx.databinding.ObservableField<java.lang.String> ViewModelCodeContents, int fieldId) {
            // Only a change reported with this id marks 0x1 and asks for a rebind; any other
            // property id returns false.
            if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeLatestSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
            // Marks 0x2, so only the selection block re-runs: 0x2 & 0x1a is non-zero while 0x2 &
            // 0x1d and 0x2 & 0x18 are 0.
            if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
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
                // Flags are copied and cleared under the lock, so a change arriving during this
                // pass sets fresh bits for the next pass instead of being lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            java.lang.Boolean Visible = mSkipTextBind;
            java.lang.String modelCodeContentsGet = null;
            RemoteComponentSelection modelLatestRemoteComponentSelectionGetValue = null;
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel model = mViewModel;
            int modelCodeStyle = 0;
            com.navercorp.android.fennonia.commons.EditorKey modelEditorKey = null;
            androidx.databinding.ObservableField<java.lang.String> modelCodeContents = null;
            boolean layerSelectionRemoteComponentSelectionUiModelNull = false;
            kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> modelLatestRemoteComponentSelection = null;
            int layerSelectionRemoteComponentSelectionUiModelNullVISIBLEINVISIBLE = 0;

            if ((dirtyFlags & 0x1fL) != 0) {
                        // 0x1d covers contents, the setVisible value, the model and a full
                        // invalidation, each of which needs the text read again.
                        if ((dirtyFlags & 0x1dL) != 0) {


                            if (model != null) {
                                // read model.getCodeContents()
                                modelCodeContents = model.getCodeContents();
                            }
                            // Registers the current field in slot 0, or none when the model or
                            // field is null, so its changes reach onChangeContents.
                            updateRegistration(0, modelCodeContents);


                            if (modelCodeContents != null) {
                                // read model.getCodeContents().get()
                                modelCodeContentsGet = modelCodeContents.get();
                            }
                        }
                        if ((dirtyFlags & 0x18L) != 0) {



                            if (model != null) {
                                // read model.getCodeStyle()
                                modelCodeStyle = model.getCodeStyle();
                                // read model.getEditorKey()
                                modelEditorKey = model.getEditorKey();
                            }
                        }
                        if ((dirtyFlags & 0x1aL) != 0) {



                                if (model != null) {
                                    // read model.getLayerEvents()
                                    modelLatestRemoteComponentSelection = model.getLayerEvents();
                                }
                                // Same for the selection flow in slot 1, whose updates reach
                                // onChangeLatestSelection.
                                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, modelLatestRemoteComponentSelection);


                                if (modelLatestRemoteComponentSelection != null) {
                                    // read model.getLayerEvents().getValue()
                                    modelLatestRemoteComponentSelectionGetValue = modelLatestRemoteComponentSelection.getValue();
                                }


                                // A null selection value, which includes the case with no model,
                                // hides the included view with INVISIBLE so it keeps its space in
                                // the layout; any other value shows it.
                                layerSelectionRemoteComponentSelectionUiModelNull = (modelLatestRemoteComponentSelectionGetValue) == (null);
                            if((dirtyFlags & 0x1aL) != 0) {
                                if(layerSelectionRemoteComponentSelectionUiModelNull) {
                                        // These bits go only into the local copy, and no check
                                        // below reads them.
                                        dirtyFlags |= 0x40L;
                                }
                                else {
                                        dirtyFlags |= 0x20L;
                                }
                            }
                                if (layerSelectionRemoteComponentSelectionUiModelNull) {
                                    layerSelectionRemoteComponentSelectionUiModelNullVISIBLEINVISIBLE = android.view.View.INVISIBLE;
                                } else {
                                    layerSelectionRemoteComponentSelectionUiModelNullVISIBLEINVISIBLE = android.view.View.VISIBLE;
                                }
                        }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                // Visibility is set before the selection itself is handed to the included binding.
                this.mboundView2.getRoot().setVisibility(layerSelectionRemoteComponentSelectionUiModelNullVISIBLEINVISIBLE);
                this.mboundView2.setSelection(modelLatestRemoteComponentSelectionGetValue);
            }
            if ((dirtyFlags & 0x18L) != 0) {

                this.codeEditText.setEditorKey(modelEditorKey);
                com.navercorp.fennonia.core.utils.BindingAdapters.bindTextSize(this.codeEditText, modelCodeStyle);
            }
            // Listener and watcher wiring runs only on a full invalidation, since the callback
            // objects and contentsCallback stay the same.
            if ((dirtyFlags & 0x10L) != 0) {

                com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindCodeKeyEvent(this.codeEditText, this.mcallback7);
                com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnReachMaxLength(this.codeEditText, this.mcallback8);
                // Only the after-change hook is the inverse listener; the three plain watcher
                // hooks are null.
                TextViewBindingAdapter.setTextWatcher(this.codeEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, contentsCallback);
            }
            if ((dirtyFlags & 0x1dL) != 0) {

                com.navercorp.fennonia.core.utils.BindingAdapters.bindText(this.codeEditText, modelCodeContentsGet, Visible);
            }
            // Runs the included binding's pending work after the selection has been set on it
            // above.
            executeBindingsOn(mboundView2);
        }
    // callback impls
    @Override
    public final boolean _internalCallbackOnKey(int sourceId, android.widget.EditText view, android.view.KeyEvent keyEvent) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel model = mViewModel;
        // model.handleKeyEvent(view, keyEvent)
        boolean modelHandleKeyEventViewKeyEventBoolean = false;



        // Without a model the key is reported as not handled, which returns false.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            modelHandleKeyEventViewKeyEventBoolean = model.handleKeyEvent(view, keyEvent);
        }
        return modelHandleKeyEventViewKeyEventBoolean;
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, android.widget.EditText view, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // localize variables for thread safety
        // model
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel model = mViewModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            // sourceId is not used; the overflow notice reaches the model only when one is set.
            model.showCodeLengthOverflow(view, maxLength, limitedBy);
        }
    }
}
