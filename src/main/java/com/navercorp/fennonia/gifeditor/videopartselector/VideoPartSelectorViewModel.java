/*
 * Holds three state flags with no logic: processing and enabled as data-binding ObservableBooleans
 * starting false and true, and finished as a StateFlow starting false. Each getter returns the
 * same instance as its public field.
 */
package com.navercorp.fennonia.gifeditor.videopartselector;

import androidx.annotation.NonNull;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class VideoPartSelectorViewModel extends ViewModel {
    @NonNull
    public final ObservableBoolean processing = new ObservableBoolean(false);
    @NonNull
    public final MutableStateFlow<Boolean> finished = StateFlowKt.MutableStateFlow(false);
    @NonNull
    public final ObservableBoolean enabled = new ObservableBoolean(true);

    @NonNull
    public final MutableStateFlow<Boolean> getFinished() {
        return this.finished;
    }

    @NonNull
    public final ObservableBoolean getProcessing() {
        return this.processing;
    }

    @NonNull
    public final ObservableBoolean getEnabled() {
        return this.enabled;
    }
}
