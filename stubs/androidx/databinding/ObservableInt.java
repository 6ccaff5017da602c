// Stand-in for the AndroidX data binding runtime (not served by the registry).
package androidx.databinding;

import java.io.Serializable;

/** An observable int; {@link #set} notifies callbacks (property id 0) when the value changes. */
public class ObservableInt extends BaseObservableField implements Serializable {

    private static final long serialVersionUID = 1L;

    private int mValue;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        mValue = value;
    }

    /** A field whose value is computed by an overridden get() from these dependencies. */
    public ObservableInt(Observable... dependencies) {
        super(dependencies);
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }

    @Override
    public String toString() {
        return "ObservableInt(" + mValue + ")";
    }
}
