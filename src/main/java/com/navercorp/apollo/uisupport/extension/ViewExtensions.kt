package com.navercorp.apollo.uisupport.extension

import android.view.View

/**
 * Get X coordinate of View's center
 */
var View.centerX: Float
    get() = this.x + this.width / 2
    set(value) {
        // Integer division, like the getter: width 101 gives an offset of 50, so reading back
        // returns value.
        this.x = value - this.width / 2
    }

/**
 * Set debounced click listener
 * 디바운스 처리된 클릭리스너를 구성한다.
 *
 * @param debounceMillis 지정한 시간(ms) 이내 중복클릭 무시
 * @param views 클릭 방어 연관 view
 * @param l 클릭 동작
 */
fun View.setDebouncedClickListener(
    debounceMillis: Long = 1000,
    views: List<View>? = null,
    l: (View) -> Unit
) {
    // Views are disabled and re-enabling is scheduled before l runs, so taps inside the window are
    // ignored even if l throws.
    setOnClickListener { view ->
        views?.forEach { it.isEnabled = false }
        view.isEnabled = false
        view.postDelayed({ reenableViews(view, views) }, debounceMillis)
        l(view)
    }
}

private fun reenableViews(view: View?, views: List<View>?) {
    view?.isEnabled = true
    views?.forEach { it.isEnabled = true }
}
