/*
 * Binds an image-group editor item to an SEEditorImageGroupViewModel and a focused flag. The item
 * has a caption edit text, a group image, a background border and two included layouts. In the
 * caption-to-model direction, caption events reach the view model through listener objects created
 * once in the constructor, and typed text returns through captionCallback into the view model's
 * spannable field. In the model-to-view direction, changes in seven observable local fields (ids 0
 * to 6) and the two variables OR bits into dirtyFlags. executeBindings takes those bits, registers
 * again and reads only the observables the bits select, works out derived values, and pushes them
 * to the views and the included bindings. The included bindings run their own bindings last.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView;
import com.navercorp.android.fennonia.editor.viewholder.GroupImageBindings;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import remote.RemoteComponentSelection;

import java.util.Set;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Implements the Listener interface of each of the five callback classes, so those classes can be
 * constructed with this binding as their target.
 */
public class SEEditorImageGroupBinding extends SEEditorImageGroupBindingBase implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener.Listener {

    @Nullable
    public static final IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Registered through setTextWatcher during a full bind, this runs when the caption text
     * changes. It copies the caption's Spannable into the view model's spannable field, which
     * makes the field the two-way source of the caption text. The edit is dropped when there is no
     * view model or no field.
     */
    public InverseBindingListener captionCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable caption = BindingAdapters.getText(SEEditorImageGroupBinding.this.caption);
            if (SEEditorImageGroupBinding.this.viewModel != null) {
                ObservableField<Spannable> captionField = SEEditorImageGroupBinding.this.viewModel.getSpannableField();
                if (captionField != null) {
                    captionField.set(caption);
                }
            }
        }
    };
    /**
     * Each listener field is assigned once in the constructor, with this binding as target and its
     * own source id. It is attached to the caption only on a full bind (bit 0x200).
     */
    @Nullable
    public final app.editor.listeners.OnEditTextKeyListener textChangeListener;
    @Nullable
    public final OnReachMaxLengthListener keyListener;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener maxLengthListener;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener focusListener;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener beforeTextChangeListener;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final LinearLayout contentContainer;
    /**
     * Bits 0x1 to 0x40 mark changes in local observables 0 to 6, 0x80 the focused variable, 0x100
     * the view model and 0x200 a full invalidation. Higher bits are set only on the local copy
     * inside executeBindings. Starting at -1 makes hasPendingBindings true until a pass clears the
     * flags.
     */
    public long dirtyFlags = -1L;
    @Nullable
    public final AiToggleBinding aiToggleBinding;
    @Nullable
    public final RemoteComponentSelectionBinding remoteSelectionBinding;

    static {
        // Eight slots, 0 to 7. The two layouts included inside slot 1 fill slots 5 and 6, and
        // caption_wrapper fills slot 7.
        includes = new IncludedLayouts(8);
        includes.setIncludes(1, new String[]{"se_ai_toggle", "se_remote_component_selection_view"}, new int[]{5, 6}, new int[]{EditorResources.layout.se_ai_toggle, EditorResources.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.caption_wrapper, 7);
    }

    public SEEditorImageGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
    }

    public SEEditorImageGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local ids, 0 to 6, matching onFieldChange. The slot
        // indices must stay in step with the includes and the id map above.
        super(bindingComponent, root, 7, (SEEditText) bindings[4], (LinearLayout) bindings[7], (SEEditorGroupImageView) bindings[2], (ConstraintLayout) bindings[1]);
        this.caption.setTag(null);
        this.groupImage.setTag(null);
        this.groupImageWrapper.setTag(null);
        this.contentContainer = (LinearLayout) bindings[0];
        this.contentContainer.setTag(null);
        this.aiToggleBinding = (AiToggleBinding) bindings[5];
        // hasPendingBindings, invalidateAll, setLifecycleOwner and executeBindings below each
        // forward to this included binding as well.
        setContainedBinding(this.aiToggleBinding);
        this.remoteSelectionBinding = (RemoteComponentSelectionBinding) bindings[6];
        setContainedBinding(this.remoteSelectionBinding);
        this.backgroundView = (View) bindings[3];
        this.backgroundView.setTag(null);
        setRootTag(root);
        // Source ids 1 to 5 come back as sourceId in the callbacks. Every callback method in this
        // class ignores that id.
        this.focusListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        this.textChangeListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 3);
        this.keyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 4);
        this.maxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 5);
        this.beforeTextChangeListener = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 0x80 appears only in the 0x3c0 mask. A change of focused alone therefore reads the
     * spannable field again and rebinds the caption text, and no other step runs.
     */
    @Override
    public void setFocused(@Nullable Boolean SkipTextBind) {
        this.focused = SkipTextBind;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(KeyCodes.KEY_TAB);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SEEditorImageGroupViewModel ViewModel) {
        // Bit 0x100 is in every mask in executeBindings, so a new view model runs every masked
        // step. The listeners are the exception, because only a full bind attaches them.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnFocusChanged(int sourceId, EditText caption, boolean hasFocus) {
        // Does nothing without a view model. Otherwise it forwards the caption and its new focus
        // state.
        if (this.viewModel != null) {
            this.viewModel.onFocusChanged(caption, hasFocus);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, because those bindings run at the
        // end of this class's executeBindings.
        if (this.aiToggleBinding.hasPendingBindings()) {
            return true;
        }
        if (this.remoteSelectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns 0x200 instead of ORing it, because every mask in executeBindings
            // includes that bit. The included bindings are invalidated too, so their own state is
            // bound again.
            dirtyFlags = 0x200L;
        }
        this.aiToggleBinding.invalidateAll();
        this.remoteSelectionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean updated;
        // Local ids match the registration calls in executeBindings: 0 is the focused LiveData, 1
        // the represent flag, 2 hasAiImage, 3 the show-focused-layer LiveData, 4 the layer events
        // StateFlow, 5 the text alignment and 6 the spannable field. Each handler sets bit 1 <<
        // id. For example, id 6 gives 0x40.
        switch (localFieldId) {
            case 0:
                updated = onFocusedChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
                break;
            case 1:
                updated = onRepresentImageChanged((ObservableField<Boolean>) object, fieldId);
                break;
            case 2:
                updated = onAiContentChanged((ObservableBoolean) object, fieldId);
                break;
            case 3:
                updated = onShowFocusedLayerChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
                break;
            case 4:
                updated = onLatestRemoteComponentSelectionChanged((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
                break;
            case 5:
                updated = onTextAlignmentChanged((ObservableField<String>) object, fieldId);
                break;
            case 6:
                updated = onCaptionChanged((ObservableField<Spannable>) object, fieldId);
                break;
            default:
                updated = false;
                break;
        }
        return updated;
    }

    private boolean onFocusedChanged(androidx.lifecycle.LiveData<Boolean> Focused, int fieldId) {
        // Only a KEY_UNKNOWN change counts here and in the six handlers below. Any other field id
        // is ignored and reports no rebind.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onRepresentImageChanged(ObservableField<Boolean> RepresentImage, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onAiContentChanged(ObservableBoolean AiContent, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onShowFocusedLayerChanged(androidx.lifecycle.LiveData<Boolean> ShowFocusedLayer, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onLatestRemoteComponentSelectionChanged(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> LatestRemoteComponentSelection, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onTextAlignmentChanged(ObservableField<String> TextAlignment, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onCaptionChanged(ObservableField<Spannable> Caption, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both included bindings, so that any LiveData they observe
        // follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.aiToggleBinding.setLifecycleOwner(lifecycleOwner);
        this.remoteSelectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for the focused id and the view model id. Any other id returns false,
        // meaning the variable does not belong to this binding.
        boolean variableSet = true;
        if (KeyCodes.KEY_TAB == variableId) {
            setFocused((Boolean) variable);
        } else if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorImageGroupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, EditText caption, int start, int count) {
        if (this.viewModel != null) {
            this.viewModel.onCursorMoved(caption, start, count);
        }
    }

    /**
     * The event goes to the view model's component spec, not to the view model itself. It is
     * dropped when either of them is null.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText editText, int length, OnReachMaxLengthListener.LimitedBy limitedBy) {
        if (this.viewModel != null) {
            ImageSpec spec = this.viewModel.getComponentSpec();
            if (spec != null) {
                spec.onReachMaxLength(editText, length, limitedBy);
            }
        }
    }

    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText caption, KeyEvent event) {
        // With no view model the key is reported as not handled, by returning false.
        if (this.viewModel != null) {
            return this.viewModel.handleKeyEventWithDefaultKey(caption, event);
        } else {
            return false;
        }
    }

    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText caption, int start, int count) {
        if (this.viewModel != null) {
            this.viewModel.onTextChanged(caption, start, count);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets changes made during this pass set
            // fresh bits and trigger another pass. The derived bits above 0x3ff are ORed only into
            // this local copy.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both variables are read once, so the whole pass works with one view model and one
        // focused value.
        Boolean Focused = this.focused;
        SEEditorImageGroupViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<Boolean> focusedLiveData = null;
        Boolean FocusedGetValue = null;
        boolean focusedLiveDataGet = false;
        boolean representImage = false;
        boolean aiContentGet = false;
        boolean viewModelHasAiImageGet = false;
        Drawable vARIABLEBackgroundDrawableDrawable = null;
        int viewModelHasAiImageGetViewRemoteComponentSelectionVisibility = 0;
        RemoteComponentSelection latestRemoteComponentSelectionGet = null;
        String vARIABLETextAlignmentGet = null;
        ObservableField<Spannable> captionErrorEmptyGet = null;
        Spannable spannableFieldGet = null;
        Set spanClasses = null;
        EditorKey editorKey = null;
        int viewModelComponentSpecGetMaxLength = 0;
        // Flags above 0x3ff record which side of a conditional expression is needed.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Focused LiveData step. It feeds the caption expandability (mask 0x341). Its value
            // chooses bit 0x2000 when true or 0x1000 when false, and a false value leads to the
            // caption-emptiness check further down.
            if ((dirtyFlags & 0x341L) != 0) {
                {
                    if (viewModel != null) {
                        focusedLiveData = viewModel.getFocusedLiveData();
                    }
                    updateLiveDataRegistration(0, focusedLiveData);
                    if (focusedLiveData != null) {
                        FocusedGetValue = focusedLiveData.getValue();
                    }

                    // safeUnbox maps a missing view model, a missing LiveData or a null value to
                    // false.
                    focusedLiveDataGet = ViewDataBinding.safeUnbox(FocusedGetValue);

                    if ((dirtyFlags & 0x341L) != 0) {
                        if (focusedLiveDataGet) {
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                        }
                    }

                    if ((dirtyFlags & 0x80000L) != 0) {
                        if (focusedLiveDataGet) {
                            dirtyFlags |= 0x8000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                        }
                    }
                }
            }
            // Represent-image step. It registers the represent observable as local 1 and unboxes
            // its value for the group image, with null becoming false.
            if ((dirtyFlags & 0x302L) != 0) {
                {
                    ObservableField<Boolean> captionErrorEmpty = null;
                    if (viewModel != null) {
                        captionErrorEmpty = viewModel.getRepresentObservable();
                    }
                    updateRegistration(1, captionErrorEmpty);

                    representImage = ViewDataBinding.safeUnbox(captionErrorEmpty != null ? captionErrorEmpty.get() : null);
                }
            }
            // These values come from plain getters, not observables. They are refreshed only on a
            // new view model or a full bind.
            if ((dirtyFlags & 0x300L) != 0) {
                {
                    ImageSpec componentSpec = null;
                    if (viewModel != null) {
                        spanClasses = viewModel.getSpanTypes();
                        editorKey = viewModel.getEditorKey();
                        componentSpec = viewModel.getComponentSpec();
                    }

                    if (componentSpec != null) {
                        viewModelComponentSpecGetMaxLength = componentSpec.getMaxLength();
                    }
                }
            }
            // The document rules' AI-content switch chooses bit 0x80000 when on and 0x40000 when
            // off. The mask includes 0x1 and 0x4 because, when the switch is on, the toggle state
            // also depends on the focused LiveData and hasAiImage.
            if ((dirtyFlags & 0x305L) != 0) {
                {
                    SEDocumentRules editorRules = null;
                    if (viewModel != null) {
                        editorRules = viewModel.getEditorDocumentRules();
                    }
                    if (editorRules != null) {
                        aiContentGet = editorRules.getAiContentEnabled();
                    }

                    if ((dirtyFlags & 0x305L) != 0) {
                        if (aiContentGet) {
                            dirtyFlags |= 0x80000L;
                        } else {
                            dirtyFlags |= 0x40000L;
                        }
                    }
                }
            }
            // Border step. It picks the selected border drawable when the show-focused-layer value
            // is true, and the transparent border otherwise, with null counting as false.
            if ((dirtyFlags & 0x308L) != 0) {
                {
                    androidx.lifecycle.LiveData<Boolean> showFocusedLayerLiveData = null;
                    if (viewModel != null) {
                        showFocusedLayerLiveData = viewModel.getShowFocusedLayer();
                    }
                    updateLiveDataRegistration(3, showFocusedLayerLiveData);
                    Boolean showFocusedLayerGetValue = null;
                    if (showFocusedLayerLiveData != null) {
                        showFocusedLayerGetValue = showFocusedLayerLiveData.getValue();
                    }

                    boolean showFocusedLayer = ViewDataBinding.safeUnbox(showFocusedLayerGetValue);

                    if ((dirtyFlags & 0x308L) != 0) {
                        if (showFocusedLayer) {
                            dirtyFlags |= 0x800L;
                        } else {
                            dirtyFlags |= 0x400L;
                        }
                    }

                    vARIABLEBackgroundDrawableDrawable = showFocusedLayer ? AppCompatResources.getDrawable(this.backgroundView.getContext(), ResourceIds.drawable.se_selected_component_border_line) :
                            AppCompatResources.getDrawable(this.backgroundView.getContext(), ResourceIds.drawable.se_transparent_border_line);
                }
            }

            // A null latest selection makes the selection view INVISIBLE, so it still takes its
            // layout space. Any non-null value makes it VISIBLE.
            if ((dirtyFlags & 0x310L) != 0) {
                {
                    kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> latestRemoteComponentSelection = null;
                    if (viewModel != null) {
                        latestRemoteComponentSelection = viewModel.getLayerEvents();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, latestRemoteComponentSelection);

                    if (latestRemoteComponentSelection != null) {
                        latestRemoteComponentSelectionGet = latestRemoteComponentSelection.getValue();
                    }

                    boolean remoteComponentSelectionNull = latestRemoteComponentSelectionGet == null;

                    if ((dirtyFlags & 0x310L) != 0) {
                        if (remoteComponentSelectionNull) {
                            dirtyFlags |= 0x20000L;
                        } else {
                            dirtyFlags |= 0x10000L;
                        }
                    }

                    viewModelHasAiImageGetViewRemoteComponentSelectionVisibility = remoteComponentSelectionNull ? View.INVISIBLE : View.VISIBLE;
                }
            }
            // Registers the alignment observable as local 5. The alignment string stays null when
            // there is no view model or no field.
            if ((dirtyFlags & 0x320L) != 0) {
                {
                    ObservableField<String> textAlignment = null;
                    if (viewModel != null) {
                        textAlignment = viewModel.getTextAlignment();
                    }
                    updateRegistration(5, textAlignment);
                    if (textAlignment != null) {
                        vARIABLETextAlignmentGet = textAlignment.get();
                    }
                }
            }
            // Runs on a text, focused, view model or full-bind change, and reads the spannable
            // field for bindText.
            if ((dirtyFlags & 0x3c0L) != 0) {
                {
                    if (viewModel != null) {
                        captionErrorEmptyGet = viewModel.getSpannableField();
                    }
                    updateRegistration(6, captionErrorEmptyGet);

                    if (captionErrorEmptyGet != null) {
                        spannableFieldGet = captionErrorEmptyGet.get();
                    }
                }
            }
        }

        // Runs only when AI content is on. It reads the focused LiveData again, because the toggle
        // value below depends on it.
        if ((dirtyFlags & 0x80000L) != 0) {
            {
                if (viewModel != null) {
                    focusedLiveData = viewModel.getFocusedLiveData();
                }
                updateLiveDataRegistration(0, focusedLiveData);
                if (focusedLiveData != null) {
                    FocusedGetValue = focusedLiveData.getValue();
                }

                focusedLiveDataGet = ViewDataBinding.safeUnbox(FocusedGetValue);
            }

            if ((dirtyFlags & 0x341L) != 0) {
                if (focusedLiveDataGet) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }

            if ((dirtyFlags & 0x80000L) != 0) {
                if (focusedLiveDataGet) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        // Bit 0x4000 is set when AI content is on and focused is false. That is the only case in
        // which the toggle needs hasAiImage, so it is read and registered there.
        if ((dirtyFlags & 0x4000L) != 0) {
            {
                ObservableBoolean hasAiImage = null;
                if (viewModel != null) {
                    hasAiImage = viewModel.getHasAiImage();
                }
                updateRegistration(2, hasAiImage);

                if (hasAiImage != null) {
                    viewModelHasAiImageGet = hasAiImage.get();
                }
            }
        }

        boolean textAlignmentGetViewCaptionIsEmpty = false;
        // Bit 0x1000 means focused is false, and only then is the caption's emptiness needed.
        // Non-empty text gives true, while empty or null text gives false.
        if ((dirtyFlags & 0x1000L) != 0) {
            {
                if (viewModel != null) {
                    captionErrorEmptyGet = viewModel.getSpannableField();
                }
                updateRegistration(6, captionErrorEmptyGet);
                if (captionErrorEmptyGet != null) {
                    spannableFieldGet = captionErrorEmptyGet.get();
                }
                textAlignmentGetViewCaptionIsEmpty = !TextUtils.isEmpty(spannableFieldGet);
            }
        }
        boolean viewModelHasAiImageGetFocusedLiveDataGet = false;
        // Example: focused true gives true. Focused false with caption "ab" gives true. Focused
        // false with an empty or null caption gives false.
        if ((dirtyFlags & 0x341L) != 0) {

            viewModelHasAiImageGetFocusedLiveDataGet = focusedLiveDataGet ? focusedLiveDataGet : textAlignmentGetViewCaptionIsEmpty;
        }

        // With AI content on, the toggle value is true when focused, and otherwise the hasAiImage
        // value.
        if ((dirtyFlags & 0x80000L) != 0) {

            viewModelHasAiImageGet = focusedLiveDataGet ? focusedLiveDataGet : viewModelHasAiImageGet;
        }

        boolean captionGroupImageViewModelHasContents = false;
        // With AI content off, the toggle receives false whatever focus or hasAiImage hold.
        if ((dirtyFlags & 0x305L) != 0) {

            captionGroupImageViewModelHasContents = aiContentGet ? viewModelHasAiImageGet : false;
        }

        // Without a view model or component spec, the caption receives a null key, a max length of
        // 0 and null spans.
        if ((dirtyFlags & 0x300L) != 0) {

            this.caption.setEditorKey(editorKey);
            EditTextBindings.bindMaxLength(this.caption, viewModelComponentSpecGetMaxLength);
            EditTextBindings.bindPermittedSpans(this.caption, spanClasses);
            this.aiToggleBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x341L) != 0) {

            BindingAdapters.bindExpandability(this.caption, viewModelHasAiImageGetFocusedLiveDataGet);
        }

        // Listeners and the text watcher are attached only on a full bind, because the final
        // listener objects never change after construction.
        if ((dirtyFlags & 0x200L) != 0) {

            EditTextBindings.bindOnFocusChanged(this.caption, this.beforeTextChangeListener);
            EditTextBindings.bindOnInputEnter(this.caption, this.focusListener);
            EditTextBindings.bindKeyEvent(this.caption, this.textChangeListener);
            EditTextBindings.bindOnReachMaxLength(this.caption, this.keyListener);
            EditTextBindings.bindOnSelectionChanged(this.caption, this.maxLengthListener);
            TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, captionCallback);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            EditTextBindings.bindTextAlignment(this.caption, vARIABLETextAlignmentGet);
        }
        if ((dirtyFlags & 0x3c0L) != 0) {

            // Passes the focused variable along with the text, so a focus change alone also
            // reaches this adapter.
            BindingAdapters.bindText(this.caption, spannableFieldGet, Focused);
        }

        if ((dirtyFlags & 0x302L) != 0) {

            // The group image receives the whole view model together with the represent flag.
            GroupImageBindings.bindGroupRepImage(this.groupImage, representImage, viewModel);
        }

        if ((dirtyFlags & 0x305L) != 0) {

            this.aiToggleBinding.setToggleChecked(captionGroupImageViewModelHasContents);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Visibility is set before the selection is handed over, with both coming from the
            // same value read.
            this.remoteSelectionBinding.getRoot().setVisibility(viewModelHasAiImageGetViewRemoteComponentSelectionVisibility);
            this.remoteSelectionBinding.setSelection(latestRemoteComponentSelectionGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            ViewBindingAdapter.setBackground(this.backgroundView, vARIABLEBackgroundDrawableDrawable);
        }
        // The included bindings run last, after this pass has pushed the view model and the toggle
        // state into them.
        executeBindingsOn(this.aiToggleBinding);
        executeBindingsOn(this.remoteSelectionBinding);
    }
}
