/*
 * Declares how a resource's type and name resolve to a path string.
 */
package com.navercorp.cineditor.domain

interface ResourcePathProvider {

    fun getPath(type: ResourceType, name: String): String
}
