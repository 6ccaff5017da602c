package listeners;

import androidx.databinding.adapters.SeekBarBindingAdapter;

import android.widget.SeekBar;

/**
 * A stop-tracking listener that forwards touches to a callback together with a source id.
 */
public final class SeekBarStopAdapter implements SeekBarBindingAdapter.OnStopTrackingTouch {

    /**
     * One callback can serve several seek bars; sourceId tells them apart.
     */
    public interface StopTrackingCallback {
        void stopTracking(int sourceId, SeekBar seekBar);
    }

    public final StopTrackingCallback listener;
    public final int sourceId;

    /**
     * Creates a new listener that forwards stop-tracking touches to the given callback.
     *
     * @param listener The callback.
     * @param sourceId The id passed to the callback with each touch.
     */
    public SeekBarStopAdapter(StopTrackingCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    /**
     * The seek bar passes through unchanged after sourceId; a null listener fails here.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.listener.stopTracking(this.sourceId, seekBar);
    }
}
