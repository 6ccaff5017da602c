/*
 * Binds a video component's views to an SEEditorVideoViewModel: the thumbnail area, the caption
 * edit text, the meta panel (title, description, tags and folded summary), the
 * representative-image control, the focus border, the AI toggle and the remote selection overlay.
 * Setting the view model or skipTextBind, or a BR._all change from any of the thirteen observed
 * fields, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then takes and clears
 * those bits, reads only the view-model values whose bits are set, and pushes the results to the
 * views. Higher bits set during that pass record which side of each condition was taken, so later
 * steps fetch only what they need. Caption edits flow back through captionAttrChanged, and
 * edit-text events and clicks go to the view model through small listener objects.
 */
package editor.binding;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;
import remote.RemoteComponentSelection;
import androidx.appcompat.content.res.AppCompatResources;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel;
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import java.util.Set;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Implements the five callback Listener interfaces so that each listener object built in the
 * constructor can route its events back into the matching _internalCallback method below.
 */
public class VideoComponentBinding2 extends VideoComponentBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener  {

    /**
     * Describes the bound view hierarchy with 24 slots, indexed 0 to 23, which the mapping in the
     * constructor fills and the superclass constructor then reads by index.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(24);

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The view in slot 1 hosts the included remote selection layout, and its child binding is
        // stored in slot 16.
        sIncludes.setIncludes(
                1, new String[]{"se_remote_component_selection_view"}, new int[]{16}, new int[]{R.layout.se_remote_component_selection_view});
        // The view in slot 2 hosts the included AI toggle layout, and its child binding is stored
        // in slot 15.
        sIncludes.setIncludes(
                2, new String[]{"se_ai_toggle"}, new int[]{15}, new int[]{R.layout.se_ai_toggle});
        // Views that have an id but no bound expression are found by id and stored in slots 17 to
        // 23, so the superclass constructor can receive them alongside the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_video_thumbnail, 17);
        sViewsWithIds.put(R.id.video_screen, 18);
        sViewsWithIds.put(R.id.iv_btn_play, 19);
        sViewsWithIds.put(R.id.tv_video_play_guide, 20);
        sViewsWithIds.put(R.id.placeholder_container, 21);
        sViewsWithIds.put(R.id.tv_video_meta_layout, 22);
        sViewsWithIds.put(R.id.caption_wrapper, 23);
    }

    // views
    @NonNull
    public final ImageView representImage;
    @NonNull
    public final ConstraintLayout metaContainer;
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final View selectionView;
    /**
     * Child binding from slot 16. Its root visibility and its selection are set from this binding,
     * and it is rebound in the same pass through executeBindingsOn.
     */
    @Nullable
    public final RemoteComponentSelectionBinding remoteSelectionBinding;
    /**
     * Child binding from slot 15. It receives the view model and the toggle state from this
     * binding, and it shares this binding's lifecycle owner.
     */
    @Nullable
    public final AiToggleBinding aiToggleBinding;

    // variables

    public RepresentativeClickListener representativeClickListener;
    /**
     * Both click listeners are created lazily on the first pass that has a view model and are then
     * reused. Each pass rebinds them to the current view model instead of allocating new ones.
     */
    public MetaFoldClickListener metaFoldClickListener;

    // listener
    @Nullable
    public final OnFocusChangedListener textChangeCallback;
    @Nullable
    public final OnEditTextKeyListener keyCallback;
    /**
     * Each listener is built once in the constructor with a distinct id and is attached to the
     * caption on the full rebind. Its type, not its field name, decides which _internalCallback
     * method receives its events.
     */
    @Nullable
    public final OnInputEnterListener focusCallback;
    @Nullable
    public final OnSelectionChangedListener actionCallback;
    @Nullable
    public final OnReachMaxLengthListener maxLengthListener;

    /**
     * Two-way path for the caption. The text watcher attached in executeBindings fires this on
     * edits, and it copies the edit text's current Spannable into the view model's caption field.
     */
    public InverseBindingListener captionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // this.caption here is the SEEditText view inherited from the superclass, not the
            // observable field of the same name used inside executeBindings.
            Spannable caption = BindingAdapters.getText(VideoComponentBinding2.this.caption);
            SEEditorVideoViewModel videoViewModel = VideoComponentBinding2.this.videoViewModel;
            // With no view model bound, the edit is not stored anywhere, and it stays only in the
            // view.
            if(videoViewModel == null) return;

