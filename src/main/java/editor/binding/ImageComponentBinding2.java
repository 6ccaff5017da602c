/*
 * Keeps an image component layout in step with an image view model: focus state, GIF marker, layer
 * toolbar, upload state, place info and an editable caption. The model, each of seven observed
 * sources and a full invalidation own one bit in mDirtyFlags. executeBindings snapshots the bits,
 * re-reads and re-registers only the dirty sources, then applies only the matching views before
 * running the included map info binding. The caption is two-way: model text flows in through
 * bindText, and edits flow back through captionCallback into the model's spannable field. Three
 * listener objects route the caption's input-enter, key and max-length events to the
 * _internalCallback methods, which forward them to the model or its image spec when present.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;
import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.commons.ui.SECircleView;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import document.subcomponent.PlaceSubComponent;

/**
 * Implements the three callback Listener interfaces, so that the listener objects created in the
 * constructor can call back into the _internalCallback methods with their source ids.
 */
public class ImageComponentBinding2 extends ImageComponentBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener {

    /**
     * The single include: the root view at index 0 hosts the map info layout, and its binding is
     * stored at index 5.
     */
    @Nullable
    public static final IncludedLayouts INCLUDES;
    /**
     * Three views are found by id instead of by tag; they fill slots 6, 7 and 8, and all three are
     * passed to the superclass constructor.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;

    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final MapInfoBinding mboundView1;
    @Nullable
    public final OnInputEnterListener selectionCallback;
    @Nullable
    public final OnEditTextKeyListener keyCallback;
    @Nullable
    public final OnReachMaxLengthListener maxLengthCallback;
    /**
     * Inverse listener for the caption. On each text change it copies the editor's current text
     * into the model's spannable field. With no model or no field, the edit stays only in the
     * view. It reads mViewModel at call time, so it follows model replacement without being
     * rebound.
     */
    public InverseBindingListener captionCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable newValue = BindingAdapters.getText(ImageComponentBinding2.this.caption);
            SEEditorImageViewModel viewModel = ImageComponentBinding2.this.mViewModel;
            if (viewModel != null) {
                ObservableField<Spannable> tempField = viewModel.getSpannableField();
                if(tempField != null) {
                        tempField.set(newValue);
                }
            }
        }
    };
    /**
     * Bits: 0x1 focused, 0x2 GIF flag, 0x4 focused layer, 0x8 place, 0x10 upload-valid field, 0x20
     * upload-state field, 0x40 caption field, 0x80 model replaced, 0x100 full invalidation. Bits
     * 0x200 to 0x1000 are set only on the local copy inside executeBindings, to record branch
     * choices.
     */
    public long mDirtyFlags = -1L;

    static {
        // Nine slots: 0 to 4 are tagged views, 5 is the included map info binding and 6 to 8 are
        // the id-mapped views.
        INCLUDES= new IncludedLayouts(9);
        INCLUDES.setIncludes(0, // index
            new String[] {"ae_image_map_info"},
            new int[] {5},
            new int[] { com.navercorp.android.fennonia.editor.EditorResources.layout.ae_image_map_info});
        VIEW_ID_MAP= new SparseIntArray();
        VIEW_ID_MAP.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.placeholder_container, 6);
        VIEW_ID_MAP.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.imageContainer, 7);
        VIEW_ID_MAP.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.image, 8);
    }
    public ImageComponentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_ID_MAP));
    }
    public ImageComponentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed sources and matches local field ids 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7
            , (BackgroundEditText) bindings[4]
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (SECircleView) bindings[1]
            , (ConstraintLayout) bindings[7]
            , (FrameLayout) bindings[6]
            );
        // Clears the mapping tags of the tagged views now held by the superclass fields.
        this.caption.setTag(null);
        this.layerToolbar.setTag(null);
        this.gifMarker.setTag(null);
        this.imageCard.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (MapInfoBinding) bindings[5];
        // Registers the map info binding as a child, so that its rebind requests are routed
        // through this binding.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // listeners
        selectionCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        maxLengthCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 3);
        keyCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 alone reaches every mask built from the source bits. It is also the only
                // bit that attaches the caption listeners and the text watcher.
                mDirtyFlags = 0x100L;
        }
        // A full invalidation also rebinds the map info child.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings ends by
        // executing it.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot used in executeBindings: 0 focused, 1 GIF, 2
        // focused layer, 3 place, 4 upload valid, 5 upload state, 6 caption field. Any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onFocusedChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onIsGifChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onShowFocusedLayerChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onPlaceChanged((androidx.databinding.ObservableField<document.subcomponent.PlaceSubComponent>) object, fieldId);
            case 4 :
                return onIsUploadValidChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onUploadStateChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onCaptionChanged((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    private boolean onFocusedChanged(LiveData<Boolean> Focused, int fieldId) {
        // Each of these handlers marks its bit only for a whole-value change (fieldId equal to
        // BR._all). Any other field id returns false and schedules no pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsGifChanged(ObservableField<Boolean> IsGif, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowFocusedLayerChanged(LiveData<Boolean> ShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPlaceChanged(ObservableField<PlaceSubComponent> Place, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsUploadValidChanged(ObservableField<Boolean> IsUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onUploadStateChanged(ObservableField<Boolean> UploadState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onCaptionChanged(ObservableField<Spannable> Caption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that LiveData observed by the child follows the same lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than viewModel is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorImageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is part of every source mask below, so a new model re-reads and re-registers
            // all seven sources.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings instead of running it inline.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so changes made during this pass
        // schedule the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEEditorImageViewModel viewModel = this.mViewModel;
        boolean viewModelFocusedGetValueUnboxBoolean;
        EditorKey viewModelEditorKey;
        boolean viewModelIsGifGetValueUnboxBoolean;
        boolean viewModelFocusedLayerGetValueUnboxBoolean;
        String viewModelPlaceName;
        boolean viewModelHasPlace;
        boolean viewModelIsUploadValidGetValueUnboxBoolean;
        int imageCardVisibility;
        Spannable viewModelCaptionGet;
        int viewModelImageSpecGetMaxLength;
        ObservableField<Spannable> viewModelCaption;

        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x1c1 re-reads focus also when the caption field changes, because the expansion
            // below depends on both. For example, a model-side caption update sets only 0x40; 0x40
            // & 0x1c1 is non-zero, so focus is re-read, 0x200 is set when unfocused, and expansion
            // is recomputed from the new text.
            long focusedDirtyFlags = dirtyFlags & 0x1c1L;
            if (focusedDirtyFlags != 0) {
                LiveData<Boolean> viewModelFocused;
                if (viewModel != null) {
                    viewModelFocused = viewModel.getFocused();
                } else {
                    viewModelFocused = null;
                }
                updateLiveDataRegistration(0, viewModelFocused);
                viewModelFocusedGetValueUnboxBoolean = ViewDataBinding.safeUnbox(viewModelFocused != null ? viewModelFocused.getValue() : null);
                if (focusedDirtyFlags != 0) {
                    // 0x400 records focused and 0x200 unfocused. Only 0x200 is read later, to
                    // decide whether the caption text must be fetched for the expansion check.
                    if (viewModelFocusedGetValueUnboxBoolean) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                viewModelFocusedGetValueUnboxBoolean = false;
            }

            // Editor key and maximum length depend only on the model; without a model or an image
            // spec, the maximum length is 0.
            if ((dirtyFlags & 0x180L) != 0) {
                ImageSpec viewModelImageSpec;
                if (viewModel != null) {
                    viewModelEditorKey = viewModel.getEditorKey();
                    viewModelImageSpec = viewModel.getImageSpec();
                } else {
                    viewModelEditorKey = null;
                    viewModelImageSpec = null;
                }
                if (viewModelImageSpec != null) {
                    viewModelImageSpecGetMaxLength = viewModelImageSpec.getMaxLength();
                } else {
                    viewModelImageSpecGetMaxLength = 0;
                }
            } else {
                viewModelImageSpecGetMaxLength = 0;
                viewModelEditorKey = null;
            }

            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<Boolean> viewModelIsGif;
                if (viewModel != null) {
                    viewModelIsGif = viewModel.isGif();
                } else {
                    viewModelIsGif = null;
                }
                updateRegistration(1, viewModelIsGif);
                // safeUnbox turns a missing field or a null value into false, and the same holds
                // for the other Boolean sources below.
                viewModelIsGifGetValueUnboxBoolean = ViewDataBinding.safeUnbox(viewModelIsGif != null ? viewModelIsGif.get() : null);
            } else {
                viewModelIsGifGetValueUnboxBoolean = false;
            }

            if ((dirtyFlags & 0x184L) != 0) {
                LiveData<Boolean> viewModelFocusedLayer;
                if (viewModel != null) {
                    viewModelFocusedLayer = viewModel.getShowFocusedLayer();
                } else {
                    viewModelFocusedLayer = null;
                }
                updateLiveDataRegistration(2, viewModelFocusedLayer);
                viewModelFocusedLayerGetValueUnboxBoolean = ViewDataBinding.safeUnbox(viewModelFocusedLayer != null ? viewModelFocusedLayer.getValue() : null);
            } else {
                viewModelFocusedLayerGetValueUnboxBoolean = false;
            }

            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<PlaceSubComponent> viewModelPlaceField;
                if (viewModel != null) {
                    viewModelPlaceField = viewModel.getPlace();
                } else {
                    viewModelPlaceField = null;
                }
                updateRegistration(3, viewModelPlaceField);
                PlaceSubComponent viewModelPlace;
                if (viewModelPlaceField != null) {
                    viewModelPlace = viewModelPlaceField.get();
                } else {
                    viewModelPlace = null;
                }
                // The place name is null when there is no place, and the map info child is then
                // hidden by viewModelHasPlace.
                viewModelPlaceName = viewModelPlace != null ? viewModelPlace.getName() : null;
                viewModelHasPlace = viewModelPlace != null;
            } else {
                viewModelHasPlace = false;
                viewModelPlaceName = null;
            }

            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<Boolean> viewModelIsUploadValid;
                if (viewModel != null) {
                    viewModelIsUploadValid = viewModel.getCheckedObservable();
                } else {
                    viewModelIsUploadValid = null;
                }
                updateRegistration(4, viewModelIsUploadValid);
                viewModelIsUploadValidGetValueUnboxBoolean = ViewDataBinding.safeUnbox(viewModelIsUploadValid != null ? viewModelIsUploadValid.get() : null);
            } else {
                viewModelIsUploadValidGetValueUnboxBoolean = false;
            }

            // 0x1a0 covers the upload-state field, the model and a full invalidation.
            long uploadStateDirtyFlags = dirtyFlags & 0x1a0L;
            if (uploadStateDirtyFlags != 0) {
                ObservableField<Boolean> viewModelUploadState;
                if (viewModel != null) {
                    viewModelUploadState = viewModel.getCheckedObservable();
                } else {
                    viewModelUploadState = null;
                }
                updateRegistration(5, viewModelUploadState);
                boolean viewModelUploadStateGetValueUnboxBoolean = ViewDataBinding.safeUnbox(viewModelUploadState != null ? viewModelUploadState.get() : null);
                if (uploadStateDirtyFlags != 0) {
                    dirtyFlags |= viewModelUploadStateGetValueUnboxBoolean ? 4096L : 2048L;
                }
                // True shows the image card (View.VISIBLE, 0); false makes it View.INVISIBLE (4),
                // which keeps its space in the layout.
                imageCardVisibility = viewModelUploadStateGetValueUnboxBoolean ? 0 : 4;
            } else {
                imageCardVisibility = 0;
            }

            // Caption text is fetched here only when the caption field, the model or a full
            // invalidation is dirty. Otherwise both locals stay null and may be filled below.
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    viewModelCaption = viewModel.getSpannableField();
                } else {
                    viewModelCaption = null;
                }
                updateRegistration(6, viewModelCaption);
                if (viewModelCaption != null) {
                    viewModelCaptionGet = viewModelCaption.get();
                } else {
                    viewModelCaptionGet = null;
                }
            } else {
                viewModelCaptionGet = null;
                viewModelCaption = null;
            }
        } else {
            viewModelEditorKey = null;
            viewModelFocusedLayerGetValueUnboxBoolean = false;
            viewModelIsGifGetValueUnboxBoolean = false;
            viewModelFocusedGetValueUnboxBoolean = false;
            viewModelHasPlace = false;
            viewModelPlaceName = null;
            viewModelImageSpecGetMaxLength = 0;
            viewModelCaptionGet = null;
            imageCardVisibility = 0;
            viewModelIsUploadValidGetValueUnboxBoolean = false;
            viewModelCaption = null;
        }

        // when not focused, the caption stays expanded only if it has text
        boolean captionExpanded;
        // In the unfocused case the field may not have been fetched above: a pure focus change
        // (0x1) leaves 0x1c0 clear. So it is fetched and re-registered on slot 6 here before the
        // text is tested.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                viewModelCaption = viewModel.getSpannableField();
            }
            updateRegistration(6, viewModelCaption);
            if (viewModelCaption != null) {
                viewModelCaptionGet = viewModelCaption.get();
            }
            captionExpanded = !TextUtils.isEmpty(viewModelCaptionGet);
        } else {
            captionExpanded = false;
        }
        // Worked cases: focused gives expanded; unfocused with text "abc" gives expanded;
        // unfocused with empty or null text gives collapsed. When none of 0x1c1 is dirty,
        // expansion is not applied at all.
        long captionExpandedDirtyFlags = dirtyFlags & 0x1c1L;
        if (captionExpandedDirtyFlags != 0) {
            if (viewModelFocusedGetValueUnboxBoolean) {
                captionExpanded = true;
            }
        } else {
            captionExpanded = false;
        }

        // In the apply phase, each view is set only when its mask is dirty, using the values
        // computed above.
        if ((dirtyFlags & 0x190L) != 0) {
            BindingAdapters.bindVisibility(this.caption, viewModelIsUploadValidGetValueUnboxBoolean);
        }
        // The editor key and the maximum length (0 without a spec) are pushed together, since both
        // come from the same mask.
        if ((dirtyFlags & 0x180L) != 0) {
            this.caption.setEditorKey(viewModelEditorKey);
            EditTextBindings.bindMaxLength(this.caption, viewModelImageSpecGetMaxLength);
        }
        if (captionExpandedDirtyFlags != 0) {
            BindingAdapters.bindExpandability(this.caption, captionExpanded);
        }
        // Listeners and the text watcher are attached only on a full invalidation. A new model
        // therefore reuses the same listener objects, which read mViewModel when an event fires.
        if ((dirtyFlags & 0x100L) != 0) {
            EditTextBindings.bindOnInputEnter(this.caption, selectionCallback);
            EditTextBindings.bindKeyEvent(this.caption, keyCallback);
            EditTextBindings.bindOnReachMaxLength(this.caption, maxLengthCallback);
            // captionCallback is passed as the text-change inverse listener; the before, on and
            // after watcher slots are null.
            TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, captionCallback);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Pushes model text into the editor whenever the caption field, the model or a full
            // invalidation is dirty; with captionCallback this closes the two-way loop.
            BindingAdapters.bindText(this.caption, viewModelCaptionGet, null);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            BindingAdapters.bindVisibility(this.layerToolbar, viewModelFocusedLayerGetValueUnboxBoolean);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            BindingAdapters.bindVisibility(this.gifMarker, viewModelIsGifGetValueUnboxBoolean);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.imageCard.setVisibility(imageCardVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The map info child is shown only when a place exists, and it receives the place
            // name, which is null when there is none.
            BindingAdapters.bindVisibility(this.mboundView1.getRoot(), viewModelHasPlace);
            this.mboundView1.setAddress(viewModelPlaceName);
        }
        // Executes the child's pending bindings after the address has been handed to it.
        executeBindingsOn(mboundView1);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText target, int start, int count) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the null check and the call see the same model.
        // With no model the event is dropped; sourceId does not affect the result.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCursorMoved(target, start, count);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText target, int viewModelImageSpecGetMaxLength, OnReachMaxLengthListener.LimitedBy viewModelImageSpecOnReachMaxLengthTargetViewModelImageSpecGetMaxLengthLimitedBy) {
        // localize variables for thread safety
        // viewModelImageSpec
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageSpec = null;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
        // viewModelImageSpec != null
        boolean viewModelImageSpecJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The event, with its length and limit reason, goes to the model's image spec; nothing
        // happens when either the model or its spec is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelImageSpec = viewModel.getImageSpec();

            viewModelImageSpecJavaLangObjectNull = (viewModelImageSpec) != (null);
            if (viewModelImageSpecJavaLangObjectNull) {




                viewModelImageSpec.onReachMaxLength(target, viewModelImageSpecGetMaxLength, viewModelImageSpecOnReachMaxLengthTargetViewModelImageSpecGetMaxLengthLimitedBy);
            }
        }
    }
    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText editText, KeyEvent event) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
        // viewModel != null ? viewModel.handleCaptionKey(editText, event) : false
        boolean viewModelJavaLangObjectNullViewModelHandleCaptionKeyEditTextEventFalse = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Returns the model's onKeyEvent result, or false when no model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelJavaLangObjectNullViewModelHandleCaptionKeyEditTextEventFalse = viewModel.onKeyEvent(editText, event);
        }
        else {
            viewModelJavaLangObjectNullViewModelHandleCaptionKeyEditTextEventFalse = false;
        }
        return viewModelJavaLangObjectNullViewModelHandleCaptionKeyEditTextEventFalse;
    }
}
