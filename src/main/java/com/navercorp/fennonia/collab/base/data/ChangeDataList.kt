/*
 * Carries remote change items with their runtime Class, which RemoteChangeData.create uses to pick
 * a wrapper.
 */
package com.navercorp.fennonia.collab.base.data

class ChangeDataList<T : RemoteChangeData>(
    val type: Class<T>,
    val items: List<T>,
) {
    companion object {
        inline fun <reified T : RemoteChangeData> of(
            items: List<T>,
        ): ChangeDataList<T> {
            return ChangeDataList(T::class.java, items)
        }
    }
}
