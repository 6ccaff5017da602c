/*
 * Callback contract applying an operation to one TransformableRect subtype instance.
 */
package editor.geometry;

public interface TransformApplier<T extends TransformableRect> {
    public void apply(T model);
}
