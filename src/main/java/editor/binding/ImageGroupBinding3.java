/*
 * Binds an image-group editor component's view model to its views: the caption edit text, the
 * group image, a focus border, an included AI toggle and an included remote-selection indicator.
 * Setters and observable-change handlers only set bits in dirtyFlags and request a rebind.
 * executeBindings then reads and clears those bits, recomputes only the values whose masks match,
 * and pushes them to the views. Caption focus, key, cursor, selection and max-length events come
 * back through five listener objects made in the constructor, and each handler forwards to the
 * current view model when one is set. The two included bindings are invalidated, given the
 * lifecycle owner and executed together with this one.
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
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView;
import com.navercorp.android.fennonia.editor.viewholder.GroupImageBindings;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView;

import remote.RemoteComponentSelection;

import java.util.Set;

/**
 * Each callback interface is served by one handler below, and none of those handlers reads the
 * sourceId it receives.
 */
public class ImageGroupBinding3 extends ImageGroupSlideBinding2 implements callbacks.CaptionEditListener.FocusCallback, callbacks.BeforeTextChangeListener.FocusCallbackListener, callbacks.CaptionFocusListener.CaptionFocusCallback, callbacks.FocusChangeListener.KeyCallback, callbacks.MaxLengthListener.MaxLengthCallback {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Sized for the ten slots of the bindings array. setIncludes(1, ..., {7}) places the
        // layout included inside slot 1's view in slot 7, and the AI toggle inside slot 3 goes to
        // slot 6; this matches the casts in the constructor.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(1
                , new String[]{"se_remote_component_selection_view"}
                , new int[]{7}
                , new int[]{com.navercorp.android.fennonia.editor.R.layout.se_remote_component_selection_view});
        includedLayouts.setIncludes(3
                , new String[]{"se_ai_toggle"}
                , new int[]{6}
                , new int[]{com.navercorp.android.fennonia.editor.R.layout.se_ai_toggle});
        // Views that have ids but no binding expressions are mapped straight to slots 8 and 9 so
        // the superclass can hold them.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.horizontal_scroll, 8);
        viewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.caption_wrapper, 9);
    }

    /**
     * Pending work as bits: 0x1 to 0x40 follow local field ids 0 to 6, 0x80 the aiToggled
     * variable, 0x100 the view model and 0x200 a full invalidation. Bits from 0x400 up are only
     * set on executeBindings' local copy. The initial -1 is replaced by 0x200 when the constructor
     * calls invalidateAll.
     */
    public long dirtyFlags = -1;
    @androidx.annotation.NonNull
    public final LinearLayout editorLayout;
    @androidx.annotation.NonNull
    public final ConstraintLayout imageGroupLayout;
    @androidx.annotation.Nullable
    public final AiToggleBinding aiToggleBinding;
    @androidx.annotation.Nullable
    public final RemoteComponentSelectionBinding remoteComponentSelectionBinding;
    @androidx.annotation.NonNull
    public final View borderView;
    @androidx.annotation.Nullable
    public final OnFocusChangedListener focusListener;
    @androidx.annotation.Nullable
    public final OnInputEnterListener inputEnterListener;
    @androidx.annotation.Nullable
    public final OnEditTextKeyListener keyListener;
    @androidx.annotation.Nullable
    public final OnReachMaxLengthListener reachMaxLengthListener;
    @androidx.annotation.Nullable
    public final OnSelectionChangedListener cursorListener;

    public ImageGroupBinding3(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root
    ) {
        // mapBindings walks root and fills a ten-slot array, which the next constructor unpacks by
        // fixed index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }

    public ImageGroupBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed local fields, ids 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7
                , (FrameLayout) bindings[3]
                , (SEEditText) bindings[5]
                , (LinearLayout) bindings[9]
                , (SEEditorGroupImageView) bindings[2]
                , (SingleTabHorizontalScrollView) bindings[8]
        );
        // Bound views have their tag reset to null once they are held in a field.
        this.aiToggle.setTag(null);
        this.caption.setTag(null);
        this.groupImage.setTag(null);
        this.editorLayout = (LinearLayout) bindings[0];
        this.editorLayout.setTag(null);
        this.imageGroupLayout = (ConstraintLayout) bindings[1];
        this.imageGroupLayout.setTag(null);
        this.remoteComponentSelectionBinding = (RemoteComponentSelectionBinding) bindings[7];
        // Marks the included binding as contained by this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.remoteComponentSelectionBinding);
        this.aiToggleBinding = (AiToggleBinding) bindings[6];
        setContainedBinding(this.aiToggleBinding);
        this.borderView = (View) bindings[4];
        this.borderView.setTag(null);
        setRootTag(root);
        // listeners
        cursorListener = new callbacks.CaptionEditListener(this, 5);
        focusListener = new callbacks.BeforeTextChangeListener(this, 1);
        inputEnterListener = new callbacks.CaptionFocusListener(this, 2);
        keyListener = new callbacks.FocusChangeListener(this, 3);
        reachMaxLengthListener = new callbacks.MaxLengthListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Every mask in executeBindings includes 0x200, so a
            // full invalidation alone makes every step run.
            dirtyFlags = 0x200L;
        }
        // The included bindings are invalidated too, because executeBindings runs them at the end
        // of every pass.
        aiToggleBinding.invalidateAll();
        remoteComponentSelectionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work is reported if this binding or either included binding still has dirty
            // bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (aiToggleBinding.hasPendingBindings()) {
            return true;
        }
        if (remoteComponentSelectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (KeyCodes.KEY_TAB == variableId) {
            setAiToggled((Boolean) variable);
        } else if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setImageGroupViewModel((SEEditorImageGroupViewModel) variable);
        } else {
            // An unknown id leaves variableSet false, so the caller can tell that no variable here
            // took the value.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAiToggled(@androidx.annotation.Nullable Boolean skipTextBind) {
        // The value is stored before the flag is set, so the pass that requestRebind triggers
        // reads it. Among the masks, only 0x3c0 contains 0x80, so this rebinds just the caption
        // text, where the value is passed to bindText.
        this.aiToggled = skipTextBind;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(KeyCodes.KEY_TAB);
        super.requestRebind();
    }

    @Override
    public void setImageGroupViewModel(@androidx.annotation.Nullable SEEditorImageGroupViewModel viewModel) {
        this.imageGroupViewModel = viewModel;
        synchronized (this) {
            // 0x100 appears in every mask of executeBindings. A new view model therefore
            // recomputes and rebinds every value and re-registers every observable it exposes.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both included bindings so their LiveData observers use the
        // same owner.
        super.setLifecycleOwner(lifecycleOwner);
        aiToggleBinding.setLifecycleOwner(lifecycleOwner);
        remoteComponentSelectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to the registration calls in executeBindings. Id n maps to
        // bit 1 << n; for example, id 4, the layer-events flow, maps to 0x10. The method returns
        // true only when a bit was set.
        switch (localFieldId) {
            case 0 :
                return onFocusedChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onRepresentImageChanged((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onAiContentChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onShowFocusedLayerChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 4 :
                return onRemoteComponentSelectionChanged((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 5 :
                return onTextAlignmentChanged((ObservableField<String>) object, fieldId);
            case 6 :
                return onCaptionChanged((ObservableField<Spannable>) object, fieldId);
        }
        return false;
    }

    private boolean onFocusedChanged(androidx.lifecycle.LiveData<Boolean> viewModelFocused, int fieldId) {
        // Only a change reported with KEY_UNKNOWN marks the value dirty. Any other fieldId returns
        // false and triggers no rebind; the six handlers below follow the same rule.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRepresentImageChanged(ObservableField<Boolean> viewModelRepresentImage, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onAiContentChanged(ObservableBoolean viewModelAiContent, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowFocusedLayerChanged(androidx.lifecycle.LiveData<Boolean> viewModelShowFocusedLayer, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onRemoteComponentSelectionChanged(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextAlignmentChanged(ObservableField<String> viewModelTextAlignment, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onCaptionChanged(ObservableField<Spannable> viewModelCaption, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean aiToggled = this.aiToggled;
        SEEditorImageGroupViewModel imageGroupViewModel = this.imageGroupViewModel;
        androidx.lifecycle.LiveData<Boolean> focused;
        Boolean focusedValue;
        boolean focusedUnboxed;
        boolean representImage;
        boolean aiContentEnabled;
        Drawable borderDrawable;
        int remoteComponentSelectionVisibility;
        RemoteComponentSelection remoteComponentSelection;
        String textAlignment;
        ObservableField<Spannable> captionField;
        Spannable captionGet;
        Set permittedSpans;
        EditorKey editorKey;
        int imageSpecMaxLength;

        // 0x3ff covers every bit a caller can set. Each value computed in this block is applied at
        // the end under the same mask it was computed under, so the defaults in the else branches
        // never reach a view.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // 0x341 combines focused (0x1), caption (0x40), view model (0x100) and invalidation
            // (0x200), because caption visibility depends on both focus and caption text.
            long focusedDirty = dirtyFlags & 0x341L;
            if (focusedDirty != 0) {
                if (imageGroupViewModel != null) {
                    focused = imageGroupViewModel.getFocused();
                } else {
                    focused = null;
                }
                // Registering the current LiveData moves the observer when the view model changes;
                // passing null stops observing field 0.
                updateLiveDataRegistration(0, focused);
                if (focused != null) {
                    focusedValue = focused.getValue();
                } else {
                    focusedValue = null;
                }
                // safeUnbox turns null into false, so a missing view model or an unset LiveData
                // counts as not focused.
                focusedUnboxed = ViewDataBinding.safeUnbox(focusedValue);
                if (focusedDirty != 0) {
                    // 0x2000 marks focused and 0x1000 not focused. Only 0x1000 is read later, to
                    // decide whether caption text sets visibility.
                    if (focusedUnboxed) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    if (focusedUnboxed) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                focusedUnboxed = false;
                focused = null;
                focusedValue = null;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<Boolean> representImageField;
                if (imageGroupViewModel != null) {
                    representImageField = imageGroupViewModel.getRepresentImage();
                } else {
                    representImageField = null;
                }
                updateRegistration(1, representImageField);
                // A null field or null value unboxes to false.
                representImage = ViewDataBinding.safeUnbox(representImageField != null ? representImageField.get() : null);
            } else {
                representImage = false;
            }
            // These values come straight from the view model with no observable behind them, so
            // they refresh only with a new view model or a full invalidation. A null image spec
            // gives max length 0.
            if ((dirtyFlags & 0x300L) != 0) {
                ImageSpec imageSpec;
                if (imageGroupViewModel != null) {
                    permittedSpans = imageGroupViewModel.getPermittedSpans();
                    editorKey = imageGroupViewModel.getEditorKey();
                    imageSpec = imageGroupViewModel.getImageSpec();
                } else {
                    permittedSpans = null;
                    editorKey = null;
                    imageSpec = null;
                }
                if (imageSpec != null) {
                    imageSpecMaxLength = imageSpec.getMaxLength();
                } else {
                    imageSpecMaxLength = 0;
                }
            } else {
                imageSpecMaxLength = 0;
                permittedSpans = null;
                editorKey = null;
            }
            // 0x305 adds aiContent (field 2) and focused (field 0) to the view-model bits. 0x80000
            // marks AI content as enabled by the document rules, and 0x40000 marks it as disabled.
            long aiContentDirty = dirtyFlags & 0x305L;
            if (aiContentDirty != 0) {
                SEDocumentRules documentRules;
                if (imageGroupViewModel != null) {
                    documentRules = imageGroupViewModel.getDocumentRules();
                } else {
                    documentRules = null;
                }
                if (documentRules != null) {
                    aiContentEnabled = documentRules.getAiContentEnabled();
                } else {
                    aiContentEnabled = false;
                }
                if (aiContentDirty != 0) {
                    if (aiContentEnabled) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                aiContentEnabled = false;
            }
            long showFocusedLayerDirty = dirtyFlags & 0x308L;
            if (showFocusedLayerDirty != 0) {
                androidx.lifecycle.LiveData<Boolean> showFocusedLayer;
                if (imageGroupViewModel != null) {
                    showFocusedLayer = imageGroupViewModel.getShowFocusedLayer();
                } else {
                    showFocusedLayer = null;
                }
                updateLiveDataRegistration(3, showFocusedLayer);
                boolean showFocusedLayerUnboxed = ViewDataBinding.safeUnbox(showFocusedLayer != null ? showFocusedLayer.getValue() : null);
                if (showFocusedLayerDirty != 0) {
                    if (showFocusedLayerUnboxed) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                Context borderViewContext;
                int borderDrawableId;
                // True selects the selected-border drawable, and false or null selects the
                // transparent border. Both are resolved through AppCompatResources against
                // borderView's context.
                if (showFocusedLayerUnboxed) {
                    borderViewContext = borderView.getContext();
                    borderDrawableId = ResourceIds.drawable.se_selected_component_border_line;
                } else {
                    borderViewContext = borderView.getContext();
                    borderDrawableId = ResourceIds.drawable.se_transparent_border_line;
                }
                borderDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(borderViewContext, borderDrawableId);
            } else {
                borderDrawable = null;
            }
            long remoteComponentSelectionDirty = dirtyFlags & 0x310L;
            if (remoteComponentSelectionDirty != 0) {
                kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> latestRemoteComponentSelection;
                if (imageGroupViewModel != null) {
                    latestRemoteComponentSelection = imageGroupViewModel.getLayerEvents();
                } else {
                    latestRemoteComponentSelection = null;
                }
                // StateFlow is observed through ViewDataBindingKtx, so field 4 follows the view
                // model's layer-events flow.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, latestRemoteComponentSelection);
                if (latestRemoteComponentSelection != null) {
                    remoteComponentSelection = latestRemoteComponentSelection.getValue();
                } else {
                    remoteComponentSelection = null;
                }
                boolean remoteComponentSelectionMissing = remoteComponentSelection == null;
                if (remoteComponentSelectionDirty != 0) {
                    if (remoteComponentSelectionMissing) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // A null selection hides the indicator but keeps its space (INVISIBLE); a non-null
                // selection shows it.
                remoteComponentSelectionVisibility = remoteComponentSelectionMissing ? View.INVISIBLE : View.VISIBLE;
            } else {
                remoteComponentSelectionVisibility = 0;
                remoteComponentSelection = null;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableField<String> textAlignmentField;
                if (imageGroupViewModel != null) {
                    textAlignmentField = imageGroupViewModel.getTextAlignment();
                } else {
                    textAlignmentField = null;
                }
                updateRegistration(5, textAlignmentField);
                if (textAlignmentField != null) {
                    textAlignment = textAlignmentField.get();
                } else {
                    textAlignment = null;
                }
            } else {
                textAlignment = null;
            }
            // 0x3c0 includes aiToggled (0x80) because that value is passed to bindText together
            // with the caption.
            if ((dirtyFlags & 0x3c0L) != 0) {
                if (imageGroupViewModel != null) {
                    captionField = imageGroupViewModel.getCaption();
                } else {
                    captionField = null;
                }
                updateRegistration(6, captionField);
                if (captionField != null) {
                    captionGet = captionField.get();
                } else {
                    captionGet = null;
                }
            } else {
                captionField = null;
                captionGet = null;
            }
        } else {
            representImage = false;
            remoteComponentSelectionVisibility = 0;
            focusedUnboxed = false;
            aiContentEnabled = false;
            imageSpecMaxLength = 0;
            borderDrawable = null;
            focused = null;
            textAlignment = null;
            captionField = null;
            remoteComponentSelection = null;
            captionGet = null;
            focusedValue = null;
            permittedSpans = null;
            editorKey = null;
        }
        // This runs only when AI content is enabled in this pass. Focus is read again, falling
        // back to the earlier value when the LiveData is null, and 0x4000 is set when the item is
        // not focused.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (imageGroupViewModel != null) {
                focused = imageGroupViewModel.getFocused();
            }
            updateLiveDataRegistration(0, focused);
            focusedUnboxed = ViewDataBinding.safeUnbox(focused != null ? focused.getValue() : focusedValue);
            if ((dirtyFlags & 0x341L) != 0) {
                if (focusedUnboxed) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                if (focusedUnboxed) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }

        boolean aiToggleChecked;
        // The stored aiContent value is read only in the enabled and not focused case, and only
        // that path renews the registration of field 2.
        if ((dirtyFlags & 0x4000L) != 0) {
            ObservableBoolean aiContent;
            if (imageGroupViewModel != null) {
                aiContent = imageGroupViewModel.getAiContent();
            } else {
                aiContent = null;
            }
            updateRegistration(2, aiContent);
            if (aiContent != null) {
                aiToggleChecked = aiContent.get();
            } else {
                aiToggleChecked = false;
            }
        } else {
            aiToggleChecked = false;
        }
        boolean captionVisible;
        // When the item is not focused (0x1000), visibility comes from the caption text; null or
        // zero-length text leaves it hidden.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (imageGroupViewModel != null) {
                captionField = imageGroupViewModel.getCaption();
            }
            updateRegistration(6, captionField);
            if (captionField != null) {
                captionGet = captionField.get();
            }
            captionVisible = !TextUtils.isEmpty(captionGet);
        } else {
            captionVisible = false;
        }
        // shown while focused or while the caption has text
        long captionVisibleDirty = dirtyFlags & 0x341L;
        // Trace: not focused with caption "abc" sets 0x1000, so the text makes captionVisible true
        // and this check leaves it. Focused with no text skips the text read and becomes true
        // here.
        if (captionVisibleDirty != 0) {
            if (focusedUnboxed) {
                captionVisible = true;
            }
        } else {
            captionVisible = false;
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            if (focusedUnboxed) {
                aiToggleChecked = true;
            }
        } else {
            aiToggleChecked = false;
        }
        // Result: with AI content enabled, checked is true while focused and otherwise equals
        // aiContent; with it disabled, or with none of 0x305 dirty, it is false. Trace: enabled,
        // not focused and aiContent true gives 0x80000 and 0x4000, so checked is true and stays
        // true.
        long aiToggleDirty = dirtyFlags & 0x305L;
        if (aiToggleDirty == 0 || !aiContentEnabled) {
            aiToggleChecked = false;
        }

        if ((dirtyFlags & 0x300L) != 0) {
            this.caption.setEditorKey(editorKey);
            EditTextBindings.bindMaxLength(this.caption, imageSpecMaxLength);
            EditTextBindings.bindPermittedSpans(this.caption, permittedSpans);
            // The included AI toggle gets the view model here and applies it when
            // executeBindingsOn runs at the end.
            this.aiToggleBinding.setViewModel(imageGroupViewModel);
        }
        if (captionVisibleDirty != 0) {
            BindingAdapters.bindVisibility(this.caption, captionVisible);
        }
        // Listeners and the two-way text watcher are attached only on full invalidation (0x200):
        // after construction and after each invalidateAll, not on data changes.
        if ((dirtyFlags & 0x200L) != 0) {
            EditTextBindings.bindOnFocusChanged(this.caption, focusListener);
            EditTextBindings.bindOnInputEnter(this.caption, inputEnterListener);
            EditTextBindings.bindKeyEvent(this.caption, keyListener);
            EditTextBindings.bindOnReachMaxLength(this.caption, reachMaxLengthListener);
            EditTextBindings.bindOnSelectionChanged(this.caption, cursorListener);
            // The last argument makes caption edits call captionandroidTextAttrChanged, which
            // writes the text into the view model's caption field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, captionandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            EditTextBindings.bindTextAlignment(this.caption, textAlignment);
        }
        if ((dirtyFlags & 0x3c0L) != 0) {
            BindingAdapters.bindText(this.caption, captionGet, aiToggled);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The view model is passed along with the flag so the adapter can reach it.
            GroupImageBindings.bindGroupRepImage(this.groupImage, representImage, imageGroupViewModel);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.remoteComponentSelectionBinding.getRoot().setVisibility(remoteComponentSelectionVisibility);
            this.remoteComponentSelectionBinding.setSelection(remoteComponentSelection);
        }
        if (aiToggleDirty != 0) {
            this.aiToggleBinding.setToggleChecked(aiToggleChecked);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.borderView, borderDrawable);
        }
        // Included bindings run last so they see, in this same pass, the view model, selection and
        // checked state set on them above.
        ViewDataBinding.executeBindingsOn(this.aiToggleBinding);
        ViewDataBinding.executeBindingsOn(this.remoteComponentSelectionBinding);
    }

    @Override
    public final void onCursorMoved(int sourceId, EditText editText, int selStart, int selEnd) {
        // imageGroupViewModel != null
        boolean imageGroupViewModelJavaLangObjectNull = false;
        // Each handler reads imageGroupViewModel when the event arrives, so a view model set later
        // is used without a rebind; with none set, the event is dropped.
        SEEditorImageGroupViewModel imageGroupViewModel = this.imageGroupViewModel;

        imageGroupViewModelJavaLangObjectNull = (imageGroupViewModel) != (null);
        if (imageGroupViewModelJavaLangObjectNull) {
            imageGroupViewModel.onCursorMoved(editText, selStart, selEnd);
        }
    }

    @Override
    public final void onFocusChanged(int sourceId, EditText editText, boolean hasFocus) {
        SEEditorImageGroupViewModel imageGroupViewModel = this.imageGroupViewModel;
        // imageGroupViewModel != null
        boolean imageGroupViewModelJavaLangObjectNull = false;

        imageGroupViewModelJavaLangObjectNull = (imageGroupViewModel) != (null);
        if (imageGroupViewModelJavaLangObjectNull) {
            imageGroupViewModel.onFocusChanged(editText, hasFocus);
        }
    }

    @Override
    public final boolean onKey(int sourceId, EditText editText, KeyEvent keyEvent) {
        SEEditorImageGroupViewModel imageGroupViewModel = this.imageGroupViewModel;
        // Returns false when no view model is set, and otherwise whatever the view model's key
        // handling returns.
        return imageGroupViewModel != null ? imageGroupViewModel.handleKeyEventWithDefaultKey(editText, keyEvent) : false;
    }

    @Override
    public final void onSelectionChanged(int sourceId, EditText editText, int start, int count) {
        SEEditorImageGroupViewModel imageGroupViewModel = this.imageGroupViewModel;
        // imageGroupViewModel != null
        boolean imageGroupViewModelJavaLangObjectNull = false;

        imageGroupViewModelJavaLangObjectNull = (imageGroupViewModel) != (null);
        if (imageGroupViewModelJavaLangObjectNull) {
            // Start and count are forwarded unchanged to the view model's onTextChanged.
            imageGroupViewModel.onTextChanged(editText, start, count);
        }
    }

    @Override
    public final void onReachMaxLength(int sourceId, EditText editText, int length, OnReachMaxLengthListener.LimitedBy limitedBy) {
        SEEditorImageGroupViewModel imageGroupViewModel = this.imageGroupViewModel;
        if (imageGroupViewModel != null) {
            // Max-length events go to the image spec rather than to the view model. Nothing
            // happens if either one is null.
            ImageSpec imageSpec = imageGroupViewModel.getImageSpec();
            if (imageSpec != null) {
                imageSpec.onReachMaxLength(editText, length, limitedBy);
            }
        }
    }

    // writes the edited caption text back to the view model
    public InverseBindingListener captionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the caption's current text and stores it in the caption field; if the view
            // model or the field is null, the edit is not written back.
            Spannable captionGet = BindingAdapters.getText(ImageGroupBinding3.this.caption);
            SEEditorImageGroupViewModel imageGroupViewModel = ImageGroupBinding3.this.imageGroupViewModel;
            if ((imageGroupViewModel) != (null)) {
                ObservableField<Spannable> captionField = imageGroupViewModel.getCaption();
                if ((captionField) != (null)) {
                    captionField.set(captionGet);
                }
            }
        }
    };
}
