/*
 * Layout helpers. dpToPx scales a dp value by the display density and rounds it.
 * setListViewHeightBasedOnChildren sizes a ListView to show every row at once by measuring each
 * adapter item.
 */
package com.navercorp.nid.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

public class ViewUtil {
    /**
     * dp를 pixel 단위로 반환한다.
     *
     * @param context Context
     * @param dp density pixel
     * @return pixel
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // At density 1.5, 3 dp gives 4.5, which rounds to 5 px.
        return Math.round(dp * scale);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Passing zero for both specs means UNSPECIFIED, so each freshly built row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. Three 40 px rows with 2 px dividers give 120 + 4 = 124.
        // max stops an empty adapter from giving a negative divider count.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
