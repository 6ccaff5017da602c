/*
 * Binds an image component's view model to its layout: a main image, several marker images, a
 * representative badge, a selection border, a caption edit text and two included sub-layouts. Each
 * observable source read from the view model is registered under a local id from 0 to 13. A change
 * on one of them sets one bit of mDirtyFlags through onFieldChange, and requestRebind later runs
 * executeBindings, which re-reads only the sources whose bits are set and updates only the views
 * that depend on them. Caption events flow the other way, from the edit text through the listener
 * objects and captionCallback into the view model. The two included bindings follow this binding's
 * invalidation, pending state and lifecycle owner.
 */
package editor.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.L_2;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.flow.StateFlow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.imagetag.SEImageTagDetailLayerContainer;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;


import remote.RemoteComponentSelection;

import java.util.Set;

/**
 * Receives the caption's focus, selection, input, key and max-length events through the five
 * listener interfaces and forwards them to the current view model. The callback objects built in
 * the constructor call back into this instance with their own ids, and those ids are ignored here.
 */
@SuppressWarnings("unchecked")
public class EditorImageBindingImpl extends ComponentImageBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener {

    /**
     * Describes the two layouts included at the root, and which slots of the 15-entry bindings
     * array receive their bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no bound expression to fixed slots 12 to 14 of the bindings
     * array, so the superclass constructor can still be handed those views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * One bit per source: 0x1 to 0x2000 are the observables with local ids 0 to 13, 0x4000 is
     * skipTextBind, 0x8000 is viewModel, and 0x10000 is the full-invalidation marker. The initial
     * value of -1 marks everything dirty until the constructor's invalidateAll replaces it with
     * 0x10000.
     */
    public long mDirtyFlags = -1L;

    /**
     * Binding of the included toggle layout from slot 10. executeBindings hands it the view model
     * and its checked state.
     */
    @Nullable
    public final AiToggleBinding mboundView01;

    /**
     * Binding of the included selection layout from slot 11. Its root visibility and its selection
     * follow the view model's layer-event flow.
     */
    @Nullable
    public final RemoteComponentSelectionBinding mboundView11;

    /**
     * Root layout from slot 0. The constructor tags it so that a long press can find it by tag.
     */
    @NonNull
    public final ConstraintLayout mboundView0;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final ImageView actionImage;

    @NonNull
    public final View selectionBorder;

    /**
     * Caption listener built with callback id 4. It is attached to the caption only on a pass that
     * carries the 0x10000 invalidation bit.
     */
    @Nullable
    public final OnReachMaxLengthListener mOldLimitedBy;
    /**
     * Despite its name, this is the caption's focus-change listener, built with callback id 1.
     */
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener mOldTextChanged;
    /**
     * Despite its name, this is the caption's input-enter listener, built with callback id 2, and
     * it ends in viewModel.onTextChanged.
     */
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mOldFocusChanged;
    /**
     * Key listener with callback id 3. Its result decides whether the caption key event counts as
     * handled.
     */
    @Nullable
    public final app.editor.listeners.OnEditTextKeyListener mOldKeyEvent;
    /**
     * Selection listener with callback id 5. It ends in viewModel.onBeforeTextChanged.
     */
    @Nullable
    public final OnSelectionChangedListener mOldSelectionChanged;

    /**
     * Created on the first pass that has a view model, then reused on later passes with only its
     * view model swapped.
     */
    public EditorImageBindingImpl.ViewModelClickListener mClickListener;

