/*
 * Callback contract applying an operation to one VfxPartialFilterModel subtype instance.
 */
package editor.geometry;

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialFilterModel;

public interface VfxFilterApplier<T extends VfxPartialFilterModel> {
    public void apply(T filterModel);
}