            // If the view model has no caption field the edit is dropped. Setting the field
            // notifies its observers, which sets bit 0x1000 through onChangeCaption.
            ObservableField<Spannable> formatText = videoViewModel.getCaption();
            if (formatText != null) {
                formatText.set(caption);
            }
        }
    };

    /**
     * Bit layout: bits 0x1 to 0x1000 belong to observed fields 0 to 12, 0x2000 to skipTextBind,
     * 0x4000 to the view model and 0x8000 to a full rebind. The all-ones start value is replaced
     * by invalidateAll at the end of the constructor.
     */
    public long mDirtyFlags = -1L;

    public VideoComponentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated root once and fills a 24-entry array with the views and included
        // bindings, using sIncludes and sViewsWithIds to place each one in its slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    public VideoComponentBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 13 is the number of local field ids, 0 to 12, that can be observed, matching the
        // cases in onFieldChange. Each following array entry is cast to the type the superclass
        // expects for that slot, so the slot numbers here must agree with sIncludes and
        // sViewsWithIds.
        super(bindingComponent, root, 13
                , (SEEditText) bindings[14]
                , (LinearLayout) bindings[23]
                , (ImageView) bindings[19]
                , (ImageView) bindings[17]
                , (FrameLayout) bindings[21]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[7]
                , (SETextView) bindings[8]
                , (SETextView) bindings[9]
                , (RelativeLayout) bindings[22]
                , (View) bindings[10]
                , (LinearLayout) bindings[6]
                , (SETextView) bindings[12]
                , (SETextView) bindings[11]
                , (SETextView) bindings[20]
                , (View) bindings[18]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[5]);

        // Tags on bound views are reset to null once mapping has used them, and the root's own tag
        // is then set by setRootTag.
        this.caption.setTag(null);

        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);

        this.metaContainer = (ConstraintLayout) bindings[1];
        this.metaContainer.setTag(null);

        this.remoteSelectionBinding = (RemoteComponentSelectionBinding) bindings[16];
        // Registering the included binding as a child lets this binding manage it as part of its
        // own hierarchy.
        setContainedBinding(this.remoteSelectionBinding);

        this.selectionView = (View) bindings[13];
        this.selectionView.setTag(null);

        this.aiToggleBinding = (AiToggleBinding) bindings[15];
        setContainedBinding(this.aiToggleBinding);

        this.representImage = (ImageView) bindings[4];
        this.representImage.setTag(null);

        this.representative.setTag(null);
        this.metaArrow.setTag(null);
        this.metaFoldedText.setTag(null);
        this.metaInformation.setTag(null);
        this.metaLayoutDivider.setTag(null);
        this.metaLayoutWrapper.setTag(null);
        this.metaTags.setTag(null);
        this.metaTitle.setTag(null);
        this.videoThumbnailLayout.setTag(null);
        this.vrMarker.setTag(null);
        setRootTag(root);

        // The second argument, 1 to 5, is the id each listener passes back as arg0. The callback
        // methods below ignore it because each listener type has a single instance.
        this.focusCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        this.keyCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 3);
        this.textChangeCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 1);
        this.maxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 4);
        this.actionCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 5);


        // Schedules the first complete bind so that every view, listener and registration gets set
        // before the component is shown.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags is read and written under this lock on every path, because change
        // notifications and executeBindings may run on different threads.
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        // Pending work in either included binding also counts, since this binding drives both of
        // them in executeBindings.
        if (aiToggleBinding.hasPendingBindings()) {
            return true;
        }
        if (remoteSelectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32768 is 0x8000. Every view-model mask such as 0xc004 includes it, so the next pass
            // re-reads every value, and it is also the only bit that attaches the caption
            // listeners. Assigning the value discards any earlier bits, which this bit supersedes.
            mDirtyFlags = 32768L;
        }
        // Invalidates the included bindings as well, so a full rebind reaches their views too.
        aiToggleBinding.invalidateAll();
        remoteSelectionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings, and the dirty
        // bit for id n is 1 << n. For example, id 7, the folded flag, maps to bit 0x80.
        switch (localFieldId) {
            case 0 :
                return onChangeFocused((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeAiContent((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMediaMetaTags((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeLatestRemoteSelection((StateFlow<RemoteComponentSelection>) object, fieldId);
            case 4 :
                return onChangeGravity((LiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeRepresentImage((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeShowFocusedLayer((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeMetaInfoFolded((ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onChangeMediaMetaInformation((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeMediaMetaFolded((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeTextAlignment((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeMediaMetaTitle((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeCaption((ObservableField<Spannable>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFocused(LiveData<Boolean> Focused, int fieldId) {
        // Only a whole-object change, BR._all, marks the field dirty. Property-specific ids return
        // false, so they request no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAiContent(ObservableBoolean aiContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMediaMetaTags(ObservableField<String> mediaMetaTags, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLatestRemoteSelection(StateFlow<RemoteComponentSelection> LatestRemoteSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGravity(LiveData<Integer> Gravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRepresentImage(ObservableField<Boolean> representImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowFocusedLayer(LiveData<Boolean> ShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeMetaInfoFolded(ObservableField<Boolean> metaInfoFolded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }


    public final boolean onChangeMediaMetaInformation(ObservableField<String> information, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMediaMetaFolded(ObservableField<String> metaFoldedTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextAlignment(ObservableField<String> textAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMediaMetaTitle(ObservableField<String> MediaMetaTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCaption(ObservableField<Spannable> Caption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 falls only inside the 0xf000 mask, so a new skipTextBind re-runs just the caption
     * text binding, which passes this flag to bindText.
     */
    @Override
    public void setSkipTextBind(@Nullable Boolean SkipTextBind) {
        this.skipTextBind = SkipTextBind;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.skipTextBind);
        super.requestRebind();
    }
    @Override
    public void setVideoViewModel(@Nullable SEEditorVideoViewModel VideoViewModel) {
        // Bit 0x4000 is part of every 0xc000-based mask, so a new view model makes the next pass
        // re-read and re-register every field from it.
        this.videoViewModel = VideoViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner, so their LiveData observers start and stop
        // with this one.
        super.setLifecycleOwner(lifecycleOwner);
        aiToggleBinding.setLifecycleOwner(lifecycleOwner);
        remoteSelectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than skipTextBind and viewModel, telling the
        // caller that this binding does not hold that variable.
        boolean variableSet = true;
        if (BR.skipTextBind == variableId) {
            setSkipTextBind((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setVideoViewModel((SEEditorVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes the pending bits and clears them in one locked step. A change that arrives while
        // the pass runs sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Variables are read once into locals so that the whole pass uses one consistent view
        // model, even if a setter runs meanwhile.
        Boolean skipTextBind = this.skipTextBind;
        SEEditorVideoViewModel videoViewModel = this.videoViewModel;
        MetaFoldClickListener metaFoldClickListenerValue;
        boolean metaInfoFolded;
        LiveData<Boolean> focusedLiveData;
        boolean mediaMetaTitleIsEmpty;
        boolean mediaMetaTitleIsNotEmpty;
        int metaFoldedTextVisibility;
        String mediaMetaFoldedText;
        boolean representativeAvailable;
        Drawable borderDrawable;
        Boolean focusedValue;
        int contentVisibility;
        int maxLength;
        RepresentativeClickListener representativeClickListenerValue;
        boolean vrVideo;
        Drawable metaFoldArrowDrawableValue;
        boolean representImageHidden;
        Drawable representativeBackground;
        Boolean representImageValue;
        String textAlignmentText;
        boolean mediaMetaInformationIsEmpty;
        boolean isRepresentImage;
        Set permittedSpans;
        float metaTitleTopMarginValue;
        boolean aiContentEnabled;
        boolean focused;
        EditorKey editorKey;
        boolean mediaMetaFoldedIsNotEmpty;
        ObservableField<Boolean> representImageField;
        RemoteComponentSelection remoteComponentSelection;
        int remoteSelectionVisibility;
        ObservableField<String> mediaMetaTagsField;
        int gravity;
        ObservableField<Spannable> caption;
        String mediaMetaTagsText;
        Spannable captionText;
        ObservableField<String> mediaMetaTitle;
        String mediaMetaTitleText;
        ObservableField<String> mediaMetaInformation;
        String mediaMetaInformationText;
        // 0xffff covers every input bit. When none is set, every value falls back to the defaults
        // in the final else branch.
        if ((dirtyFlags & 0xffffL) != 0L) {
            // 0xd001 combines focused, caption, the view model and full rebind, because the
            // caption's visibility depends on both the focus state and the caption text.
            if ((dirtyFlags & 0xd001L) != 0L) {
                if (videoViewModel != null) {
                    focusedLiveData = videoViewModel.getFocused();
                } else {
                    focusedLiveData = null;
                }
                // Observes the focused LiveData in slot 0, replacing any previously observed one.
                // A null value stops observing that slot.
                updateLiveDataRegistration(0, focusedLiveData);
                if (focusedLiveData != null) {
                    focusedValue = focusedLiveData.getValue();
                } else {
                    focusedValue = null;
                }
                // safeUnbox turns a null Boolean into false, so a view model without a focus value
                // counts as unfocused.
                focused = ViewDataBinding.safeUnbox(focusedValue);
                // These branch bits record the focus result for conditions whose own bits may
                // already be set. The second pass below repeats them once 0x20000 and 0x8000000000
                // are known.
                if ((dirtyFlags & 0x20000L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                if ((dirtyFlags & 0xd001L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                if ((dirtyFlags & 0x8000000000L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
            } else {
                focused = false;
                focusedLiveData = null;
                focusedValue = null;
            }
            // Values read under 0xc000 are plain getters, not observed fields, so they refresh
            // only when the view model changes or on a full rebind.
            long contentFlags = dirtyFlags & 0xc000L;
            if (contentFlags != 0L) {
                boolean contentVisible;
                ContentModeRule contentModeRule;
                if (videoViewModel != null) {
                    vrVideo = videoViewModel.isVrVideo();
                    RepresentativeClickListener representativeListener = representativeClickListener;
                    if (representativeListener == null) {
                        representativeListener = new RepresentativeClickListener();
                        representativeClickListener = representativeListener;
                    }
                    // bind returns null when there is no view model, so the click listener set
                    // later is cleared rather than left calling into a missing view model.
                    representativeClickListenerValue = representativeListener.bind(videoViewModel);
                    contentVisible = videoViewModel.isVisibleInEditor();
                    permittedSpans = videoViewModel.getPermittedSpans();
                    editorKey = videoViewModel.getEditorKey();
                    contentModeRule = videoViewModel.getContentMode();
                    MetaFoldClickListener metaFoldListener = metaFoldClickListener;
                    if (metaFoldListener == null) {
                        metaFoldListener = new MetaFoldClickListener();
                        metaFoldClickListener = metaFoldListener;
                    }
                    metaFoldClickListenerValue = metaFoldListener.bind(videoViewModel);
                } else {
                    representativeClickListenerValue = null;
                    contentVisible = false;
                    metaFoldClickListenerValue = null;
                    vrVideo = false;
                    permittedSpans = null;
                    editorKey = null;
                    contentModeRule = null;
                }
                // The content-visibility result is kept as branch bit 0x800000 when true or
                // 0x400000 when false.
                boolean audiable = ViewDataBinding.safeUnbox(contentVisible);
                if (contentFlags != 0L) {
                    dirtyFlags |= audiable ? 0x800000L : 0x400000L;
                }
                if (contentModeRule != null) {
                    // Without a content mode rule the maximum length is passed as 0 to
                    // bindMaxLength.
                    maxLength = contentModeRule.getMaxLength();
                } else {
                    maxLength = 0;
                }
                // 0 and 4 are View.VISIBLE and View.INVISIBLE. A hidden thumbnail area still keeps
                // its space in the layout.
                if (audiable) {
                    contentVisibility = 0;
                } else {
                    contentVisibility = 4;
                }
            } else {
                representativeClickListenerValue = null;
                contentVisibility = 0;
                metaFoldClickListenerValue = null;
                maxLength = 0;
                vrVideo = false;
                permittedSpans = null;
                editorKey = null;
            }
            if ((dirtyFlags & 0xc004L) != 0L) {
                if (videoViewModel != null) {
                    mediaMetaTagsField = videoViewModel.getMediaMetaTags();
                } else {
                    mediaMetaTagsField = null;
                }
                // Observes the tags field in slot 2, so a later BR._all change on it sets bit 0x4.
                updateRegistration(2, mediaMetaTagsField);
                if (mediaMetaTagsField != null) {
                    mediaMetaTagsText = mediaMetaTagsField.get();
                } else {
                    mediaMetaTagsText = null;
                }
            } else {
                mediaMetaTagsField = null;
                mediaMetaTagsText = null;
            }
            long remoteSelectionFlags = dirtyFlags & 0xc008L;
            if (remoteSelectionFlags != 0L) {
                StateFlow<RemoteComponentSelection> latestRemoteSelection;
                if (videoViewModel != null) {
                    latestRemoteSelection = videoViewModel.getLayerEvents();
                } else {
                    latestRemoteSelection = null;
                }
                // The StateFlow of remote selections is observed in slot 3 through the Kotlin
                // helper, and its current value is read right away.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, latestRemoteSelection);
                if (latestRemoteSelection != null) {
                    remoteComponentSelection = latestRemoteSelection.getValue();
                } else {
                    remoteComponentSelection = null;
                }
                // A null selection makes the remote selection overlay INVISIBLE, while any
                // selection shows it. The branch bit records which case applied.
                boolean remoteComponentSelectionNull = remoteComponentSelection == null;
                if (remoteSelectionFlags != 0L) {
                    dirtyFlags |= remoteComponentSelectionNull ? 0x200000000L : 0x100000000L;
                }
                if (remoteComponentSelectionNull) {
                    remoteSelectionVisibility = 4;
                } else {
                    remoteSelectionVisibility = 0;
                }
            } else {
                remoteComponentSelection = null;
                remoteSelectionVisibility = 0;
            }
            if ((dirtyFlags & 0xc010L) != 0L) {
                LiveData<Integer> gravityLiveData;
                if (videoViewModel != null) {
                    gravityLiveData = videoViewModel.getAlignment();
                } else {
                    gravityLiveData = null;
                }
                updateLiveDataRegistration(4, gravityLiveData);
                // A missing LiveData or a null value gives gravity 0, which is what setGravity
                // receives.
                gravity = ViewDataBinding.safeUnbox(gravityLiveData != null ? gravityLiveData.getValue() : null);
            } else {
                gravity = 0;
            }
            long representImageFlags = dirtyFlags & 0xc020L;
            if (representImageFlags != 0L) {
                if (videoViewModel != null) {
                    representImageField = videoViewModel.getRepresentImage();
                } else {
                    representImageField = null;
                }
                updateRegistration(5, representImageField);
                if (representImageField != null) {
                    representImageValue = representImageField.get();
                } else {
                    representImageValue = null;
                }
                // A null field or value counts as false. The background drawable switches between
                // the on and off variants, and representImageHidden is the inverse, passed to the
                // representImage visibility binding.
                isRepresentImage = ViewDataBinding.safeUnbox(representImageValue);
                if (representImageFlags != 0L) {
                    dirtyFlags |= isRepresentImage ? 0x8000000L : 0x4000000L;
                }
                representativeBackground = AppCompatResources.getDrawable(this.representative.getContext(),
                        isRepresentImage ? R.drawable.se_representative_background_on
                                         : R.drawable.se_representative_background_off);
                representImageHidden = !isRepresentImage;
            } else {
                representativeBackground = null;
                representImageHidden = false;
                representImageValue = null;
                representImageField = null;
                isRepresentImage = false;
            }
            // 0xc003 combines focused and aiContent with the view-model bits. Whether AI content
            // is enabled comes from the document rules, false when they are missing, and branch
            // bit 0x8000000000 gates the later reads of focus and aiContent.
            long aiContentFlags = dirtyFlags & 0xc003L;
            if (aiContentFlags != 0L) {
                SEDocumentRules documentRules;
                if (videoViewModel != null) {
                    documentRules = videoViewModel.getDocumentRules();
                } else {
                    documentRules = null;
                }
                if (documentRules != null) {
                    aiContentEnabled = documentRules.getAiContentEnabled();
                } else {
                    aiContentEnabled = false;
                }
                if (aiContentFlags != 0L) {
                    if (aiContentEnabled) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
            } else {
                aiContentEnabled = false;
            }
            // The focus border uses the selected-border drawable while showFocusedLayer is true,
            // and a transparent border when it is false or null.
            long focusedLayerFlags = dirtyFlags & 0xc040L;
            if (focusedLayerFlags != 0L) {
                LiveData<Boolean> mShowFocusedLayer;
                if (videoViewModel != null) {
                    mShowFocusedLayer = videoViewModel.getShowFocusedLayer();
                } else {
                    mShowFocusedLayer = null;
                }
                updateLiveDataRegistration(6, mShowFocusedLayer);
                boolean mShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(mShowFocusedLayer != null ? mShowFocusedLayer.getValue() : null);
                if (focusedLayerFlags != 0L) {
                    dirtyFlags |= mShowFocusedLayerGetValue ? 0x800000000000L : 0x400000000000L;
                }
                Context context;
                int drawable;
                if (mShowFocusedLayerGetValue) {
                    context = selectionView.getContext();
                    drawable = com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line;
                } else {
                    context = selectionView.getContext();
                    drawable = com.navercorp.fennonia.core.R.drawable.se_transparent_border_line;
                }
                borderDrawable = AppCompatResources.getDrawable(context, drawable);
            } else {
                borderDrawable = null;
            }
            // 0xc984 combines the folded, tags, description and title bits, because the folded
            // flag feeds the visibility of the tags, the description, the title and the divider.
            if ((dirtyFlags & 0xc984L) != 0L) {
                ObservableField<Boolean> metaInfoFoldedField;
                if (videoViewModel != null) {
                    metaInfoFoldedField = videoViewModel.isMetaInfoFolded();
                } else {
                    metaInfoFoldedField = null;
                }
                updateRegistration(7, metaInfoFoldedField);
                metaInfoFolded = ViewDataBinding.safeUnbox(metaInfoFoldedField != null ? metaInfoFoldedField.get() : null);
                if ((dirtyFlags & 0xc080L) != 0L) {
                    // Each mask records the folded result for one dependent view. For example,
                    // 0xc084, for the tags, sets 0x20000000000 when folded, and otherwise
                    // 0x10000000000, which later causes the tags text to be read.
                    dirtyFlags |= metaInfoFolded ? 0x20080000L : 0x10040000L;
                }
                if ((dirtyFlags & 0xc984L) != 0L) {
                    if (metaInfoFolded) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0xc084L) != 0L) {
                    dirtyFlags |= metaInfoFolded ? 0x20000000000L : 0x10000000000L;
                }
                if ((dirtyFlags & 0xc180L) != 0L) {
                    dirtyFlags |= metaInfoFolded ? 0x200000000000L : 0x100000000000L;
                }
                if ((dirtyFlags & 0xc880L) != 0L) {
                    dirtyFlags |= metaInfoFolded ? 0x200000000000000L : 0x100000000000000L;
                }
                // The arrow points down and the folded summary is VISIBLE while the panel is
                // folded. When it is unfolded, the arrow points up and the summary becomes
                // INVISIBLE.
                if ((dirtyFlags & 0xc080L) != 0L) {
                    if (metaInfoFolded) {
                        metaFoldArrowDrawableValue = AppCompatResources.getDrawable(this.metaArrow.getContext(),
                                com.navercorp.fennonia.core.R.drawable.se_video_component_meta_info_arrow_down);
                    } else {
                        metaFoldArrowDrawableValue = AppCompatResources.getDrawable(this.metaArrow.getContext(),
                                com.navercorp.fennonia.core.R.drawable.se_video_component_meta_info_arrow_up);
                    }
                    if (metaInfoFolded) {
                        metaFoldedTextVisibility = 0;
                    } else {
                        metaFoldedTextVisibility = 4;
                    }
                } else {
                    metaFoldArrowDrawableValue = null;
                    metaFoldedTextVisibility = 0;
                }
            } else {
                metaFoldArrowDrawableValue = null;
                metaInfoFolded = false;
                metaFoldedTextVisibility = 0;
            }
            long representativeFlags = dirtyFlags & 0xc021L;
            // 0xc021 combines focused, representImage and the view model. Whether the
            // representative control can be shown at all comes from isRepresentativeAvailable, and
            // is recorded as 0x20000 when true and 0x10000 when false.
            if (representativeFlags != 0L) {
                if (videoViewModel != null) {
                    representativeAvailable = videoViewModel.isRepresentativeAvailable();
                } else {
                    representativeAvailable = false;
                }
                if (representativeFlags != 0L) {
                    if (representativeAvailable) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                representativeAvailable = false;
            }
            if ((dirtyFlags & 0xc100L) != 0L) {
                if (videoViewModel != null) {
                    mediaMetaInformation = videoViewModel.getMediaMetaInformation();
                } else {
                    mediaMetaInformation = null;
                }
                updateRegistration(8, mediaMetaInformation);
                if (mediaMetaInformation != null) {
                    mediaMetaInformationText = mediaMetaInformation.get();
                } else {
                    mediaMetaInformationText = null;
                }
                // An empty or null description selects the no-description top margin for the
                // title. Otherwise the default margin is used.
                mediaMetaInformationIsEmpty = TextUtils.isEmpty(mediaMetaInformationText);
                if ((dirtyFlags & 0x10000000000000L) != 0L) {
                    dirtyFlags |= mediaMetaInformationIsEmpty ? 0x200000L : 0x100000L;
                }
                if ((dirtyFlags & 0xc100L) != 0L) {
                    dirtyFlags |= mediaMetaInformationIsEmpty ? 0x80000000L : 0x40000000L;
                }
                metaTitleTopMarginValue = metaTitle.getResources().getDimension(mediaMetaInformationIsEmpty
                        ? com.navercorp.fennonia.core.R.dimen.se_component_video_meta_title_top_margin_no_description
                        : com.navercorp.fennonia.core.R.dimen.se_component_video_meta_title_top_margin_default);
            } else {
                metaTitleTopMarginValue = 0.0F;
                mediaMetaInformation = null;
                mediaMetaInformationText = null;
                mediaMetaInformationIsEmpty = false;
            }
            if ((dirtyFlags & 0xc200L) != 0L) {
                ObservableField<String> mediaMetaFoldedTitle;
                if (videoViewModel != null) {
                    mediaMetaFoldedTitle = videoViewModel.getMediaMetaFolded();
                } else {
                    mediaMetaFoldedTitle = null;
                }
                updateRegistration(9, mediaMetaFoldedTitle);
                if (mediaMetaFoldedTitle != null) {
                    mediaMetaFoldedText = mediaMetaFoldedTitle.get();
                } else {
                    mediaMetaFoldedText = null;
                }
                // The wrapper around the folded summary is shown only when the summary text is
                // non-empty.
                mediaMetaFoldedIsNotEmpty = !TextUtils.isEmpty(mediaMetaFoldedText);
            } else {
                mediaMetaFoldedText = null;
                mediaMetaFoldedIsNotEmpty = false;
            }
            if ((dirtyFlags & 0xc400L) != 0L) {
                ObservableField<String> textAlignment;
                if (videoViewModel != null) {
                    textAlignment = videoViewModel.getTextAlignment();
                } else {
                    textAlignment = null;
                }
                updateRegistration(10, textAlignment);
                if (textAlignment != null) {
                    textAlignmentText = textAlignment.get();
                } else {
                    textAlignmentText = null;
                }
            } else {
                textAlignmentText = null;
            }
            long mediaMetaTitleFlags = dirtyFlags & 0xc900L;
            if (mediaMetaTitleFlags != 0L) {
                if (videoViewModel != null) {
                    mediaMetaTitle = videoViewModel.getMediaMetaTitle();
                } else {
                    mediaMetaTitle = null;
                }
                updateRegistration(11, mediaMetaTitle);
                if (mediaMetaTitle != null) {
                    mediaMetaTitleText = mediaMetaTitle.get();
                } else {
                    mediaMetaTitleText = null;
                }
                // Branch bit 0x20000000000000 records a title and 0x10000000000000 records no
                // title. The tags top margin and the divider logic below read these bits.
                mediaMetaTitleIsEmpty = TextUtils.isEmpty(mediaMetaTitleText);
                mediaMetaTitleIsNotEmpty = !mediaMetaTitleIsEmpty;
                if (mediaMetaTitleFlags != 0L) {
                    if (mediaMetaTitleIsNotEmpty) {
                        dirtyFlags |= 0x20000000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000000L;
                    }
                }
            } else {
                mediaMetaTitle = null;
                mediaMetaTitleText = null;
                mediaMetaTitleIsEmpty = false;
                mediaMetaTitleIsNotEmpty = false;
            }
            // 0xf000 combines caption, skipTextBind and the view-model bits, because the caption
            // text binding depends on both the text and skipTextBind.
            if ((dirtyFlags & 0xf000L) != 0L) {
                if (videoViewModel != null) {
                    caption = videoViewModel.getCaption();
                } else {
                    caption = null;
                }
                updateRegistration(12, caption);
                if (caption != null) {
                    captionText = caption.get();
                } else {
                    captionText = null;
                }
            } else {
                captionText = null;
                caption = null;
            }
        } else {
            // Defaults for a pass with no input bits. No view is touched, since every apply step
            // below is guarded by a mask.
            contentVisibility = 0;
            remoteComponentSelection = null;
            textAlignmentText = null;
            gravity = 0;
            editorKey = null;
            vrVideo = false;
            maxLength = 0;
            metaFoldClickListenerValue = null;
            representativeClickListenerValue = null;
            remoteSelectionVisibility = 0;
            permittedSpans = null;
            captionText = null;
            mediaMetaTitleText = null;
            mediaMetaTitle = null;
            caption = null;
            metaTitleTopMarginValue = 0.0F;
            mediaMetaFoldedIsNotEmpty = false;
            mediaMetaFoldedText = null;
            metaFoldArrowDrawableValue = null;
            mediaMetaTagsField = null;
            mediaMetaTagsText = null;
            focusedValue = null;
            focused = false;
            representImageValue = null;
            representativeBackground = null;
            representImageHidden = false;
            borderDrawable = null;
            metaInfoFolded = false;
            representImageField = null;
            isRepresentImage = false;
            aiContentEnabled = false;
            mediaMetaInformation = null;
            representativeAvailable = false;
            mediaMetaInformationText = null;
            mediaMetaInformationIsEmpty = false;
            focusedLiveData = null;
            mediaMetaTitleIsEmpty = false;
            mediaMetaTitleIsNotEmpty = false;
            metaFoldedTextVisibility = 0;
        }
        boolean mediaMetaTagsIsEmpty;
        boolean mediaMetaInformationIsNotEmpty;
        // Second stage. It reads values that only some branches of the first stage need, as the
        // branch bits now show. When there is no view model it falls back to what the first stage
        // already fetched.
        if ((dirtyFlags & 0x100119000020000L) != 0L) {
            if ((dirtyFlags & 0x8000020000L) != 0L) {
                // Re-registering slot 0 with the same LiveData keeps the existing observer. The
                // focus result is then recorded again for the 0x20000 and 0x8000000000 branches.
                LiveData<Boolean> focusedData = videoViewModel != null ? videoViewModel.getFocused() : focusedLiveData;
                updateLiveDataRegistration(0, focusedData);
                focused = ViewDataBinding.safeUnbox(focusedData != null ? focusedData.getValue() : focusedValue);
                if ((dirtyFlags & 0x20000L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                if ((dirtyFlags & 0xd001L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                if ((dirtyFlags & 0x8000000000L) != 0L) {
                    if (focused) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
            }
            // 0x10000000000 is set only when the panel is unfolded, so the tags text is checked
            // for emptiness only when its visibility can depend on it.
            if ((dirtyFlags & 0x10000000000L) != 0L) {
                if (videoViewModel != null) {
                    mediaMetaTagsField = videoViewModel.getMediaMetaTags();
                }
                updateRegistration(2, mediaMetaTagsField);
                if (mediaMetaTagsField != null) {
                    mediaMetaTagsText = mediaMetaTagsField.get();
                }
                mediaMetaTagsIsEmpty = TextUtils.isEmpty(mediaMetaTagsText);
            } else {
                mediaMetaTagsIsEmpty = false;
            }
            // 0x101000000000 covers the two unfolded branches, from the divider and from the
            // description. When the panel is unfolded, 0x80000000000000 records a non-empty
            // description, which the divider logic needs.
            if ((dirtyFlags & 0x101000000000L) != 0L) {
                mediaMetaInformation = videoViewModel != null ? videoViewModel.getMediaMetaInformation() : mediaMetaInformation;
                updateRegistration(8, mediaMetaInformation);
                if (mediaMetaInformation != null) {
                    mediaMetaInformationText = mediaMetaInformation.get();
                }
                mediaMetaInformationIsEmpty = TextUtils.isEmpty(mediaMetaInformationText);
                if ((dirtyFlags & 0x10000000000000L) != 0L) {
                    dirtyFlags |= mediaMetaInformationIsEmpty ? 0x200000L : 0x100000L;
                }
                if ((dirtyFlags & 0xc100L) != 0L) {
                    dirtyFlags |= mediaMetaInformationIsEmpty ? 0x80000000L : 0x40000000L;
                }
                long informationFlags = dirtyFlags & 0x1000000000L;
                if (informationFlags != 0L) {
                    mediaMetaInformationIsNotEmpty = !mediaMetaInformationIsEmpty;
                    if (informationFlags != 0L) {
                        dirtyFlags |= mediaMetaInformationIsNotEmpty ? 0x80000000000000L : 0x40000000000000L;
                    }
                } else {
                    mediaMetaInformationIsNotEmpty = false;
                }
            } else {
                mediaMetaInformationIsNotEmpty = false;
            }
            // 0x100000000000000 marks the unfolded branch for the title, so title emptiness is
            // read only when the title's visibility can depend on it.
            if ((dirtyFlags & 0x100000000000000L) != 0L) {
                if (videoViewModel != null) {
                    mediaMetaTitle = videoViewModel.getMediaMetaTitle();
                }
                updateRegistration(11, mediaMetaTitle);
                if (mediaMetaTitle != null) {
                    mediaMetaTitleText = mediaMetaTitle.get();
                }
                mediaMetaTitleIsEmpty = TextUtils.isEmpty(mediaMetaTitleText);
            }
        } else {
            mediaMetaInformationIsNotEmpty = false;
            mediaMetaTagsIsEmpty = false;
        }
        boolean metaTagsVisible;
        // Tags show only when unfolded and non-empty. For example, unfolded with tags "" gives
        // !(false || true), which is false.
        if ((dirtyFlags & 0xc084L) != 0L) {
            metaTagsVisible = !(metaInfoFolded || mediaMetaTagsIsEmpty);
        } else {
            metaTagsVisible = false;
        }
        boolean metaInformationVisible;
        if ((dirtyFlags & 0xc180L) != 0L) {
            metaInformationVisible = !(metaInfoFolded || mediaMetaInformationIsEmpty);
        } else {
            metaInformationVisible = false;
        }
        // The title follows the same rule as the tags and the description: it is visible only when
        // the panel is unfolded and the title text is non-empty.
        boolean metaTitleVisible = (dirtyFlags & 0xc880L) != 0L ? !(metaInfoFolded || mediaMetaTitleIsEmpty) : false;
        boolean aiToggleVisible;
        boolean mediaMetaTagsIsNotEmpty;
        boolean captionIsNotEmpty;
        // Third stage, for branches recorded in the second: an AI toggle that is not focused, a
        // non-empty description, representative without focus, and a caption without focus.
        if ((dirtyFlags & 0x85040000000000L) != 0L) {
            // aiContent is read only when AI content is enabled and the caption is not focused,
            // because focus alone turns the toggle on at the next step.
            if ((dirtyFlags & 0x4000000000000L) != 0L) {
                ObservableBoolean aiContent;
                if (videoViewModel != null) {
                    aiContent = videoViewModel.getAiContent();
                } else {
                    aiContent = null;
                }
                updateRegistration(1, aiContent);
                if (aiContent != null) {
                    aiToggleVisible = aiContent.get();
                } else {
                    aiToggleVisible = false;
                }
            } else {
                aiToggleVisible = false;
            }
            // Tags emptiness is needed for the divider only when the description is non-empty.
            // Non-empty tags set 0x2000000, and empty tags set 0x1000000, which triggers the title
            // read below.
            long mediaMetaTagsFlags = dirtyFlags & 0x80000000000000L;
            if (mediaMetaTagsFlags != 0L) {
                ObservableField<String> mediaMetaTags = videoViewModel != null ? videoViewModel.getMediaMetaTags() : mediaMetaTagsField;
                updateRegistration(2, mediaMetaTags);
                if (mediaMetaTags != null) {
                    mediaMetaTagsText = mediaMetaTags.get();
                }
                mediaMetaTagsIsNotEmpty = !TextUtils.isEmpty(mediaMetaTagsText);
                if (mediaMetaTagsFlags != 0L) {
                    dirtyFlags |= mediaMetaTagsIsNotEmpty ? 0x2000000L : 0x1000000L;
                }
            } else {
                mediaMetaTagsIsNotEmpty = false;
            }
            // 0x40000000000 marks representative available but not focused. In that case the
            // stored representImage value decides instead of focus.
            if ((dirtyFlags & 0x40000000000L) != 0L) {
                ObservableField<Boolean> representImageData = videoViewModel != null ? videoViewModel.getRepresentImage() : representImageField;
                updateRegistration(5, representImageData);
                isRepresentImage = ViewDataBinding.safeUnbox(representImageData != null ? representImageData.get() : representImageValue);
                if ((dirtyFlags & 0xc020L) != 0L) {
                    dirtyFlags |= isRepresentImage ? 0x8000000L : 0x4000000L;
                }
            }
            // 0x1000000000000 marks a caption that is not focused. Only then does the caption's
            // emptiness decide its visibility.
            if ((dirtyFlags & 0x1000000000000L) != 0L) {
                if (videoViewModel != null) {
                    caption = videoViewModel.getCaption();
                }
                updateRegistration(12, caption);
                if (caption != null) {
                    captionText = caption.get();
                }
                captionIsNotEmpty = !TextUtils.isEmpty(captionText);
            } else {
                captionIsNotEmpty = false;
            }
        } else {
            mediaMetaTagsIsNotEmpty = false;
            captionIsNotEmpty = false;
            aiToggleVisible = false;
        }
        // With the representative control available, focus forces true, and otherwise the
        // representImage value from above stays. When it is not available, the value becomes
        // false.
        if ((dirtyFlags & 0x20000L) != 0L) {
            if (focused) {
                isRepresentImage = true;
            }
        } else {
            isRepresentImage = false;
        }
        boolean captionVisible;
        // The caption shows when focused or when it has text. For example, unfocused with caption
        // "" gives false, so the edit text is hidden.
        if ((dirtyFlags & 0xd001L) != 0L) {
            captionVisible = focused || captionIsNotEmpty;
        } else {
            captionVisible = false;
        }
        // Combined with the check below, the toggle state passed to setToggleChecked is
        // aiContentEnabled && (focused || aiContent). For example, enabled, unfocused and
        // aiContent false gives false.
        if ((dirtyFlags & 0x8000000000L) != 0L) {
            if (focused) {
                aiToggleVisible = true;
            }
        } else {
            aiToggleVisible = false;
        }
        long representativeVisibleFlags = dirtyFlags & 0xc021L;
        if (representativeVisibleFlags != 0L) {
            // An unavailable representative control clears the flag. The branch bit 0x800000000
            // marks the case where the view model is asked whether it is selectable.
            if (!representativeAvailable) {
                isRepresentImage = false;
            }
            if (representativeVisibleFlags != 0L) {
                dirtyFlags |= isRepresentImage ? 0x800000000L : 0x400000000L;
            }
        } else {
            isRepresentImage = false;
        }
        if ((dirtyFlags & 0xc003L) == 0L || !aiContentEnabled) {
            aiToggleVisible = false;
        }
        // Selectability is asked of the view model only when the combined flag is true. Otherwise
        // it counts as false.
        boolean representativeSelectable = ((dirtyFlags & 0x800000000L) != 0L && videoViewModel != null)
                ? videoViewModel.isRepresentativeSelectable() : false;
        boolean hasMetaContent;
        // 0x1000000 marks empty tags. Then title emptiness decides whether there is other meta
        // content, and the title branch bits are refreshed.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            if (videoViewModel != null) {
                mediaMetaTitle = videoViewModel.getMediaMetaTitle();
            }
            updateRegistration(11, mediaMetaTitle);
            if (mediaMetaTitle != null) {
                mediaMetaTitleText = mediaMetaTitle.get();
            }
            boolean titleEmpty = TextUtils.isEmpty(mediaMetaTitleText);
            hasMetaContent = true;
            mediaMetaTitleIsNotEmpty = !titleEmpty;
            if ((dirtyFlags & 0xc900L) != 0L) {
                if (mediaMetaTitleIsNotEmpty) {
                    dirtyFlags |= 0x20000000000000L;
                } else {
                    dirtyFlags |= 0x10000000000000L;
                }
            }
        } else {
            hasMetaContent = true;
        }
        // Taken together with the next check, hasMetaContent is true only when the panel is
        // unfolded, the description is non-empty, and the tags or the title are non-empty. For
        // example, description "a", tags "" and title "" give false.
        if ((dirtyFlags & 0x80000000000000L) != 0L) {
            if (!mediaMetaTagsIsNotEmpty) {
                hasMetaContent = mediaMetaTitleIsNotEmpty;
            }
        } else {
            hasMetaContent = false;
        }
        // The representative control is visible only when the combined flag and selectability are
        // both true.
        boolean representativeVisible = (dirtyFlags & 0xc021L) != 0L ? (isRepresentImage && representativeSelectable) : false;
        if ((dirtyFlags & 0x1000000000L) == 0L || !mediaMetaInformationIsNotEmpty) {
            hasMetaContent = false;
        }
        boolean metaLayoutDividerVisible;
        if ((dirtyFlags & 0xc984L) != 0L) {
            // The divider is hidden while the panel is folded, and otherwise it follows
            // hasMetaContent.
            metaLayoutDividerVisible = metaInfoFolded ? false : hasMetaContent;
        } else {
            metaLayoutDividerVisible = false;
        }
        long tagsMarginFlags = dirtyFlags & 0x10000000000000L;
        float metaTagTopMarginValue;
        // 0x10000000000000 marks an empty title. The tags top margin then depends on whether the
        // description is empty, selecting the no-description or the default dimension.
        if (tagsMarginFlags != 0L) {
            if (videoViewModel != null) {
                mediaMetaInformation = videoViewModel.getMediaMetaInformation();
            }
            updateRegistration(8, mediaMetaInformation);
            if (mediaMetaInformation != null) {
                mediaMetaInformationText = mediaMetaInformation.get();
            }
            boolean informationEmpty = TextUtils.isEmpty(mediaMetaInformationText);
            if (tagsMarginFlags != 0L) {
                dirtyFlags |= informationEmpty ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0xc100L) != 0L) {
                dirtyFlags |= informationEmpty ? 0x80000000L : 0x40000000L;
            }
            Resources resources;
            int marginId;
            if (informationEmpty) {
                resources = metaTags.getResources();
                marginId = com.navercorp.fennonia.core.R.dimen.se_component_video_meta_tags_top_margin_no_description;
            } else {
                resources = metaTags.getResources();
                marginId = com.navercorp.fennonia.core.R.dimen.se_component_video_meta_tags_top_margin_default;
            }
            metaTagTopMarginValue = resources.getDimension(marginId);
        } else {
            metaTagTopMarginValue = 0.0F;
        }
        long metaTagsMarginFlags = dirtyFlags & 0xc900L;
        // A non-empty title overrides the choice above with the has-title margin. So the margin
        // order is: title present, then no description, then default.
        if (metaTagsMarginFlags != 0L) {
            if (mediaMetaTitleIsNotEmpty) {
                metaTagTopMarginValue = metaTags.getResources()
                        .getDimension(com.navercorp.fennonia.core.R.dimen.se_component_video_meta_tags_top_margin_has_title);
            }
        } else {
            metaTagTopMarginValue = 0.0F;
        }

        // From here on, each view is updated only when the mask of its inputs is dirty, so
        // unchanged views are not touched.
        if ((dirtyFlags & 0xc000L) != 0L) {
            // Key, maximum length, permitted spans, click listeners, thumbnail visibility and the
            // VR marker come from plain getters, so they refresh only with a new view model or a
            // full rebind.
            this.caption.setEditorKey(editorKey);
            EditTextBindings.bindMaxLength(this.caption, maxLength);
            EditTextBindings.bindPermittedSpans(this.caption, permittedSpans);
            this.aiToggleBinding.setViewModel(videoViewModel);
            this.representative.setOnClickListener(representativeClickListenerValue);
            this.metaArrow.setOnClickListener(metaFoldClickListenerValue);
            this.videoThumbnailLayout.setVisibility(contentVisibility);
            BindingAdapters.bindVisibility(this.vrMarker, vrVideo);
        }
        if ((dirtyFlags & 0xd001L) != 0L) {
            BindingAdapters.bindVisibility(this.caption, captionVisible);
        }
        // Only a full rebind attaches the caption listeners and the text watcher. Their objects
        // never change, so attaching them once from the constructor's invalidateAll is enough.
        if ((dirtyFlags & 0x8000L) != 0L) {
            EditTextBindings.bindOnFocusChanged(this.caption, textChangeCallback);
            EditTextBindings.bindOnInputEnter(this.caption, focusCallback);
            EditTextBindings.bindKeyEvent(this.caption, keyCallback);
            EditTextBindings.bindOnReachMaxLength(this.caption, maxLengthListener);
            EditTextBindings.bindOnSelectionChanged(this.caption, actionCallback);
            // Only the after-change slot is used, and it carries captionAttrChanged, so every
            // caption edit is written back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, captionAttrChanged);
        }
        if ((dirtyFlags & 0xc400L) != 0L) {
            EditTextBindings.bindTextAlignment(this.caption, textAlignmentText);
        }
        if ((dirtyFlags & 0xf000L) != 0L) {
            // bindText receives skipTextBind together with the text, which is why a change to
            // either input re-runs this binding.
            BindingAdapters.bindText(this.caption, captionText, skipTextBind);
        }
        if ((dirtyFlags & 0xc010L) != 0L) {
            this.layoutRoot.setGravity(gravity);
        }
        if ((dirtyFlags & 0xc008L) != 0L) {
            // The overlay's visibility is applied to the included root before the selection, which
            // may be null, is passed to it.
            this.remoteSelectionBinding.getRoot().setVisibility(remoteSelectionVisibility);
            this.remoteSelectionBinding.setSelection(remoteComponentSelection);
        }
        if ((dirtyFlags & 0xc040L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.selectionView, borderDrawable);
        }
        if ((dirtyFlags & 0xc003L) != 0L) {
            // The included toggle receives the combined state worked out above.
            this.aiToggleBinding.setToggleChecked(aiToggleVisible);
        }
        if ((dirtyFlags & 0xc020L) != 0L) {
            // The representImage visibility binding receives representImageHidden, which is the
            // inverse of the representImage field.
            BindingAdapters.bindVisibility(this.representImage, representImageHidden);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.representative, representativeBackground);
        }
        if ((dirtyFlags & 0xc021L) != 0L) {
            BindingAdapters.bindVisibility(this.representative, representativeVisible);
        }
        if ((dirtyFlags & 0xc080L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.metaArrow, metaFoldArrowDrawableValue);
            this.metaFoldedText.setVisibility(metaFoldedTextVisibility);
        }
        if ((dirtyFlags & 0xc200L) != 0L) {
            TextViewBindingAdapter.setText(this.metaFoldedText, mediaMetaFoldedText);
            BindingAdapters.bindVisibility(this.metaLayoutWrapper, mediaMetaFoldedIsNotEmpty);
        }
        if ((dirtyFlags & 0xc100L) != 0L) {
            TextViewBindingAdapter.setText(this.metaInformation, mediaMetaInformationText);
            BindingAdapters.bindMarginTop(this.metaTitle, metaTitleTopMarginValue);
        }
        if ((dirtyFlags & 0xc180L) != 0L) {
            BindingAdapters.bindVisibility(this.metaInformation, metaInformationVisible);
        }
        if ((dirtyFlags & 0xc984L) != 0L) {
            BindingAdapters.bindVisibility(this.metaLayoutDivider, metaLayoutDividerVisible);
        }
        // The tags margin is applied under the 0xc900 mask saved above, so it is recomputed
        // whenever the title, the description or the view model changes.
        if (metaTagsMarginFlags != 0L) {
            BindingAdapters.bindMarginTop(this.metaTags, metaTagTopMarginValue);
        }
        if ((dirtyFlags & 0xc004L) != 0L) {
            TextViewBindingAdapter.setText(this.metaTags, mediaMetaTagsText);
        }
        if ((dirtyFlags & 0xc084L) != 0L) {
            BindingAdapters.bindVisibility(this.metaTags, metaTagsVisible);
        }
        if ((dirtyFlags & 0xc800L) != 0L) {
            TextViewBindingAdapter.setText(this.metaTitle, mediaMetaTitleText);
        }
        if ((dirtyFlags & 0xc880L) != 0L) {
            BindingAdapters.bindVisibility(this.metaTitle, metaTitleVisible);
        }
        // The included bindings run after this pass has given them their variables, so their views
        // reflect the same state in the same frame.
        executeBindingsOn(aiToggleBinding);
        executeBindingsOn(remoteSelectionBinding);
    }


    /**
     * bind stores the view model and returns null when it is null, so setOnClickListener clears
     * the listener instead of attaching one that has nothing to call.
     */
    public static class RepresentativeClickListener implements View.OnClickListener {
        public SEEditorVideoViewModel value;
        public RepresentativeClickListener bind(SEEditorVideoViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value is not checked here. The listener is attached to a view only when bind
            // returned it, which happens only with a non-null view model.
            this.value.onRepresentativeClick(arg0);
        }
    }
    /**
     * Works like RepresentativeClickListener, but forwards clicks on the meta arrow to
     * onMetaFoldClick.
     */
    public static class MetaFoldClickListener implements View.OnClickListener {
        public SEEditorVideoViewModel value;
        public MetaFoldClickListener bind(SEEditorVideoViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onMetaFoldClick(arg0);
        }
    }

    @Override
    public final void _internalCallbackOnFocusChanged(int arg0, EditText caption, boolean focused) {


        // Forwards caption focus changes to the view model, or ignores them when none is bound.
        // The focus state shown by the views comes from the view model's focused LiveData, not
        // from this call.
        SEEditorVideoViewModel videoViewModel = this.videoViewModel;
        {
            if (videoViewModel != null) {
                videoViewModel.onFocusChanged(caption, focused);
            }
            return;
        }

    }
    @Override
    public final void _internalCallbackOnInputEnter(int arg0, EditText editText, int start, int count) {


        // Input-enter events from the caption are forwarded to the view model's onTextChanged with
        // their start and count. They are ignored when no view model is bound.
        SEEditorVideoViewModel videoViewModel = this.videoViewModel;
        {
            if(videoViewModel != null) {
                videoViewModel.onTextChanged(editText, start, count);
            }
            return;
        }

    }


    @Override
    public final void _internalCallbackOnSelectionChanged(int arg0, EditText editText, int start, int before) {


        // Cursor and selection moves in the caption are forwarded to onCursorMoved. They are
        // ignored when no view model is bound.
        SEEditorVideoViewModel videoViewModel = this.videoViewModel;
        {
            if(videoViewModel != null) {
                videoViewModel.onCursorMoved(editText, start, before);
            }
            return;
        }

    }


    @Override
    public final boolean _internalCallbackOnKey(int arg0, EditText videoCaption, KeyEvent event) {


        // The view model's answer is returned to the key listener. With no view model, false is
        // returned, so the event is reported as not handled here.
        SEEditorVideoViewModel videoViewModel = this.videoViewModel;
        {
            if(videoViewModel != null) {
                return videoViewModel.onKeyEvent(videoCaption, event);
            }
            return false;
        }

    }



    @Override
    public final void _internalCallbackOnReachMaxLength(int arg0, EditText caption, int maxLength, OnReachMaxLengthListener.LimitedBy type) {


        // The reach-max-length event goes to the view model's content mode rule rather than to the
        // view model itself, and it is dropped when either of them is missing.
        ContentModeRule videoViewModel_contentRule = null;
        SEEditorVideoViewModel videoViewModel = this.videoViewModel;
        if (videoViewModel != null) {
            videoViewModel_contentRule = videoViewModel.getContentMode();
        }


        if ((videoViewModel_contentRule) != null) {
            videoViewModel_contentRule.onReachMaxLength(caption, maxLength, type);
        }
    }

}
