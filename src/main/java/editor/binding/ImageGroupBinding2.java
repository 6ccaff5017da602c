/*
 * Binds an image-group editor component to an SEEditorImageGroupViewModel: a caption edit text, a
 * toolbar layout and an included map-info layout. Observable changes in the model and calls to
 * setViewModel set bits in dirtyFlags and request a rebind. executeBindings then copies and clears
 * those flags under the lock and pushes only the affected values into the views. The caption works
 * both ways: a text watcher copies edits back to the model, and three listener objects forward
 * input-enter, selection and max-length events. The included binding gets the same invalidation,
 * lifecycle owner and pending-binding checks.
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
import com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView;

import java.util.Set;

/**
 * One instance implements all three caption callback interfaces, so every caption event reaches
 * this binding. The sourceId passed in is never used to tell the events apart.
 */
public class ImageGroupBinding2 extends ImageGroupSlideBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener {
    /**
     * Describes the included map-info layout, which the static block fills in. mapBindings uses it
     * to create the included binding at index 3.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to indices 4 through 7 of the bindings array. These views are found by id and
     * passed to the superclass constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout groupWrapper;
    /**
     * Binding of the included layout, taken from index 3. It is invalidated, rebound and given the
     * lifecycle owner together with this binding.
     */
    @Nullable
    public final MapInfoBinding imageMapInfo;
    @Nullable
    public final OnSelectionChangedListener selectionCallback;
    @Nullable
    public final OnInputEnterListener focusCallback;
    @Nullable
    public final OnReachMaxLengthListener maxLengthCallback;
    public InverseBindingListener captionChangeCallback;
    /**
     * Bits of dirtyFlags: 1 is the focused LiveData, 2 the show-focused-layer LiveData, 4 the
     * place field, 8 the caption field, 16 a replaced view model and 32 a full invalidation. Bits
     * 64 and 128 are set only on the local copy inside executeBindings, to record whether focused
     * was false or true. Guarded by synchronized(this).
     */
    public long dirtyFlags;

