package listeners;

import androidx.databinding.adapters.SeekBarBindingAdapter;

import android.widget.SeekBar;

/**
 * A start-tracking listener that forwards touches to a callback together with a source id.
 */
public final class SeekBarStartAdapter implements SeekBarBindingAdapter.OnStartTrackingTouch {
    
    /**
     * One callback can serve several seek bars; sourceId tells them apart.
     */
    public interface StartTrackingCallback {
        void startTracking(int sourceId, SeekBar seekBar);
    }
    
    public final StartTrackingCallback listener;
    public final int sourceId;
    
    /**
     * Creates a new listener that forwards start-tracking touches to the given callback.
     *
     * @param listener The callback.
     * @param sourceId The id passed to the callback with each touch.
     */
    public SeekBarStartAdapter(StartTrackingCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }
    
    /**
     * The seek bar passes through unchanged after sourceId; a null listener fails here.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.listener.startTracking(this.sourceId, seekBar);
    }
}
