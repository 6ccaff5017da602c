/*
 * Shows one sticker pack as a page. It reads the pack, a theme and a grid decoration from its
 * arguments and inflates a themed, data-bound layout. It fills a StickerListAdapter first with
 * stickers loaded locally, then with whatever list the pack's StickerPageViewModel publishes, and
 * that view model is shared per pack through StickerPageViewModelCache. A broadcast receiver,
 * registered in onResume and unregistered in onPause, re-checks network connectivity for the
 * binding's downloading flag. The page's download action starts a download through the view model
 * when the device is online, and otherwise shows a toast.
 */
package sticker.naver.com.nsticker.ui;

import com.navercorp.android.fennonia.editor.utils.NetworkUtils;
import util.StickerLoader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.listener2.StickerPackSelectListener;
import app.listener2.StickerSelectListener;
import app.log4.StickerLogger;

import viewmodel.StickerPageViewModel;

import java.util.List;

import sticker.databinding.StickerPageBinding;

import org.parceler.Parcels;

import sticker.naver.com.nsticker.R;
import sticker.naver.com.nsticker.cache.StickerPageViewModelCache;
import sticker.naver.com.nsticker.network.model.Sticker;
import sticker.naver.com.nsticker.network.model.StickerPack;
import sticker.naver.com.nsticker.ui.model.StickerDownloadProgress;

import receiver.ReceiverRegistration;

