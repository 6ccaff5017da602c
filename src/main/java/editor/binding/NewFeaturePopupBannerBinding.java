/*
 * Exposes the views of the new-feature popup banner layout together with two bindable variables, a
 * click listener and an SENewFeaturePopupBanner. The views are a banner group with an image, a
 * title, a description, a detail button and a close button, plus a WebView inside a
 * SwipeRefreshLayout. Static factories either inflate the layout or attach to a view that is
 * already inflated, always with the same layout id, and use the default binding component when
 * none is given. The setters are abstract, so the concrete subclass decides how the variables
 * reach the views.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.newfeature.popupbanner.SENewFeaturePopupBanner;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class NewFeaturePopupBannerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ConstraintLayout bannerGroup;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final SETextView description;

  @NonNull
  public final TextView detailButton;

  @NonNull
  public final SETextView title;

  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  @NonNull
  public final WebView webView;

  /**
   * Stored as it is given; null means none has been set, and getClickListener returns it
   * unchanged.
   */
  @Bindable
  public View.OnClickListener clickListener;

  @Bindable
  public SENewFeaturePopupBanner popupBanner;

  /**
   * Arguments are positional, and bannerGroup with containerLayout, bannerImage with close, and
   * description with title share a type, so swapping either member of a pair still compiles but
   * wires the fields to the wrong views.
   */
  public NewFeaturePopupBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bannerGroup, ImageView bannerImage, ImageView close,
      ConstraintLayout containerLayout, SETextView description, TextView detailBtn,
      SETextView title, SwipeRefreshLayout webRefreshContainer, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerGroup = bannerGroup;
    this.bannerImage = bannerImage;
    // From here on the parameter names differ from the field names (close, detailBtn,
    // webRefreshContainer, webview); callers use the public field names.
    this.closeButton = close;
    this.containerLayout = containerLayout;
    this.description = description;
    this.detailButton = detailBtn;
    this.title = title;
    this.refreshContainer = webRefreshContainer;
    this.webView = webview;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  public abstract void setPopupBanner(@Nullable SENewFeaturePopupBanner popupBanner);

  @Nullable
  public SENewFeaturePopupBanner getPopupBanner() {
    return popupBanner;
  }

  @NonNull
  public static NewFeaturePopupBannerBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewFeaturePopupBannerBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach flag and only adds the default component.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewFeaturePopupBannerBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewFeaturePopupBannerBinding>inflateInternal(inflater, R.layout.se_fragment_new_feature_popup_banner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NewFeaturePopupBannerBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false, so the caller must
    // place the returned root into a hierarchy.
    return ViewDataBinding.<NewFeaturePopupBannerBinding>inflateInternal(inflater, R.layout.se_fragment_new_feature_popup_banner, null, false, component);
  }

  public static NewFeaturePopupBannerBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewFeaturePopupBannerBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (NewFeaturePopupBannerBinding)bind(component, view, R.layout.se_fragment_new_feature_popup_banner);
  }
}
