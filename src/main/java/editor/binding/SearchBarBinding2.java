/*
 * Binds a text-input view model to a search bar made of an EditText query field and two image
 * buttons. The query text flows both ways: the view model's text StateFlow is observed and written
 * into the field, and an inverse listener writes typed text back into that flow. executeBindings
 * derives the clear button's visibility from the text and the focused flow, installs key, touch
 * and focus listeners that forward to the view model, and attaches the click callbacks. Button
 * clicks arrive in _internalCallbackOnClick, which calls onSubmit or onCancel, and dirty bits set
 * by setters and flow callbacks decide which writes run.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.imagetag.search.SearchBindingAdapters;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import kotlinx.coroutines.flow.MutableStateFlow;
import ui.textinput.TextInputHost;

public class SearchBarBinding2 extends SearchBarBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views are declared, so every view is found through
        // its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners bound to the view model, reused between bindings
    public ToolBarKeyListener mViewModelOnKeyListener;
    public OnQueryHintMotionEventAndroidViewViewOnTouchListener mViewModelOnTouchListener;
    public QueryFocusedViewAndroidViewViewBooleanOnFocusChangeListener mViewModelOnFocusChangeListener;
    // writes the text typed into the query field back to the view model
    public InverseBindingListener queryAndroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(SearchBarBinding2.this.query);
            TextInputHost viewModel = SearchBarBinding2.this.mViewModel;
            // A null view model or null text flow drops the typed text without error.
            if (viewModel != null) {
                MutableStateFlow<String> viewModelQuery = viewModel.getText();
                if (viewModelQuery != null) {
                    viewModelQuery.setValue(text);
                }
            }
        }
    };
    /**
     * Bits: 0x1 text flow, 0x2 focused flow, 0x4 view model, 0x8 full invalidation; -1 sets every
     * bit until the constructor's invalidateAll replaces it with 0x8.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;

    public SearchBarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public SearchBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: 0 for the text flow and 1 for the focused flow. The
        // buttons come from slots 3 and 2, the EditText from slot 1, and the root layout from slot
        // 0.
        super(bindingComponent, root, 2
            , (ImageButton) bindings[3]
            , (EditText) bindings[1]
            , (ImageButton) bindings[2]
            );
        this.clearBtn.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.query.setTag(null);
        this.searchBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 attaches the click listeners and the text watcher, so they are set
                // on a full invalidation, such as the one the constructor runs.
                mDirtyFlags = 0x8L;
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
        // Any other variable id is rejected with false.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((TextInputHost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TextInputHost ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in masks 0xc, 0xd and 0xf, so a new view model refreshes the hint, the
            // listeners, the text and the clear button.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the text flow and slot 1 the focused flow, matching the
        // updateStateFlowRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeQuery((MutableStateFlow<String>) object, fieldId);
            case 1 :
                return onChangeQueryFocused((MutableStateFlow<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only the KEY_UNKNOWN field id sets the bit; any other id reports no change, here and in the
     * focused-flow handler below.
     */
    private boolean onChangeQuery(MutableStateFlow<String> Query, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeQueryFocused(MutableStateFlow<Boolean> QueryFocused, int fieldId) {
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
        boolean queryIsNotEmpty = false;
        int clearBtnVisibility = 0;
        String queryText = null;
        boolean viewModelQueryFocusedGetValue = false;
        MutableStateFlow<Boolean> viewModelQueryFocused = null;
        MutableStateFlow<String> viewModelQuery = null;
        int viewModelHintResId = 0;
        ToolBarKeyListener viewModelToolBarKeyListener = null;
        OnQueryHintMotionEventAndroidViewViewOnTouchListener viewModelOnTouchListener = null;
        QueryFocusedViewAndroidViewViewBooleanOnFocusChangeListener viewModelOnFocusChangeListener = null;

        // Flags are taken and cleared together, so changes during this pass set bits for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextInputHost viewModel = mViewModel;
        if ((dirtyFlags & 0xfL) != 0) {
            // Hint and listeners depend only on the view model (bits 0x4 and 0x8); with a null
            // view model they stay 0 and null, and the later writes pass those values to the
            // field.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // read viewModel.getHintResId()
                viewModelHintResId = viewModel.getHintResId();

                ToolBarKeyListener keyListener = mViewModelOnKeyListener;
                if (keyListener == null) {
                    keyListener = new ToolBarKeyListener();
                    mViewModelOnKeyListener = keyListener;
                }
                // setValue returns the listener itself for a non-null view model and null
                // otherwise, so the field never gets a listener holding a null view model.
                viewModelToolBarKeyListener = keyListener.setValue(viewModel);

                OnQueryHintMotionEventAndroidViewViewOnTouchListener touchListener = mViewModelOnTouchListener;
                if (touchListener == null) {
                    touchListener = new OnQueryHintMotionEventAndroidViewViewOnTouchListener();
                    mViewModelOnTouchListener = touchListener;
                }
                viewModelOnTouchListener = touchListener.setValue(viewModel);

                QueryFocusedViewAndroidViewViewBooleanOnFocusChangeListener focusChangeListener = mViewModelOnFocusChangeListener;
                if (focusChangeListener == null) {
                    focusChangeListener = new QueryFocusedViewAndroidViewViewBooleanOnFocusChangeListener();
                    mViewModelOnFocusChangeListener = focusChangeListener;
                }
                viewModelOnFocusChangeListener = focusChangeListener.setValue(viewModel);
            }

            // read viewModel != null ? viewModel.getText() : null
            viewModelQuery = (viewModel != null) ? viewModel.getText() : null;

            // Re-registers slot 0 on the current text flow, so later emissions reach
            // onChangeQuery.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelQuery);

            // read viewModel.getText().getValue()
            if (viewModelQuery != null) {
                queryText = viewModelQuery.getValue();
            }

            // a missing query text does not count as empty
            queryIsNotEmpty = !((queryText != null) ? queryText.isEmpty() : false);
            if((dirtyFlags & 0xfL) != 0) {
                    if(queryIsNotEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
            }
        }
        // The focused flow is read and registered only when the text is non-empty (bit 0x80); for
        // empty text it is not consulted and the focus value stays false.
        if ((dirtyFlags & 0x80L) != 0) {
            // read viewModel != null ? viewModel.getFocused() : null
            viewModelQueryFocused = (viewModel != null) ? viewModel.getFocused() : null;

            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelQueryFocused);

            // read safeUnbox(viewModel.getFocused().getValue())
            viewModelQueryFocusedGetValue = ViewDataBinding.safeUnbox((viewModelQueryFocused != null) ? viewModelQueryFocused.getValue() : null);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Worked cases: text "" with focus is forced to false, so the button is INVISIBLE;
            // text "ab" with focus keeps the default 0 (View.VISIBLE); null text counts as
            // non-empty, so focus alone decides.
            if (!queryIsNotEmpty) {
                viewModelQueryFocusedGetValue = false;
            }
            if((dirtyFlags & 0xfL) != 0) {
                    if(viewModelQueryFocusedGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
            }
            // the clear button is shown only while the field is focused and holds text
            if (!viewModelQueryFocusedGetValue) {
                clearBtnVisibility = View.INVISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            this.clearBtn.setOnClickListener(mCallback2);
            // The text watcher reports edits through queryAndroidTextAttrChanged, which feeds them
            // back into the view model's text flow.
            TextViewBindingAdapter.setTextWatcher(this.query, null, null, null, queryAndroidTextAttrChanged);
            this.searchBtn.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.clearBtn.setVisibility(clearBtnVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The hint resource and the three view-model listeners are replaced together whenever
            // the view model changes or everything is invalidated.
            this.query.setHint(viewModelHintResId);
            BindingAdapters.bindOnFocusChange(this.query, viewModelOnFocusChangeListener);
            SearchBindingAdapters.bindOnKeyListener(this.query, viewModelToolBarKeyListener);
            this.query.setOnTouchListener(viewModelOnTouchListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // 0xd leaves out only the focused-flow bit, so a focus change alone does not rewrite
            // the field's text.
            BindingAdapters.bindText(this.query, queryText, null);
        }
    }

    /**
     * Forwards key events to the view model stored by setValue; it is installed only when setValue
     * returned it for a non-null view model.
     */
    public static class ToolBarKeyListener implements View.OnKeyListener {
        public TextInputHost value;
        public ToolBarKeyListener setValue(TextInputHost viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
            return value.onKey(arg0, arg1, arg2);
        }
    }
    /**
     * Forwards touch events to the stored view model under the same setValue rule.
     */
    public static class OnQueryHintMotionEventAndroidViewViewOnTouchListener implements View.OnTouchListener {
        public TextInputHost value;
        public OnQueryHintMotionEventAndroidViewViewOnTouchListener setValue(TextInputHost viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            return value.onTouch(arg0, arg1);
        }
    }
    /**
     * Forwards focus changes to the stored view model's onFocusChanged under the same setValue
     * rule.
     */
    public static class QueryFocusedViewAndroidViewViewBooleanOnFocusChangeListener implements View.OnFocusChangeListener {
        public TextInputHost value;
        public QueryFocusedViewAndroidViewViewBooleanOnFocusChangeListener setValue(TextInputHost viewModel) {
            this.value = viewModel;
            return viewModel == null ? null : this;
        }
        @Override
        public void onFocusChange(View arg0, boolean arg1) {
            value.onFocusChanged(arg0, arg1);
        }
    }

    /**
     * The view model is read at click time, so a click reaches the one bound now. Id 1 (search
     * button) calls onSubmit, id 2 (clear button) calls onCancel, and with no view model a click
     * does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        TextInputHost viewModel = mViewModel;

        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.onSubmit();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.onCancel();
                }
                break;
            }
        }
    }
}
