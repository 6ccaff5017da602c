/*
 * Sets up a sticker-picker fragment and shows it inside a host FragmentManager. Builder collects
 * settings, and build() pushes login, business info and web-loader factory into process-wide
 * singletons before creating a launcher. The constructor takes layout and resource ids from the
 * resolution config. show() checks those ids, compares the stored screen orientation with the
 * current one, and lets prepareFragment create, recreate or reuse the fragment under
 * StickerFragment.TAG. showFragment then adds or shows the fragment, depending on the visible hint
 * set during that preparation. init() must run first, since show() reads the context from
 * GlobalContext.
 */
package app.sticker;

import com.navercorp.android.fennonia.editor.utils.NetworkUtils;
import util.StickerPreferences;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import com.facebook.drawee.backends.pipeline.Fresco;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import app.listener2.StickerPageListener;

import app.log4.StickerLogger;

import org.parceler.Parcels;

import sticker.naver.com.nsticker.GlobalContext;
import sticker.naver.com.nsticker.cache.StickerPageViewModelCache;
import sticker.naver.com.nsticker.configuration.StickerOptions;
import sticker.naver.com.nsticker.configuration.StickerResolutionConfig;
import sticker.naver.com.nsticker.download.StickerDownloadManager;
import sticker.naver.com.nsticker.login.BizAuthToken;
import sticker.naver.com.nsticker.login.BizInfoManager;
import sticker.naver.com.nsticker.login.NStickerLogin;
import sticker.naver.com.nsticker.login.NStickerLoginManager;
import sticker.naver.com.nsticker.network.HMacManager;
import sticker.naver.com.nsticker.network.model.StickerPackKey;
import sticker.naver.com.nsticker.ui.StickerFragment;
import sticker.naver.com.nsticker.ui.model.LoadSelectedSticker;
import com.navercorp.android.fennonia.commons.configs.SECustomWebLoader;

import com.navercorp.android.fennonia.commons.configs.SEWebLoaderFragmentCreator;

public class StickerLauncher {
    /**
     * Handed to every StickerFragment this launcher creates or reuses; null is allowed.
     */
    @Nullable
    public final StickerPageListener listener;
    public final FragmentManager fragmentManager;
    public final String serviceCode;
    @IdRes
    public final int containerId;
    @IdRes
    public final int previewResId;
    @StyleRes
    public final int styleResId;
    public final boolean onlyDefault;
    public final String resourcePath;
    public final StickerOptions options;
    public final StickerPackKey packKey;

    /**
     * Fields start as null or false, and build() checks none of them. stickerResources must be
     * set, because the constructor calls its getters.
     */
    public static final class Builder {
        public final FragmentManager fragmentManager;
        public StickerPageListener listener;
        public NStickerLogin nstickerLogin;
        public BizAuthToken bizInfo;
        public StickerResolutionConfig stickerResources;
        public StickerOptions stickerOptions;
        public boolean onlyDefault;
        public String serviceCode;
        public StickerPackKey stickerPackKey;
        public SEWebLoaderFragmentCreator webLoaderFactory;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setStickerPackKey(@NonNull StickerPackKey stickerPackKey) {
            this.stickerPackKey = stickerPackKey;
            return this;
        }

        public Builder setBizInfo(BizAuthToken bizInfo) {
            this.bizInfo = bizInfo;
            return this;
        }

        public Builder setNStickerLogin(NStickerLogin nstickerLogin) {
            this.nstickerLogin = nstickerLogin;
            return this;
        }

        public Builder setListener(@Nullable StickerPageListener nStickerListener) {
            this.listener = nStickerListener;
            return this;
        }

        public Builder setOnlyDefault(boolean value) {
            this.onlyDefault = value;
            return this;
        }

        public Builder setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
            return this;
        }

        public Builder setStickerOptions(StickerOptions stickerOptions) {
            this.stickerOptions = stickerOptions;
            return this;
        }

        public Builder setStickerResources(StickerResolutionConfig stickerResources) {
            this.stickerResources = stickerResources;
            return this;
        }

