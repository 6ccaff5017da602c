/*
 * Declares an empty abstract base type with no members, extended by CurrentVideoInfo.
 */
package com.navercorp.cineditor.transcoding

abstract class BaseHolder
