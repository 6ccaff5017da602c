/*
 * Implements the bucket list binding by mapping the inflated tree into the declared views and six
 * included item bindings. On each rebind it turns the current GalleryPickerRules into show/hide
 * states for the external picker entries, the cluster entries and their divider. Setters record
 * what changed in a bit set and request a rebind; executeBindings takes and clears that set,
 * updates the views, then runs the pending work of each included binding. Clicks arrive through
 * numbered OnClickListener instances at _internalCallbackOnClick, which forwards them to whatever
 * click handler is current when the click happens.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.R;
import com.navercorp.fennonia.gallerypicker.ui.bucket.BucketListFragment;
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules;
import com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpFragmentBucketListBindingImpl extends SeGpFragmentBucketListBinding implements OnClickListener.Listener {

  /**
   * Records which item layout is included inside slots 2, 3, 4, 5, 7 and 9, and which bindings
   * slot (11 to 16) receives each included binding; the size 21 covers slots 0 to 20.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    sIncludes.setIncludes(2, new String[] {"se_gp_bucket_external_item"}, new int[] {11}, new int[] {R.layout.se_gp_bucket_external_item});
    sIncludes.setIncludes(3, new String[] {"se_gp_bucket_external_item"}, new int[] {12}, new int[] {R.layout.se_gp_bucket_external_item});
    sIncludes.setIncludes(4, new String[] {"se_gp_bucket_external_item"}, new int[] {13}, new int[] {R.layout.se_gp_bucket_external_item});
    sIncludes.setIncludes(5, new String[] {"se_gp_bucket_external_item"}, new int[] {14}, new int[] {R.layout.se_gp_bucket_external_item});
    sIncludes.setIncludes(7, new String[] {"se_gp_bucket_cluster_item"}, new int[] {15}, new int[] {R.layout.se_gp_bucket_cluster_item});
    sIncludes.setIncludes(9, new String[] {"se_gp_bucket_cluster_item"}, new int[] {16}, new int[] {R.layout.se_gp_bucket_cluster_item});
    // Gives slots 17 to 20 to views found by id; these become the base class's non-null fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.external_pickers, 17);
    sViewsWithIds.put(R.id.items, 18);
    sViewsWithIds.put(R.id.loading_view, 19);
    sViewsWithIds.put(R.id.top_divider, 20);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final ConstraintLayout mboundView1;

  @NonNull
  private final View mboundView10;

  @NonNull
  private final View mboundView6;

  /**
   * The six included bindings are filled from slots 11 to 16; the constructor's casts must stay
   * aligned with sIncludes, or an item would be given another entry's picker or cluster.
   */
  @Nullable
  private final SeGpBucketClusterItemBinding clusterLocationItem;

  @Nullable
  private final SeGpBucketClusterItemBinding clusterTimeItem;

  @Nullable
  private final SeGpBucketExternalItemBinding itemMyboxPhoto;

  @Nullable
  private final SeGpBucketExternalItemBinding itemMyboxVideo;

  @Nullable
  private final SeGpBucketExternalItemBinding itemFacebook;

  @Nullable
  private final SeGpBucketExternalItemBinding itemInstagram;

  @NonNull
  private final View clusterDivider;

  @NonNull
  private final FrameLayout clusterLocation;

  @NonNull
  private final FrameLayout clusterTime;

  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback4;

  /**
   * Field suffixes do not follow the ids passed to OnClickListener in the constructor. The id, not
   * the name, selects the case in _internalCallbackOnClick; for example, mCallback6 carries id 3
   * and so reports FACEBOOK.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback6;

  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  @Nullable
  private final android.view.View.OnClickListener mCallback7;

  @Nullable
  private final android.view.View.OnClickListener mCallback5;

  @Nullable
  private final android.view.View.OnClickListener mCallback3;

  // state
  private long mDirtyFlags = -1L;

  public SeGpFragmentBucketListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Maps the tree into 21 slots using the include and id tables, then hands the array to the
    // private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private SeGpFragmentBucketListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 4, 5, 2 and 3 go in that order to the Facebook, Instagram, MYBOX photo and MYBOX video
    // frames, and slots 17 to 20 to the views found by id. A local field count of 0 means no
    // observable fields are watched.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[17]
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , (com.navercorp.android.fennonia.commons.view.SELoadingContainerView) bindings[19]
        , (android.view.View) bindings[20]
        );
    // Clears the tag each tagged view carried for mapping, now that the view has been resolved to
    // its slot.
    this.externalFacebook.setTag(null);
    this.externalInstagram.setTag(null);
    this.externalMyboxPhoto.setTag(null);
    this.externalMyboxVideo.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (android.view.View) bindings[10];
    this.mboundView10.setTag(null);
    this.itemMyboxPhoto = (SeGpBucketExternalItemBinding) bindings[11];
    // setContainedBinding registers the included binding as a child of this one, so its rebind
    // requests are routed through this binding.
    setContainedBinding(this.itemMyboxPhoto);
    this.itemMyboxVideo = (SeGpBucketExternalItemBinding) bindings[12];
    setContainedBinding(this.itemMyboxVideo);
    this.itemFacebook = (SeGpBucketExternalItemBinding) bindings[13];
    setContainedBinding(this.itemFacebook);
    this.itemInstagram = (SeGpBucketExternalItemBinding) bindings[14];
    setContainedBinding(this.itemInstagram);
    this.mboundView6 = (android.view.View) bindings[6];
    this.mboundView6.setTag(null);
    this.clusterTime = (android.widget.FrameLayout) bindings[7];
    this.clusterTime.setTag(null);
    this.clusterTimeItem = (SeGpBucketClusterItemBinding) bindings[15];
    setContainedBinding(this.clusterTimeItem);
    this.clusterDivider = (android.view.View) bindings[8];
    this.clusterDivider.setTag(null);
    this.clusterLocation = (android.widget.FrameLayout) bindings[9];
    this.clusterLocation.setTag(null);
    this.clusterLocationItem = (SeGpBucketClusterItemBinding) bindings[16];
    setContainedBinding(this.clusterLocationItem);
    // Marks the root view with this binding, so a later lookup or bind on the same view can find
    // it.
    setRootTag(root);
    // listeners
    mCallback4 = new OnClickListener(this, 5);
    // Each listener carries the source id that _internalCallbackOnClick switches on: 1 is
    // MYBOX_PHOTO, 2 MYBOX_VIDEO, 3 FACEBOOK, 4 INSTAGRAM, 5 cluster TIME and 6 cluster LOCATION.
    mCallback6 = new OnClickListener(this, 3);
    mCallback2 = new OnClickListener(this, 1);
    mCallback7 = new OnClickListener(this, 6);
    mCallback5 = new OnClickListener(this, 4);
    mCallback3 = new OnClickListener(this, 2);
    // Makes the first executeBindings wire the listeners and fixed item values, and apply
    // visibilities from the current rules, which start out null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs the flags with 0x4, the full-rebind bit. Because 0x4 also falls
      // inside the 0x6 mask, both the one-time setup and the rules-driven visibility run, which
      // covers any pending 0x1 or 0x2 bits.
      mDirtyFlags = 0x4L;
    }
    itemMyboxPhoto.invalidateAll();
    itemMyboxVideo.invalidateAll();
    itemFacebook.invalidateAll();
    itemInstagram.invalidateAll();
    clusterTimeItem.invalidateAll();
    clusterLocationItem.invalidateAll();
    requestRebind();
  }

  /**
   * Returns true if this binding or any of the six included bindings has unapplied changes; its
   * own flags are read under the same lock the setters use.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (itemMyboxPhoto.hasPendingBindings()) {
      return true;
    }
    if (itemMyboxVideo.hasPendingBindings()) {
      return true;
    }
    if (itemFacebook.hasPendingBindings()) {
      return true;
    }
    if (itemInstagram.hasPendingBindings()) {
      return true;
    }
    if (clusterTimeItem.hasPendingBindings()) {
      return true;
    }
    if (clusterLocationItem.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * Routes a variable by its BR id to the matching setter, and returns false for any other id,
   * leaving that value unstored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.clickHandler == variableId) {
      setClickHandler((com.navercorp.fennonia.gallerypicker.ui.bucket.BucketListFragment.ClickHandler) variable);
    }
    else if (BR.rules == variableId) {
      setRules((com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable BucketListFragment.ClickHandler ClickHandler) {
    this.mClickHandler = ClickHandler;
    // Only bit 0x1 changes, and it lies outside both masks executeBindings tests (0x4 and 0x6). No
    // view is rewired because the listeners read mClickHandler when a click happens, so a new
    // handler takes effect at once.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Override
  public void setRules(@Nullable GalleryPickerRules Rules) {
    this.mRules = Rules;
    synchronized(this) {
      // Bit 0x2 lies in the 0x6 mask, so the next pass recomputes every visibility from the new
      // rules without repeating the one-time listener setup guarded by 0x4.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.rules);
    super.requestRebind();
  }

  /**
   * No observable fields are registered, so a field change never triggers a rebind here.
   */
  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  /**
   * Passes the owner on to each included binding so that all of them observe under the same
   * lifecycle.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    itemMyboxPhoto.setLifecycleOwner(lifecycleOwner);
    itemMyboxVideo.setLifecycleOwner(lifecycleOwner);
    itemFacebook.setLifecycleOwner(lifecycleOwner);
    itemInstagram.setLifecycleOwner(lifecycleOwner);
    clusterTimeItem.setLifecycleOwner(lifecycleOwner);
    clusterLocationItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags in one locked step, so a setter that runs during this pass marks
    // bits for the next pass instead of having them lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.Set<com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster> rulesClusters = null;
    int clustersSizeInt0 = 0;
    boolean clustersSizeInt1Int1 = false;
    boolean clustersContainsLocation = false;
    boolean clustersContainsTime = false;
    java.util.Set<com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker> rulesExternalPickers = null;
    int rulesExternalPickersIsEmptyInt256Int128 = 0;
    int rulesClustersIsEmptyInt0Int1048576Int524288 = 0;
    boolean rulesExternalPickersIsEmpty = false;
    boolean rulesClustersIsEmpty = false;
    int rulesExternalPickersContainsInstagramInt65536Int32768 = 0;
    boolean rulesExternalPickersContainsMyboxPhoto = false;
    boolean rulesExternalPickersContainsMyboxVideo = false;
    boolean rulesExternalPickersContainsInstagram = false;
    boolean rulesExternalPickersContainsFacebook = false;
    // Reads mRules once into a local, so the whole pass works from one value even if setRules runs
    // concurrently.
    com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules rules = mRules;
    int rulesClustersContainsLocationInt08192Int16384 = 0;
    int rulesExternalPickersContainsFacebookInt1024Int512 = 0;
    int rulesClustersSizeInt1Int4096Int2048 = 0;
    int rulesExternalPickersContainsMyboxVideoInt64Int32 = 0;
    int rulesClustersContainsTimeInt016Int8 = 0;
    int rulesExternalPickersContainsMyboxPhotoInt262144Int131072 = 0;

    if ((dirtyFlags & 0x6L) != 0) {
      // With null rules both sets stay null, so every contains and isEmpty test reads false and
      // the size reads 0. The result is that every picker and cluster entry is hidden, while the
      // containers driven by isEmpty stay shown.
      if (rules != null) {
        // read rules.clusters
        rulesClusters = rules.getClusters();
        // read rules.externalPickers
        rulesExternalPickers = rules.getExternalPickers();
      }


      if (rulesClusters != null) {
        // read rules.clusters.contains(Cluster.LOCATION)
        clustersContainsLocation = rulesClusters.contains(com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster.LOCATION);
        // read rules.clusters.size()
        clustersSizeInt0 = rulesClusters.size();
        // read rules.clusters.contains(Cluster.TIME)
        clustersContainsTime = rulesClusters.contains(com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster.TIME);
        // read rules.clusters.isEmpty()
        rulesClustersIsEmpty = rulesClusters.isEmpty();
      }
      // Each block below sets one bit of a pair in the local copy according to a condition, for
      // example 0x4000 when LOCATION is present and 0x2000 when it is absent; the visibility
      // values themselves come from the ternaries further down.
      if ((dirtyFlags & 0x6L) != 0) {
        if (clustersContainsLocation) {
            dirtyFlags |= 0x4000L;
        }
        else {
            dirtyFlags |= 0x2000L;
        }
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (clustersSizeInt0 > 1) {
            dirtyFlags |= 0x1000L;
        }
        else {
            dirtyFlags |= 0x800L;
        }
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (clustersContainsTime) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (rulesClustersIsEmpty) {
            dirtyFlags |= 0x100000L;
        }
        else {
            dirtyFlags |= 0x80000L;
        }
      }


      if (rulesExternalPickers != null) {
        // read rules.externalPickers.contains(ExternalPicker.FACEBOOK)
        rulesExternalPickersContainsFacebook = rulesExternalPickers.contains(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.FACEBOOK);
        // read rules.externalPickers.contains(ExternalPicker.MYBOX_VIDEO)
        rulesExternalPickersContainsMyboxVideo = rulesExternalPickers.contains(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_VIDEO);
        // read rules.externalPickers.contains(ExternalPicker.INSTAGRAM)
        rulesExternalPickersContainsInstagram = rulesExternalPickers.contains(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.INSTAGRAM);
        // read rules.externalPickers.contains(ExternalPicker.MYBOX_PHOTO)
        rulesExternalPickersContainsMyboxPhoto = rulesExternalPickers.contains(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_PHOTO);
        // read rules.externalPickers.isEmpty()
        rulesExternalPickersIsEmpty = rulesExternalPickers.isEmpty();
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (rulesExternalPickersContainsFacebook) {
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x200L;
        }
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (rulesExternalPickersContainsMyboxVideo) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (rulesExternalPickersContainsInstagram) {
            dirtyFlags |= 0x10000L;
        }
        else {
            dirtyFlags |= 0x8000L;
        }
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (rulesExternalPickersContainsMyboxPhoto) {
            dirtyFlags |= 0x40000L;
        }
        else {
            dirtyFlags |= 0x20000L;
        }
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (rulesExternalPickersIsEmpty) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x80L;
        }
      }



      // 0 is View.VISIBLE and 8 is View.GONE. Entry tests map "present" to 0, while the isEmpty
      // tests are inverted and hide their container when the set is empty. Example: clusters
      // {TIME} give time 0, location 8, and divider 8, because size 1 is not greater than 1.
      // Pickers {FACEBOOK} give Facebook 0, the other three 8, and both picker containers 0.
      rulesClustersContainsLocationInt08192Int16384 = ((clustersContainsLocation) ? (0) : (8));
      clustersSizeInt1Int1 = clustersSizeInt0 > 1;
      rulesClustersContainsTimeInt016Int8 = ((clustersContainsTime) ? (0) : (8));
      rulesClustersIsEmptyInt0Int1048576Int524288 = ((rulesClustersIsEmpty) ? (8) : (0));
      rulesExternalPickersContainsFacebookInt1024Int512 = ((rulesExternalPickersContainsFacebook) ? (0) : (8));
      rulesExternalPickersContainsMyboxVideoInt64Int32 = ((rulesExternalPickersContainsMyboxVideo) ? (0) : (8));
      rulesExternalPickersContainsInstagramInt65536Int32768 = ((rulesExternalPickersContainsInstagram) ? (0) : (8));
      rulesExternalPickersContainsMyboxPhotoInt262144Int131072 = ((rulesExternalPickersContainsMyboxPhoto) ? (0) : (8));
      rulesExternalPickersIsEmptyInt256Int128 = ((rulesExternalPickersIsEmpty) ? (8) : (0));
      rulesClustersSizeInt1Int4096Int2048 = ((clustersSizeInt1Int1) ? (0) : (8));
    }
    // Runs only after a full invalidation: attaches the click listeners and gives each included
    // item its fixed picker or cluster, none of which depend on the rules.
    if ((dirtyFlags & 0x4L) != 0) {

      this.externalFacebook.setOnClickListener(mCallback6);
      this.externalInstagram.setOnClickListener(mCallback5);
      this.externalMyboxPhoto.setOnClickListener(mCallback2);
      this.externalMyboxVideo.setOnClickListener(mCallback3);
      this.itemMyboxPhoto.setExternalPicker(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_PHOTO);
      this.itemMyboxVideo.setExternalPicker(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_VIDEO);
      this.itemFacebook.setExternalPicker(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.FACEBOOK);
      this.itemInstagram.setExternalPicker(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.INSTAGRAM);
      this.clusterLocation.setOnClickListener(mCallback7);
      this.clusterTimeItem.setCluster(com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster.TIME);
      this.clusterTime.setOnClickListener(mCallback4);
      this.clusterLocationItem.setCluster(com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster.LOCATION);
    }
    // mboundView1 and mboundView6 share the picker-empty value, so they hide together when the
    // rules list no external pickers; mboundView10 follows the cluster-empty value.
    if ((dirtyFlags & 0x6L) != 0) {

      this.externalFacebook.setVisibility(rulesExternalPickersContainsFacebookInt1024Int512);
      this.externalInstagram.setVisibility(rulesExternalPickersContainsInstagramInt65536Int32768);
      this.externalMyboxPhoto.setVisibility(rulesExternalPickersContainsMyboxPhotoInt262144Int131072);
      this.externalMyboxVideo.setVisibility(rulesExternalPickersContainsMyboxVideoInt64Int32);
      this.mboundView1.setVisibility(rulesExternalPickersIsEmptyInt256Int128);
      this.mboundView10.setVisibility(rulesClustersIsEmptyInt0Int1048576Int524288);
      this.mboundView6.setVisibility(rulesExternalPickersIsEmptyInt256Int128);
      this.clusterDivider.setVisibility(rulesClustersSizeInt1Int4096Int2048);
      this.clusterLocation.setVisibility(rulesClustersContainsLocationInt08192Int16384);
      this.clusterTime.setVisibility(rulesClustersContainsTimeInt016Int8);
    }
    // Included bindings run last, so the setExternalPicker and setCluster values set above are
    // applied in this same pass.
    executeBindingsOn(itemMyboxPhoto);
    executeBindingsOn(itemMyboxVideo);
    executeBindingsOn(itemFacebook);
    executeBindingsOn(itemInstagram);
    executeBindingsOn(clusterTimeItem);
    executeBindingsOn(clusterLocationItem);
  }

  /**
   * Receives clicks from all six listeners, and sourceId picks the picker or cluster to report.
   * mClickHandler is copied to a local and null-checked, so a click that arrives while no handler
   * is set does nothing.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.navercorp.fennonia.gallerypicker.ui.bucket.BucketListFragment.ClickHandler clickHandler = mClickHandler;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



          clickHandler.onOpenExternalPicker(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_PHOTO);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.navercorp.fennonia.gallerypicker.ui.bucket.BucketListFragment.ClickHandler clickHandler = mClickHandler;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



          clickHandler.onOpenExternalPicker(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.MYBOX_VIDEO);
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.navercorp.fennonia.gallerypicker.ui.bucket.BucketListFragment.ClickHandler clickHandler = mClickHandler;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



          clickHandler.onOpenExternalPicker(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.FACEBOOK);
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.navercorp.fennonia.gallerypicker.ui.bucket.BucketListFragment.ClickHandler clickHandler = mClickHandler;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



          clickHandler.onOpenExternalPicker(com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker.INSTAGRAM);
        }
        break;
      }
      // Source id 5 comes from the clusterTime frame and id 6 from clusterLocation; both report a
      // cluster change rather than opening a picker.
      case 5: {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.navercorp.fennonia.gallerypicker.ui.bucket.BucketListFragment.ClickHandler clickHandler = mClickHandler;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



          clickHandler.onChangeCluster(com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster.TIME);
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.navercorp.fennonia.gallerypicker.ui.bucket.BucketListFragment.ClickHandler clickHandler = mClickHandler;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



          clickHandler.onChangeCluster(com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster.LOCATION);
        }
        break;
      }
    }
  }
}
