/*
 * A ViewPager2 adapter that makes one page for each SearchCategory in the given list. Each page
 * fragment is built by its category from the shared EditorKey and is then passed with its position
 * to withTabPosition.
 */
package com.navercorp.android.fennonia.editor.imagetag.search;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;

import com.navercorp.android.fennonia.commons.EditorKey;

import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;

@StabilityInferred(parameters = 0)
public final class CategoryTabAdapter extends FragmentStateAdapter {

    @NonNull
    public final EditorKey editorKey;

    @NonNull
    public final List<SearchCategory> categories;

    public CategoryTabAdapter(@NonNull Fragment fragment, @NonNull EditorKey editorKey, @NonNull List<? extends SearchCategory> categories) {
        super(fragment);
        this.editorKey = editorKey;

        // The cast keeps the caller's list object itself, not a copy; this class only reads from
        // it.
        this.categories = (List<SearchCategory>) categories;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position indexes the list directly, so it has to lie between 0 and getItemCount() - 1.
        CategoryTabFragment categoryTabFragment = this.categories.get(position).createCategoryTabFragment(this.editorKey);
        // The pager shows the fragment returned by withTabPosition, not the one the category
        // created.
        return CategoryTabFragment.Companion.withTabPosition(categoryTabFragment, position);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }
}
