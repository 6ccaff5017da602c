/*
 * Models the OG link preview dialog states: a link component, an image, an embedded web page, an
 * error and loading. Each state builds its own view. Callers choose a state and call createView
 * with an inflater and a parent. The image, web, error and loading states inflate with
 * attachToRoot false, leaving attachment to the caller. ComponentState delegates to the preview
 * provider from the OG link rules registered for its editorKey. ImageState loads its picture
 * asynchronously through Coil. WebState sets up a WebView whose client hides the loading container
 * once the page finishes.
 */
package com.navercorp.android.fennonia.editor.oglink;

import androidx.annotation.NonNull;

import app.document.component.OGLinkComponent;
import app.document.component.OembedComponent;
import app.document.component.ImageComponent;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;

import coil.request.ImageRequest;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver;
import com.navercorp.android.fennonia.commons.image.LocalFileMapper;
import com.navercorp.android.fennonia.commons.image.SECoilHelpersKt;
import com.navercorp.android.fennonia.commons.image.SECoilSingletonsKt;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.SEEditorRegistry;
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorOgLinkRules;
import com.navercorp.android.fennonia.editor.view.SEClickDisableWebView;
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException;

import editor.binding.OembedDialogBinding;

import java.io.File;

@StabilityInferred(parameters = 1)
public abstract class OgLinkViewState {

    @NonNull
    public abstract View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup root);

    @StabilityInferred(parameters = 0)
    public final static class ComponentState extends OgLinkViewState {
        @NonNull
        public final EditorKey editorKey;
        /**
         * The component passed to the preview provider, which builds the layout from it.
         */
        @NonNull
        public final OGLinkComponent viewFactory;
        public ComponentState(@NonNull EditorKey editorKey,
                              @NonNull OGLinkComponent viewFactory) {
            super();
            this.editorKey = editorKey;
            this.viewFactory = viewFactory;
        }

        @Override
        @NonNull
        public View createView(@NonNull LayoutInflater inflater,
                               @NonNull ViewGroup root) {
            try {
                // The view comes from the OG link rules registered for this editorKey (their
                // preview provider). A spec without those rules is a configuration error.
                SEEditorOgLinkRules ogLinkRules = SEEditorRegistry.INSTANCE.getCustomSpecs(editorKey).getOgLinkRules();
                if (ogLinkRules == null) {
                    throw new SEComponentConfigurationException("oglink");
                }
                return ogLinkRules
                        .getOgLinkPreviewProvider()
                        .getPreviewLayout(viewFactory, inflater, root);
            } catch (Throwable throwable) {
                // Every throwable passes through unchanged, including the configuration exception
                // and any checked exception from the provider. rethrow never returns; the throw
                // keyword only satisfies the compiler.
                throw rethrow(throwable);
            }
        }

        // 검사 예외를 선언 없이 그대로 다시 던짐
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

    @StabilityInferred(parameters = 0)
    public final static class ImageState extends OgLinkViewState {
        @NonNull public final ImageComponent image;

        public ImageState(@NonNull ImageComponent image) {
            super();
            this.image = image;
        }

        @Override
        @NonNull
        public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
            View imageView = inflater.inflate(EditorResources.layout.se_oglink_dialog_image, root, false);

            ImageView image = imageView.findViewById(EditorResources.EditorIds.image_content);
            Object data = this.image.getSrc();
            // A string that LocalFileMapper reports as not a URL is treated as a local path and
            // wrapped in a File, so Coil reads it from disk.
            if (data instanceof String && LocalFileMapper.instance.isNotUrl((String) data)) {
                data = new File((String) data);
            }
            // A null src is replaced by 0 as the request data.
            ImageRequest.Builder builder = new ImageRequest.Builder(image.getContext())
                    .data(data == null ? 0 : data)
                    .target(image)
                    .size(new LimitedViewSizeResolver<>(4096, image, true, 1f));
            // Only local files get an explicit memory cache key, built from the path and the
            // last-modified time. This lets the key change when the file on disk changes.
            if (data instanceof File) {
                builder.memoryCacheKey(SECoilHelpersKt.buildCacheKey(((File) data).getPath(), ((File) data).lastModified()));
            }
            ImageRequest request = builder.build();
            // enqueue returns at once and the ImageView is filled later, so the returned view can
            // show no image at first.
            SECoilSingletonsKt.getImageLoader(image.getContext()).enqueue(request);
            return imageView;
        }
    }


    @StabilityInferred(parameters = 0)
    public final static class WebState extends OgLinkViewState {
        @NonNull public final OembedComponent webData;
        public WebState(@NonNull OembedComponent oembedData) {
            super();
            this.webData = oembedData;
        }

        @Override
        @SuppressLint("SetJavaScriptEnabled")
        @NonNull
        public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
            OembedDialogBinding binding = OembedDialogBinding.inflate(inflater, root, false);
            SEClickDisableWebView webView = binding.oembedContent;
            // resumeTimers acts on all WebViews in the app, not only this one. It lets the embed's
            // JavaScript timers run even if they were paused elsewhere.
            webView.resumeTimers();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // A wide viewport combined with overview mode scales the embedded page to fit the view
            // width.
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setOverScrollMode(SEClickDisableWebView.OVER_SCROLL_NEVER);
            webView.setWebChromeClient(new WebChromeClient());

            // This client hides binding.loadingContainer when the page finishes, so the loading UI
            // stays visible until then.
            webView.setWebViewClient(new WebPageFinishedClient(binding));
            binding.setViewModel(webData);
            return binding.getRoot();
        }
    }

    @StabilityInferred(parameters = 1)
    public final static class ErrorState extends OgLinkViewState {
        @Override
        @NonNull
        public View createView(@NonNull LayoutInflater inflater,
                               @NonNull ViewGroup root) {
            // The error and loading states hold no data and always inflate a fixed layout.
            return inflater.inflate(EditorResources.layout.se_oglink_dialog_error, root, false);
        }
    }

    @StabilityInferred(parameters = 1)
    public final static class LoadingState extends OgLinkViewState {
        @Override
        @NonNull
        public View createView(@NonNull LayoutInflater inflater,
                               @NonNull ViewGroup root) {
            return inflater.inflate(EditorResources.layout.se_oglink_dialog_loading, root, false);
        }
    }
}