public class StickerPageFragment extends Fragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back;
     * changing one side alone leaves the matching field at its default.
     */
    public static final String ARG_STICKER_PACK = "argsStickerPack";
    public static final String ARG_STICKER_THEME_RES_ID = "argsStickerThemeResId";
    public static final String ARG_STICKER_LIST_ITEM_DECORATION = "argsStickerListItemDecoration";

    public static final int DEFAULT_FLAGS = 0;

    // data
    public StickerPack stickerPack;
    /**
     * Theme applied to the inflater in onCreateView; stays 0 when no arguments were given.
     */
    public @StyleRes
    int stickerThemeResId;
    public StickerListGridItemDecoration stickerListItemDecoration;

    // ui
    public StickerPageBinding binding;

    // functional object
    public ReceiverRegistration receiver;
    /**
     * Created anew in each onCreateView; refreshDownloadState asks it whether any stickers are
     * shown.
     */
    public StickerListAdapter adapter;
    /**
     * Read when the adapter is built and again on the list's first layout, so it must be set
     * before onCreateView to reach the adapter.
     */
    public StickerSelectListener stickerItemListener;

    /**
     * Bundles the arguments so the fragment can be recreated from them. The pack goes through
     * Parcels.wrap and is read back with Parcels.unwrap, while the decoration is stored as a plain
     * Parcelable.
     */
    public static StickerPageFragment newInstance(StickerPack pack,
                                                  @StyleRes int stickerThemeResId,
                                                  @NonNull StickerListGridItemDecoration stickerListItemDecoration) {
        StickerPageFragment fragment = new StickerPageFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_STICKER_PACK, Parcels.wrap(pack));
        args.putInt(ARG_STICKER_THEME_RES_ID, stickerThemeResId);
        args.putParcelable(ARG_STICKER_LIST_ITEM_DECORATION, stickerListItemDecoration);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments every data field keeps its default and stickerPack stays null.
        Bundle args = getArguments();
        if (args != null) {
            stickerPack = Parcels.unwrap(args.getParcelable(ARG_STICKER_PACK));
            stickerThemeResId = args.getInt(ARG_STICKER_THEME_RES_ID);
            stickerListItemDecoration = args.getParcelable(ARG_STICKER_LIST_ITEM_DECORATION);
        }

        // The receiver is only built here; it is registered in onResume, after the view and
        // binding exist, because its callback writes to binding.
        receiver = new ReceiverRegistration(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                binding.setIsDownloading(NetworkUtils.INSTANCE.isNetworkConnected(context));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cloning the inflater with a ContextThemeWrapper makes theme attributes in the layout
        // resolve against stickerThemeResId instead of the host's theme.
        inflater = inflater.cloneInContext((new ContextThemeWrapper(getContext(), stickerThemeResId)));

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_page, container, false);
        binding.setStickerPack(stickerPack);
        // The download listener field is already set by its initializer before this runs.
        binding.setPageListener(stickerPackDownloadListener);
        binding.setItemDecoration(stickerListItemDecoration);

        // The adapter keeps the listener value from this moment; a listener set later reaches
        // onPackSelected below but not the adapter.
        adapter = new StickerListAdapter(stickerItemListener);
        binding.stickerList.setAdapter(adapter);
        // The listener removes itself on the first layout pass, so onPackSelected fires once per
        // created view, after the list has been laid out.
        binding.stickerList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                binding.stickerList.removeOnLayoutChangeListener(this);
                if (stickerItemListener != null) {
                    stickerItemListener.onPackSelected(stickerPack);
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        if (receiver != null) {
            receiver.unregister(getContext());
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (receiver != null) {
            receiver.register(getContext());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers need the view lifecycle owner, which exists only after onCreateView; the
        // locally stored stickers are then shown without waiting for the view model.
        observeViewModel(getViewModel());
        loadStickers();
    }

    private void loadStickers() {
        // The pack's getPack() value is the key for StickerLoader, and the result takes the same
        // applyStickerList path as view-model updates.
        applyStickerList(StickerLoader.loadStickers(getContext(), stickerPack.getPack()));
    }

    public final void applyAnimated(List<Sticker> stickerList) {
        // Overwrites each sticker's animated flag with the pack's flag, mutating the list passed
        // in, so every sticker in an animated pack is marked animated.
        for (Sticker sticker : stickerList) {
            sticker.setAnimated(stickerPack.getIsAnimated());
        }
    }

    /**
     * Checks the shared cache first, so a later fragment for the same pack reuses the view model
     * that may already be downloading. Only on a miss is one created, scoped to this fragment, and
     * stored under the pack.
     */
    public final StickerPageViewModel getViewModel() {
        StickerPageViewModel viewModel = StickerPageViewModelCache.INSTANCE.get(stickerPack);
        if (viewModel != null) {
            return viewModel;
        }

        viewModel = ViewModelProviders.of(this).get(StickerPageViewModel.class);
        StickerPageViewModelCache.INSTANCE.put(stickerPack, viewModel);

        return viewModel;
    }

    /**
     * Applies the pack's animated flag, then gives the same list instance to both the binding and
     * the adapter; the downloading flag is re-read from current connectivity on every call.
     */
    public final void applyStickerList(List<Sticker> stickerList) {
        applyAnimated(stickerList);

        binding.setItems(stickerList);
        binding.setIsDownloading(NetworkUtils.INSTANCE.isNetworkConnected(getContext()));
        adapter.updateStickerList(stickerList);
    }

    public final void observeViewModel(final StickerPageViewModel viewModel) {
        // Each new sticker list from the view model replaces the shown one through
        // applyStickerList.
        viewModel.getStickerListData().observe(getViewLifecycleOwner(), new Observer<List<Sticker>>() {
            @Override
            public void onChanged(@Nullable List<Sticker> stickerList) {
                applyStickerList(stickerList);
            }
        });
        // Download progress goes straight to the binding as its viewModel variable.
        viewModel.getDownloadProgressData().observe(getViewLifecycleOwner(), new Observer<StickerDownloadProgress>() {
            @Override
            public void onChanged(@Nullable StickerDownloadProgress progress) {
                binding.setViewModel(progress);
            }
        });
    }

    /**
     * Pack 정보 업데이트
     */
    public void refreshDownloadState() {
        // Needs both a pack and a created view; otherwise it only logs. hasSticker, taken from the
        // adapter's current contents, is passed to the view model, which picks the progress to
        // show.
        if (stickerPack != null && binding != null) {
            boolean hasSticker = adapter.hasStickers();
            StickerDownloadProgress progress = getViewModel().getDownloadProgress(stickerPack, hasSticker);
            binding.setViewModel(progress);
        } else {
            StickerLogger.error(StickerPageFragment.class, "Download State Refresh fail. " +
                    "stickerPack(" + stickerPack + "), binding(" + binding + ")");
        }
    }

    public void setStickerItemListener(StickerSelectListener stickerItemListener) {
        this.stickerItemListener = stickerItemListener;
    }

    /**
     * Bound to the page in onCreateView as its page listener.
     */
    public final StickerPackSelectListener stickerPackDownloadListener = new StickerPackSelectListener() {
        @Override
        public void onPackClick(StickerPack pack) {

            // When online the download starts and the state is refreshed at once so the page shows
            // progress; offline nothing is downloaded and a short toast asks the user to check the
            // connection.
            if (NetworkUtils.INSTANCE.isNetworkConnected(getContext())) {
                getViewModel().downloadStickerPack(pack);
                refreshDownloadState();
            } else {
                Toast.makeText(
                        StickerPageFragment.this.getContext(),
                        getString(R.string.sticker_download_check_network_connection),
                        Toast.LENGTH_SHORT
                ).show();
            }
        }
    };
}
