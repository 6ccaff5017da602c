/*
 * Pager adapter with a fixed three pages, positions 0 to 2, each page being a
 * SETemplateListFragment built by newInstance from its position.
 */
package com.navercorp.android.fennonia.editor.template.view;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.q_2;

import K4.a_2;

@StabilityInferred(parameters = 0b000_0_0001)
public final class TemplatePagerAdapter extends a_2{
    public TemplatePagerAdapter(@NonNull q_2 fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @NonNull
    @Override
    public Fragment l(int position) {
        // A new fragment is created on each call.
        return SETemplateListFragment.Companion.newInstance(position);
    }
}