        public Builder setWebLoaderFactory(SEWebLoaderFragmentCreator webLoaderFactory) {
            this.webLoaderFactory = webLoaderFactory;
            return this;
        }

        public StickerLauncher build() {
            // These are process-wide singletons, so each build() replaces settings left by any
            // earlier launcher.
            NStickerLoginManager.INSTANCE.setNStickerLogin(nstickerLogin);
            BizInfoManager.INSTANCE.setBizInfo(bizInfo);
            SECustomWebLoader.INSTANCE.setWebLoaderFactory(webLoaderFactory);

            // A fragment left under the tag from earlier, for example after recreation, is
            // switched to the new listener, so callbacks reach the current caller.
            Fragment fragment = fragmentManager.findFragmentByTag(StickerFragment.TAG);
            if (fragment instanceof StickerFragment) {
                final StickerFragment stickerFragment = (StickerFragment) fragment;
                stickerFragment.setNStickerListener(listener);
            }

            return new StickerLauncher(listener, fragmentManager, serviceCode, onlyDefault
                    , stickerResources, stickerOptions, stickerPackKey
            );
        }
    }

    public StickerLauncher(@Nullable StickerPageListener nstickerListener,
                            FragmentManager fragmentManager,
                            String serviceCode,
                            boolean onlyDefault,
                            StickerResolutionConfig stickerResources,
                            StickerOptions stickerOptions,
                            StickerPackKey stickerPackKey) {
        this.listener = nstickerListener;
        this.fragmentManager = fragmentManager;
        this.serviceCode = serviceCode;
        this.onlyDefault = onlyDefault;
        // Calls stickerResources directly, so a null config throws here.
        this.resourcePath = stickerResources.getResolution();
        this.containerId = stickerResources.getContainerResId();
        this.previewResId = stickerResources.getPreviewResId();
        this.styleResId = stickerResources.getStickerThemeResId();
        this.options = stickerOptions;
        this.packKey = stickerPackKey;
    }

    // region Static

    // Sets the global context and prepares HMAC signing and the image pipeline.
    public static void init(Context context) {
        // Every later show() reads the context stored here, so init() must come first.
        GlobalContext.INSTANCE.setContext(context);
        HMacManager.getInstance().initHMac();
        // Fresco is set up with downsampling enabled for decoded images.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true).build());
    }

    public static boolean isSuccessfulResult(StickerLauncher nsticker, int requestCode, int resultCode) {
        // True only when a launcher exists, the request code is 3123 and the result is RESULT_OK.
        return nsticker != null &&
                requestCode == 3123 &&
                resultCode == Activity.RESULT_OK;
    }
    // endregion

    public final void clearCache() {
        // Clears only stored and cached sticker data; any fragment stays where it is.
        StickerPreferences.setSelectedStickerPack(null);
        StickerPageViewModelCache.INSTANCE.clear();
        StickerDownloadManager.INSTANCE.clear();
    }

    // region Refresh & Reset
    public void dismiss() {
        final Fragment fragment = fragmentManager.findFragmentByTag(StickerFragment.TAG);
        if (fragment != null) {
            // Hiding keeps the fragment in the manager, so a later show() finds it by tag and
            // reuses it.
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    public boolean isFragmentShown() {
        final Fragment fragment = fragmentManager.findFragmentByTag(StickerFragment.TAG);
        // A fragment that is added but hidden counts as not shown.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @NonNull
    public final Fragment prepareFragment(@Nullable Fragment fragment, final boolean isChangedOrientation, LoadSelectedSticker loadSelectedSticker) {
        final StickerFragment stickerFragment;
        if (fragment == null) {
            // A fresh picker starts with no selected pack.
            StickerPreferences.setSelectedStickerPack(null);
            stickerFragment = StickerFragment.newInstance(serviceCode, resourcePath, onlyDefault, previewResId, styleResId, options, packKey);
            fragment = stickerFragment;
            stickerFragment.setNStickerListener(listener);
            // A false hint tells showFragment to add the fragment. Reused fragments get true in
            // the branch below, so they are only shown.
            fragment.setUserVisibleHint(false);
        } else if (isChangedOrientation) {
            // The old fragment must go first, because the replacement is added under the same tag.
            removeFragment();
            stickerFragment = StickerFragment.newInstance(serviceCode, resourcePath, onlyDefault, previewResId, styleResId, options, packKey);
            fragment = stickerFragment;
            stickerFragment.setNStickerListener(listener);
            fragment.setUserVisibleHint(false);
        } else {
            fragment.setUserVisibleHint(true);
            if (fragment instanceof StickerFragment) {
                final StickerFragment existingStickerFragment = (StickerFragment) fragment;
                existingStickerFragment.setNStickerListener(listener);
            }
        }
        // Fragments without arguments never receive the selection; the selection is wrapped even
        // when it is null, as it is from show().
        final Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            arguments.putParcelable("argsLoadSelectedSticker", Parcels.wrap(loadSelectedSticker));
        }
        return fragment;
    }

    public void refresh() {
        Fragment fragment = fragmentManager.findFragmentByTag(StickerFragment.TAG);
        // A missing fragment, or one with no context, is logged and nothing reloads.
        if (fragment == null || fragment.getContext() == null) {
            StickerLogger.error(StickerLauncher.class, "Not found StickerMainFragment");
            return;
        }

        if (fragment instanceof StickerFragment) {
            final Context context = fragment.getContext();
            // Offline, the reload is skipped and only logged.
            if (!NetworkUtils.INSTANCE.isNetworkConnected(context)) {
                StickerLogger.info(StickerLauncher.class, "[refresh] Network is offline");
                return;
            }

            StickerFragment stickerFragment = (StickerFragment) fragment;
            stickerFragment.reloadStickerPacks();

        } else {
            StickerLogger.error(StickerLauncher.class, "Fragment is not invalid type");
        }
    }

    public void reset() {
        // Removes the fragment before clearing caches, so the next show() builds a new fragment.
        removeFragment();
        clearCache();
    }
    // endregion

    // region Show
    public final void removeFragment() {
        final Fragment fragment = fragmentManager.findFragmentByTag(StickerFragment.TAG);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    public void show() {
        show(null);
    }

    public void show(LoadSelectedSticker loadSelectedSticker) {
        // An id of 0 means the resource config left it unset; nothing is shown.
        if (containerId == 0) {
            StickerLogger.error(StickerLauncher.class, "StickerFragment container is not to set");
            return;
        }

        if (previewResId == 0) {
            StickerLogger.error(StickerLauncher.class, "StickerPreview resource-id is not set");
            return;
        }

        // The stored orientation is overwritten right away, so only the first show() after a
        // rotation sees a change and recreates the fragment.
        final int prevOrientation = StickerPreferences.getOrientation();
        final int curOrientation = GlobalContext.INSTANCE.getContext().getResources().getConfiguration().orientation;
        boolean isChangedOrientation = prevOrientation != curOrientation;

        StickerPreferences.setOrientation(curOrientation);

        Fragment fragment = fragmentManager.findFragmentByTag(StickerFragment.TAG);
        showFragment(fragment, isChangedOrientation, loadSelectedSticker);
    }
    // endregion

    public final void showFragment(@Nullable Fragment fragment, final boolean isChangedOrientation, LoadSelectedSticker loadSelectedSticker) {
        fragment = prepareFragment(fragment, isChangedOrientation, loadSelectedSticker);
        // The hint set in prepareFragment decides the transaction: true shows an existing
        // fragment, false adds a new one.
        if (fragment.getUserVisibleHint()) {
            fragmentManager.beginTransaction().show(fragment).commit();
        } else {
            // Added with TAG, so dismiss, refresh, removeFragment and later shows can all find it.
            fragmentManager.beginTransaction().add(containerId, fragment, StickerFragment.TAG).commit();
        }
    }
}
