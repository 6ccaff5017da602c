/*
 * Grants access only when a non-empty service id list contains this provider's own service id;
 * null or empty lists are denied.
 */
package com.navercorp.cineditor

import com.navercorp.cineditor.domain.ResourceAuthProvider

class ServiceAuthProvider(
    private val serviceId: String
) : ResourceAuthProvider {
    override fun hasAuth(serviceIds: List<String>?): Boolean {
        if ((serviceIds?: listOf()).isEmpty()) {
            return false
        }
        return serviceIds?.contains(serviceId) ?: false
    }
}
