/*
 * Helpers that walk from a view or context to its FragmentActivity and inspect the fragments held
 * by its support FragmentManager. findEditorKey returns the EditorKey parceled into the first
 * fragment whose arguments contain "se_editor_key", the same literal as BundleKeys.EDITOR_KEY_ARG.
 * hasBaseFragment reports whether any of those fragments has a view tagged under
 * R.id.se_base_fragment. Both give null or false when no FragmentActivity is found or no fragment
 * matches.
 */
package com.navercorp.android.fennonia.commons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.navercorp.android.fennonia.commons.extfunc.ContextExtKt;

import java.util.Iterator;
import java.util.List;

public final class EditorKeyUtilsKt {
  @Nullable
  public static final EditorKey findEditorKey(@NonNull View view) {
    // Only fragments added directly to the activity's support FragmentManager are searched, not
    // child fragments nested inside them.
    FragmentActivity activity = ContextExtKt.findFragmentActivity(view.getContext());
    if (activity != null) {
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      if (fragmentManager != null) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
          // first fragment whose arguments carry the editor key
          Fragment keyFragment = null;
          for (Fragment fragment : fragments) {
            Bundle arguments = fragment.getArguments();
            if (arguments != null && arguments.containsKey("se_editor_key")) {
              keyFragment = fragment;
              break;
            }
          }

          if (keyFragment != null) {
            Bundle arguments = keyFragment.getArguments();
            if (arguments != null) {
              // A value that is missing or not an EditorKey comes back null from
              // BundleCompat.getParcelable and is returned as null.
              Object editorKey = BundleCompat.getParcelable(arguments, "se_editor_key", EditorKey.class);
              if (editorKey != null && !(editorKey instanceof EditorKey) && editorKey == null) {
                throw new IllegalArgumentException("Required value was null.");
              }
              return (EditorKey) editorKey;
            }
          }
          return null;
        }
      }
    }

    return null;
  }

  public static final boolean hasBaseFragment(@NonNull Context context) {
    FragmentActivity activity = ContextExtKt.findFragmentActivity(context);
    if (activity != null) {
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      if (fragmentManager != null) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
          Iterator<Fragment> iterator = fragments.iterator();
          while (iterator.hasNext()) {
            // Fragments whose view is not created are skipped; the first root view with a non-null
            // tag under R.id.se_base_fragment ends the search with true.
            View fragmentView = iterator.next().getView();
            if (fragmentView != null && fragmentView.getTag(R.id.se_base_fragment) != null) {
              return true;
            }
          }
        }
      }
    }

    return false;
  }
}
