// Stand-in for the AndroidX data binding runtime (not served by the registry).
package androidx.databinding;

import java.io.Serializable;

/**
 * An observable object reference. {@link #set} notifies callbacks (property id 0) when the new
 * value is a different object from the current one.
 */
public class ObservableField<T> extends BaseObservableField implements Serializable {

    private static final long serialVersionUID = 1L;

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    /** A field whose value is computed by an overridden get() from these dependencies. */
    public ObservableField(Observable... dependencies) {
        super(dependencies);
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }

    @Override
    public String toString() {
        return "ObservableField(" + mValue + ")";
    }
}