    public ImageGroupBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of eight entries, using sIncludes
        // and sViewsWithIds to place each view or included binding at its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ImageGroupBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets 4 as the count of observable local fields, matching the four slots
        // handled in onFieldChange, along with the views at their mapped indices.
        super(bindingComponent, root, 4, (BackgroundEditText)bindings[2], (FrameLayout)bindings[7], (FrameLayout)bindings[1], (SECTGroupImageView)bindings[6], (ConstraintLayout)bindings[4], (SingleTabHorizontalScrollView)bindings[5]);
        // Writes the edited caption text back into the view model.
        this.captionChangeCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                Spannable contentText = BindingAdapters.getText(ImageGroupBinding2.this.caption);
                SEEditorImageGroupViewModel viewModel = ImageGroupBinding2.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<Spannable> spannableObserver = viewModel.getSpannableField();
                    if (spannableObserver != null) {
                        spannableObserver.set(contentText);
                    }

                }
            }
        };
        // Marks everything dirty while the fields are being wired. invalidateAll at the end
        // replaces this with bit 32 alone.
        this.dirtyFlags = -1L;
        this.caption.setTag((Object)null);
        this.toolbarLayout.setTag((Object)null);
        this.groupWrapper = (LinearLayout)bindings[0];
        this.groupWrapper.setTag((Object)null);
        this.imageMapInfo = (MapInfoBinding)bindings[3];
        this.setContainedBinding(this.imageMapInfo);
        this.setRootTag(root);
        // Each listener wraps this binding with its own source id, and all three forward to the
        // _internalCallback methods below.
        this.selectionCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        this.focusCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        this.maxLengthCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        // Schedules the first pass with bit 32 set, so the listeners, the text watcher and every
        // value are applied.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 32 belongs to every mask that executeBindings tests (63, 57, 48, 50, 52, 56 and
            // 32), so the next pass reads every value and attaches the callbacks.
            this.dirtyFlags = 32L;
        }

        this.imageMapInfo.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first. Only when they are clear does the
            // included binding decide the result.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return this.imageMapInfo.hasPendingBindings();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 are the slots registered in executeBindings: 0 is focused, 1 is
        // show-focused-layer, 2 is place and 3 is caption. Returning true tells the framework that
        // a rebind is needed.
        switch (localFieldId) {
            case 0:
                return this.onFocusedChanged((LiveData)object, fieldId);
            case 1:
                return this.onShowFocusedLayerChanged((LiveData)object, fieldId);
            case 2:
                return this.onPlaceChanged((ObservableField)object, fieldId);
            case 3:
                return this.onCaptionChanged((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onCaptionChanged(ObservableField<Spannable> ViewModelCaption, int fieldId) {
        // A change marks the caption dirty (bit 8) only when fieldId equals KeyCodes.KEY_UNKNOWN;
        // any other id is ignored and returns false. The three handlers below follow the same rule
        // with bits 4, 1 and 2.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onPlaceChanged(ObservableField<PlaceSubComponent> ViewModelPlace, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onFocusedChanged(LiveData<Boolean> ViewModelFocused, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onShowFocusedLayerChanged(LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding observes its LiveData with the same owner.
        this.imageMapInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only KeyCodes.KEY_MEDIA_NEXT is accepted. Any other id leaves the binding unchanged and
        // returns false.
        if (KeyCodes.KEY_MEDIA_NEXT != variableId) {
            variableSet = false;
        } else {
            this.setViewModel((SEEditorImageGroupViewModel)variable);
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorImageGroupViewModel Viewmodel) {
        // A null model is allowed. executeBindings then registers null in each slot and feeds the
        // views false, null or 0.
        this.mViewModel = Viewmodel;
        synchronized(this) {
            // Bit 16 is part of every value mask, so a new model refreshes every model-derived
            // value. The listeners are not reattached, because that needs bit 32.
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and resetting inside the lock means a change that arrives during binding
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SEEditorImageGroupViewModel viewModel = this.mViewModel;
        Spannable viewModelCaptionGet = null;
        boolean viewModelFocusedBoolean = false;

        LiveData<Boolean> viewModelFocused = null;


        ObservableField<Spannable> viewModelSpannable = null;
        boolean viewModelPlaceNotNull = false;
        String viewModelPlaceName = null;
        LiveData<Boolean> viewModelShowFocusedLayer = null;
        int viewModelComponentSpecGetMaxLength = 0;
        Spannable viewModelCaptionGet1 = null;
        Set viewModelSpanClasses = null;
        boolean viewModelShowFocusedLayerBoolean = false;
        ObservableField<PlaceSubComponent> viewModelPlace = null;
        PlaceSubComponent viewModelPlaceGet = null;
        boolean viewModelCaptionNotEmpty = false;
        EditorKey viewModelEditorKey = null;
        ImageSpec viewModelComponentSpec = null;
        // 63 covers bits 1 through 32. Bits 64 and 128 can only appear through the focus check
        // below.
        if ((63L & dirtyFlags) != 0L) {
            if ((57L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelFocused = viewModel.getFocused();
                }

                // Registering slot 0 replaces the LiveData observed before, so a replaced model's
                // LiveData no longer triggers onFieldChange.
                this.updateLiveDataRegistration( 0, viewModelFocused);
                // safeUnbox turns a missing LiveData or a null value into false.
                viewModelFocusedBoolean = ViewDataBinding.safeUnbox(viewModelFocused != null ? viewModelFocused.getValue() : null);
                // Records the focus result as bit 128 when true and bit 64 when false. Only the
                // false case needs the caption text, which the block after this group reads.
                if ((57L & dirtyFlags) != 0L) {
                    if (viewModelFocusedBoolean) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }
            }

            // Mask 48 is bits 16 and 32, so the editor key, span types and spec are read only when
            // the model is replaced or everything is invalidated, never on observable changes.
            if ((48L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelSpanClasses = viewModel.getSpanTypes();
                    viewModelEditorKey = viewModel.getEditorKey();
                    viewModelComponentSpec = viewModel.getComponentSpec();
                }

                if (viewModelComponentSpec != null) {
                    // The max length stays 0 when the model or its spec is null.
                    viewModelComponentSpecGetMaxLength = viewModelComponentSpec.getMaxLength();
                }
            }

            if ((50L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }

                this.updateLiveDataRegistration( 1, viewModelShowFocusedLayer);
                viewModelShowFocusedLayerBoolean = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
            }

            if ((52L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelPlace = viewModel.getPlaceField();
                }

                // Observing the place field lets a later set of the place rebind through
                // onPlaceChanged.
                this.updateRegistration(2, viewModelPlace);
                if (viewModelPlace != null) {
                    viewModelPlaceGet = viewModelPlace.get();
                }

                if (viewModelPlaceGet != null) {
                    viewModelPlaceName = viewModelPlaceGet.getName();
                }

                // The map-info section is shown exactly when a place is set, even if that place's
                // name is null.
                viewModelPlaceNotNull = viewModelPlaceGet != null;
            }

            if ((56L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelSpannable = viewModel.getSpannableField();
                }

                // Mask 56 includes bit 8, so a caption set from the model refreshes the edit text
                // here.
                this.updateRegistration(3, viewModelSpannable);
                if (viewModelSpannable != null) {
                    viewModelCaptionGet1 = viewModelSpannable.get();
                }
            }
        }

        // Only evaluated when the caption is not focused.
        if ((64L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                viewModelSpannable = viewModel.getSpannableField();
            }

            this.updateRegistration(3, viewModelSpannable);
            if (viewModelSpannable != null) {
                viewModelCaptionGet = viewModelSpannable.get();
            }

            // TextUtils.isEmpty treats both null and zero-length text as empty.
            viewModelCaptionNotEmpty = !TextUtils.isEmpty(viewModelCaptionGet);
        }

        boolean caption5 = false;
        if ((57L & dirtyFlags) != 0L) {
            // Example: unfocused with caption "abc" gives false || true, so the caption is
            // expandable. Unfocused with an empty caption gives false. When focused, the caption
            // is not read and the result is true.
            caption5 = viewModelFocusedBoolean || viewModelCaptionNotEmpty;
        }

        if ((48L & dirtyFlags) != 0L) {
            // Editor key, max length and permitted span types are applied together from the values
            // read under mask 48.
            this.caption.setEditorKey(viewModelEditorKey);
            EditTextBindings.bindMaxLength(this.caption, viewModelComponentSpecGetMaxLength);
            EditTextBindings.bindPermittedSpans(this.caption, viewModelSpanClasses);
        }

        if ((57L & dirtyFlags) != 0L) {
            BindingAdapters.bindExpandability(this.caption, caption5);
        }

        if ((32L & dirtyFlags) != 0L) {
            // Listeners and the text watcher are attached only on a full invalidation. Replacing
            // the model keeps the same objects, and they read mViewModel each time they are
            // called.
            EditTextBindings.bindOnInputEnter(this.caption, this.focusCallback);
            EditTextBindings.bindOnReachMaxLength(this.caption, this.maxLengthCallback);
            EditTextBindings.bindOnSelectionChanged(this.caption, this.selectionCallback);
            // Edits in the caption reach captionChangeCallback, which writes into whichever model
            // is current at that moment.
            TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, this.captionChangeCallback);
        }

        if ((56L & dirtyFlags) != 0L) {
            // Pushes the model's caption into the edit text. With a null model or field, the value
            // passed is null.
            BindingAdapters.bindText(this.caption, viewModelCaptionGet1, null);
        }

        if ((50L & dirtyFlags) != 0L) {
            BindingAdapters.bindVisibility(this.toolbarLayout, viewModelShowFocusedLayerBoolean);
        }

        if ((52L & dirtyFlags) != 0L) {
            // Visibility and address come from the same place read, so a missing place hides the
            // section and sets a null address.
            BindingAdapters.bindVisibility(this.imageMapInfo.getRoot(), viewModelPlaceNotNull);
            this.imageMapInfo.setAddress(viewModelPlaceName);
        }

        // Runs the included binding's pending work in this pass, after its address has been set.
        executeBindingsOn(this.imageMapInfo);
    }

    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText ui, int sel_start, int sel_end) {
        // The edit text and selection bounds are forwarded to onTextChanged. With no model the
        // event is dropped.
        SEEditorImageGroupViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onTextChanged(ui, sel_start, sel_end);
        }

    }

    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, EditText ui, int sel_start, int sel_end) {
        SEEditorImageGroupViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onCursorMoved(ui, sel_start, sel_end);
        }

    }

    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText ui, int sel_start, OnReachMaxLengthListener.LimitedBy limitedBy) {
        SEEditorImageGroupViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            // Max-length events go to the model's component spec rather than the model. A null
            // model or spec drops the event.
            ImageSpec componentSpec = viewModel.getComponentSpec();
            if (componentSpec != null) {
                componentSpec.onReachMaxLength(ui, sel_start, limitedBy);
            }
        }

    }

    static {
        // Eight entries in total. The root at index 0 includes the map-info layout at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"ae_image_map_info"}, new int[]{3}, new int[]{EditorResources.layout.ae_image_map_info});
        sViewsWithIds = new SparseIntArray();
        // These four views fill indices 4 to 7 and are passed to the superclass in the
        // constructor.
        sViewsWithIds.put(EditorResources.EditorIds.group_image_wrapper, 4);
        sViewsWithIds.put(EditorResources.EditorIds.horizontal_scroll, 5);
        sViewsWithIds.put(ResourceIds.id.group_image, 6);
        sViewsWithIds.put(EditorResources.EditorIds.caption_wrapper, 7);
    }
}
