package listeners;

import androidx.databinding.adapters.SeekBarBindingAdapter;

import android.widget.SeekBar;

/**
 * A progress listener that forwards progress changes to a callback together with a source id.
 */
public final class SeekBarProgressAdapter implements SeekBarBindingAdapter.OnProgressChanged {
    
    /**
     * One callback can serve several seek bars; sourceId tells them apart.
     */
    public interface ProgressCallback {
        void progressChanged(int sourceId, SeekBar seekBar, int i, boolean b);
    }
    
    public final ProgressCallback listener;
    public final int sourceId;
    
    /**
     * Creates a new listener that forwards progress changes to the given callback.
     *
     * @param listener The callback.
     * @param sourceId The id passed to the callback with each change.
     */
    public SeekBarProgressAdapter(ProgressCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }
    
    /**
     * Arguments pass through unchanged after sourceId; a null listener fails here, not in the
     * constructor.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        this.listener.progressChanged(this.sourceId, seekBar, i, b);
    }
}
