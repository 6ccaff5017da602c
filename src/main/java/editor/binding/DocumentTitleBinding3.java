/*
 * Binds a document title view model to a title and a subtitle edit text, a background image
 * button, a background group and a toolbar frame, and sends edit-text events back to the view
 * model. A dirty-bit long, read and written under the object lock, records what changed: 0x1 to
 * 0x10 are the five observed fields by local id, 0x20 is a new view model and 0x40 is a full
 * invalidation, while 0x80 to 0x400 are set only inside executeBindings to mark which branch a
 * conditional took. Setters and field-change callbacks set bits and request a rebind.
 * executeBindings snapshots and clears the bits, re-reads only the affected values, re-registers
 * observers and pushes the results into the views. Listener objects built once in the constructor
 * carry numeric source ids that the _internalCallback methods switch on, and they read the current
 * view model at the moment they fire.
 */
package editor.binding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.commons.ui.SECircleView;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DocumentTitleBinding3 extends DocumentTitleBounceBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener.Listener   {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots 6 to 10 for views that are found by id rather than by
     * binding tag; these slot numbers must match the casts in the three-argument constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_button_container, 6);
        sViewsWithIds.put(R.id.background_container, 7);
        sViewsWithIds.put(R.id.background, 8);
        sViewsWithIds.put(R.id.placeholder_container, 9);
        sViewsWithIds.put(R.id.document_title_underline, 10);
    }

    // cached click listener handed the current view model
    public ClickListener mViewModelSelectImageClickListener;

    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces the value with
     * 0x40.
     */
    public long mDirtyFlags = -1L;

    /**
     * Each listener below is built once with a source id, and the matching _internalCallback
     * method switches on that id; executeBindings attaches ids 1, 5, 7, 8 and 9 to
     * documentSubtitle and ids 2, 3, 4 and 6 to documentTitle.
     */
    @Nullable
    public final OnReachMaxLengthListener mTitleMaxLengthListener;
    @Nullable
    public final OnEditTextKeyListener mTitleFocusListener;
    @Nullable
    public final OnInputEnterListener mTitleTextWatcher;
    @Nullable
    public final OnDeleteKeyDownListener mTitleClickListener;
    @Nullable
    public final OnEditTextKeyListener mSubtitleFocusListener;
    @Nullable
    public final OnFocusChangedListener mTitleFocusChangeListener;
    @Nullable
    public final OnFocusChangedListener mSubtitleFocusChangeListener;
    @Nullable
    public final OnReachMaxLengthListener mSubtitleMaxLengthListener;
    @Nullable
    public final OnInputEnterListener mSubtitleTextWatcher;

    public DocumentTitleBinding3(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings walks the view tree and fills 11 slots: tagged views at 0 to 5 and the
        // id-mapped views at 6 to 10.
        this(component, view, mapBindings(component, view, 11, sIncludes, sViewsWithIds));
    }

    public DocumentTitleBinding3(DataBindingComponent component, View view, Object[] bindings) {
        // The 5 is the number of observable fields this binding tracks, matching local field ids 0
        // to 4 in onFieldChange; each slot's cast must match the view type at that index.
        super(component, view, 5
                , (ImageView) bindings[8]
                , (ImageButton) bindings[3]
                , (ImageView) bindings[6]
                , (SECircleView) bindings[7]
                , (Group) bindings[4]
                , (BackgroundEditText) bindings[2]
                , (BackgroundEditText) bindings[1]
                , (View) bindings[10]
                , (FrameLayout) bindings[5]
                , (LinearLayout) bindings[0]
                , (FrameLayout) bindings[9]
        );

        // The binding tags on the tagged views are no longer needed once mapBindings has located
        // the views, so they are cleared.
        this.backgroundButton.setTag(null);
        this.backgroundGroup.setTag(null);
        this.documentSubtitle.setTag(null);
        this.documentTitle.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.overallLayout.setTag(null);

        // Ties this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(view);
        // listeners
        mTitleMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 4);
        mTitleFocusListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 3);
        mTitleTextWatcher = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 7);
        mTitleClickListener = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 5);
        mSubtitleFocusListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 8);
        mTitleFocusChangeListener = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 6);
        mSubtitleFocusChangeListener = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 1);
        mSubtitleMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 9);
        mSubtitleTextWatcher = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        // Sets only 0x40, yet the first pass takes every branch, because each mask that
        // executeBindings tests (0x60, 0x61, 0x62, 0x64, 0x68, 0x70, 0x40) includes 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing loses nothing: 0x40 alone already makes every branch
            // run.
            mDirtyFlags = 0x40L;
        }
        // Schedules a later executeBindings pass rather than binding right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only stored bits 0x1 to 0x40 ever reach mDirtyFlags, so any nonzero value means a
            // pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isVariableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller can
        // tell that nothing was set.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorDocumentTitleViewModel) variable);
        } else {
            isVariableSet = false;
        }
        return isVariableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorDocumentTitleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The edit-text listeners are not rebound for a new view model; they read
            // this.mViewModel when they fire.
            mDirtyFlags |= 0x20L;
        }
        // Lets anything observing this binding's own properties see that the view model changed.
        notifyPropertyChanged(BR.viewModel);
        // Bit 0x20 then makes the next pass re-read everything keyed to the view model and move
        // each field observer to the new model's fields.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that executeBindings passed to updateRegistration: 0 hint, 1
        // focused layer, 2 title, 3 upload validity, 4 subtitle. Returning true makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleHint((ObservableField<CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((ObservableField<Spannable>) object, fieldId);
            case 3 :
                return onChangeViewModelIsUploadValid((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelSubtitle((ObservableField<Spannable>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitleHint(ObservableField<CharSequence> viewModelTitleHint, int fieldId) {
        // Only whole-object changes (BR._all, which ObservableField.set sends) mark the hint
        // dirty; any property-specific id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowFocusedLayer(LiveData<Boolean> viewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x2 gates only the toolbar frame's visibility.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<Spannable> viewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x4 gates only the title text.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsUploadValid(ObservableField<Boolean> viewModelIsUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x8 is part of mask 0x68, so it recomputes the background group's
                // visibility.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSubtitle(ObservableField<Spannable> viewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x10 gates only the subtitle text.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // These defaults are what the views receive when the view model is null: null texts, null
        // listener, false flags and visibility 0.
        long dirtyFlags = 0;
        boolean viewModelIsRemovable = false;
        int viewModelIsUploadValidBackgroundGroupAndroidVisibilityInvisible = 0;
        CharSequence viewModelTitleHint = null;
        String viewModelEmptyText = null;
        EditorKey viewModelEditorKey = null;
        boolean viewModelShowFocusedLayer = false;
        ClickListener viewModelTitleHintViewModelOnSelectImageInAndroidViewViewComponentClickListener = null;
        Spannable viewModelTitle = null;
        Spannable viewModelSubtitle = null;
        ClickListener viewModelTitleHintViewModelOnSelectImageInAndroidViewViewComponentClickListenerViewModel = null;
        ObservableField<CharSequence> viewModelTitleHint1 = null;
        LiveData<Boolean> viewModelShowFocusedLayer1 = null;
        ObservableField<Spannable> viewModelTitle1 = null;
        ObservableField<Spannable> viewModelSubtitle1 = null;
        ObservableField<Boolean> viewModelIsUploadValid = null;
        boolean viewModelIsUploadValid1 = false;
        // Snapshotting and clearing under the lock means a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once, so the whole pass works from one view model even if setViewModel runs during
        // it.
        SEEditorDocumentTitleViewModel viewModel = this.mViewModel;

        // 0x7f covers every stored bit; without any of them, only derived bits could apply, and
        // those are set inside this block.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x68 (upload validity, view model, full invalidation) covers every input of the
            // background group's visibility.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isRemovable()
                    viewModelIsRemovable = viewModel.isRemovable();
                }
                // read !viewModel.isRemovable()
                viewModelIsRemovable = !viewModelIsRemovable;
                // The local now holds the negation: a model that is not removable, or a null
                // model, gives true and sets 0x400 (the group is gone and upload validity is not
                // needed); a removable model sets 0x200, so the block at the 0x200 test reads
                // upload validity.
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelIsRemovable) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

            }
            // Editor key, empty text and the click listener change only with the view model; when
            // it is null they stay null, so the button's listener is cleared.
            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                    // read viewModel.editorKey
                    viewModelEditorKey = viewModel.getEditorKey();
                    // read viewModel.emptyText
                    viewModelEmptyText = viewModel.getEmptyText();

                    // One ClickListener instance is created lazily and reused on every pass;
                    // withViewModel only repoints it.
                    if (mViewModelSelectImageClickListener == null) {
                        mViewModelSelectImageClickListener = new ClickListener();
                    }
                    viewModelTitleHintViewModelOnSelectImageInAndroidViewViewComponentClickListener = mViewModelSelectImageClickListener;
                    viewModelTitleHintViewModelOnSelectImageInAndroidViewViewComponentClickListenerViewModel = viewModelTitleHintViewModelOnSelectImageInAndroidViewViewComponentClickListener.withViewModel(viewModel);
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.titleHint
                    viewModelTitleHint1 = viewModel.getHintText();
                }
                // Moves the observer at local id 0 from the previously registered field to this
                // one; passing null drops it.
                updateRegistration(0, viewModelTitleHint1);


                if (viewModelTitleHint1 != null) {
                    // read viewModel.titleHint.get()
                    viewModelTitleHint = viewModelTitleHint1.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer1 = viewModel.getShowFocusedLayer();
                }
                // LiveData is observed through the lifecycle-aware registration at local id 1;
                // safeUnbox on the next line turns a null LiveData or a null value into false.
                updateLiveDataRegistration(1, viewModelShowFocusedLayer1);


                // read viewModel.showFocusedLayer
                viewModelShowFocusedLayer = safeUnbox(viewModelShowFocusedLayer1 != null ? viewModelShowFocusedLayer1.getValue() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle1 = viewModel.getOverlayField();
                }
                // Local id 2 observes the title field, so setting it through the inverse watcher
                // or elsewhere marks bit 0x4.
                updateRegistration(2, viewModelTitle1);


                if (viewModelTitle1 != null) {
                    // read viewModel.title.get()
                    viewModelTitle = viewModelTitle1.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle1 = viewModel.getImageField();
                }
                // Local id 4 observes the subtitle field, so a change marks bit 0x10.
                updateRegistration(4, viewModelSubtitle1);


                if (viewModelSubtitle1 != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitle = viewModelSubtitle1.get();
                }
            }
        }
        // Reached only for a removable model, so upload validity is read and registered only then;
        // valid gives 0 (VISIBLE) and invalid or null gives 4 (INVISIBLE).
        if ((dirtyFlags & 0x200L) != 0) {

            if (viewModel != null) {
                // read viewModel.isUploadValid
                viewModelIsUploadValid = viewModel.getCheckedObservable();
            }
            updateRegistration(3, viewModelIsUploadValid);


            // read viewModel.isUploadValid.get()
            viewModelIsUploadValid1 = safeUnbox(viewModelIsUploadValid != null ? viewModelIsUploadValid.get() : null);

            if ((dirtyFlags & 0x200L) != 0) {
                if (viewModelIsUploadValid1) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // read viewModel.isUploadValid.get() ? View.VISIBLE : View.INVISIBLE
            viewModelIsUploadValidBackgroundGroupAndroidVisibilityInvisible = viewModelIsUploadValid1 ? 0 : 4;
        }
        // Both edit texts get the same editor key; the subtitle hint comes from emptyText, not
        // from the title hint.
        if ((dirtyFlags & 0x60L) != 0) {
            this.backgroundButton.setOnClickListener(viewModelTitleHintViewModelOnSelectImageInAndroidViewViewComponentClickListenerViewModel);
            this.documentSubtitle.setHint(viewModelEmptyText);
            this.documentSubtitle.setEditorKey(viewModelEditorKey);
            this.documentTitle.setEditorKey(viewModelEditorKey);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Example: a removable model with upload validity false gives 4, so the group is
            // INVISIBLE; a model that is not removable, or a null model, gives 8 (GONE) whatever
            // the upload flag says.
            this.backgroundGroup.setVisibility(viewModelIsRemovable ? 8 : viewModelIsUploadValidBackgroundGroupAndroidVisibilityInvisible);
        }
        // Listeners are attached only on full invalidation, because they never change and read
        // mViewModel when they fire instead of capturing it.
        if ((dirtyFlags & 0x40L) != 0) {
            EditTextBindings.bindOnDeleteKeyDown(this.documentSubtitle, mTitleClickListener);
            EditTextBindings.bindOnFocusChanged(this.documentSubtitle, this.mSubtitleFocusChangeListener);
            EditTextBindings.bindOnInputEnter(this.documentSubtitle, this.mTitleTextWatcher);
            EditTextBindings.bindKeyEvent(this.documentSubtitle, this.mSubtitleFocusListener);
            EditTextBindings.bindOnReachMaxLength(this.documentSubtitle, this.mSubtitleMaxLengthListener);
            // The after-change slot installs an inverse watcher that copies documentSubtitle's
            // text into the view model after each edit.
            TextViewBindingAdapter.setTextWatcher(this.documentSubtitle, null, null, null, mTitleChangedCallback);
            EditTextBindings.bindOnFocusChanged(this.documentTitle, this.mTitleFocusChangeListener);
            EditTextBindings.bindOnInputEnter(this.documentTitle, this.mSubtitleTextWatcher);
            EditTextBindings.bindKeyEvent(this.documentTitle, this.mTitleFocusListener);
            EditTextBindings.bindOnReachMaxLength(this.documentTitle, this.mTitleMaxLengthListener);
            TextViewBindingAdapter.setTextWatcher(this.documentTitle, null, null, null, mSubtitleChangedCallback);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The subtitle text comes from the observed subtitle field; a null model or field
            // passes null.
            BindingAdapters.bindText(this.documentSubtitle, viewModelSubtitle, null);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.documentTitle.setHint(viewModelTitleHint);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            BindingAdapters.bindText(this.documentTitle, viewModelTitle, null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The toolbar frame's visibility follows showFocusedLayer, which is false when the
            // LiveData or its value is null.
            BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayer);
        }
    }

    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId, EditText editText) {
        // Only one delete-key listener (id 5) exists, so sourceId is not checked; with no view
        // model the event is dropped.
        SEEditorDocumentTitleViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onEditTextChanged(editText);
        }
    }

    @Override
    public final void _internalCallbackOnFocusChanged(int sourceId, EditText editText, boolean hasFocus) {
        // Id 1 is attached to documentSubtitle and id 6 to documentTitle; any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                SEEditorDocumentTitleViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.setSubtitleFocused(hasFocus);
                }
                break;
            }
            case 6: {
                SEEditorDocumentTitleViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.setTitleFocused(hasFocus);
                }
                break;
            }


        }
    }

    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText editText, int maxLength, OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Ids 4 (title) and 9 (subtitle) make the same call, so the view model tells the two apart
        // by the editText argument.
        switch(sourceId) {
            case 4: {
                SEEditorDocumentTitleViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.showLengthOverflowMessage(editText, maxLength, limitedBy);
                }
                break;
            }
            case 9: {
                SEEditorDocumentTitleViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.showLengthOverflowMessage(editText, maxLength, limitedBy);
                }
                break;
            }


        }
    }

    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText editText, KeyEvent event) {
        // Returns false when there is no view model, leaving the key event unconsumed; id 3 comes
        // from documentTitle and id 8 from documentSubtitle.
        switch(sourceId) {
            case 3: {
                SEEditorDocumentTitleViewModel viewModel = this.mViewModel;
                return viewModel != null && viewModel.handleKeyEvent(editText, event);
            }
            case 8: {
                SEEditorDocumentTitleViewModel viewModel = this.mViewModel;
                return viewModel != null && viewModel.handleKeyEvent(editText, event);
            }


        }
        return false;
    }

    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText editText, int startPosition, int endPosition) {

        // Id 2 is attached to documentTitle and id 7 to documentSubtitle; both forward the range
        // unchanged.
        switch(sourceId) {
            case 2: {
                SEEditorDocumentTitleViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.replaceTextRange(editText, startPosition, endPosition);
                }
                break;
            }
            case 7: {
                SEEditorDocumentTitleViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.replaceTextRange(editText, startPosition, endPosition);
                }
                break;
            }


        }
    }

    /**
     * A reusable click holder for the background button: withViewModel repoints the single shared
     * instance and returns null for a null model, so setOnClickListener then removes the listener.
     */
    public static class ClickListener implements View.OnClickListener {
        public SEEditorDocumentTitleViewModel viewModel;
        public ClickListener withViewModel(SEEditorDocumentTitleViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.viewModel.selectImage(arg0);
        }
    }

    /**
     * Installed on documentSubtitle during full invalidation; with no view model or no subtitle
     * field, the edited text is not written anywhere.
     */
    public InverseBindingListener mTitleChangedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of documentSubtitle back to viewModel.subtitle
            Spannable callbackArg_0 = BindingAdapters.getText(documentSubtitle);
            SEEditorDocumentTitleViewModel viewModel = DocumentTitleBinding3.this.mViewModel;
            if (viewModel != null) {
                ObservableField<Spannable> viewModelSubtitle = viewModel.getImageField();
                if (viewModelSubtitle != null) {
                    viewModelSubtitle.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Installed on documentTitle during full invalidation; with no view model or no title field,
     * the edited text is discarded.
     */
    public InverseBindingListener mSubtitleChangedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of documentTitle back to viewModel.title
            Spannable callbackArg_0 = BindingAdapters.getText(documentTitle);
            SEEditorDocumentTitleViewModel viewModel = DocumentTitleBinding3.this.mViewModel;
            if (viewModel != null) {
                ObservableField<Spannable> viewModelTitle = viewModel.getOverlayField();
                if (viewModelTitle != null) {
                    viewModelTitle.set(callbackArg_0);
                }
            }
        }
    };

}
