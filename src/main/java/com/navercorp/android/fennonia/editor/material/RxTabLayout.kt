/*
 * Helpers for the material tab bar: one returns an Observable<Material> built from the layout and
 * material list, the other sets a tab title's typeface style by walking its views.
 */
package com.navercorp.android.fennonia.editor.material

import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable

internal fun rxTabSelects(tabLayout: TabLayout, materials: List<Material>): Observable<Material> {
    return TabSelectObservable(tabLayout, materials)
}

// Walks from the tab strip down to this tab's text view.
internal fun TabLayout.Tab?.setTabTextStyle(style: Int) {
    // Any null or non-ViewGroup along the chain makes the call do nothing; the title is taken as
    // the tab view's second child.
    this
        ?.parent
        ?.getChildAt(0)
        ?.let { tabLayout ->
            (tabLayout as? ViewGroup)
                ?.getChildAt(this.k())
                ?.let { tabLinear ->
                    (tabLinear as? ViewGroup)
                        ?.getChildAt(1)
                        ?.let { tabTextView ->
                            (tabTextView as? TextView)
                                ?.setTypeface(null, style)
                        }
                }
        }
}
