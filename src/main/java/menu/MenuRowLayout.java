/*
 * A plain LinearLayout that can find a menu item's view by the item's view id.
 */
package menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class MenuRowLayout extends LinearLayout {
    public MenuRowLayout(Context context) {
        super(context);
    }

    /**
     * Finds the MenuItemView that MenuBuilder gave this id, and returns null when no descendant
     * has that id.
     */
    public View findMenuItemView(MenuItem2 menuItem) {
        return super.findViewById(menuItem.getId());
    }

    public MenuRowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuRowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
