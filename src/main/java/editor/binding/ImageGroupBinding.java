/*
 * Binds an image-group view model to a layout with an editable caption, a layer toolbar and an
 * included map-info view. Four observed sources sit in slots 0 to 3: focused, showFocusedLayer,
 * place and caption. These and setViewModel each OR a bit into mDirtyFlags and request a rebind.
 * executeBindings snapshots those bits, reads only the dirty values and applies them to the
 * caption, toolbar and map info. Edits flow back through three callback wrappers, which forward
 * caption events to the current view model, and through captionWatcher, which writes edited text
 * into the caption field.
 */
package editor.binding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
import document.subcomponent.PlaceSubComponent;
import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.SECTGroupImageView;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import java.util.Set;

public class ImageGroupBinding extends ImageGroupCollageBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    /**
     * Seven binding entries; the ae_image_map_info layout included in the root is placed in entry
     * 3.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by id rather than by tag: the image wrapper goes to entry 4, the group image
     * to 5 and the caption wrapper to 6.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"ae_image_map_info"}, new int[] {3}, new int[] {EditorResources.layout.ae_image_map_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.group_image_wrapper, 4);
        sViewsWithIds.put(ResourceIds.id.group_image, 5);
        sViewsWithIds.put(EditorResources.EditorIds.caption_wrapper, 6);
    }
    /**
     * Root LinearLayout from entry 0.
     */
    @NonNull
    public final LinearLayout groupImageWrapper2;
    /**
     * The three listener fields are wrappers that call back into this binding's _internalCallback
     * methods; they are built once in the constructor.
     */
    @Nullable
    public final OnInputEnterListener captionFocusListener;
    @Nullable
    public final OnSelectionChangedListener captionEditListener;
    @Nullable
    public final OnReachMaxLengthListener maxLengthListener;

    public ImageGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 7-entry array from the two tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ImageGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed-field slots, matching ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (BackgroundEditText) bindings[2]
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[1]
            , (SECTGroupImageView) bindings[5]
            , (ConstraintLayout) bindings[4]
            );
        // Tagged views handed to the superclass have their layout tags cleared once mapped.
        this.caption.setTag(null);
        this.layerToolbarWrapper.setTag(null);
        this.groupImageWrapper2 = (LinearLayout) bindings[0];
        this.groupImageWrapper2.setTag(null);
        this.imageMapInfo = (MapInfoBinding) bindings[3];
        // Makes the map-info binding a child; the invalidate, pending-check, lifecycle and execute
        // calls below forward to it.
        setContainedBinding(this.imageMapInfo);
        setRootTag(root);
        // The number given to each wrapper is its source id, passed back as sourceId. The wrappers
        // are built before invalidateAll requests the first pass, which attaches them to the
        // caption.
        this.maxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        this.captionEditListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        this.captionFocusListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is in every apply mask, including the listener-only one. The next pass
            // therefore rebinds all values and reattaches the listeners and the watcher.
            mDirtyFlags = 0x20L;
        }
        // The map-info binding keeps its own dirty bits and is invalidated on its own.
        imageMapInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any own bit is set or the map-info binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageMapInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false.
        if (com.navercorp.android.fennonia.editor.BR.viewModel == variableId) {
            setViewModel((SEEditorImageGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorImageGroupViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask except the listener one (0x20). A new view model therefore
            // refreshes all values but keeps the attached listeners, which read viewModel on each
            // call anyway.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the map-info binding's LiveData registrations observe under the same owner.
        imageMapInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the register calls in executeBindings: 0 focused, 1 showFocusedLayer, 2
        // place, 3 caption. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onFocusedChange((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onShowFocusedLayerChange((LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onPlaceChange((ObservableField<PlaceSubComponent>) object, fieldId);
            case 3 :
                return onCaptionChange((ObservableField<Spannable>) object, fieldId);
        }
        return false;
    }
    private boolean onFocusedChange(LiveData<java.lang.Boolean> Focused, int fieldId) {
        // Only a report with KeyCodes.KEY_UNKNOWN as field id sets the bit, and true makes the
        // base class request a rebind. The three handlers below follow the same rule with bits
        // 0x2, 0x4 and 0x8.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowFocusedLayerChange(LiveData<java.lang.Boolean> ShowFocusedLayer, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlaceChange(ObservableField<PlaceSubComponent> Place, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onCaptionChange(ObservableField<Spannable> Caption, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are snapshot and cleared under the lock before any reads, so a change reported
            // during this pass schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEEditorImageGroupViewModel viewModel = this.viewModel;
        // Starts true because a focused caption is always expanded; only the unfocused case
        // changes it below.
        boolean captionExpanded = true;
        boolean focusedSafeUnboxFocused = false;
        Set viewModelSpanClasses = null;
        boolean showFocusedLayerSafeUnbox = false;
        String placeGetName = null;
        boolean placeNotNull = false;
        ObservableField<Spannable> viewModelCaption = null;
        Spannable viewModelCaptionGet = null;
        EditorKey viewModelEditorKey = null;
        int viewModelComponentSpecMaxLength = 0;

        // 0x3f covers all six input bits.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x39 means focused, caption, viewModel or all, which are every input of the expand
            // rule.
            if ((dirtyFlags & 0x39L) != 0) {
                LiveData<java.lang.Boolean> focused = null;
                if (viewModel != null) {
                    // read viewModel.getFocused()
                    focused = viewModel.getFocused();
                }
                updateLiveDataRegistration(0, focused);

                focusedSafeUnboxFocused = ViewDataBinding.safeUnbox(focused != null ? focused.getValue() : null);
                // Focus sets an extra local bit: 0x80 when focused, 0x40 when not. 0x40 drives the
                // emptiness check further down.
                if ((dirtyFlags & 0x39L) != 0) {
                    if (focusedSafeUnboxFocused) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
            // 0x30 means viewModel or all. These values are read straight from the model and are
            // not observed, so they refresh only when the model changes or everything is
            // invalidated.
            if ((dirtyFlags & 0x30L) != 0) {
                ImageSpec viewModelComponentSpec = null;
                if (viewModel != null) {
                    viewModelSpanClasses = viewModel.getSpanTypes();
                    viewModelEditorKey = viewModel.getEditorKey();
                    viewModelComponentSpec = viewModel.getComponentSpec();
                }
                // Without a spec, the max length stays 0 when passed to bindMaxLength.
                if (viewModelComponentSpec != null) {
                    viewModelComponentSpecMaxLength = viewModelComponentSpec.getMaxLength();
                }
            }
            // 0x32 means showFocusedLayer, viewModel or all; a null source unboxes to false, and
            // that is what the toolbar visibility receives.
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<java.lang.Boolean> showFocusedLayer = null;
                if (viewModel != null) {
                    // read viewModel.getShowFocusedLayer()
                    showFocusedLayer = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(1, showFocusedLayer);

                showFocusedLayerSafeUnbox = ViewDataBinding.safeUnbox(showFocusedLayer != null ? showFocusedLayer.getValue() : null);
            }
            // 0x34 means place, viewModel or all. With no place, the address is null and
            // placeNotNull is false.
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<PlaceSubComponent> place = null;
                if (viewModel != null) {
                    // read viewModel.getPlace()
                    place = viewModel.getPlaceField();
                }
                // updateRegistration is the ObservableField counterpart of the LiveData
                // registration; slot 2 moves to the current field.
                updateRegistration(2, place);
                PlaceSubComponent placeGet = null;
                if (place != null) {
                    placeGet = place.get();
                }
                placeGetName = placeGet != null ? placeGet.getName() : null;
                placeNotNull = placeGet != null;
            }
            // 0x38 means caption, viewModel or all.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCaption()
                    viewModelCaption = viewModel.getSpannableField();
                }
                updateRegistration(3, viewModelCaption);
                if (viewModelCaption != null) {
                    viewModelCaptionGet = viewModelCaption.get();
                }
            }
        }
        // an unfocused caption stays expanded only while it has text
        boolean captionNotEmpty = false;
        // Rereads the caption when unfocused even if 0x38 missed. Example: if only focus changed
        // (dirty 0x1), the block above was skipped and viewModelCaptionGet would still be null,
        // which TextUtils.isEmpty counts as empty.
        if ((dirtyFlags & 0x40L) != 0) {
            if (viewModel != null) {
                viewModelCaption = viewModel.getSpannableField();
            }
            updateRegistration(3, viewModelCaption);
            if (viewModelCaption != null) {
                viewModelCaptionGet = viewModelCaption.get();
            }
            captionNotEmpty = !TextUtils.isEmpty(viewModelCaptionGet);
        }
        // Example: unfocused with caption "abc" gives true, and unfocused with an empty caption
        // gives false. Focused keeps the initial true.
        if ((dirtyFlags & 0x39L) != 0) {
            if (!focusedSafeUnboxFocused) {
                captionExpanded = captionNotEmpty;
            }
        }
        else {
            captionExpanded = false;
        }

        // Editor key, max length and permitted span types are applied together, only on a model
        // change or a full invalidation.
        if ((dirtyFlags & 0x30L) != 0) {
            this.caption.setEditorKey(viewModelEditorKey);
            EditTextBindings.bindMaxLength(this.caption, viewModelComponentSpecMaxLength);
            EditTextBindings.bindPermittedSpans(this.caption, viewModelSpanClasses);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            BindingAdapters.bindExpandability(this.caption, captionExpanded);
        }
        // Listeners and the watcher are attached once per invalidateAll. They look up viewModel
        // when fired, so swapping the view model needs no reattach.
        if ((dirtyFlags & 0x20L) != 0) {
            EditTextBindings.bindOnInputEnter(this.caption, captionFocusListener);
            EditTextBindings.bindOnReachMaxLength(this.caption, maxLengthListener);
            EditTextBindings.bindOnSelectionChanged(this.caption, captionEditListener);
            TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, captionWatcher);
        }
        // Text is pushed on caption, model or full changes. An edit stored by captionWatcher comes
        // back here through slot 3.
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.bindText(this.caption, viewModelCaptionGet, null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Toolbar visibility follows showFocusedLayer.
            BindingAdapters.bindVisibility(this.layerToolbarWrapper, showFocusedLayerSafeUnbox);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Map info is visible only while a place exists, and its address is the place name, or
            // null when there is none.
            BindingAdapters.bindVisibility(this.imageMapInfo.getRoot(), placeNotNull);
            this.imageMapInfo.setAddress(placeGetName);
        }
        // Runs the map-info binding after setAddress above, so the new address is bound in this
        // pass.
        ViewDataBinding.executeBindingsOn(imageMapInfo);
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, final EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // Each callback reads the current view model when it fires and does nothing without one.
        // This one forwards the EditText and both ints to onTextChanged.
        SEEditorImageGroupViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onTextChanged(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, final EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // Selection changes go to onCursorMoved under the same null rule.
        SEEditorImageGroupViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onCursorMoved(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, final EditText callbackArg_0, int callbackArg_1, OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // The component spec is fetched on each call, so the current model's spec handles the
        // limit; nothing happens if either is null.
        SEEditorImageGroupViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            ImageSpec viewModelComponentSpec = viewModel.getComponentSpec();
            if (viewModelComponentSpec != null) {
                viewModelComponentSpec.onReachMaxLength(callbackArg_0, callbackArg_1, callbackArg_2);
            }
        }
    }
    // dirty flags: 0x1 focused, 0x2 showFocusedLayer, 0x4 place, 0x8 caption, 0x10 viewModel, 0x20 all
    public long mDirtyFlags = 0xffffffffffffffffL;

    // writes the edited caption text back into the view model
    public InverseBindingListener captionWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the caption's current text and stores it in the model's caption field. Setting
            // that field reports slot 3, which marks 0x8 for the next pass.
            Spannable spannable = BindingAdapters.getText(caption);
            SEEditorImageGroupViewModel viewModel = ImageGroupBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<Spannable> viewModelCaption = viewModel.getSpannableField();
                if (viewModelCaption != null) {
                    viewModelCaption.set(spannable);
                }
            }
        }
    };
    /**
     * Included map-info binding from entry 3; its root is visible only while a place is set.
     */
    @Nullable
    public final MapInfoBinding imageMapInfo;
}
