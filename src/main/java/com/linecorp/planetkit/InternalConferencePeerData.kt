/*
 * An event holding a native peer handle with user and service ids, compared by value on all three
 * fields.
 */
package com.linecorp.planetkit

class InternalConferencePeerData(instance: Long, userId: String, serviceId: String) : Event() {
    val instance: Long
    val userId: String
    val serviceId: String

    init {
        this.instance = instance
        this.userId = userId
        this.serviceId = serviceId
    }

    override fun hashCode(): Int {
        // Example: instance 0 gives (0*31 + userId hash)*31 + serviceId hash.
        var result = instance.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + serviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "InternalConferencePeerData(nInstance=" + instance +
                ", userId=" + userId +
                ", serviceId=" + serviceId + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalConferencePeerData) return false
        if (instance != other.instance) return false
        if (userId != other.userId) return false
        return serviceId == other.serviceId
    }
}
