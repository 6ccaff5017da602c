/*
 * Reads and writes an optional service data map, with defaults built on the getter and setter.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

interface SEServiceDataHandler {

    fun getServiceData(): Map<String, Any>?
    fun setServiceData(serviceData: Map<String, Any>?)

    /**
     * A null map and an empty map both count as having no service data.
     */
    fun hasServiceData(): Boolean {
        val serviceData = getServiceData()
        return serviceData != null && serviceData.isNotEmpty()
    }

    /**
     * By default an update is a plain replacement through setServiceData.
     */
    fun updateServiceData(serviceData: Map<String, Any>?) {
        setServiceData(serviceData)
    }
}
