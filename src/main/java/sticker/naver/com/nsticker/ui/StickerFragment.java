/*
 * Hosts a sticker picker with three parts: a horizontal pack strip (a RecyclerView backed by
 * StickerPackAdapter), a ViewPager showing one sticker page per pack, and a preview view found in
 * the host activity. onCreate unpacks the arguments written by newInstance. onCreateView inflates
 * with the sticker theme and wires the strip, pager, preview and buttons. onViewCreated starts
 * observing the view model's pack-list LiveData and then requests packs. Each list update is
 * filtered, given to both adapters and resolved into a selected pack, which is saved to
 * StickerPreferences and mirrored into the pager. The pack adapter's selected index is shared
 * state that strip clicks, pager swipes, list updates and restoration all read and write.
 */
package sticker.naver.com.nsticker.ui;

import util.CollectionUtils;
import util.DisplayUtils;
import util.FragmentUtils;
import com.navercorp.android.fennonia.editor.utils.NetworkUtils;
import util.RecyclerViewUtils;
import util.StickerFileUtils;
import util.StickerLoader;
import util.StickerPreferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.listener2.StickerDismissListener;
import app.listener2.StickerPageChangeListener;
import app.listener2.StickerPageListener;
import app.listener2.StickerPackListener;
import app.listener2.StickerSelectListener;
import app.listener2.StickerSettingListener;

import app.log4.StickerLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

import sticker.databinding.StickerMainBinding;
import sticker.naver.com.nsticker.GlobalContext;
import sticker.naver.com.nsticker.R;
import sticker.naver.com.nsticker.configuration.StickerListOptions;
import sticker.naver.com.nsticker.configuration.StickerOptions;
import sticker.naver.com.nsticker.configuration.StickerPackListOptions;
import sticker.naver.com.nsticker.network.model.Sticker;
import sticker.naver.com.nsticker.network.model.StickerPack;
import sticker.naver.com.nsticker.network.model.StickerPackKey;
import sticker.naver.com.nsticker.ui.model.LoadSelectedSticker;
import sticker.naver.com.nsticker.ui.model.StickerItem;
import sticker.naver.com.nsticker.ui.model.StickerPackState;
import sticker.naver.com.nsticker.ui.preview.StickerPreview;
import sticker.naver.com.nsticker.ui.webview.StickerWebViewActivity;

import viewmodel.StickerViewModel;
import request.StickerPackRequest;

public class StickerFragment extends Fragment {
    public static final String TAG = "c";
    public static final String ARG_SERVICE_CODE = "argsServiceCode";
    public static final String ARG_RESOLUTION = "argsResolution";
    public static final String ARG_ONLY_DEFAULT = "argsOnlyDefault";
    public static final String ARG_PREVIEW_RES_ID = "argsPreviewResId";
    public static final String ARG_STICKER_THEME_RES_ID = "argsStickerThemeResId";
    public static final String ARG_STICKER_OPTIONS = "argsStickerOptions";
    public static final String ARG_LOAD_SELECTED_STICKER = "argsLoadSelectedSticker";
    public static final String ARG_STICKER_PACK_KEY = "argsStickerPackKey";

    public static final int DEFAULT_INT = 0;
    public static final long POST_DELAY_MS = 150L;

    /**
     * Defaults only; onCreate overwrites both whenever arguments exist, and Bundle.getString
     * yields null for a missing key.
     */
    public String serviceCode = "";
    public String resolution = "xhdpi";

    public boolean onlyDefault;
    /**
     * Id of a StickerPreview in the host activity's layout, not this fragment's;
     * setupStickerPreview looks it up through the activity.
     */
    @AnyRes
    public int previewResId;
    /**
     * Used as the inflater theme in onCreateView and passed to StickerPackPagerAdapter for the
     * sticker pages.
     */
    @StringRes
    public int stickerThemeResId;
    public StickerOptions stickerOptions;

    public StickerPreview stickerPreview;
    public StickerListViewPager stickerListViewPager;
    public StickerPackPagerAdapter stickerListAdapter;
    public StickerPackAdapter stickerPackAdapter;
    public RecyclerView stickerPackRecyclerView;

