/*
 * The preview_pager_fragment layout's root is itself the pager, so no child lookup is needed. bind
 * casts the root once and exposes it through both rootView and pager, which are the same object.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.LockableViewPager;

public final class PreviewPagerFragmentBinding implements ViewBinding {

  @NonNull
  public final LockableViewPager rootView;

  @NonNull
  public final LockableViewPager pager;

  public PreviewPagerFragmentBinding(@NonNull final LockableViewPager rootView,
      @NonNull final LockableViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LockableViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewPagerFragmentBinding bind(@NonNull final View rootView) {
    // The explicit check throws a NullPointerException naming the argument instead of letting a
    // null root pass through both casts into the fields; a non-null root of another type throws
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final LockableViewPager pager = (LockableViewPager) rootView;

    return new PreviewPagerFragmentBinding((LockableViewPager) rootView, pager);
  }

  @NonNull
  public static PreviewPagerFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPagerFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root takes its layout parameters from parent without being attached; attachToParent true
    // requires a non-null parent.
    final View root = inflater.inflate(R.layout.preview_pager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
