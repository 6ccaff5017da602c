/*
 * Declares typed references to the sticker page layout's download controls and sticker list, the
 * six bindable values that feed them, and static helpers that inflate or bind
 * R.layout.fragment_sticker_page. The setters are abstract, so storing a value and refreshing
 * views is left to a subclass, while the getters only return the m-prefixed fields. Inflate
 * overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.listener2.StickerPackSelectListener;

import sticker.naver.com.nsticker.R;
import sticker.naver.com.nsticker.network.model.StickerPack;
import sticker.naver.com.nsticker.ui.model.StickerDownloadProgress;

public abstract class StickerPageBinding extends ViewDataBinding {
  @NonNull
  public final Button downloadButton;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadTitle;

  @NonNull
  public final TextView downloadingBytesText;

  @NonNull
  public final RecyclerView stickerList;

  /**
   * Bindable values are kept in public fields; going around the setters leaves any subclass change
   * tracking unaware of the new value.
   */
  @Bindable
  public boolean mIsDownloading;

  @Bindable
  public StickerDownloadProgress mViewModel;

  /**
   * A raw List with no element type, so getItems hands back whatever the setter received,
   * unchecked.
   */
  @Bindable
  public List mItems;

  @Bindable
  public RecyclerView.ItemDecoration mItemDecoration;

  @Bindable
  public StickerPack mStickerPack;

  @Bindable
  public StickerPackSelectListener mPageListener;

  /**
   * Parameter names differ from the field names: stickerDownload becomes downloadButton,
   * stickerDownloadProgress becomes downloadProgress, and so on. All are stored in the order
   * given.
   */
  public StickerPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button stickerDownload, ProgressBar stickerDownloadProgress, TextView stickerDownloadTitle,
      TextView stickerDownloadingBytesText, RecyclerView stickerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadButton = stickerDownload;
    this.downloadProgress = stickerDownloadProgress;
    this.downloadTitle = stickerDownloadTitle;
    this.downloadingBytesText = stickerDownloadingBytesText;
    this.stickerList = stickerList;
  }

  /**
   * Getters return the stored field directly and are not affected by whether the views have been
   * rebound yet.
   */
  public abstract void setIsDownloading(boolean isDownloading);

  public boolean getIsDownloading() {
    return mIsDownloading;
  }

  public abstract void setViewModel(@Nullable StickerDownloadProgress viewModel);

  @Nullable
  public StickerDownloadProgress getViewModel() {
    return mViewModel;
  }

  public abstract void setItems(@Nullable List items);

  @Nullable
  public List getItems() {
    return mItems;
  }

  public abstract void setItemDecoration(@Nullable RecyclerView.ItemDecoration itemDecoration);

  @Nullable
  public RecyclerView.ItemDecoration getItemDecoration() {
    return mItemDecoration;
  }

  public abstract void setStickerPack(@Nullable StickerPack stickerPack);

  @Nullable
  public StickerPack getStickerPack() {
    return mStickerPack;
  }

  public abstract void setPageListener(@Nullable StickerPackSelectListener pageListener);

  @Nullable
  public StickerPackSelectListener getPageListener() {
    return mPageListener;
  }

  @NonNull
  public static StickerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StickerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StickerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking overloads cast the inflated binding to this type, so the layout must
    // map to a subclass of it.
    return (StickerPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sticker_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StickerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root comes back detached.
    return (StickerPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sticker_page, null, false, component);
  }

  public static StickerPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StickerPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that is the root of an inflated fragment_sticker_page.
    return (StickerPageBinding)bind(component, view, R.layout.fragment_sticker_page);
  }
}