    public StickerPackListener stickerPackListener;
    @Nullable
    public StickerPageListener nstickerListener;
    /**
     * Unpacked from ARG_LOAD_SELECTED_STICKER; when present, the first fetch asks for sticker
     * loading and the sticker is previewed once loading is reported.
     */
    public LoadSelectedSticker loadSelectedSticker;

    /**
     * When set, the fragment runs in single-pack mode: filterStickerPacks keeps only the matching
     * pack and setupStickerPackList hides the strip.
     */
    @Nullable
    public StickerPackKey stickerPackKey;

    public StickerViewModel stickerViewModel;
    public StickerMainBinding binding;

    /**
     * fetchStickerPacks uses this so the loading state is only turned on for an attached, shown
     * fragment.
     */
    private boolean isFragmentVisible() {
        return isAdded() && !isHidden();
    }

    /**
     * Options and pack key go through Parceler wrapping because the bundle stores Parcelables;
     * onCreate unwraps them under the same keys.
     */
    public static StickerFragment newInstance(String serviceCode,
                                              String resolution,
                                              boolean onlyDefault,
                                              @AnyRes int previewResId,
                                              @StringRes int stickerThemeResId,
                                              StickerOptions stickerOptions,
                                              StickerPackKey stickerPackKey) {
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_CODE, serviceCode);
        args.putString(ARG_RESOLUTION, resolution);
        args.putBoolean(ARG_ONLY_DEFAULT, onlyDefault);
        args.putInt(ARG_PREVIEW_RES_ID, previewResId);
        args.putInt(ARG_STICKER_THEME_RES_ID, stickerThemeResId);
        args.putParcelable(ARG_STICKER_OPTIONS, Parcels.wrap(stickerOptions));
        args.putParcelable(ARG_STICKER_PACK_KEY, Parcels.wrap(stickerPackKey));
        StickerFragment fragment = new StickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    public final List<StickerPack> filterStickerPacks(@NonNull StickerPackState stickerPackListUiData) {
        List<StickerPack> stickerPackList = stickerPackListUiData.getUsableStickerPacks();
        if (CollectionUtils.isEmpty(stickerPackList)) {
            return Collections.synchronizedList(new ArrayList<StickerPack>());
        }

        //单装贴纸
        if (!hasStickerPackKey()) {
            return stickerPackList;
        }

        List<StickerPack> filteredStickerPacks = new ArrayList<>();
        for (StickerPack stickerPack : stickerPackList) {
            if (StickerFileUtils.isSamePack(stickerPack, stickerPackKey)) {
                filteredStickerPacks.add(stickerPack);
                break;
            }
        }
        return filteredStickerPacks;
    }

    /**
     * Apply {@link StickerListOptions}
     *
     * @param rootView root view of {@link StickerFragment}
     */
    public final void applyStickerListOptions(View rootView) {
        View stickerListLayer = rootView.findViewById(R.id.sticker_list_view_pager);
        if (stickerListLayer == null) {
            return;
        }

        StickerListOptions stickerListOptions = stickerOptions.getStickerListOptions();
        ViewGroup.LayoutParams layoutParams = stickerListLayer.getLayoutParams();
        // The option height is in dp and is converted to pixels; a background resource of
        // DEFAULT_INT (zero) leaves the layout's own background.
        layoutParams.height = DisplayUtils.toPixels(stickerListOptions.getHeightDp());
        stickerListLayer.setLayoutParams(layoutParams);

        if (stickerListOptions.getBackgroundRes() != DEFAULT_INT) {
            stickerListLayer.setBackgroundResource(stickerListOptions.getBackgroundRes());
        }
    }

    /**
     * Apply {@link StickerPackListOptions}
     *
     * @param rootView root view of {@link StickerFragment}
     */
    public final void applyStickerPackListOptions(View rootView) {
        View stickerPackLayer = rootView.findViewById(R.id.sticker_pack_layer);
        if (stickerPackLayer == null) {
            return;
        }

        StickerPackListOptions stickerPackListOptions = stickerOptions.getStickerPackListOptions();
        ViewGroup.LayoutParams layoutParams = stickerPackLayer.getLayoutParams();
        // Same dp-to-pixel sizing and zero-means-unchanged background rule as the sticker list
        // layer.
        layoutParams.height = DisplayUtils.toPixels(stickerPackListOptions.getHeightDp());
        stickerPackLayer.setLayoutParams(layoutParams);

        if (stickerPackListOptions.getBackgroundRes() != DEFAULT_INT) {
            stickerPackLayer.setBackgroundResource(stickerPackListOptions.getBackgroundRes());
        }
    }

