// Stand-in for the AndroidX data binding runtime (not served by the registry).
package androidx.databinding;

import java.io.Serializable;

/** An observable boolean; {@link #set} notifies callbacks (property id 0) when the value changes. */
public class ObservableBoolean extends BaseObservableField implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    /** A field whose value is computed by an overridden get() from these dependencies. */
    public ObservableBoolean(Observable... dependencies) {
        super(dependencies);
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }

    @Override
    public String toString() {
        return "ObservableBoolean(" + mValue + ")";
    }
}
