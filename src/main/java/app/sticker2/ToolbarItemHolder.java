package app.sticker2;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;

public final class ToolbarItemHolder {
    @NonNull
    public final SEToolbarBaseItem<ToolbarEvent> item;

    /**
     * The cast is unchecked; the same item object is stored, only retyped as
     * SEToolbarBaseItem<ToolbarEvent>.
     */
    @SuppressWarnings("unchecked")
    public ToolbarItemHolder(@NonNull SEToolbarBaseItem<? extends ToolbarEvent> item) {
        this.item = (SEToolbarBaseItem<ToolbarEvent>) item;
    }

    @NonNull
    public final SEToolbarBaseItem<ToolbarEvent> getItem() {
        return item;
    }
}
