/*
 * Each load reports its data or failure to whichever callback is set when the answer arrives; with
 * none set, the answer is dropped.
 */
package data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A loader that answers through one replaceable callback.
 */
public abstract class Repository<REQUEST, DATA> {

    public interface Callback<DATA> {
        void fetch(@NonNull DATA data);

        void fail(@Nullable Throwable e);
    }

    @Nullable
    protected Callback<DATA> callback;

    public void setCallback(@Nullable Callback<DATA> callback) {
        this.callback = callback;
    }

    public abstract void load(@NonNull REQUEST request);
}
