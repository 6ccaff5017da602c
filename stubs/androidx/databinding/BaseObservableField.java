// Stand-in for the AndroidX data binding runtime (not served by the registry).
package androidx.databinding;

/**
 * Common base of the Observable* value holders. A field may be built with dependencies: when any
 * of them changes, this field reports a change too (so a computed get() is re-read).
 */
public abstract class BaseObservableField extends BaseObservable {

    public BaseObservableField() {
    }

    public BaseObservableField(Observable... dependencies) {
        if (dependencies != null && dependencies.length != 0) {
            OnPropertyChangedCallback forward = new OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    notifyChange();
                }
            };
            for (Observable dependency : dependencies) {
                if (dependency != null) {
                    dependency.addOnPropertyChangedCallback(forward);
                }
            }
        }
    }
}
