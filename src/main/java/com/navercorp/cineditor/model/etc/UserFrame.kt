/*
 * Mutable holder pairing a frame position with a continuous flag.
 */
package com.navercorp.cineditor.model.etc

data class UserFrame(var currentFrame: Long = 0,
                     var continuous: Boolean = true)
