/*
 * Data binding adapters that attach listeners from layout attributes to a View, a TabLayout and a
 * ViewPager2. The tab adapter restyles tabs as they gain or lose selection and forwards a newly
 * selected tab to a Kotlin function. The pager adapter forwards each selected page index the same
 * way.
 */
package com.navercorp.android.fennonia.editor.imagetag.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;

import androidx.databinding.BindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.fennonia.commons.util.PassLoggingKt;
import com.navercorp.android.fennonia.editor.material.utils.MaterialTabExtKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchBindingAdapters {

    @BindingAdapter("onKeyListener")
    public static final void bindOnKeyListener(@NonNull View view, @NonNull View.OnKeyListener listener) {
        view.setOnKeyListener(listener);
    }

    @BindingAdapter("onTabSelected")
    public static final void bindOnTabSelected(@NonNull TabLayout view, @NonNull Function1<? super TabLayout.Tab, Unit> onSelected) {
        // The listener is added, not swapped, so each call of this adapter on the same TabLayout
        // attaches another listener and onSelected then runs once for each of them.
        view.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // The tab is styled as selected before onSelected runs, so the callback already
                // sees the new style.
                MaterialTabExtKtKt.styleTab(tab, true);
                onSelected.invoke(tab);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                // Styling with false takes the selected look off the tab that lost selection.
                MaterialTabExtKtKt.styleTab(tab, false);
            }

            @Override
            public void onTabReselected(@Nullable TabLayout.Tab tab) {
                // Reselecting a tab does not call onSelected; only logPass runs.
                PassLoggingKt.logPass();
            }
        });
    }

    @BindingAdapter("onPageSelected")
    public static final void bindOnPageSelected(@NonNull ViewPager2 view, @NonNull Function1<? super Integer, Unit> onSelected) {
        // This callback is registered rather than replaced as well, and its scroll methods are
        // empty, so only page selection reaches onSelected.
        view.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is the zero-based page index, boxed to an Integer for the Kotlin
                // function.
                onSelected.invoke(position);
            }
        });
    }
}
