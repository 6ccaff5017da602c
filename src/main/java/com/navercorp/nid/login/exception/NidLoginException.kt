/*
 * An unchecked exception that carries only a nullable message and no cause.
 */
package com.navercorp.nid.login.exception

class NidLoginException(
    message: String?,
) : RuntimeException(message)