    /**
     * Inflates without attaching to the container, applies the option heights, then checks after
     * the first layout pass whether both layers fit.
     */
    public final View createRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        final View rootView = inflater.inflate(R.layout.fragment_sticker_main,
                container,
                false);
        applyStickerListOptions(rootView);
        applyStickerPackListOptions(rootView);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the fit check runs only on the first layout pass.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int containerViewHeight = rootView.getMeasuredHeight();
                // binding is assigned only after createRootView returns, but this callback runs at
                // layout time, after onCreateView has set it.
                int stickerPackLayerHeight = binding.stickerPackLayer.getMeasuredHeight();
                int stickerListLayerHeight = binding.stickerListViewPager.getMeasuredHeight();

                // If the two layers do not fit, the sticker list layer gives up the overflow so
                // the pack layer stays visible. Example: container 300 px, pack layer 50 px, list
                // layer 280 px; 330 exceeds 300, so the list layer becomes 250 px.
                if (containerViewHeight < stickerPackLayerHeight + stickerListLayerHeight) {
                    int resizingStickerListLayerHeight = containerViewHeight - stickerPackLayerHeight;
                    binding.stickerListViewPager.getLayoutParams().height = resizingStickerListLayerHeight;
                    StickerLogger.warn(StickerFragment.class, "The height of Sticker container view is"
                            + " taller than the sum of stickerPackLayer height and stickerListLayer height."
                            + " Therefore, we resize stickerListLayer height to ensure that stickerPackLayer is visible."
                            + " containerViewHeight : " + containerViewHeight
                            + ", stickerPackLayerHeight : " + stickerPackLayerHeight
                            + ", stickerListLayerHeight(before resizing) : " + stickerListLayerHeight
                            + ", stickerListLayerHeight(after resizing) : " + resizingStickerListLayerHeight
                    );

                }
            }
        });

        return rootView;
    }

    /**
     * Setup ViewPager
     */
    public final void setupViewPager() {
        stickerListViewPager = binding.stickerListViewPager;
        boolean enableSwipe = stickerOptions != null && stickerOptions.isEnableSwipeStickerPack();
        binding.setSwipeEnable(enableSwipe);

        // Swipe tracking is added only when options enable swiping. A swipe then scrolls the strip
        // to the same position and selects that pack, keeping strip and pager aligned.
        if (enableSwipe) {
            stickerListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pager pages and strip positions share indexes because observeStickerPackList
                    // gives both adapters the same filtered list.
                    binding.stickerPackRecycler.scrollToPosition(position);
                    StickerPack stickerPack = stickerPackAdapter.getStickerPack(position);
                    if (stickerPack == null) {
                        return;
                    }
                    selectStickerPack(stickerPack);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Without options a default grid decoration is used; otherwise the sticker list options
        // supply it.
        StickerListGridItemDecoration divider = stickerOptions == null ? new StickerListGridItemDecoration() : stickerOptions.getStickerListOptions().getStickerListGridItemDecoration();

        stickerListAdapter = new StickerPackPagerAdapter(getChildFragmentManager(), stickerThemeResId, stickerPackListListener, divider);
        stickerListViewPager.setAdapter(stickerListAdapter);
        // This page-change listener is added whether or not swiping is enabled.
        stickerListViewPager.addOnPageChangeListener(new StickerPageChangeListener(stickerListAdapter));
    }

    /**
     * Setup StickerPackList
     */
    public final void setupStickerPackList() {
        StickerPackListOptions stickerPackListOptions = stickerOptions.getStickerPackListOptions();

        stickerPackRecyclerView = binding.stickerPackRecycler;

        binding.setItemSpacingDecoration(stickerPackListOptions.getStickerPackItemSpacingDecoration());

        // Single-pack mode leaves at most one pack after filtering, so the strip has nothing to
        // choose and is removed from layout.
        if (hasStickerPackKey()) {
            //set hidden
            binding.stickerPackLayer.setVisibility(View.GONE);
        }

        // The adapter binds this listener into every pack and footer row. observeStickerPackList
        // and onViewStateRestored also call onPackChanged to apply a selection.
        stickerPackListener = new StickerPackListener() {
            @Override
            public void onPackChanged(@Nullable StickerPack stickerPack) {
                // Save the latest stickerPack to preferences to now the easiest way
                // to restore the selected stickerPack after revisiting the StickerFragment.
                StickerPreferences.setSelectedStickerPack(stickerPack);
                // Updates the adapter's highlighted index, then moves the pager to it without
                // animation.
                selectStickerPack(stickerPack);
            }

            @Override
            public void onRetry() {
                // Closes through the page listener first, then opens the purchase page in the web
                // view activity.
                if (nstickerListener != null) {
                    nstickerListener.onClose();
                }
                openUrl("https://m.shop.example/mypage/purchase/sticker");
            }

            @Override
            public void onSettings() {
                // Also called by StickerPackAdapter.setStickerPackList when the selected pack is
                // missing from a new list.
                stickerPreview.hide();
            }
        };

        stickerPackAdapter = new StickerPackAdapter(stickerPackListener);
        stickerPackRecyclerView.setAdapter(stickerPackAdapter);
    }

    /**
     * Set up stickerPreview
     */
    public final void setupStickerPreview() {
        // The preview lives in the activity's layout, so nothing is set up while detached.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        stickerPreview = activity.findViewById(previewResId);
        stickerPreview.setStickerOptions(stickerOptions);

        stickerPreview.setOnStickerPreviewListener(new StickerPreview.OnStickerPreviewListener() {
            @Override
            public void onPreviewDismiss() {
                // Dismissing notifies the page listener's onRefresh before hiding.
                if (nstickerListener != null) {
                    nstickerListener.onRefresh();
                }
                stickerPreview.hide();
            }

            @Override
            public void onPreviewStickerSelected(@Nullable Sticker sticker) {
                // A sticker chosen from the preview is reported as a long click, then the preview
                // hides.
                if (nstickerListener != null) {
                    nstickerListener.onStickerLongClick(new StickerItem(sticker));
                }
                stickerPreview.hide();
            }
        });
    }

    /**
     * Given to every sticker page through StickerPackPagerAdapter; events that arrive after the
     * fragment is detached are ignored.
     */
    public final StickerSelectListener stickerPackListListener = new StickerSelectListener() {
        @Override
        public void onPackSelected(StickerPack stickerPack) {
            if (FragmentUtils.isNotAdded(StickerFragment.this)) {
                return;
            }
            // A page reporting its pack ends the loading state that fetchStickerPacks turned on.
            if (binding.getIsLoading()) {
                binding.setIsLoading(false);
            }
        }

        @Override
        public void onStickerSelected(Sticker sticker) {
            if (FragmentUtils.isNotAdded(StickerFragment.this)) {
                return;
            }
            // If the view model handles the click against the preview, the tap is forwarded as a
            // long click only when double-click selection is enabled, and showSticker is not
            // called. Otherwise the tap is reported as a click and the sticker is shown in the
            // preview.
            if (stickerViewModel.handleStickerClick(sticker, stickerPreview)) {
                if (nstickerListener != null && stickerOptions != null && stickerOptions.isEnableDoubleClickSelected()) {
                    StickerItem sticker1 = new StickerItem(sticker);
                    nstickerListener.onStickerLongClick(sticker1);
                    return;
                }
                return;
            }

            if (nstickerListener != null) {
                nstickerListener.onStickerClick(new StickerItem(sticker));
            }

            stickerPreview.showSticker(sticker);
        }
    };

    public final boolean hasStickerPackKey() {
        return stickerPackKey != null;
    }

    /**
     * Reads the selected sticker from the arguments again, not from the field. It does nothing
     * without that argument or without a page listener.
     */
    public final void loadSelectedSticker() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        loadSelectedSticker = Parcels.unwrap(args.getParcelable(ARG_LOAD_SELECTED_STICKER));
        if (loadSelectedSticker == null) {
            return;
        }
        if (nstickerListener == null) {
            StickerLogger.warn(StickerFragment.class, "Need to set NStickerListener");
            return;
        }
        StickerLogger.info(StickerFragment.class, "loadSelectedSticker: " + loadSelectedSticker);
        // Posted so it runs after the current message, once the adapters hold the list from the
        // observer. A pack found by name is selected, and loading is set to whether its stickers
        // load non-empty; a missing pack clears loading. The sticker is previewed in both cases.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                StickerPack selectedStickerPack = stickerPackAdapter.findStickerPackByName(loadSelectedSticker.getPackName());
                if (selectedStickerPack == null) {
                    nstickerListener.setLoading(false);
                } else {
                    List<Sticker> stickers = StickerLoader.loadStickers(getContext(), selectedStickerPack.getPack());
                    boolean result = CollectionUtils.isNotEmpty(stickers);
                    nstickerListener.setLoading(result);
                    selectStickerPack(selectedStickerPack);
                }
                Sticker selectedSticker = loadSelectedSticker.toSticker();
                stickerPreview.showSticker(selectedSticker);
            }
        });
        // The strip scroll is queued separately and runs POST_DELAY_MS later, after the posted
        // selection.
        scrollToSelectedPack();
    }

    /**
     * A pack missing from the adapter's list resets selection to index 0, so the pager shows the
     * first page.
     */
    public final void selectStickerPack(@Nullable StickerPack stickerPack) {
        stickerPackAdapter.selectStickerPack(stickerPack);
        stickerListViewPager.setCurrentItem(stickerPackAdapter.getSelectedIndex(), false);
    }

    public void reloadStickerPacks() {
        fetchStickerPacks(false);
    }

    /**
     * Fetch stickerPacks
     */
    public final void fetchStickerPacks(boolean isLoadSticker) {
        // Loading shows only when visible and no packs are listed yet, so a refresh keeps existing
        // packs on screen. The retry view is hidden in either case.
        if (isFragmentVisible() && stickerPackAdapter.isStickerPackListEmpty()) {
            binding.setIsLoading(true);
        }
        binding.setIsShownRetry(false);

        // The result comes back through the LiveData observed in observeStickerPackList, not as a
        // return value.
        StickerPackRequest request = new StickerPackRequest(serviceCode, resolution, onlyDefault, null, isLoadSticker);
        stickerViewModel.requestStickerPacks(request);
    }

    /**
     * Scroll to selectedStickerPack after a short delay
     */
    public final void scrollToSelectedPack() {
        // The delay lets pending RecyclerView updates finish; the selected index is read when the
        // runnable fires, not when it is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stickerPackRecyclerView.scrollToPosition(stickerPackAdapter.getSelectedIndex());
            }
        }, POST_DELAY_MS);
    }

    /**
     * Set {@link StickerPageListener}
     *
     * @param nstickerListener the listener
     */
    public void setNStickerListener(@Nullable StickerPageListener nstickerListener) {
        this.nstickerListener = nstickerListener;
    }

    /**
     * Open the url in {@link StickerWebViewActivity}
     */
    public final void openUrl(String url) {
        GlobalContext context = GlobalContext.INSTANCE;
        // The network check uses the GlobalContext instance's context; without a connection a
        // short toast is shown and nothing opens.
        if (!NetworkUtils.INSTANCE.isNetworkConnected(context.getContext())) {
            Toast.makeText(context.getContext(),
                    getString(R.string.sticker_download_check_network_connection),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        ComponentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), StickerWebViewActivity.class);
        intent.putExtra("argsUrl", url);
        // Started on the activity, so the result for request code 3123 is delivered to the
        // activity's onActivityResult, not to the fragment.
        activity.startActivityForResult(intent, 3123);
    }

    public final void observeStickerPackList() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        stickerViewModel.getStickerPackListData().observe(getViewLifecycleOwner(), new Observer<StickerPackState>() {
            @Override
            public void onChanged(@Nullable StickerPackState stickerPackListUiData) {
                // Retry, loading and setting flags are updated before the null check, so even a
                // null state ends loading.
                binding.setIsShownRetry(stickerViewModel.shouldShowRetry(stickerPackListUiData, stickerPackAdapter));
                binding.setIsLoading(false);
                binding.setIsShownSetting(stickerViewModel.shouldShowSetting(stickerPackListUiData));
                // Footer visibility is set before the list is given to the adapter, so the update
                // counts the footer row.
                stickerPackAdapter.setSettingIconVisible(binding.getIsShownSetting());

                if (stickerPackListUiData == null) {
                    return;
                }

                if (!stickerPreview.isStickerPackAvailable(stickerPackListUiData.getUsableStickerPacks())) {
                    stickerPreview.hide();
                }

                // Scrolls the strip to the start only when it held no packs before this update.
                if (stickerPackAdapter.isStickerPackListEmpty()) {
                    RecyclerViewUtils.scrollToPositionDelayed(stickerPackRecyclerView, 0);
                }

                List<StickerPack> stickerPackList = filterStickerPacks(stickerPackListUiData);

                // Both adapters get the same list, so strip positions match pager pages.
                stickerPackAdapter.setStickerPackList(stickerPackList);
                stickerListAdapter.setStickerPacks(stickerPackList);

                // setStickerPackList may have moved the selected index. Re-applying the selected
                // pack saves it to preferences and moves the pager to match.
                if (stickerPackListener != null) {
                    stickerPackListener.onPackChanged(stickerPackAdapter.getSelectedStickerPack());
                }

                stickerListViewPager.updateOffscreenPageLimit(stickerPackList.size());

                // Selected-sticker restoration runs only when the state reports stickers as
                // loaded.
                if (stickerPackListUiData.isStickerLoaded()) {
                    loadSelectedSticker();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            serviceCode = args.getString(ARG_SERVICE_CODE);
            resolution = args.getString(ARG_RESOLUTION);
            onlyDefault = args.getBoolean(ARG_ONLY_DEFAULT);
            previewResId = args.getInt(ARG_PREVIEW_RES_ID);
            stickerThemeResId = args.getInt(ARG_STICKER_THEME_RES_ID);
            stickerOptions = Parcels.unwrap(args.getParcelable(ARG_STICKER_OPTIONS));
            loadSelectedSticker = Parcels.unwrap(args.getParcelable(ARG_LOAD_SELECTED_STICKER));
            stickerPackKey = Parcels.unwrap(args.getParcelable(ARG_STICKER_PACK_KEY));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater is cloned with the sticker theme so the layout resolves attributes from
        // stickerThemeResId.
        LayoutInflater contextInflater = inflater.cloneInContext(new ContextThemeWrapper(getContext(), stickerThemeResId));
        View rootView = createRootView(contextInflater, container);
        // bind works on the already inflated view because createRootView inflated the data-binding
        // layout itself.
        binding = DataBindingUtil.bind(rootView);
        // Order matters: binding must exist before any setup, and the strip adapter exists before
        // the pager's page listener can query it. stickerViewModel is created later, in
        // onViewCreated, before any click can reach it.
        setupStickerPackList();
        setupViewPager();
        setupStickerPreview();
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The preview belongs to the activity and outlives this view, so it is hidden here.
        if (stickerPreview != null) {
            stickerPreview.hide();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment also hides the preview; showing it again reruns loadSelectedSticker.
        if (hidden) {
            stickerPreview.hide();
        } else {
            loadSelectedSticker();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, and the observer is attached before the
        // request is sent.
        stickerViewModel = ViewModelProviders.of(this).get(StickerViewModel.class);
        observeStickerPackList();
        // Sticker loading is requested only when the arguments carried a selected sticker.
        boolean isLoadSticker = loadSelectedSticker != null;
        fetchStickerPacks(isLoadSticker);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The pack saved by onPackChanged on an earlier visit; nothing happens if none is saved or
        // it is already selected.
        final StickerPack stickerPack = StickerPreferences.getSelectedStickerPack();
        if (stickerPack == null) {
            StickerLogger.info(StickerFragment.class, "[onViewStateRestored] saved stickerPack is null");
            return;
        }
        if (stickerPack.equals(stickerPackAdapter.getSelectedStickerPack())) {
            return;
        }

        // Restore the selectedStickerPack by notifying an event to observers.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Routed through onPackChanged, so the pack is saved again and the pager follows
                // the selection.
                stickerPackListener.onPackChanged(stickerPack);
            }
        });
        scrollToSelectedPack();
    }

    public final void setupListeners() {
        // The setting button notifies onOpen, then opens the sticker home page through openUrl.
        binding.setSettingListener(new StickerSettingListener() {
            @Override
            public void onSettingClick() {
                if (nstickerListener != null) {
                    nstickerListener.onOpen();
                }
                openUrl("https://m.shop.example/sticker/home");
            }
        });

        // The retry view reloads packs without requesting sticker loading.
        binding.setRetryListener(new StickerDismissListener() {
            @Override
            public void onDismiss() {
                reloadStickerPacks();
            }
        });
    }
}
