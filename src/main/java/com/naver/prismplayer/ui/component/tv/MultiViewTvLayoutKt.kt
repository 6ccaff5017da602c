package com.naver.prismplayer.ui.component.tv

import ui.extensions.centerDistance
import ui.extensions.intersects
import ui.extensions.newRect

/**
 * [MultiViewTvLayout] 에서 면적이 가장 큰 [MultiViewTvLayout.CameraView] 를 찾아낸다.
 * 면적이 같으면 먼저 나온 카메라 뷰를 고른다.
 *
 * @return 해당 레이아웃에서 가장 크게 표시되는 [MultiViewTvLayout.CameraView]. 카메라 뷰가 없으면 null.
 */
fun MultiViewTvLayout.findLargestCameraView(): MultiViewTvLayout.CameraView? {
    // Returns null for an empty list. A first view of zero area is still picked, because the null
    // check comes before the area check.
    var largest: MultiViewTvLayout.CameraView? = null
    var area = 0

    cameraViews.forEach {
        val a = it.bounds.width() * it.bounds.height()

        // Strict `<` keeps the earlier view on ties. For areas 6, 6, 4 the first view is returned.
        if (largest == null || area < a) {
            area = a
            largest = it
        }
    }

    return largest
}

/**
 * 네비게이션을 위한 이웃한 위치에 있는 [MultiViewTvLayout.CameraView] 를 찾아본다.
 * 탐색 방향 플래그는 앞의 것부터 우선한다.
 *
 * @param id        탐색의 시작 위치. 이 위치의 이웃 카메라를 찾음.
 * @param up      [id] 위치에서 위쪽 방향의 카메라 뷰 찾음
 * @param down    [id] 위치에서 아래쪽 방향의 카메라 뷰 찾음
 * @param left    [id] 위치에서 왼쪽 방향의 카메라 뷰 찾음
 * @param right   [id] 위치에서 오른쪽 방향의 카메라 뷰 찾음
 * @return  [id] 에 이웃한 위치의 카메라 뷰 중 거리가 가장 가까운 것. 없을 수 있음.
 */
fun MultiViewTvLayout.findNeighborCameraView(
    id: String,
    up: Boolean = false,
    down: Boolean = false,
    left: Boolean = false,
    right: Boolean = false
): MultiViewTvLayout.CameraView? {
    val cameraViews = this.cameraViews
    // An unknown id returns null, and so does a layout with no views.
    val current = cameraViews.find { it.id == id } ?: return null
    // The current view is excluded because its stretched bounds always intersect it.
    val others = cameraViews.filter { it.id != id }
    // Stretch the current bounds to the edge in the search direction
    val searchArea = when {
        // The flags are checked in this order and only the first true one is used. If none is
        // true, the result is null.
        up -> current.bounds.newRect(top = 0)
        // Half of Int.MAX_VALUE acts as an unbounded edge while keeping sums of non-negative
        // coordinates within Int range.
        down -> current.bounds.newRect(bt = Int.MAX_VALUE / 2)
        left -> current.bounds.newRect(left = 0)
        right -> current.bounds.newRect(rt = Int.MAX_VALUE / 2)
        else -> null
    } ?: return null

    // Any view overlapping the stretched strip counts, even one that only partly overlaps.
    val candidates = others.filter { it.bounds.intersects(searchArea) }

    return when (candidates.size) {
        0 -> null
        1 -> candidates.first()
        else -> candidates.minBy { it.bounds.centerDistance(current.bounds) }
    }
}
