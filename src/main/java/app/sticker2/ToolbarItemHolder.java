package app.sticker2;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.event.toolbar.h_2;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;

public final class ToolbarItemHolder {
    @NonNull
    public final SEToolbarBaseItem<h_2> item;

    /**
     * The cast is unchecked; the same item object is stored, only retyped as
     * SEToolbarBaseItem<h_2>.
     */
    @SuppressWarnings("unchecked")
    public ToolbarItemHolder(@NonNull SEToolbarBaseItem<? extends h_2> item) {
        this.item = (SEToolbarBaseItem<h_2>) item;
    }

    @NonNull
    public final SEToolbarBaseItem<h_2> getItem() {
        return item;
    }
}
