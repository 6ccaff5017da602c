/*
 * Lists two speech lifecycle signals, START and STOP.
 */
package com.navercorp.android.fennonia.editor.event.speech

/**
 * @suppress
 */
enum class SESpeechLifeCycleEvent {
    START, STOP
}
