/*
 * Binds the document-title part of the editor layout to a title view model. The constructor finds
 * the views once, executeBindings reads view-model values onto them, and the title EditText sends
 * text, focus, key, selection, enter and max-length events back to the view model. Both directions
 * meet in one dirtyFlags bit set: setters and change handlers OR in bits 0x1–0x800, with 0x1000
 * for full invalidation. executeBindings takes and clears those bits under the object lock, then
 * rebuilds only the view groups whose masks they touch. The included remote-selection binding is
 * invalidated, given the lifecycle owner and executed from here too.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;


import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SEPositioningImageView;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.appcompat.content.res.AppCompatResources;
import remote.RemoteComponentSelection;

import java.util.Set;

/**
 * Implementing the five callback Listener interfaces lets the listener objects built in the
 * constructor call back into the _internalCallback methods below, and each of those reads the view
 * model current at event time.
 */
public class DocumentTitleBinding2 extends DocumentTitleBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    /**
     * Records that slot 0, the root, contains the included selection layout, whose binding lands
     * at index 13 of the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Null means no extra id-to-slot table is supplied to mapBindings.
     */
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // 14 matches the slot count passed to mapBindings, indices 0 to 13.
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(0, new String[]{"se_remote_component_selection_view"}, new int[]{13}, new int[]{EditorResources.layout.se_remote_component_selection_view});
        VIEWS_WITH_IDS = null;
    }

    /**
     * The four click adapters are created lazily on the first pass that has a non-null view model,
     * then reused; setValue points them at the current view model on every view-model pass.
     */
    public LocationIconClickListener locationIconClickListener;
    public BackgroundButtonClickListener backgroundButtonClickListener;
    public RepresentativeClickListener representativeClickListener;
    public LocationTextClickListener locationTextClickListener;
    /**
     * Inverse direction of the title binding: on each EditText text change it reads the text and
     * stores it in the view model's title field. When that value changes, the title observer
     * registered under id 2 marks bit 0x4, so the next pass re-applies the title through bindText
     * together with skipTextBind.
     */
    public InverseBindingListener titleTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable titleText = BindingAdapters.getText(documentTitle);
            SEEditorDocumentTitleViewModel viewModel = documentTitleViewModel;
            // Text changes made before a view model is set, or while it returns no title field,
            // are dropped rather than stored.
            if (viewModel != null) {
                ObservableField<Spannable> title = viewModel.getTitle();
                if (title != null) {
                    title.set(titleText);
                }
            }
        }
    };
    // bit flags of the properties that need rebinding
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final RemoteComponentSelectionBinding remoteComponentSelection;
    @NonNull
    public final SETextView representativeLocationText;
    @NonNull
    public final ImageView locationIcon;
    @NonNull
    public final View focusedLayerView;
    @NonNull
    public final ImageView titleImageView;
    /**
     * The five callback wrappers are final, built once in the constructor, and attached to the
     * title EditText only on a full-invalidation pass; their ids 1–5 come back as sourceId, which
     * the callbacks here ignore.
     */
    @Nullable
    public final OnEditTextKeyListener keyListener;
    @Nullable
    public final OnReachMaxLengthListener maxLengthListener;
    @Nullable
    public final OnFocusChangedListener focusListener;
    @Nullable
    public final OnSelectionChangedListener cursorListener;
    /**
     * Holds the input-enter callback, attached through bindOnInputEnter; its events reach the view
     * model's onSelectionChanged.
     */
    @Nullable
    public final OnInputEnterListener selectionListener;

    /**
     * Each local id is the first argument of its update*Registration call in executeBindings and
     * the case label in onFieldChange. Id n owns dirty bit 1 << n, so focus 0 is 0x1, title 2 is
     * 0x4, upload validity 8 is 0x100 and text alignment 9 is 0x200.
     */
    private static final int LAYOUT_FOCUS = 0;
    private static final int LAYOUT_TITLEHINT = 1;
    private static final int LAYOUT_TITLE = 2;
    private static final int LAYOUT_TITLELINESPACINGEXTRA = 3;
    private static final int LAYOUT_LATESTREMOTECOMPONENTSELECTION = 4;
    private static final int LAYOUT_REPRESENTIMAGE = 5;
    private static final int LAYOUT_SHOWFOCUSEDLAYER = 6;
    private static final int LAYOUT_IMAGEBUTTONVISIBLE = 7;
    private static final int LAYOUT_UPLOADVALID = 8;
    private static final int LAYOUT_TEXTALIGNMENT = 9;

    /**
     * Takes the views that mapBindings found, indexed by slot: the base class receives slots 1–9
     * and this class keeps slots 0 and 10–13. The 10 passed to super equals the number of local
     * observable ids declared above.
     */
    public DocumentTitleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (SEPositioningImageView) bindings[1]
            , (ImageButton) bindings[5]
            , (View) bindings[8]
            , (SEEditText) bindings[4]
            , (LinearLayout) bindings[9]
            , (FrameLayout) bindings[2]
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[3]
            );
        // Clearing the tags removes the values the views carried so that mapBindings could locate
        // them.
        this.background.setTag(null);
        this.backgroundButton.setTag(null);
        this.divider.setTag(null);
        this.documentTitle.setTag(null);
        this.location.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 13 holds the binding of the included selection layout rather than a view, and
        // setContainedBinding registers it as a child of this binding.
        this.remoteComponentSelection = (RemoteComponentSelectionBinding) bindings[13];
        setContainedBinding(this.remoteComponentSelection);
        this.representativeLocationText = (SETextView) bindings[10];
        this.representativeLocationText.setTag(null);
        this.locationIcon = (ImageView) bindings[11];
        this.locationIcon.setTag(null);
        this.focusedLayerView = (View) bindings[12];
        this.focusedLayerView.setTag(null);
        this.titleImageView = (ImageView) bindings[7];
        this.titleImageView.setTag(null);
        this.placeholderContainer.setTag(null);
        this.representative.setTag(null);
        this.titleLayout.setTag(null);
        // Associates the root view with this binding.
        setRootTag(root);
        // Each wrapper gets this binding as its listener and a fixed source id.
        this.keyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 3);
        this.maxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 4);
        this.focusListener = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 1);
        this.cursorListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 5);
        this.selectionListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        // Sets only the full-invalidation bit 0x1000. Every mask tested in executeBindings
        // contains it, so the first pass computes and applies every value and attaches the
        // EditText listeners.
        invalidateAll();
    }

    /**
     * Only a whole-object notification (BR._all) marks upload validity dirty as 0x100; any other
     * field id returns false and leaves the flags alone. The lock is the one executeBindings holds
     * while taking its snapshot, so a bit set concurrently lands in either the current pass or the
     * next.
     */
    private boolean onChangeUploadValid(ObservableField<Boolean> viewModelIsUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x10 makes the next pass re-read getLayerEvents and re-apply the selection view's visibility
     * and content.
     */
    private boolean onChangeLatestRemoteComponentSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x40 drives only the focused-layer visibility.
     */
    private boolean onChangeShowFocusedLayer(androidx.lifecycle.LiveData<Boolean> viewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Among observed fields, only 0x4 sits in the title mask 0x1c04; the other bits there are
     * skipTextBind, the view model and full invalidation.
     */
    private boolean onChangeTitle(ObservableField<Spannable> viewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x400 appears only in the title mask, so changing this flag re-runs bindText with the
     * current title and nothing else. notifyPropertyChanged tells observers of this binding's own
     * variable before requestRebind schedules the pass.
     */
    @Override
    public void setSkipTextBind(@Nullable Boolean skipTextBind) {
        this.skipTextBind = skipTextBind;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.skipTextBind);
        super.requestRebind();
    }

    /**
     * 0x800 is in every value mask, so swapping the view model recomputes every view group and
     * re-registers every observed field on the new model. Unlike invalidateAll it does not
     * re-attach the EditText listeners, which read documentTitleViewModel when fired.
     */
    @Override
    public void setDocumentTitleViewModel(@Nullable SEEditorDocumentTitleViewModel viewModel) {
        this.documentTitleViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Focus is used only in the representative-visibility chain, so 0x1 appears only in mask
     * 0x1921.
     */
    public final boolean onChangeFocused(androidx.lifecycle.LiveData<Boolean> viewModelFocused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x80 re-applies the background button's visibility.
     */
    public final boolean onChangeImageButtonVisible(ObservableInt viewModelImageButtonVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x20 feeds the title image visibility, the representative background and the representative
     * visibility.
     */
    public final boolean onChangeRepresentImage(ObservableBoolean viewModelRepresentImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x200 re-applies the title's text alignment.
     */
    public final boolean onChangeTextAlignment(ObservableField<String> viewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x2 re-applies the title hint.
     */
    public final boolean onChangeTitleHint(ObservableField<CharSequence> viewModelTitleHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x8 re-applies the title's extra line spacing.
     */
    public final boolean onChangeTitleLineSpacingExtra(ObservableInt viewModelTitleLineSpacingExtra, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * A focus change with no view model set is ignored.
     */
    @Override
    public final void _internalCallbackOnFocusChanged(int sourceId, EditText editText, boolean hasFocus) {
        SEEditorDocumentTitleViewModel viewModel = this.documentTitleViewModel;
        if (viewModel != null) {
            viewModel.onFocusChanged(hasFocus);
        }
    }

    /**
     * Sends input-enter events to the view model's onSelectionChanged with the start and end the
     * EditText reports.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText editText, int start, int end) {
        SEEditorDocumentTitleViewModel viewModel = this.documentTitleViewModel;
        if (viewModel != null) {
            viewModel.onSelectionChanged(editText, start, end);
        }
    }

    /**
     * Takes and clears the flags under the lock, then works on a local copy, so changes arriving
     * mid-pass set fresh bits for another pass. Stage one reads and re-registers each dirty
     * observable; meanwhile higher bits (0x4000 and up) are ORed into the copy to record which
     * results later steps need. Stage two derives combined values, and the last stage updates each
     * view group only when its mask meets the flags.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean skipTextBind = this.skipTextBind;
        SEEditorDocumentTitleViewModel viewModel = this.documentTitleViewModel;
        // 0x1c04 is title 0x4, skipTextBind 0x400, view model 0x800 and full 0x1000; the same mask
        // gates bindText at the end.
        long titleFlags = dirtyFlags & 0x1c04L;
        boolean hasImageUnboxed;
        float titlePaddingTop;
        ObservableBoolean representImage;
        boolean representImageValue;
        boolean representativeEnabled;
        Set allowedSpans;
        boolean titleImageVisible;
        CharSequence titleHint;
        int titleLineSpacingExtra;
        int locationNameMissing;
        boolean locationVisible;
        String textAlignmentValue;
        int selectionVisibility;
        Drawable locationDrawable;
        RemoteComponentSelection latestSelection;
        int imageButtonVisibility;
        boolean dividerVisible;
        boolean showFocusedLayer;
        Spannable title;
        BackgroundButtonClickListener backgroundButtonClick;
        EditorKey editorKey;
        boolean representImageUnboxed;
        float titlePaddingBottom;
        RepresentativeClickListener representativeClick;
        boolean hasLocation;
        int locationTextColor;
        LocationIconClickListener locationIconClick;
        boolean hasImage;
        LocationTextClickListener locationTextClick;
        String locationName;
        // 0x1fff covers every bit set from outside. With none of them set, every later test fails
        // as well, so these defaults never reach a view; only the included binding's pass still
        // runs.
        if ((0x1fffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x1802L) != 0L) {
                ObservableField<CharSequence> titleHintField;
                if (viewModel != null) {
                    titleHintField = viewModel.getTitleHint();
                } else {
                    titleHintField = null;
                }
                // Moves the id-1 observer to whatever hint field the current view model returns.
                // With no view model nothing is registered, and the hint becomes null.
                updateRegistration(LAYOUT_TITLEHINT, titleHintField);
                if (titleHintField != null) {
                    titleHint = titleHintField.get();
                } else {
                    titleHint = null;
                }
            } else {
                titleHint = null;
            }
            if (titleFlags != 0L) {
                ObservableField<Spannable> titleField;
                if (viewModel != null) {
                    titleField = viewModel.getTitle();
                } else {
                    titleField = null;
                }
                // The same re-registration for the title, under id 2; a null view model yields a
                // null title for bindText.
                updateRegistration(LAYOUT_TITLE, titleField);
                if (titleField != null) {
                    title = titleField.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x1808L) != 0L) {
                ObservableInt lineSpacingField;
                if (viewModel != null) {
                    lineSpacingField = viewModel.getTitleLineSpacingExtra();
                } else {
                    lineSpacingField = null;
                }
                // A missing line-spacing field yields 0.
                updateRegistration(LAYOUT_TITLELINESPACINGEXTRA, lineSpacingField);
                if (lineSpacingField != null) {
                    titleLineSpacingExtra = lineSpacingField.get();
                } else {
                    titleLineSpacingExtra = 0;
                }
            } else {
                titleLineSpacingExtra = 0;
            }
            // Click listeners, location data, allowed spans and the editor key have no observable
            // of their own, so they are re-read only when the view model changes or on full
            // invalidation (mask 0x1800).
            long viewModelFlags = dirtyFlags & 0x1800L;
            if (viewModelFlags != 0L) {
                if (viewModel != null) {
                    LocationIconClickListener iconListener = this.locationIconClickListener;
                    if (iconListener == null) {
                        iconListener = new LocationIconClickListener();
                        this.locationIconClickListener = iconListener;
                    }
                    // setValue returns the cached adapter here because the view model is non-null;
                    // on the null path below each click listener is null, so the view gets none.
                    locationIconClick = iconListener.setValue(viewModel);
                    BackgroundButtonClickListener buttonListener = this.backgroundButtonClickListener;
                    if (buttonListener == null) {
                        buttonListener = new BackgroundButtonClickListener();
                        this.backgroundButtonClickListener = buttonListener;
                    }
                    backgroundButtonClick = buttonListener.setValue(viewModel);
                    RepresentativeClickListener representativeListener = this.representativeClickListener;
                    if (representativeListener == null) {
                        representativeListener = new RepresentativeClickListener();
                        this.representativeClickListener = representativeListener;
                    }
                    representativeClick = representativeListener.setValue(viewModel);
                    locationName = viewModel.getRepresentativeLocationName();
                    hasLocation = viewModel.hasRepresentativeLocation();
                    allowedSpans = viewModel.getAllowedSpans();
                    editorKey = viewModel.getEditorKey();
                    LocationTextClickListener textListener = this.locationTextClickListener;
                    if (textListener == null) {
                        textListener = new LocationTextClickListener();
                        this.locationTextClickListener = textListener;
                    }
                    locationTextClick = textListener.setValue(viewModel);
                    locationVisible = viewModel.isLocationVisible();
                } else {
                    locationIconClick = null;
                    backgroundButtonClick = null;
                    representativeClick = null;
                    locationTextClick = null;
                    locationName = null;
                    hasLocation = false;
                    allowedSpans = null;
                    editorKey = null;
                    locationVisible = false;
                }
                if (viewModelFlags != 0L) {
                    dirtyFlags |= hasLocation ? 68720525312L : 34360262656L;
                }
                // A null location name is later replaced by the placeholder string; an empty name
                // is kept as is.
                if (locationName == null) {
                    locationNameMissing = 1;
                } else {
                    locationNameMissing = 0;
                }
                // The active icon and the with-location text colour are used when
                // hasRepresentativeLocation is true; otherwise the dimmed icon and default colour.
                // A null view model counts as no location.
                if (hasLocation) {
                    locationDrawable = AppCompatResources.getDrawable(representativeLocationText.getContext(),
                            ResourceIds.drawable.se_icon_document_location_active);
                } else {
                    locationDrawable = AppCompatResources.getDrawable(representativeLocationText.getContext(),
                            ResourceIds.drawable.se_icon_document_location_dimd);
                }
                locationTextColor = ViewDataBinding.getColorFromResource(representativeLocationText,
                        hasLocation
                        ? ResourceIds.color.se_document_title_representative_location_text_color_with_location
                        : ResourceIds.color.se_document_title_representative_location_text_color);
                if ((dirtyFlags & 0x1800L) != 0L) {
                    dirtyFlags |= locationNameMissing != 0 ? 17592186044416L : 8796093022208L;
                }
            } else {
                locationDrawable = null;
                locationTextColor = 0;
                locationNameMissing = 0;
                locationIconClick = null;
                backgroundButtonClick = null;
                representativeClick = null;
                locationTextClick = null;
                locationName = null;
                hasLocation = false;
                allowedSpans = null;
                editorKey = null;
                locationVisible = false;
            }
            // 0x1810 is the selection flow's bit 0x10 plus view model and full invalidation.
            long selectionFlags = dirtyFlags & 0x1810L;
            if (selectionFlags != 0L) {
                kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> selectionFlow;
                if (viewModel != null) {
                    selectionFlow = viewModel.getLayerEvents();
                } else {
                    selectionFlow = null;
                }
                // The StateFlow is registered through the Kotlin helper, and the pass reads the
                // flow's current value directly.
                ViewDataBindingKtx.updateStateFlowRegistration(this, LAYOUT_LATESTREMOTECOMPONENTSELECTION, selectionFlow);
                if (selectionFlow != null) {
                    latestSelection = selectionFlow.getValue();
                } else {
                    latestSelection = null;
                }
                int selectionMissing;
                if (latestSelection == null) {
                    selectionMissing = 1;
                } else {
                    selectionMissing = 0;
                }
                if (selectionFlags != 0L) {
                    dirtyFlags |= selectionMissing != 0 ? 268435456L : 134217728L;
                }
                // 4 is View.INVISIBLE and 0 is View.VISIBLE: while the flow holds null, the
                // included selection view keeps its space but is hidden.
                if (selectionMissing != 0) {
                    selectionVisibility = 4;
                } else {
                    selectionVisibility = 0;
                }
            } else {
                latestSelection = null;
                selectionVisibility = 0;
            }
            // 0x1920 is representImage 0x20, upload validity 0x100, view model and full.
            long representImageFlags = dirtyFlags & 0x1920L;
            if (representImageFlags != 0L) {
                if (viewModel != null) {
                    representImage = viewModel.getRepresentImage();
                } else {
                    representImage = null;
                }
                updateRegistration(LAYOUT_REPRESENTIMAGE, representImage);
                if (representImage != null) {
                    representImageValue = representImage.get();
                } else {
                    representImageValue = false;
                }
                representImageUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(representImageValue));
                // When representImage is true, bit 0x4000000000 makes a later block re-read upload
                // validity for the representative background.
                if (representImageFlags != 0L) {
                    if (representImageUnboxed) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                // The title image is visible exactly when representImage is false.
                if ((dirtyFlags & 0x1820L) != 0L) {
                    titleImageVisible = !representImageUnboxed;
                } else {
                    titleImageVisible = false;
                }
            } else {
                representImageValue = false;
                representImage = null;
                titleImageVisible = false;
                representImageUnboxed = false;
            }
            // 0x1900 is upload validity plus view model and full; the image-present result is read
            // twice from hasImage() because the two copies feed different later steps.
            long hasImageFlags = dirtyFlags & 0x1900L;
            if (hasImageFlags != 0L) {
                boolean hasImageForMargins;
                if (viewModel != null) {
                    hasImage = viewModel.hasImage();
                    hasImageForMargins = viewModel.hasImage();
                } else {
                    hasImage = false;
                    hasImageForMargins = false;
                }
                if (hasImageFlags != 0L) {
                    if (hasImage) {
                        // 0x400000000 marks an image as present and, further down, triggers
                        // another read of upload validity.
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x200000L) != 0L) {
                    dirtyFlags |= hasImage ? 281474976710656L : 140737488355328L;
                }
                hasImageUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(hasImageForMargins));
                if ((dirtyFlags & 0x1900L) != 0L) {
                    // 65536 is bit 0x10000. Set when an image is present, it makes the
                    // upload-validity block below call isUploadValid, so that read happens on this
                    // path only with an image.
                    dirtyFlags |= hasImageUnboxed ? 65536L : 32768L;
                }
                if ((dirtyFlags & 0x1800L) != 0L) {
                    dirtyFlags |= hasImageUnboxed ? 4295229440L : 2147614720L;
                }
                // Example: with an image, the title layout gets the has-image top and bottom
                // dimensions and the divider is hidden; without one, it gets the has-not-image
                // dimensions and the divider shows.
                if ((dirtyFlags & 0x1800L) != 0L) {
                    titlePaddingTop = titleLayout.getResources()
                            .getDimension(hasImageUnboxed ? EditorResources.dimen.se_document_title_text_margin_top_has_image
                            : EditorResources.dimen.se_document_title_text_margin_top_has_not_image);
                    titlePaddingBottom = titleLayout.getResources()
                            .getDimension(hasImageUnboxed ? EditorResources.dimen.se_document_title_text_margin_bottom_has_image
                            : EditorResources.dimen.se_document_title_text_margin_bottom_has_not_image);
                    dividerVisible = !hasImageUnboxed;
                } else {
                    titlePaddingTop = 0.0F;
                    titlePaddingBottom = 0.0F;
                    dividerVisible = false;
                }
            } else {
                titlePaddingTop = 0.0F;
                titlePaddingBottom = 0.0F;
                dividerVisible = false;
                hasImageUnboxed = false;
                hasImage = false;
            }
            if ((dirtyFlags & 0x1840L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> showFocusedLayerData;
                if (viewModel != null) {
                    showFocusedLayerData = viewModel.getShowFocusedLayer();
                } else {
                    showFocusedLayerData = null;
                }
                updateLiveDataRegistration(LAYOUT_SHOWFOCUSEDLAYER, showFocusedLayerData);
                // safeUnbox turns a missing LiveData, or one holding null, into false.
                showFocusedLayer = ViewDataBinding.safeUnbox(showFocusedLayerData != null ? showFocusedLayerData.getValue() : null);
            } else {
                showFocusedLayer = false;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                ObservableInt imageButtonVisibleField;
                if (viewModel != null) {
                    imageButtonVisibleField = viewModel.getImageButtonVisible();
                } else {
                    imageButtonVisibleField = null;
                }
                // Registered under id 7; a missing field gives 0, which is View.VISIBLE for the
                // background button.
                updateRegistration(LAYOUT_IMAGEBUTTONVISIBLE, imageButtonVisibleField);
                if (imageButtonVisibleField != null) {
                    imageButtonVisibility = imageButtonVisibleField.get();
                } else {
                    imageButtonVisibility = 0;
                }
            } else {
                imageButtonVisibility = 0;
            }
            // 0x1921 adds focus (0x1) to the representative's inputs: representImage, upload
            // validity, view model and full.
            long representativeFlags = dirtyFlags & 0x1921L;
            if (representativeFlags != 0L) {
                if (viewModel != null) {
                    representativeEnabled = viewModel.isRepresentativeEnabled();
                } else {
                    representativeEnabled = false;
                }
                if (representativeFlags != 0L) {
                    // 16384 is bit 0x4000; with the representative feature enabled, the block
                    // below re-reads hasImage for the representative chain.
                    dirtyFlags |= representativeEnabled ? 16384L : 8192L;
                }
            } else {
                representativeEnabled = false;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                ObservableField<String> textAlignment;
                if (viewModel != null) {
                    textAlignment = viewModel.getTextAlignment();
                } else {
                    textAlignment = null;
                }
                // Registered under id 9; a null alignment string goes to bindTextAlignment
                // unchanged.
                updateRegistration(LAYOUT_TEXTALIGNMENT, textAlignment);
                if (textAlignment != null) {
                    textAlignmentValue = textAlignment.get();
                } else {
                    textAlignmentValue = null;
                }
            } else {
                textAlignmentValue = null;
            }
        } else {
            titlePaddingBottom = 0.0F;
            titlePaddingTop = 0.0F;
            locationTextClick = null;
            dividerVisible = false;
            allowedSpans = null;
            locationDrawable = null;
            backgroundButtonClick = null;
            locationIconClick = null;
            locationTextColor = 0;
            representativeClick = null;
            locationVisible = false;
            editorKey = null;
            hasLocation = false;
            locationNameMissing = 0;
            showFocusedLayer = false;
            latestSelection = null;
            selectionVisibility = 0;
            title = null;
            textAlignmentValue = null;
            titleLineSpacingExtra = 0;
            locationName = null;
            titleHint = null;
            imageButtonVisibility = 0;
            representImageUnboxed = false;
            hasImageUnboxed = false;
            hasImage = false;
            representImageValue = false;
            representImage = null;
            representativeEnabled = false;
            titleImageVisible = false;
        }
        // The placeholder resource replaces a null location name only when the view-model group is
        // being rebound; otherwise the name stays null and is not applied.
        if ((dirtyFlags & 0x1800L) != 0L) {
            if (locationNameMissing != 0) {
                locationName = representativeLocationText.getResources()
                        .getString(CommonResources.string.se_btn_representative_location_placeholder);
            }
        } else {
            locationName = null;
        }
        Boolean uploadValidValue;
        ObservableField<Boolean> uploadValid;
        boolean uploadValidUnboxed;
        // 0x14000 is 0x4000 (representative enabled) together with 0x10000 (image present).
        if ((dirtyFlags & 0x14000L) != 0L) {
            if ((dirtyFlags & 0x4000L) != 0L) {
                if (viewModel != null) {
                    hasImage = viewModel.hasImage();
                }
                if ((dirtyFlags & 0x1900L) != 0L) {
                    if (hasImage) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x200000L) != 0L) {
                    dirtyFlags |= hasImage ? 281474976710656L : 140737488355328L;
                }
            }
            // Registering under id 8 makes later upload-validity changes mark 0x100.
            if ((dirtyFlags & 0x10000L) != 0L) {
                if (viewModel != null) {
                    uploadValid = viewModel.isUploadValid();
                } else {
                    uploadValid = null;
                }
                updateRegistration(LAYOUT_UPLOADVALID, uploadValid);
                if (uploadValid != null) {
                    uploadValidValue = uploadValid.get();
                } else {
                    uploadValidValue = null;
                }
                uploadValidUnboxed = ViewDataBinding.safeUnbox(uploadValidValue);
            } else {
                uploadValid = null;
                uploadValidValue = null;
                uploadValidUnboxed = false;
            }
        } else {
            uploadValid = null;
            uploadValidValue = null;
            uploadValidUnboxed = false;
        }
        // representativeWithImage becomes representativeEnabled && hasImage.
        long representativeStepFlags = dirtyFlags & 0x1921L;
        boolean representativeWithImage;
        if (representativeStepFlags != 0L) {
            if (representativeEnabled) {
                representativeWithImage = hasImage;
            } else {
                representativeWithImage = false;
            }
            if (representativeStepFlags != 0L) {
                // 67108864 is bit 0x4000000; it makes the next block ask the view model whether
                // the representative is supported.
                dirtyFlags |= representativeWithImage ? 67108864L : 33554432L;
            }
        } else {
            representativeWithImage = false;
        }
        // whiteTitle is hasImage && uploadValid: white text over a validly uploaded image,
        // otherwise the default component text colour.
        long titleColorFlags = dirtyFlags & 0x1900L;
        int titleTextColor;
        int titleHintColor;
        if (titleColorFlags != 0L) {
            boolean whiteTitle;
            if (hasImageUnboxed) {
                whiteTitle = uploadValidUnboxed;
            } else {
                whiteTitle = false;
            }
            if (titleColorFlags != 0L) {
                dirtyFlags |= whiteTitle ? 1126999418470400L : 563499709235200L;
            }
            if (whiteTitle) {
                titleTextColor = ViewDataBinding.getColorFromResource(documentTitle, android.R.color.white);
            } else {
                titleTextColor = ViewDataBinding.getColorFromResource(documentTitle,
                        CommonResources.color.se_common_text_component_color_default);
            }
            // In the white case, the hint uses a fixed colour integer instead of a colour
            // resource.
            titleHintColor = whiteTitle ? 1308622847
                    : ViewDataBinding.getColorFromResource(documentTitle,
                    CommonResources.color.se_common_text_component_hint_color);
        } else {
            titleTextColor = 0;
            titleHintColor = 0;
        }
        boolean representativeSupported;
        // 0x404000000 is 0x4000000 (representative with image) together with 0x400000000 (image
        // present).
        if ((dirtyFlags & 0x404000000L) != 0L) {
            if ((dirtyFlags & 0x4000000L) != 0L && viewModel != null) {
                representativeSupported = viewModel.isRepresentativeSupported();
            } else {
                representativeSupported = false;
            }
            if ((dirtyFlags & 0x400000000L) != 0L) {
                if (viewModel != null) {
                    uploadValid = viewModel.isUploadValid();
                }
                updateRegistration(LAYOUT_UPLOADVALID, uploadValid);
                if (uploadValid != null) {
                    uploadValidValue = uploadValid.get();
                }
                uploadValidUnboxed = ViewDataBinding.safeUnbox(uploadValidValue);
            }
        } else {
            representativeSupported = false;
        }
        // representativeSupported ends as representativeWithImage && isRepresentativeSupported().
        // When true, 70368744177664 (bit 0x400000000000) triggers the upload-validity read just
        // before the representative step.
        long representativeSupportFlags = dirtyFlags & 0x1921L;
        if (representativeSupportFlags != 0L) {
            if (!representativeWithImage) {
                representativeSupported = false;
            }
            if (representativeSupportFlags != 0L) {
                dirtyFlags |= representativeSupported ? 70368744177664L : 35184372088832L;
            }
        } else {
            representativeSupported = false;
        }
        // imageUploaded is hasImage && uploadValid; false sets 0x200000, which selects the
        // fallback background visibility below.
        long placeholderFlags = dirtyFlags & 0x1900L;
        boolean imageUploaded;
        if (placeholderFlags != 0L) {
            if (hasImage) {
                imageUploaded = uploadValidUnboxed;
            } else {
                imageUploaded = false;
            }
            if (placeholderFlags != 0L) {
                if (imageUploaded) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            imageUploaded = false;
        }
        // Fallback for when no valid upload is shown: INVISIBLE (4) if an image is present, GONE
        // (8) if not.
        int fallbackBackgroundVisibility = (dirtyFlags & 0x200000L) != 0L ? hasImage ? 4 : 8 : 0;
        if ((dirtyFlags & 0x400000000000L) != 0L) {
            if (viewModel != null) {
                uploadValid = viewModel.isUploadValid();
            }
            updateRegistration(LAYOUT_UPLOADVALID, uploadValid);
            if (uploadValid != null) {
                uploadValidValue = uploadValid.get();
            }
            uploadValidUnboxed = ViewDataBinding.safeUnbox(uploadValidValue);
        }
        // Worked cases for the background: image with valid upload gives 0 (visible), image
        // without valid upload gives 4, no image gives 8.
        int backgroundVisibility = (dirtyFlags & 0x1900L) != 0L ? imageUploaded ? 0 : fallbackBackgroundVisibility : 0;
        // representativeUploadValid is representativeSupported && uploadValid; when true, bit
        // 0x1000000 makes the next block read focus.
        long representativeUploadFlags = dirtyFlags & 0x1921L;
        boolean representativeUploadValid;
        if (representativeUploadFlags != 0L) {
            if (representativeSupported) {
                representativeUploadValid = uploadValidUnboxed;
            } else {
                representativeUploadValid = false;
            }
            if (representativeUploadFlags != 0L) {
                if (representativeUploadValid) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        } else {
            representativeUploadValid = false;
        }
        // Focus is read and registered under id 0 only when the representative could be shown;
        // 2199023255552 (bit 0x20000000000) is set when unfocused.
        long focusedFlags = dirtyFlags & 0x1000000L;
        boolean focused;
        if (focusedFlags != 0L) {
            androidx.lifecycle.LiveData<Boolean> focusedData;
            if (viewModel != null) {
                focusedData = viewModel.getFocused();
            } else {
                focusedData = null;
            }
            updateLiveDataRegistration(LAYOUT_FOCUS, focusedData);
            focused = ViewDataBinding.safeUnbox(focusedData != null ? focusedData.getValue() : null);
            if (focusedFlags != 0L) {
                dirtyFlags |= focused ? 4398046511104L : 2199023255552L;
            }
        } else {
            focused = false;
        }
        // When unfocused, representImage is read again under id 5, falling back to the earlier
        // value if the view model is null.
        if ((dirtyFlags & 0x20000000000L) != 0L) {
            ObservableBoolean representImageField = viewModel != null ? viewModel.getRepresentImage() : representImage;
            updateRegistration(LAYOUT_REPRESENTIMAGE, representImageField);
            representImageUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(representImageField != null ? representImageField.get() : representImageValue));
            if ((dirtyFlags & 0x1920L) != 0L) {
                if (representImageUnboxed) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
        }
        // Net rule: the representative shows only if the feature is enabled, an image is present,
        // the view model supports it, the upload is valid, and either the title is focused or
        // representImage is true. Example: all of these met but unfocused with representImage
        // false gives hidden.
        boolean representativeVisible = (dirtyFlags & 0x1921L) != 0L ? !representativeUploadValid ? false : (dirtyFlags & 0x1000000L) != 0L ? focused ? true : representImageUnboxed : false
                : false;
        // With representImage true, upload validity is read once more for the background choice.
        if ((dirtyFlags & 0x4000000000L) != 0L) {
            ObservableField<Boolean> uploadValidField = viewModel != null ? viewModel.isUploadValid() : uploadValid;
            updateRegistration(LAYOUT_UPLOADVALID, uploadValidField);
            uploadValidUnboxed = ViewDataBinding.safeUnbox(uploadValidField != null ? uploadValidField.get() : uploadValidValue);
        }
        // The background is "on" only when representImage and upload validity are both true.
        // uploadValidUnboxed is overwritten with false here, so nothing after this point may use
        // its earlier value.
        long representativeBackgroundFlags = dirtyFlags & 0x1920L;
        Drawable representativeBackground;
        if (representativeBackgroundFlags != 0L) {
            if (!representImageUnboxed) {
                uploadValidUnboxed = false;
            }
            if (representativeBackgroundFlags != 0L) {
                dirtyFlags |= uploadValidUnboxed ? 1073741824L : 536870912L;
            }
            representativeBackground = AppCompatResources.getDrawable(representative.getContext(),
                    uploadValidUnboxed ? EditorResources.drawable.se_representative_background_on
                    : EditorResources.drawable.se_representative_background_off);
        } else {
            representativeBackground = null;
        }
        // Each apply block uses the same mask that guarded its computation, so defaults from
        // skipped groups are never written.
        if ((dirtyFlags & 0x1900L) != 0L) {
            background.setVisibility(backgroundVisibility);
            documentTitle.setTextColor(titleTextColor);
            documentTitle.setHintTextColor(titleHintColor);
        }
        // Applied only for a new view model or on full invalidation, since these values have no
        // observables.
        if ((dirtyFlags & 0x1800L) != 0L) {
            backgroundButton.setOnClickListener(backgroundButtonClick);
            BindingAdapters.bindVisibility(divider, dividerVisible);
            documentTitle.setEditorKey(editorKey);
            EditTextBindings.bindInputContentHandler(documentTitle, viewModel);
            EditTextBindings.bindPermittedSpans(documentTitle, allowedSpans);
            BindingAdapters.bindVisibility(location, locationVisible);
            TextViewBindingAdapter.setDrawableStart(representativeLocationText, locationDrawable);
            representativeLocationText.setOnClickListener(locationTextClick);
            TextViewBindingAdapter.setText(representativeLocationText, locationName);
            representativeLocationText.setTextColor(locationTextColor);
            locationIcon.setOnClickListener(locationIconClick);
            BindingAdapters.bindVisibility(locationIcon, hasLocation);
            BindingAdapters.bindVisibility(placeholderContainer, hasImage);
            representative.setOnClickListener(representativeClick);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(titleLayout, titlePaddingTop);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(titleLayout, titlePaddingBottom);
        }
        if ((0x1880L & dirtyFlags) != 0L) {
            backgroundButton.setVisibility(imageButtonVisibility);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            documentTitle.setHint(titleHint);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            TextViewBindingAdapter.setLineSpacingExtra(documentTitle, titleLineSpacingExtra);
        }
        // Only on full invalidation: the listeners need not change with the view model, because
        // each callback reads documentTitleViewModel when it fires.
        if ((0x1000L & dirtyFlags) != 0L) {
            EditTextBindings.bindOnFocusChanged(documentTitle, this.focusListener);
            EditTextBindings.bindOnInputEnter(documentTitle, selectionListener);
            EditTextBindings.bindKeyEvent(documentTitle, keyListener);
            EditTextBindings.bindOnReachMaxLength(documentTitle, maxLengthListener);
            EditTextBindings.bindOnSelectionChanged(documentTitle, this.cursorListener);
            // Attaches the inverse watcher as the text-changed attribute listener; no before, on
            // or after watchers are supplied.
            TextViewBindingAdapter.setTextWatcher(documentTitle, null, null, null, this.titleTextWatcher);
        }
        if ((0x1a00L & dirtyFlags) != 0L) {
            EditTextBindings.bindTextAlignment(documentTitle, textAlignmentValue);
        }
        // bindText receives skipTextBind along with the title.
        if ((0x1c04L & dirtyFlags) != 0L) {
            BindingAdapters.bindText(documentTitle, title, skipTextBind);
        }
        // Hides or shows the included root and hands it the latest selection; its own bindings run
        // at the end of this pass.
        if ((dirtyFlags & 0x1810L) != 0L) {
            this.remoteComponentSelection.getRoot().setVisibility(selectionVisibility);
            this.remoteComponentSelection.setSelection(latestSelection);
        }
        if ((0x1840L & dirtyFlags) != 0L) {
            BindingAdapters.bindVisibility(focusedLayerView, showFocusedLayer);
        }
        if ((0x1820L & dirtyFlags) != 0L) {
            BindingAdapters.bindVisibility(titleImageView, titleImageVisible);
        }
        if ((dirtyFlags & 0x1920L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(representative, representativeBackground);
        }
        if ((dirtyFlags & 0x1921L) != 0L) {
            BindingAdapters.bindVisibility(representative, representativeVisible);
        }
        // Runs the included binding's pass after this binding has pushed its values to it.
        ViewDataBinding.executeBindingsOn(this.remoteComponentSelection);
    }

    /**
     * Cursor changes go to the view model's onCursorChanged; they are ignored without a view
     * model.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, EditText editText, int start, int end) {
        SEEditorDocumentTitleViewModel viewModel = this.documentTitleViewModel;
        if (viewModel != null) {
            viewModel.onCursorChanged(editText, start, end);
        }
    }

    /**
     * The view model's result decides whether the key is consumed; with no view model, it returns
     * false.
     */
    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText editText, KeyEvent keyEvent) {
        SEEditorDocumentTitleViewModel viewModel = this.documentTitleViewModel;
        return viewModel != null ? viewModel.onKey(editText, keyEvent) : false;
    }

    /**
     * Pending if this binding has any dirty bit, or if the included binding reports pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (remoteComponentSelection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs: pending bits are replaced by 0x1000, which still covers every
     * group. The included binding is invalidated before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1000L;
        }
        remoteComponentSelection.invalidateAll();
        requestRebind();
    }

    /**
     * Passes on the limit reached and what imposed it; ignored without a view model.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText editText, int maxLength,
            OnReachMaxLengthListener.LimitedBy limitedBy) {
        SEEditorDocumentTitleViewModel viewModel = this.documentTitleViewModel;
        if (viewModel != null) {
            viewModel.onReachMaxLength(editText, maxLength, limitedBy);
        }
    }

    /**
     * Called from the observers registered in executeBindings: the local id picks the typed
     * handler, and its true result means a dirty bit was set. Unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case LAYOUT_FOCUS :
                return onChangeFocused((androidx.lifecycle.LiveData) object, fieldId);
            case LAYOUT_TITLEHINT :
                return onChangeTitleHint((ObservableField) object, fieldId);
            case LAYOUT_TITLE :
                return onChangeTitle((ObservableField) object, fieldId);
            case LAYOUT_TITLELINESPACINGEXTRA :
                return onChangeTitleLineSpacingExtra((ObservableInt) object, fieldId);
            case LAYOUT_LATESTREMOTECOMPONENTSELECTION :
                return onChangeLatestRemoteComponentSelection((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case LAYOUT_REPRESENTIMAGE :
                return onChangeRepresentImage((ObservableBoolean) object, fieldId);
            case LAYOUT_SHOWFOCUSEDLAYER :
                return onChangeShowFocusedLayer((androidx.lifecycle.LiveData) object, fieldId);
            case LAYOUT_IMAGEBUTTONVISIBLE :
                return onChangeImageButtonVisible((ObservableInt) object, fieldId);
            case LAYOUT_UPLOADVALID :
                return onChangeUploadValid((ObservableField) object, fieldId);
            case LAYOUT_TEXTALIGNMENT :
                return onChangeTextAlignment((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * The same lifecycle owner goes to the included binding, so its LiveData-backed bindings
     * follow this binding's owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.remoteComponentSelection.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids other than skipTextBind and viewModel return false. The matched setters cast without
     * checking, so a wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.skipTextBind == variableId) {
            setSkipTextBind((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setDocumentTitleViewModel((SEEditorDocumentTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * mapBindings scans the root into a 14-slot array using INCLUDES, then the main constructor
     * takes over.
     */
    public DocumentTitleBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Click adapter holding a view model. Because setValue returns null for a null model, and the
     * null-model path gives the view no listener, the view only holds this adapter after a
     * non-null setValue.
     */
    public static class LocationIconClickListener implements View.OnClickListener {
        public SEEditorDocumentTitleViewModel value;

        public LocationIconClickListener setValue(SEEditorDocumentTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onLocationIconClick(view);
        }
    }

    /**
     * Same pattern, sending background-button clicks to onBackgroundButtonClick.
     */
    public static class BackgroundButtonClickListener implements View.OnClickListener {
        public SEEditorDocumentTitleViewModel value;

        public BackgroundButtonClickListener setValue(SEEditorDocumentTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onBackgroundButtonClick(view);
        }
    }

    /**
     * Same pattern, sending representative clicks to onRepresentativeClick.
     */
    public static class RepresentativeClickListener implements View.OnClickListener {
        public SEEditorDocumentTitleViewModel value;

        public RepresentativeClickListener setValue(SEEditorDocumentTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onRepresentativeClick(view);
        }
    }

    /**
     * Same pattern, sending location-text clicks to onRepresentativeLocationClick.
     */
    public static class LocationTextClickListener implements View.OnClickListener {
        public SEEditorDocumentTitleViewModel value;

        public LocationTextClickListener setValue(SEEditorDocumentTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onRepresentativeLocationClick(view);
        }
    }
}
