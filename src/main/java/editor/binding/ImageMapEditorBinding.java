/*
 * Binds an image editor item's views to an SEEditorImageViewModel: a caption edit text, a toolbar
 * layer, a GIF marker, the image view and an included info layout that shows a place name. The
 * view model's observable and LiveData fields are registered under local ids 0 to 6. A change to
 * one of them sets one bit of mDirtyFlags, and executeBindings later reads those bits, pulls fresh
 * values and updates only the affected views. Caption edits flow back to the view model through
 * captionListener. Key, enter and max-length events on the caption are forwarded to the view model
 * or its ImageSpec. Every read or write of mDirtyFlags synchronizes on this binding.
 */
package editor.binding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;
import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import document.subcomponent.PlaceSubComponent;

public class ImageMapEditorBinding extends ImageEdgeBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    /**
     * Describes the included info layout; the static block places it inside view slot 0 and stores
     * its binding in slot 5 of the ten-slot bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views without binding expressions to bindings-array slots 6 to 9,
     * so mapBindings can locate them.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Binding of the included info layout; it is invalidated, rebound and given the lifecycle
     * owner together with this binding.
     */
    @Nullable
    public final MapInfoBinding captionInfoBinding;
    /**
     * Attached to the caption through bindKeyEvent, so it is a key listener; its events reach
     * _internalCallbackOnKey.
     */
    @Nullable
    public final OnEditTextKeyListener focusChangeListener;
    /**
     * Attached through bindOnReachMaxLength; its events reach _internalCallbackOnReachMaxLength.
     */
    @Nullable
    public final OnReachMaxLengthListener maxLengthListener;
    /**
     * Attached through bindOnInputEnter; its events reach _internalCallbackOnInputEnter, which
     * reports cursor positions.
     */
    @Nullable
    public final OnInputEnterListener textChangeListener;
    /**
     * Inverse binding for the caption text, run from the caption's text watcher: it copies the
     * current text into the view model's spannable field, and the text is dropped when the view
     * model or that field is null.
     */
    public InverseBindingListener captionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable caption = BindingAdapters.getText(ImageMapEditorBinding.this.caption);

            SEEditorImageViewModel viewModel = ImageMapEditorBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<Spannable> spannableField = viewModel.getSpannableField();
                if (spannableField != null) {
                    spannableField.set(caption);
                }
            }
        }
    };

    /**
     * Pending-change bits: 0x1 to 0x40 are the view-model fields with local ids 0 to 6, 0x80 is a
     * new view model and 0x100 is a full invalidation; executeBindings adds higher bits for its
     * branch choices. The field starts with every bit set, and the constructor then resets it
     * through invalidateAll.
     */
    public long mDirtyFlags = -1L;

    /**
     * Forwards max-length events from the caption to the view model's ImageSpec; nothing happens
     * while either of them is null.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int editTextId, EditText editText, int remainedCharacters, OnReachMaxLengthListener.LimitedBy limitedBy) {
        SEEditorImageViewModel viewModel = ImageMapEditorBinding.this.viewModel;
        if (viewModel != null) {
            ImageSpec spec = viewModel.getImageSpec();
            if (spec != null) {
                spec.onReachMaxLength(editText, remainedCharacters, limitedBy);
            }
        }

    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"ae_image_map_info"}, new int[]{5}, new int[]{R.layout.ae_image_map_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageContainer, 6);
        sViewsWithIds.put(R.id.placeholder_container, 7);
        sViewsWithIds.put(R.id.topMask, 8);
        sViewsWithIds.put(R.id.bottomMask, 9);
    }

    public ImageMapEditorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the inflated layout into a ten-element view array, then delegates to the array
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ImageMapEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed to the superclass is the number of observables this binding can register,
        // matching local ids 0 to 6 in onFieldChange. The casts fix the slot of each view: for
        // example, slot 4 is the caption and slot 1 is the image.
        super(bindingComponent, root, 7, (View) bindings[9], (BackgroundEditText) bindings[4], (FrameLayout) bindings[3], (ImageView) bindings[2], (ImageView) bindings[1], (ConstraintLayout) bindings[6], (FrameLayout) bindings[7], (View) bindings[8]);
        // Clears the layout tags once the views have been located in the array.
        this.caption.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.gifMarker.setTag(null);
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.captionInfoBinding = (MapInfoBinding) bindings[5];
        // Attaches the included binding to this one as its container.
        setContainedBinding(this.captionInfoBinding);
        setRootTag(root);
        // listeners
        this.focusChangeListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 2);
        this.maxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 3);
        this.textChangeListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);

        // Schedules the first full bind; no view is set until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any older bits. 0x100 alone is enough, because
            // every mask that executeBindings tests against the stored bits includes it.
            mDirtyFlags = 0x100L;
        }
        // Also forces the included binding to do a full rebind.
        this.captionInfoBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's own bits first, then falls back to the included binding's
            // pending state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (captionInfoBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; any other id leaves the state unchanged and returns
        // false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorImageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;

    }

    @Override
    public void setViewModel(@Nullable SEEditorImageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x80 is in every mask except the 0x100-only listener check. A new view model
            // therefore refreshes all values but does not reattach the caption listeners.
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding that the viewModel property changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change notification by the local id given at registration in executeBindings: 0
        // focused, 1 GIF flag, 2 focused-layer flag, 3 place, 4 and 5 the checked observable, 6
        // caption text. Unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFocused((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelIsGif((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelShowFocusedLayer((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelPlace((ObservableField<PlaceSubComponent>) object, fieldId);
            case 4:
                return onChangeViewModelIsUploadValid((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelIsUploadPending((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onChangeViewModelCaption((ObservableField<Spannable>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFocused(LiveData<Boolean> focused, int fieldId) {
        // Only whole-object notifications (BR._all) mark the field dirty; returning true tells the
        // base class that a rebind is needed. The handlers below follow the same pattern, each
        // with its own bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsGif(ObservableField<Boolean> isGif, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowFocusedLayer(LiveData<Boolean> showFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPlace(ObservableField<PlaceSubComponent> addressStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsUploadValid(ObservableField<Boolean> isUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsUploadPending(ObservableField<Boolean> isUploadPending, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCaption(ObservableField<Spannable> spannableHavePlaceNameSpan, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the bits under the lock, so a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEEditorImageViewModel viewModel = this.viewModel;
        String placeAddress = null;
        Spannable text = null;
        int muchTime = 0;
        boolean isFocused = false;
        boolean isGif = false;
        boolean isVisible = false;
        int captionInfoVisibility = 0;
        PlaceSubComponent place = null;
        boolean isUploadValid = false;
        EditorKey editorKey = null;
        boolean showCaptionLayerIsVisible = false;
        boolean showFocusedLayerisVisible = false;
        boolean captionIsInputEmpty = false;
        ObservableField<Spannable> spannableField = null;
        // Values are read only when some input bit in mask 0x1ff is set; otherwise the defaults
        // above stay in place.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x1c1 covers the focused LiveData, the caption field, a new view model and full
            // invalidation, because the caption's expandability depends on both focus and text.
            if ((dirtyFlags & 0x1c1L) != 0) {
                LiveData<Boolean> isFocusedLiveData = null;
                if (viewModel != null) {
                    isFocusedLiveData = viewModel.getFocused();
                }
                // Re-registering on each pass moves the observer to whatever LiveData the current
                // view model returns, or removes it when that is null.
                updateLiveDataRegistration(0, isFocusedLiveData);
                if (isFocusedLiveData != null) {
                    // safeUnbox turns a null value into false.
                    isFocused = ViewDataBinding.safeUnbox(isFocusedLiveData.getValue());
                }
                if ((dirtyFlags & 0x1c1L) != 0) {
                    // Records the branch taken: 0x400 when focused, 0x200 when not. Only 0x200 is
                    // read later, to fetch the caption text.
                    if (isFocused) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                ImageSpec imageSpec = null;
                if (viewModel != null) {
                    editorKey = viewModel.getEditorKey();
                    imageSpec = viewModel.getImageSpec();
                }
                if (imageSpec != null) {
                    // The ImageSpec maximum length is later applied to the caption; it stays 0
                    // when there is no view model or no spec.
                    muchTime = imageSpec.getMaxLength();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<Boolean> isGifObservableField = null;
                if (viewModel != null) {
                    isGifObservableField = viewModel.isGif();
                }
                updateRegistration(1, isGifObservableField);
                if (isGifObservableField != null) {
                    isGif = ViewDataBinding.safeUnbox(isGifObservableField.get());
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData<Boolean> showFocusedLayerLiveData = null;
                if (viewModel != null) {
                    showFocusedLayerLiveData = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(2, showFocusedLayerLiveData);
                if (showFocusedLayerLiveData != null) {
                    showFocusedLayerisVisible = ViewDataBinding.safeUnbox(showFocusedLayerLiveData.getValue());
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<PlaceSubComponent> PlaceSubComponentField = null;
                if (viewModel != null) {
                    PlaceSubComponentField = viewModel.getPlace();
                }
                updateRegistration(3, PlaceSubComponentField);
                if (PlaceSubComponentField != null) {
                    place = PlaceSubComponentField.get();
                }
                if (place != null) {
                    placeAddress = place.getName();
                }
                // The info layout is shown exactly when a place is set; the place name becomes its
                // address text, and the text is null otherwise.
                isVisible = place != null;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<Boolean> isUploadValidField = null;
                if (viewModel != null) {
                    // Local ids 4 and 5 both register the view model's checked observable. Id 4
                    // drives the caption's visibility and id 5 drives the image's visibility.
                    isUploadValidField = viewModel.getCheckedObservable();
                }
                updateRegistration(4, isUploadValidField);
                if (isUploadValidField != null) {
                    isUploadValid = ViewDataBinding.safeUnbox(isUploadValidField.get());
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<Boolean> isUploadPendingField = null;
                boolean isUploadPending = false;
                if (viewModel != null) {
                    isUploadPendingField = viewModel.getCheckedObservable();
                }
                updateRegistration(5, isUploadPendingField);
                if (isUploadPendingField != null) {
                    isUploadPending = ViewDataBinding.safeUnbox(isUploadPendingField.get());
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (isUploadPending) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // VISIBLE when the value is true; INVISIBLE, which keeps the layout space, when it
                // is false or absent.
                captionInfoVisibility = isUploadPending ? View.VISIBLE : View.INVISIBLE;
            }
            // The caption text is read when the text field, view model or invalidation bit is set.
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    spannableField = viewModel.getSpannableField();
                }
                updateRegistration(6, spannableField);
                if (spannableField != null) {
                    text = spannableField.get();
                }
            }
        }
        // the caption text only decides the expandability while the caption is not focused
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                spannableField = viewModel.getSpannableField();
            }
            updateRegistration(6, spannableField);
            if (spannableField != null) {
                text = spannableField.get();
            }
            // captionIsInputEmpty ends up true when the caption has text. For example, unfocused
            // with "abc" gives true, and unfocused with empty text gives false.
            captionIsInputEmpty = !TextUtils.isEmpty(text);
        }
        if ((dirtyFlags & 0x1c1L) != 0) {
            // Expandable when focused, or when the unfocused caption holds text; while focused,
            // the text is never consulted.
            showCaptionLayerIsVisible = isFocused || captionIsInputEmpty;
        }
        if ((dirtyFlags & 0x190L) != 0) {
            BindingAdapters.bindVisibility(this.caption, isUploadValid);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.caption.setEditorKey(editorKey);
            // Applies the ImageSpec maximum length together with the editor key; both are
            // refreshed only on a new view model or a full invalidation.
            EditTextBindings.bindMaxLength(this.caption, muchTime);
        }
        if ((dirtyFlags & 0x1c1L) != 0) {
            BindingAdapters.bindExpandability(this.caption, showCaptionLayerIsVisible);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The listeners and text watcher are attached only on full invalidation, because the
            // listener fields never change after construction. The watcher calls captionListener
            // to push edits back to the view model.
            EditTextBindings.bindOnInputEnter(this.caption, this.textChangeListener);
            EditTextBindings.bindKeyEvent(this.caption, this.focusChangeListener);
            EditTextBindings.bindOnReachMaxLength(this.caption, this.maxLengthListener);
            TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, captionListener);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            BindingAdapters.bindText(this.caption, text, null);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            BindingAdapters.bindVisibility(this.flLayerToolbar, showFocusedLayerisVisible);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            BindingAdapters.bindVisibility(this.gifMarker, isGif);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The image's visibility follows the checked observable registered under local id 5.
            this.image.setVisibility(captionInfoVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // Hides the included info layout when no place is set, and hands it the place name.
            BindingAdapters.bindVisibility(this.captionInfoBinding.getRoot(), isVisible);
            this.captionInfoBinding.setAddress(placeAddress);
        }
        // Lets the included binding run its own pending bindings after this one's.
        executeBindingsOn(captionInfoBinding);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner for its LiveData observers.
        this.captionInfoBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void _internalCallbackOnInputEnter(int editTextId, EditText editText, int cursorStart, int cursorEnd) {
        SEEditorImageViewModel viewModel = ImageMapEditorBinding.this.viewModel;
        if (viewModel != null) {
            // An enter event on the caption is reported to the view model as a cursor move, with
            // the start and end positions.
            viewModel.onCursorMoved(editText, cursorStart, cursorEnd);
        }
    }

    @Override
    public final boolean _internalCallbackOnKey(int editTextId, EditText editText, KeyEvent keyEvent) {
        SEEditorImageViewModel viewModel = ImageMapEditorBinding.this.viewModel;
        // Returns false, leaving the key unhandled, when there is no view model.
        return viewModel != null && viewModel.onKeyEvent(editText, keyEvent);
    }
}