    // Writes the caption text typed by the user back into the view model.
    public InverseBindingListener captionCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the caption's current text through the shared adapter helper, so the value
            // written back is the same Spannable type that the caption field holds.
            Spannable spannable = BindingAdapters.getText(EditorImageBindingImpl.this.caption);
            SEEditorImageViewModel viewModel = EditorImageBindingImpl.this.viewModel;
            // When there is no view model or no caption field, the typed text is dropped, and the
            // next bind from the view model overwrites what the user typed.
            if (viewModel != null) {
                ObservableField<Spannable> captionField = viewModel.getCaption();
                if (captionField != null) {
                    captionField.set(spannable);
                }
            }
        }
    };

    static {
        // Room for 15 views, matching the 15 slots that mapBindings fills: slots 0 to 9 are bound
        // views, 10 and 11 are includes, and 12 to 14 are id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Both includes sit inside the root at index 0, and their bindings land in slots 10 and 11
        // in the order the layouts are listed.
        sIncludes.setIncludes(0, new String[]{"se_ai_toggle","se_remote_component_selection_view"}, new int[]{10,11}, new int[]{R.layout.se_ai_toggle, R.layout.se_remote_component_selection_view});
        // Index values continue after the included slots, so every slot from 0 to 14 has exactly
        // one owner.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.placeholder_container, 12);
        sViewsWithIds.put(R.id.image_tag_detail_layer_container, 13);
        sViewsWithIds.put(R.id.caption_wrapper, 14);
    }

    /**
     * Inflation entry point. It collects the views into a 15-slot array and delegates to the
     * three-argument constructor.
     */
    public EditorImageBindingImpl(@Nullable DataBindingComponent bindable, @NonNull View root) {
        this(bindable, root, ViewDataBinding.mapBindings(bindable, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Slot indices must match the static tables. Passing 14 to the superclass sizes the table of
     * observed sources for local ids 0 to 13, the ids that onFieldChange switches on.
     */
    public EditorImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14
                , (SEEditText) bindings[9]
                , (LinearLayout) bindings[14]
                , (ImageView) bindings[7]
                , (ImageView) bindings[1]
                , (SEImageTagDetailLayerContainer) bindings[13]
                , (ImageView) bindings[6]
                , (FrameLayout) bindings[12]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[5]
        );
        // Registering each include as a contained binding lets its lifecycle and binding component
        // follow this binding's.
        this.mboundView01 = (AiToggleBinding) bindings[10];
        setContainedBinding(this.mboundView01);

        this.mboundView11 = (RemoteComponentSelectionBinding) bindings[11];
        setContainedBinding(this.mboundView11);

        // Clearing these tags drops the layout markers once the views are captured, so the views
        // keep no leftover tag values.
        this.caption.setTag(null);
        this.gifMarker.setTag(null);
        // The image and the root keep fixed string tags that other code can look up by value.
        this.image.setTag("image_target");
        this.linkMarker.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag("long_press_target");
        this.secondaryImage = (ImageView) bindings[2];
        this.secondaryImage.setTag(null);
        this.actionImage = (ImageView) bindings[4];
        this.actionImage.setTag(null);
        this.selectionBorder = (View) bindings[8];
        this.selectionBorder.setTag(null);
        this.representative.setTag(null);
        this.vrMarker.setTag(null);
        // Links the root view back to this binding, so the binding can later be retrieved from the
        // view.
        setRootTag(root);

        // Each listener is created once here with its own callback id and then reused.
        // Re-attaching the same instances on every full invalidation keeps one listener per event
        // type on the caption.
        this.mOldLimitedBy = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 4);
        this.mOldTextChanged = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 1);
        this.mOldSelectionChanged = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 5);
        this.mOldFocusChanged = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        this.mOldKeyEvent = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 3);

        // Replaces the initial -1 with the 0x10000 marker, so the first executeBindings runs every
        // section, including the one-time listener wiring.
        invalidateAll();
    }

    /**
     * Reports pending work when any bit of this binding's flags is set, or when either include
     * still has its own pending bindings. The flags are read under the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forces a full rebind of this binding and of both includes, then schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x10000 rather than OR-ing it is enough: every section's mask contains
            // 0x10000, so on the next pass the individual source bits add nothing.
            mDirtyFlags = 65536L;
        }
        mboundView01.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change from a registered observable to the handler for its local id. A true return
     * tells the caller that a rebind is needed, and an unknown id returns false so nothing
     * happens.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onFocusedChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        case 1:
            return onCanExposeRepresentChanged((L_2<Boolean>) object, fieldId);
        case 2:
            return onHasTagsChanged((kotlinx.coroutines.flow.StateFlow<Boolean>) object, fieldId);
        case 3:
            return onAiContentChanged((ObservableBoolean) object, fieldId);
        case 4:
            return onHorizontalBiasChanged((ObservableField<Float>) object, fieldId);
        case 5:
            return onRemoteSelectionChanged((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
        case 6:
            return onRepresentImageChanged((ObservableBoolean) object, fieldId);
        case 7:
            return onIsGifChanged((ObservableField<Boolean>) object, fieldId);
        case 8:
            return onShowFocusedLayerChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        case 9:
            return onHasImageLinkChanged((kotlinx.coroutines.flow.StateFlow<Boolean>) object, fieldId);
        case 10:
            return onUploadValidChanged((ObservableField<Boolean>) object, fieldId);
        case 11:
            return onTextAlignmentChanged((ObservableField<String>) object, fieldId);
        case 12:
            return onUploadValidFlagChanged((ObservableField<Boolean>) object, fieldId);
        case 13:
            return onCaptionChanged((ObservableField<Spannable>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below follows one pattern: only a whole-object change (fieldId equal to
     * BR._all) sets that source's bit and returns true, while a change reported with any other
     * field id is ignored. Ids 0 to 13 map to bits 0x1 to 0x2000 in order.
     */
    private boolean onFocusedChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCanExposeRepresentChanged(L_2<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHasTagsChanged(kotlinx.coroutines.flow.StateFlow<Boolean> flow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onAiContentChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHorizontalBiasChanged(ObservableField<Float> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onRemoteSelectionChanged(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> flow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onRepresentImageChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onIsGifChanged(ObservableField<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowFocusedLayerChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHasImageLinkChanged(kotlinx.coroutines.flow.StateFlow<Boolean> flow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onUploadValidChanged(ObservableField<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextAlignmentChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean onUploadValidFlagChanged(ObservableField<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * For example, typing into the caption updates the caption field, which sets 0x2000. The next
     * pass then re-runs both the text bind (mask 0x1e000) and the expandability bind (mask
     * 0x1a001).
     */
    public final boolean onCaptionChanged(ObservableField<Spannable> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the flag and marks bit 0x4000. Only the caption text bind (mask 0x1e000) reads it, so
     * changing it re-binds the caption text alone.
     */
    @Override
    public void setSkipTextBind(@Nullable Boolean skipTextBind) {
        this.skipTextBind = skipTextBind;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.skipTextBind);
        super.requestRebind();
    }
    /**
     * Marks bit 0x8000, which appears in every section's mask, so a new view model makes the next
     * pass re-read and re-register every source from it.
     */
    @Override
    public void setViewModel(@Nullable SEEditorImageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // Bits above 0x10000 of the dirty flags record which branches of the combined conditions still need evaluation.
    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while the
        // pass runs sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean skipTextBind = this.skipTextBind;
        SEEditorImageViewModel viewModel = this.viewModel;
        // Every local gets a neutral default: false, null, 0 or VISIBLE. A section skipped on this
        // pass leaves its views untouched, because each view update below is guarded by the same
        // mask.
        float horizontalBias = 0.0F;
        Drawable representativeBackground;
        String textAlignment;
        boolean hasImageLink;
        boolean aiContentEnabled;
        boolean actionImageVisible;
        RemoteComponentSelection latestSelection;
        boolean isGif;
        boolean vrMarkerEnabled;
        Drawable selectionBorderBackground;
        boolean representImage;
        boolean componentFocused;
        int imageVisibility;
        ViewModelClickListener viewModelClickListener;
        EditorKey editorKey;
        boolean representImageValue;
        boolean hasTags;
        int maxLength;
        Set supportedSpans;
        ObservableBoolean representImageObservable;
        int selectionVisibility;
        boolean focused;
        androidx.lifecycle.LiveData<Boolean> focusedLiveData;
        Boolean focusedValue;
        ObservableField<Spannable> captionField;
        Spannable captionText;
        // The snapshot holds only bits up to 0x10000, so this mask covers every possible cause.
        // The first stage below reads the sources whose own bits are set and records each boolean
        // outcome as a higher branch bit for the second stage.
        if ((dirtyFlags & 0x1ffffL) != 0L) {
            // The focused LiveData feeds caption expandability, so it is read when focus (0x1),
            // caption (0x2000), view model or full invalidation is dirty.
            if ((dirtyFlags & 0x1a001L) != 0L) {
                if (viewModel != null) {
                    focusedLiveData = viewModel.getFocused();
                } else {
                    focusedLiveData = null;
                }
                // Registering under id 0 ties later value changes to onFocusedChanged. A null view
                // model registers null.
                updateLiveDataRegistration(0, focusedLiveData);
                if (focusedLiveData != null) {
                    focusedValue = focusedLiveData.getValue();
                } else {
                    focusedValue = null;
                }
                // safeUnbox turns a null or unset LiveData value into false.
                focused = ViewDataBinding.safeUnbox(focusedValue);
                if ((dirtyFlags & 0x1000000000000L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                // Records whether focus was true (0x100000000000) or false (0x80000000000). When
                // focus is false, the caption text is read further down to decide expandability.
                if ((dirtyFlags & 0x1a001L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                if ((dirtyFlags & 0x1000000000L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
            } else {
                focused = false;
                focusedLiveData = null;
                focusedValue = null;
            }

            // Mask 0x18404 covers hasTags (0x4) and uploadValid (0x400), because the secondary
            // image shows only when both are true.
            long hasTagsFlags = dirtyFlags & 0x18404L;
            if (hasTagsFlags != 0L) {
                kotlinx.coroutines.flow.StateFlow<Boolean> hasTagsFlow;
                if (viewModel != null) {
                    hasTagsFlow = viewModel.getHasTags();
                } else {
                    hasTagsFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, hasTagsFlow);
                hasTags = ViewDataBinding.safeUnbox(hasTagsFlow != null ? hasTagsFlow.getValue() : null);
                if (hasTagsFlags != 0L) {
                    // Bit 0x4000000 (tags present) later makes the second stage read uploadValid
                    // for the secondary image.
                    dirtyFlags |= hasTags ? 0x4000000L : 0x2000000L;
                }
            } else {
                hasTags = false;
            }

            // A null field or null value unboxes to a bias of 0.0.
            if ((dirtyFlags & 0x18010L) != 0L) {
                ObservableField<Float> horizontalBiasField;
                if (viewModel != null) {
                    horizontalBiasField = viewModel.getHorizontalBias();
                } else {
                    horizontalBiasField = null;
                }
                updateRegistration(4, horizontalBiasField);
                horizontalBias = ViewDataBinding.safeUnbox(horizontalBiasField != null ? horizontalBiasField.get() : null);
            }

            // These values come straight from the view model with no observable wrapper, so they
            // refresh only when the view model itself changes or everything is invalidated.
            if ((dirtyFlags & 0x18000L) != 0L) {
                ImageSpec imageSpec;
                if (viewModel != null) {
                    imageSpec = viewModel.getImageSpec();
                    // Reusing one listener avoids creating a new click listener on every
                    // view-model change.
                    ViewModelClickListener clickListener = this.mClickListener;
                    if (clickListener == null) {
                        clickListener = new ViewModelClickListener();
                        this.mClickListener = clickListener;
                    }
                    viewModelClickListener = clickListener.setViewModel(viewModel);
                    supportedSpans = viewModel.getSpanTypes();
                    editorKey = viewModel.getEditorKey();
                } else {
                    imageSpec = null;
                    viewModelClickListener = null;
                    supportedSpans = null;
                    editorKey = null;
                }
                // With no image spec the caption gets a max length of 0.
                if (imageSpec != null) {
                    maxLength = imageSpec.getMaxLength();
                } else {
                    maxLength = 0;
                }
            } else {
                maxLength = 0;
                viewModelClickListener = null;
                supportedSpans = null;
                editorKey = null;
            }

            // The selection flow drives the included selection layout. A null latest value hides
            // that layout but keeps its space.
            long selectionFlags = dirtyFlags & 0x18020L;
            if (selectionFlags != 0L) {
                kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> selectionFlow;
                if (viewModel != null) {
                    selectionFlow = viewModel.getLayerEvents();
                } else {
                    selectionFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, selectionFlow);
                if (selectionFlow != null) {
                    latestSelection = selectionFlow.getValue();
                } else {
                    latestSelection = null;
                }
                boolean noSelection = latestSelection == null;
                if (selectionFlags != 0L) {
                    dirtyFlags |= noSelection ? 0x40000000L : 0x20000000L;
                }
                // 4 is View.INVISIBLE and 0 is View.VISIBLE.
                if (noSelection) {
                    selectionVisibility = 4;
                } else {
                    selectionVisibility = 0;
                }
            } else {
                latestSelection = null;
                selectionVisibility = 0;
            }

            // Mask 0x18400 also includes uploadValid, because the VR marker needs both this flag
            // and a valid upload.
            long vrMarkerFlags = dirtyFlags & 0x18400L;
            if (vrMarkerFlags != 0L) {
                if (viewModel != null) {
                    vrMarkerEnabled = viewModel.isVrMarkerVisible();
                } else {
                    vrMarkerEnabled = false;
                }
                if (vrMarkerFlags != 0L) {
                    dirtyFlags |= vrMarkerEnabled ? 0x1000000L : 0x800000L;
                }
            } else {
                vrMarkerEnabled = false;
            }

            // The represent-image observable decides three things: the representative's
            // background, whether the action image shows (only when the flag is false), and, in
            // the second stage, part of the representative's visibility.
            long representImageFlags = dirtyFlags & 0x18040L;
            if (representImageFlags != 0L) {
                if (viewModel != null) {
                    representImageObservable = viewModel.getRepresentImage();
                } else {
                    representImageObservable = null;
                }
                updateRegistration(6, representImageObservable);
                if (representImageObservable != null) {
                    representImageValue = representImageObservable.get();
                } else {
                    representImageValue = false;
                }
                representImage = ViewDataBinding.safeUnbox(Boolean.valueOf(representImageValue));
                if (representImageFlags != 0L) {
                    dirtyFlags |= representImage ? 0x400000L : 0x200000L;
                }
                // The drawable is resolved through AppCompatResources against the representative
                // view's own context, so theme attributes in the drawable resolve for that view.
                if (representImage) {
                    representativeBackground = AppCompatResources.getDrawable(this.representative.getContext(), R.drawable.se_representative_background_on);
                } else {
                    representativeBackground = AppCompatResources.getDrawable(this.representative.getContext(), R.drawable.se_representative_background_off);
                }
                actionImageVisible = !representImage;
            } else {
                representativeBackground = null;
                actionImageVisible = false;
                representImageObservable = null;
                representImageValue = false;
                representImage = false;
            }

            // A null field or null value counts as not a GIF, and the marker is hidden.
            if ((dirtyFlags & 0x18080L) != 0L) {
                ObservableField<Boolean> isGifField;
                if (viewModel != null) {
                    isGifField = viewModel.isGif();
                } else {
                    isGifField = null;
                }
                updateRegistration(7, isGifField);
                isGif = ViewDataBinding.safeUnbox(isGifField != null ? isGifField.get() : null);
            } else {
                isGif = false;
            }

            // Mask 0x18409 covers the rules (through viewModel), aiContent (0x8) and uploadValid
            // (0x400), all of which the toggle's checked state depends on. Bit 0x1000000000 (AI
            // content allowed) triggers the second stage's re-read of focus.
            long aiContentFlags = dirtyFlags & 0x18409L;
            if (aiContentFlags != 0L) {
                SEDocumentRules rules;
                if (viewModel != null) {
                    rules = viewModel.getDocumentRules();
                } else {
                    rules = null;
                }
                if (rules != null) {
                    aiContentEnabled = rules.getAiContentEnabled();
                } else {
                    aiContentEnabled = false;
                }
                if (aiContentFlags != 0L) {
                    if (aiContentEnabled) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
            } else {
                aiContentEnabled = false;
            }

            // The border switches between a selected line drawable and a transparent one rather
            // than being hidden, so the border view keeps its place in the layout.
            long focusedLayerFlags = dirtyFlags & 0x18100L;
            if (focusedLayerFlags != 0L) {
                androidx.lifecycle.LiveData<Boolean> showFocusedLayerLiveData;
                if (viewModel != null) {
                    showFocusedLayerLiveData = viewModel.getShowFocusedLayer();
                } else {
                    showFocusedLayerLiveData = null;
                }
                updateLiveDataRegistration(8, showFocusedLayerLiveData);
                boolean showFocusedLayer = ViewDataBinding.safeUnbox(showFocusedLayerLiveData != null ? showFocusedLayerLiveData.getValue() : null);
                if (focusedLayerFlags != 0L) {
                    dirtyFlags |= showFocusedLayer ? 0x400000000L : 0x200000000L;
                }
                Context context;
                int borderDrawable;
                if (showFocusedLayer) {
                    context = this.selectionBorder.getContext();
                    borderDrawable = com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line;
                } else {
                    context = this.selectionBorder.getContext();
                    borderDrawable = com.navercorp.fennonia.core.R.drawable.se_transparent_border_line;
                }
                selectionBorderBackground = AppCompatResources.getDrawable(context, borderDrawable);
            } else {
                selectionBorderBackground = null;
            }

            // Bit 0x40000 (link present) later causes uploadValid to be read, because the link
            // marker needs both.
            long imageLinkFlags = dirtyFlags & 0x18600L;
            if (imageLinkFlags != 0L) {
                kotlinx.coroutines.flow.StateFlow<Boolean> hasImageLinkFlow;
                if (viewModel != null) {
                    hasImageLinkFlow = viewModel.getHasImageLink();
                } else {
                    hasImageLinkFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, hasImageLinkFlow);
                hasImageLink = ViewDataBinding.safeUnbox(hasImageLinkFlow != null ? hasImageLinkFlow.getValue() : null);
                if (imageLinkFlags != 0L) {
                    dirtyFlags |= hasImageLink ? 0x40000L : 0x20000L;
                }
            } else {
                hasImageLink = false;
            }

            // isFocused() is a plain call, not an observable, yet it is re-read whenever
            // canExposeRepresent (0x2), focus (0x1), representImage (0x40) or uploadValid (0x400)
            // changes, since the representative's visibility combines all of them.
            long componentFocusFlags = dirtyFlags & 0x18443L;
            if (componentFocusFlags != 0L) {
                if (viewModel != null) {
                    componentFocused = viewModel.isFocused();
                } else {
                    componentFocused = false;
                }
                if (componentFocusFlags != 0L) {
                    dirtyFlags |= componentFocused ? 0x4000000000L : 0x2000000000L;
                }
            } else {
                componentFocused = false;
            }

            // A null alignment string is passed on to the alignment adapter unchanged.
            if ((dirtyFlags & 0x18800L) != 0L) {
                ObservableField<String> textAlignmentField;
                if (viewModel != null) {
                    textAlignmentField = viewModel.getTextAlignment();
                } else {
                    textAlignmentField = null;
                }
                updateRegistration(11, textAlignmentField);
                if (textAlignmentField != null) {
                    textAlignment = textAlignmentField.get();
                } else {
                    textAlignment = null;
                }
            } else {
                textAlignment = null;
            }

            // The same isUploadValid() field is registered twice: under id 12 here for the main
            // image, and under id 10 in the second stage for the markers and the toggle. A change
            // then reaches both groups of views.
            long uploadValidFlags = dirtyFlags & 0x19000L;
            if (uploadValidFlags != 0L) {
                ObservableField<Boolean> uploadValidFlagField;
                if (viewModel != null) {
                    uploadValidFlagField = viewModel.isUploadValid();
                } else {
                    uploadValidFlagField = null;
                }
                updateRegistration(12, uploadValidFlagField);
                boolean uploadValidFlag = ViewDataBinding.safeUnbox(uploadValidFlagField != null ? uploadValidFlagField.get() : null);
                if (uploadValidFlags != 0L) {
                    dirtyFlags |= uploadValidFlag ? 0x100000000L : 0x80000000L;
                }
                // An invalid upload makes the main image INVISIBLE (4) rather than removed, so the
                // layout keeps its size.
                if (!uploadValidFlag) {
                    imageVisibility = 4;
                } else {
                    imageVisibility = 0;
                }
            } else {
                imageVisibility = 0;
            }

            // Mask 0x1e000 includes skipTextBind (0x4000), because the text bind below needs both
            // the caption and that flag.
            if ((dirtyFlags & 0x1e000L) != 0L) {
                if (viewModel != null) {
                    captionField = viewModel.getCaption();
                } else {
                    captionField = null;
                }
                updateRegistration(13, captionField);
                if (captionField != null) {
                    captionText = captionField.get();
                } else {
                    captionText = null;
                }
            } else {
                captionField = null;
                captionText = null;
            }
        } else {
            // Reached only when the snapshot is zero, for example on a pass scheduled only so the
            // includes can run their own bindings.
            horizontalBias = 0.0F;
            hasImageLink = false;
            viewModelClickListener = null;
            textAlignment = null;
            isGif = false;
            supportedSpans = null;
            selectionVisibility = 0;
            editorKey = null;
            imageVisibility = 0;
            maxLength = 0;
            hasTags = false;
            captionField = null;
            captionText = null;
            componentFocused = false;
            representImageObservable = null;
            representImageValue = false;
            selectionBorderBackground = null;
            focusedValue = null;
            focused = false;
            representativeBackground = null;
            actionImageVisible = false;
            vrMarkerEnabled = false;
            latestSelection = null;
            representImage = false;
            aiContentEnabled = false;
            focusedLiveData = null;
        }

        boolean canExposeRepresent;
        Boolean uploadValidValue;
        ObservableField<Boolean> uploadValidField;
        boolean uploadValid;
        // Second stage: reads the sources that the first stage's branch bits asked for. The mask
        // covers link present, VR enabled, tags present, AI allowed and component focused.
        if ((dirtyFlags & 0x5005040000L) != 0L) {
            // Focus may not have been read in the first stage, so when AI content is allowed it is
            // read again to pick between the fixed true value and the stored aiContent observable.
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                if (viewModel != null) {
                    focusedLiveData = viewModel.getFocused();
                }
                updateLiveDataRegistration(0, focusedLiveData);
                if (focusedLiveData != null) {
                    focusedValue = focusedLiveData.getValue();
                }
                focused = ViewDataBinding.safeUnbox(focusedValue);
                if ((dirtyFlags & 0x1000000000000L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                if ((dirtyFlags & 0x1a001L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                if ((dirtyFlags & 0x1000000000L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
            }
            // canExposeRepresent is read only when isFocused() returned true. For an unfocused
            // component it stays false without ever being registered.
            if ((dirtyFlags & 0x4000000000L) != 0L) {
                androidx.lifecycle.LiveData canExposeRepresentLiveData;
                if (viewModel != null) {
                    canExposeRepresentLiveData = viewModel.getCanExposeRepresent();
                } else {
                    canExposeRepresentLiveData = null;
                }
                updateLiveDataRegistration(1, canExposeRepresentLiveData);
                canExposeRepresent = ViewDataBinding.safeUnbox(canExposeRepresentLiveData != null ? (Boolean) canExposeRepresentLiveData.getValue() : null);
            } else {
                canExposeRepresent = false;
            }
            // Read once for all three markers: a set link (0x40000), VR (0x1000000) or tags
            // (0x4000000) branch bit needs uploadValid.
            if ((dirtyFlags & 0x5040000L) != 0L) {
                if (viewModel != null) {
                    uploadValidField = viewModel.isUploadValid();
                } else {
                    uploadValidField = null;
                }
                updateRegistration(10, uploadValidField);
                if (uploadValidField != null) {
                    uploadValidValue = uploadValidField.get();
                } else {
                    uploadValidValue = null;
                }
                uploadValid = ViewDataBinding.safeUnbox(uploadValidValue);
            } else {
                uploadValid = false;
                uploadValidField = null;
                uploadValidValue = null;
            }
        } else {
            uploadValidValue = null;
            uploadValid = false;
            uploadValidField = null;
            canExposeRepresent = false;
        }

        boolean linkMarkerVisible;
        // The link marker shows only when the image has a link and the upload is valid. Either
        // being false hides it.
        if ((dirtyFlags & 0x18600L) != 0L && hasImageLink) {
            linkMarkerVisible = uploadValid;
        } else {
            linkMarkerVisible = false;
        }

        boolean vrMarkerVisible;
        // Same rule for the VR marker: the view model must report it visible and the upload must
        // be valid.
        if ((dirtyFlags & 0x18400L) != 0L) {
            vrMarkerVisible = vrMarkerEnabled ? uploadValid : false;
        } else {
            vrMarkerVisible = false;
        }

        boolean secondaryImageVisible;
        // Same rule for the secondary image: tags must exist and the upload must be valid.
        if ((dirtyFlags & 0x18404L) != 0L && hasTags) {
            secondaryImageVisible = uploadValid;
        } else {
            secondaryImageVisible = false;
        }

        // A component that is not focused can never expose the representative, whatever the
        // LiveData says. Bit 0x1000000000000 records the combined result for the focus check
        // below.
        long exposeFlags = dirtyFlags & 0x18443L;
        if (exposeFlags != 0L) {
            if (!componentFocused) {
                canExposeRepresent = false;
            }
            if (exposeFlags != 0L) {
                if (canExposeRepresent) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
        } else {
            canExposeRepresent = false;
        }

        // When the representative may be exposed, focus is read again to pick between forcing
        // representImage to true (focused) and using the stored observable (not focused).
        long exposeFocusedFlags = dirtyFlags & 0x1000000000000L;
        if (exposeFocusedFlags != 0L) {
            // With no view model, the focused LiveData and value already captured in this pass are
            // reused instead.
            androidx.lifecycle.LiveData<Boolean> currentFocusedLiveData = viewModel != null ? viewModel.getFocused() : focusedLiveData;
            updateLiveDataRegistration(0, currentFocusedLiveData);
            focused = ViewDataBinding.safeUnbox(currentFocusedLiveData != null ? currentFocusedLiveData.getValue() : focusedValue);
            if (exposeFocusedFlags != 0L) {
                if (focused) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            if ((dirtyFlags & 0x1a001L) != 0L) {
                if (focused) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                if (focused) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }
        }

        boolean aiContent;
        // Bit 0x200000000000 means AI content is allowed and the caption is not focused. Only then
        // does the toggle follow the aiContent observable instead of being forced on.
        if ((dirtyFlags & 0x200000000000L) != 0L) {
            ObservableBoolean aiContentObservable;
            if (viewModel != null) {
                aiContentObservable = viewModel.getAiContent();
            } else {
                aiContentObservable = null;
            }
            updateRegistration(3, aiContentObservable);
            if (aiContentObservable != null) {
                aiContent = aiContentObservable.get();
            } else {
                aiContent = false;
            }
        } else {
            aiContent = false;
        }

        // Bit 0x8000000000 means exposure is allowed but the caption is not focused, so the stored
        // represent-image flag decides. Without a view model the first-stage value is reused.
        if ((dirtyFlags & 0x8000000000L) != 0L) {
            ObservableBoolean currentRepresentImage = viewModel != null ? viewModel.getRepresentImage() : representImageObservable;
            updateRegistration(6, currentRepresentImage);
            representImage = ViewDataBinding.safeUnbox(Boolean.valueOf(currentRepresentImage != null ? currentRepresentImage.get() : representImageValue));
            if ((dirtyFlags & 0x18040L) != 0L) {
                dirtyFlags |= representImage ? 0x400000L : 0x200000L;
            }
        }

        boolean captionExpandable;
        // When the caption is not focused, it is expandable only if its text is non-empty. For
        // example, an empty caption gives false and "a" gives true.
        if ((dirtyFlags & 0x80000000000L) != 0L) {
            if (viewModel != null) {
                captionField = viewModel.getCaption();
            }
            updateRegistration(13, captionField);
            if (captionField != null) {
                captionText = captionField.get();
            }
            captionExpandable = !TextUtils.isEmpty(captionText);
        } else {
            captionExpandable = false;
        }

        // Combines the represent-image branches: focused forces true, unfocused keeps the
        // observable's value, and no exposure forces false.
        if ((dirtyFlags & 0x1000000000000L) != 0L) {
            if (focused) {
                representImage = true;
            }
        } else {
            representImage = false;
        }

        // Net rule: the caption is expandable when focused or when it holds text.
        if ((dirtyFlags & 0x1a001L) != 0L) {
            if (focused) {
                captionExpandable = true;
            }
        } else {
            captionExpandable = false;
        }

        // Net rule: when AI content is allowed, focus forces the toggle source on, otherwise the
        // aiContent observable decides. When it is not allowed, the source is false.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if (focused) {
                aiContent = true;
            }
        } else {
            aiContent = false;
        }

        // Re-applies the rules flag after the focus override, so a disallowed AI content setting
        // always leaves the toggle unchecked.
        long aiToggleFlags = dirtyFlags & 0x18409L;
        if (aiToggleFlags != 0L) {
            if (!aiContentEnabled) {
                aiContent = false;
            }
            if (aiToggleFlags != 0L) {
                dirtyFlags |= aiContent ? 0x10000000L : 0x8000000L;
            }
        } else {
            aiContent = false;
        }

        // Re-applies the exposure gate after the focus override. Bit 0x40000000000 (representative
        // wanted) then lets the view model's enabled state be read.
        long representFlags = dirtyFlags & 0x18443L;
        if (representFlags != 0L) {
            if (!canExposeRepresent) {
                representImage = false;
            }
            if (representFlags != 0L) {
                dirtyFlags |= representImage ? 0x40000000000L : 0x20000000000L;
            }
        } else {
            representImage = false;
        }

        boolean enabled;
        // isEnabled() is queried only when the representative is wanted. Otherwise enabled
        // defaults to false.
        if ((dirtyFlags & 0x40000000000L) != 0L && viewModel != null) {
            enabled = viewModel.isEnabled();
        } else {
            enabled = false;
        }

        // Bit 0x10000000 means the toggle source is on, so uploadValid is needed for the checked
        // state.
        if ((dirtyFlags & 0x10000000L) != 0L) {
            if (viewModel != null) {
                uploadValidField = viewModel.isUploadValid();
            }
            updateRegistration(10, uploadValidField);
            if (uploadValidField != null) {
                uploadValidValue = uploadValidField.get();
            }
            uploadValid = ViewDataBinding.safeUnbox(uploadValidValue);
        }

        boolean aiToggleChecked;
        // The toggle is checked only when the source is on and the upload is valid.
        if ((dirtyFlags & 0x18409L) != 0L && aiContent) {
            aiToggleChecked = uploadValid;
        } else {
            aiToggleChecked = false;
        }

        // Bit 0x100000 (representative enabled) triggers one more read of uploadValid for the
        // representative's visibility.
        long enabledFlags = dirtyFlags & 0x18443L;
        if (enabledFlags != 0L) {
            if (!representImage) {
                enabled = false;
            }
            if (enabledFlags != 0L) {
                dirtyFlags |= enabled ? 0x100000L : 0x80000L;
            }
        } else {
            enabled = false;
        }

        // With no view model, the field and value captured earlier in this pass are reused.
        if ((dirtyFlags & 0x100000L) != 0L) {
            ObservableField<Boolean> currentUploadValidField = viewModel != null ? viewModel.isUploadValid() : uploadValidField;
            updateRegistration(10, currentUploadValidField);
            uploadValid = ViewDataBinding.safeUnbox(currentUploadValidField != null ? currentUploadValidField.get() : uploadValidValue);
        }

        // Visible only when the component is focused, exposure is allowed, focus or the stored
        // flag marks it representative, the view model is enabled and the upload is valid.
        // Example: isFocused true, canExposeRepresent true, focused false, representImage true,
        // isEnabled true and uploadValid true leads through 0x1000000000000, 0x8000000000,
        // 0x40000000000 and 0x100000 to visible.
        long representativeFlags = dirtyFlags & 0x18443L;
        boolean representativeVisible;
        if (representativeFlags != 0L) {
            representativeVisible = enabled ? uploadValid : false;
        } else {
            representativeVisible = false;
        }

        // View-model-level settings: the caption's key, max length and permitted spans, the
        // toggle's view model and the representative's click listener. With no view model all of
        // them become null or 0.
        if ((dirtyFlags & 0x18000L) != 0L) {
            this.caption.setEditorKey(editorKey);
            EditTextBindings.bindMaxLength(this.caption, maxLength);
            EditTextBindings.bindPermittedSpans(this.caption, supportedSpans);
            this.mboundView01.setViewModel(viewModel);
            this.representative.setOnClickListener(viewModelClickListener);
        }

        // Expandability is re-applied whenever focus, caption text, view model or full
        // invalidation is dirty.
        if ((dirtyFlags & 0x1a001L) != 0L) {
            BindingAdapters.bindExpandability(this.caption, captionExpandable);
        }

        // Listener wiring runs only on a full invalidation. The same instances are re-attached
        // every time, so repeated invalidation does not stack extra listeners.
        if ((dirtyFlags & 0x10000L) != 0L) {
            EditTextBindings.bindOnFocusChanged(this.caption, this.mOldTextChanged);
            EditTextBindings.bindOnInputEnter(this.caption, this.mOldFocusChanged);
            EditTextBindings.bindKeyEvent(this.caption, this.mOldKeyEvent);
            EditTextBindings.bindOnReachMaxLength(this.caption, this.mOldLimitedBy);
            EditTextBindings.bindOnSelectionChanged(this.caption, this.mOldSelectionChanged);
            // Only the after-change slot is used. Every text change runs captionCallback, which
            // writes the text back to the view model's caption field.
            TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, captionCallback);
        }

        // Alignment is pushed to the caption only when the alignment field, view model or full
        // invalidation is dirty.
        if ((dirtyFlags & 0x18800L) != 0L) {
            EditTextBindings.bindTextAlignment(this.caption, textAlignment);
        }

        // The skip flag goes to the text adapter together with the text, so the adapter decides
        // whether to replace what the caption already shows.
        if ((dirtyFlags & 0x1e000L) != 0L) {
            BindingAdapters.bindText(this.caption, captionText, skipTextBind);
        }

        if ((dirtyFlags & 0x18080L) != 0L) {
            BindingAdapters.bindVisibility(this.gifMarker, isGif);
        }

        // Driven by the id-12 registration of isUploadValid().
        if ((dirtyFlags & 0x19000L) != 0L) {
            this.image.setVisibility(imageVisibility);
        }

        // The bias is applied through the shared adapter on the main image.
        if ((dirtyFlags & 0x18010L) != 0L) {
            BindingAdapters.bindHorizontalBias(this.image, horizontalBias);
        }

        if ((dirtyFlags & 0x18600L) != 0L) {
            BindingAdapters.bindVisibility(this.linkMarker, linkMarkerVisible);
        }

        // The toggle's checked state is pushed into the included binding, which applies it on its
        // own next pass.
        if ((dirtyFlags & 0x18409L) != 0L) {
            this.mboundView01.setToggleChecked(aiToggleChecked);
        }

        // Visibility is set on the included layout's root, and the latest selection, possibly
        // null, is passed in.
        if ((dirtyFlags & 0x18020L) != 0L) {
            this.mboundView11.getRoot().setVisibility(selectionVisibility);
            this.mboundView11.setSelection(latestSelection);
        }

        if ((dirtyFlags & 0x18404L) != 0L) {
            BindingAdapters.bindVisibility(this.secondaryImage, secondaryImageVisible);
        }

        // Both values come from the same represent-image read, so the action image and the
        // representative background always switch together.
        if ((dirtyFlags & 0x18040L) != 0L) {
            BindingAdapters.bindVisibility(this.actionImage, actionImageVisible);
            ViewBindingAdapter.setBackground(this.representative, representativeBackground);
        }

        // The border background is swapped only when the focused-layer LiveData, view model or
        // full invalidation is dirty.
        if ((dirtyFlags & 0x18100L) != 0L) {
            ViewBindingAdapter.setBackground(this.selectionBorder, selectionBorderBackground);
        }

        // Reuses the mask captured before the view updates, so the representative's visibility
        // refreshes whenever any of its inputs changed.
        if (representativeFlags != 0L) {
            BindingAdapters.bindVisibility(this.representative, representativeVisible);
        }

        if ((dirtyFlags & 0x18400L) != 0L) {
            BindingAdapters.bindVisibility(this.vrMarker, vrMarkerVisible);
        }

        // The includes run their own pending bindings after this binding has pushed values into
        // them, so those values take effect in the same pass.
        ViewDataBinding.executeBindingsOn(this.mboundView01);
        ViewDataBinding.executeBindingsOn(this.mboundView11);
    }

    /**
     * Forwards caption focus changes to the view model. With no view model the event is dropped.
     */
    @Override
    public final void _internalCallbackOnFocusChanged(int localFieldId, EditText editText, boolean value) {
        SEEditorImageViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onFocusChanged(editText, value);
        }
    }

    /**
     * Forwards the selection event's two ints to viewModel.onBeforeTextChanged in the order
     * received.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int localFieldId, EditText editText, int value, int optional) {
        SEEditorImageViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onBeforeTextChanged(editText, value, optional);
        }
    }

    /**
     * Forwards the input-enter event's two ints to viewModel.onTextChanged.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int localFieldId, EditText editText, int value, int optional) {
        SEEditorImageViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onTextChanged(editText, value, optional);
        }
    }

    /**
     * Returns the view model's handled result. With no view model the key event is reported as not
     * handled, so the caption treats it normally.
     */
    @Override
    public final boolean _internalCallbackOnKey(int localFieldId, EditText editText, KeyEvent event) {
        boolean viewModelHandleCaptionKey = false;
        SEEditorImageViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModelHandleCaptionKey = viewModel.handleCaptionKey(editText, event);
        }
        return viewModelHandleCaptionKey;
    }

    /**
     * Passes the limit event to the view model's image spec. Nothing happens if either the view
     * model or its spec is null.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int localFieldId, EditText editText, int value, OnReachMaxLengthListener.LimitedBy limitedBy) {
        SEEditorImageViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            ImageSpec imageSpec = viewModel.getImageSpec();
            if (imageSpec != null) {
                imageSpec.onReachMaxLength(editText, value, limitedBy);
            }
        }
    }

    /**
     * The owner is passed to both includes as well, so their LiveData registrations observe under
     * the same lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returns true only for the two known variable ids. Any other id leaves the binding unchanged
     * and returns false.
     */
    @Override
    public boolean setVariable(int name, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.skipTextBind == name) {
            setSkipTextBind((Boolean) value);

        } else if (BR.viewModel == name) {
            setViewModel((SEEditorImageViewModel) value);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Click listener for the representative view, holding the view model to notify.
     */
    public static class ViewModelClickListener implements View.OnClickListener {
        public SEEditorImageViewModel value;
        /**
         * Returns null for a null view model, so the representative ends up with no click listener
         * at all.
         */
        public ViewModelClickListener setViewModel(SEEditorImageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view to the view model's thumbnail handler.
            this.value.onThumbnailClick(arg0);
        }
    }

}
