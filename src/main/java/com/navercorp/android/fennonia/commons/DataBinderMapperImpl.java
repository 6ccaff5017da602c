/*
 * Maps this module's two dialog layouts to their data binding classes. A layout resource id is
 * first turned into a local constant through LAYOUT_IDS, then the root view's tag is checked
 * against the expected layout tag before the binding is built. LayoutIdMap does the reverse lookup
 * from tag to resource id, and BrIdNames turns binding ids into names. collectDependencies returns
 * the base adapters mapper as its only dependency.
 */
package com.navercorp.android.fennonia.commons;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.databinding.SeDialogCommonContentBindingImpl;
import com.navercorp.android.fennonia.commons.databinding.SeDialogFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_DIALOG_COMMON_CONTENT = 1;

  public static final int LAYOUT_DIALOG_FRAGMENT = 2;

  /**
   * Maps a resource layout id to a local constant; SparseIntArray.get returns 0 for an absent key,
   * which is why callers treat only values above 0 as known layouts.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

  static {
    LAYOUT_IDS.put(R.layout.se_dialog_common_content, LAYOUT_DIALOG_COMMON_CONTENT);
    LAYOUT_IDS.put(R.layout.se_dialog_fragment, LAYOUT_DIALOG_FRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must carry a tag such as "layout/se_dialog_fragment_0"; a missing tag
      // throws RuntimeException, and a tag naming another layout or variant throws
      // IllegalArgumentException instead of falling through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOG_COMMON_CONTENT: {
          if ("layout/se_dialog_common_content_0".equals(tag)) {
            return new SeDialogCommonContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_dialog_common_content is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_FRAGMENT: {
          if ("layout/se_dialog_fragment_0".equals(tag)) {
            return new SeDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    // An unmapped layout id yields null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null; for a known layout only the first view's tag is checked, and
    // even a tagged view yields null here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag or one absent from LayoutIdMap, the same no-layout value that
    // LAYOUT_IDS reports.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.LAYOUT_ID_MAP.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for an id not in BR_ID_NAMES; id 0 maps to "_all".
    String tmpVal = BrIdNames.BR_ID_NAMES.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class BrIdNames {
    public static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(2);

    static {
      BR_ID_NAMES.put(0, "_all");
      BR_ID_NAMES.put(BR.viewModel, "viewModel");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap<String, Integer>(2);

    static {
      LAYOUT_ID_MAP.put("layout/se_dialog_common_content_0", R.layout.se_dialog_common_content);
      LAYOUT_ID_MAP.put("layout/se_dialog_fragment_0", R.layout.se_dialog_fragment);
    }
  }
}
