/*
 * Keeps items in order while their image counts stay within maxCount; items that are not an
 * ImageContainer always pass.
 */
package com.navercorp.android.fennonia.commons.util

object ImageCountExceedFilter {

    fun <T> filter(_currentCount: Int, maxCount: Int, items: List<T>): List<T> {
        var currentCount = _currentCount
        val filterdItems = mutableListOf<T>()
        items.forEach {
            var isValidItem = true
            (it as? ImageContainer)?.let { imageContainer ->
                val estimatedCount = currentCount + imageContainer.imageCount
                // A rejected item adds nothing, so later smaller ones may still fit. With 8 of 10
                // used, counts 3 then 2 keep only the second.
                isValidItem = estimatedCount <= maxCount
                if (isValidItem) {
                    currentCount = estimatedCount
                }
            }
            if (isValidItem) {
                filterdItems.add(it)
            }
        }
        return filterdItems
    }
}
