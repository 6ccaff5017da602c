/*
 * Concrete listener base for subclassing, whose callbacks all come from UiEventListener's empty
 * defaults.
 */
package com.naver.prismplayer.ui.listener

open class UiEventAdapter : UiEventListener
