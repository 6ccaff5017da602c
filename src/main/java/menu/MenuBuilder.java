/*
 * Builds a horizontal row of menu item views from MenuItem2 descriptions and wires each item's
 * click to a selection listener. buildMenuRow creates the row, makes one MenuItemView per item,
 * and adds it with a right margin, with a margin plus a divider view, or bare for the last item.
 * The margin fields are read each time layout params are created, so the setters affect only views
 * added afterwards. Clicking an item clears the selected state of every other child in its row
 * before the listener is told.
 */
package menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu.DividerView;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class MenuBuilder {

    /**
     * Receives the item's menu type and whether it is now selected; items without view selection
     * support always report true.
     */
    public interface MenuSelectionListener<T extends Enum> {
        void onSelected(T menuType, boolean selected);
    }

    public Context context;
    public int menuMargin;
    public int dividerMargin;

    /**
     * Reads both margins from dimension resources and truncates fractional pixels to int.
     */
    public MenuBuilder(Context context){
        this.context = context;
        this.dividerMargin = (int)this.context.getResources().getDimension(R.dimen.submenu_margin_between_menu_divider);
        this.menuMargin = (int)this.context.getResources().getDimension(R.dimen.submenu_margin_between_menu);
    }

    public MenuBuilder(Context context, int menuMargin, int dividerMargin) {
        this.context = context;
        this.menuMargin = menuMargin;
        this.dividerMargin = dividerMargin;
    }

    public <T extends Enum> MenuRowLayout createMenu(List<MenuItem2> menuItems, MenuSelectionListener<T> listener) {
        return buildMenuRow(menuItems, listener);
    }

    public <T extends Enum> MenuRowLayout createMenu(MenuItem2[] menuItems, MenuSelectionListener<T> listener) {
        return createMenu(Arrays.asList(menuItems), listener);
    }

    /**
     * Item order is kept, and an empty list yields an empty row.
     */
    public final MenuRowLayout buildMenuRow(List<MenuItem2> menuItems, MenuSelectionListener listener) {
        MenuRowLayout menuRow = createRowLayout();

        int count = menuItems.size();

        for (int i = 0; i < count; i++) {
            MenuItem2 menuItem = menuItems.get(i);
            MenuItemView view = createMenuView(menuItem, listener);

            // A divider request wins over the last-item rule, so even the last item can be
            // followed by a divider, while a last item without a divider gets no trailing margin.
            if (menuItem.hasDividerOnRight()) {
                addWithDivider(menuRow, view); // divider 처리
            } else if (i < count - 1) {
                addWithRightMargin(menuRow, view); //menu간의 여백을 설정한다.
            } else {
                menuRow.addView(view);
            }
        }

        return menuRow;
    }

    public final void addWithRightMargin(LinearLayout menuRow, View view) {
        menuRow.addView(view, createMenuSpacingParams());
    }

    /**
     * The view and the divider both get dividerMargin on their right, so the divider sits that far
     * from the item before it and from the item after it.
     */
    public final void addWithDivider(LinearLayout menuRow, View view) {
        menuRow.addView(view, createDividerSpacingParams());
        menuRow.addView(createDivider(), createDividerLayoutParams());
    }

    public final MenuRowLayout createRowLayout() {
        MenuRowLayout menuRow = new MenuRowLayout(this.context);
        menuRow.setOrientation(LinearLayout.HORIZONTAL);
        menuRow.setGravity(Gravity.CENTER);

        return menuRow;
    }

    public final View createDivider() {
        return new DividerView(this.context);
    }

    /**
     * Starts from the divider spacing params so the divider keeps the same right margin, then
     * replaces the wrap-content size with fixed dimension resources.
     */
    public final LinearLayout.LayoutParams createDividerLayoutParams() {
        LinearLayout.LayoutParams dividerParams = createDividerSpacingParams();

        dividerParams.width = (int)this.context.getResources().getDimension(R.dimen.submenu_divider_width);
        dividerParams.height = (int)this.context.getResources().getDimension(R.dimen.submenu_divider_height);

        return dividerParams;
    }

    public final LinearLayout.LayoutParams createMenuSpacingParams() {
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        menuParams.setMargins(0, 0, this.menuMargin, 0);

        return menuParams;
    }

    public final LinearLayout.LayoutParams createDividerSpacingParams() {
        LinearLayout.LayoutParams dividerSpacingParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        dividerSpacingParams.setMargins(0, 0, dividerMargin, 0);

        return dividerSpacingParams;
    }

    public final MenuItemView createMenuView(@NonNull MenuItem2 menuItem, MenuSelectionListener listener) {
        MenuItemView menuView = new MenuItemView(this.context);
        menuView.setId(menuItem.getId());
        menuView.setName(menuItem.getNameId());
        menuView.setImage(menuItem.getImgResId());
        menuView.setNameColor(menuItem.getTextColorId());
        // The handler reads the parent at click time, so the view must already sit in a ViewGroup;
        // every sibling, dividers included, is deselected.
        menuView.setOnClickListener((v) -> {
            ViewGroup parentView = (ViewGroup) menuView.getParent();
            int childSize = parentView.getChildCount();

            for (int i = 0; i < childSize; ++i) {
                View child = parentView.getChildAt(i);
                if (child != menuView) {
                    child.setSelected(false);
                }
            }

            // Selectable items toggle, so a second click on a selected item deselects it and
            // reports false.
            if (menuItem.isViewSelectionSupport()) {
                menuView.setSelected(!menuView.isSelected());
                listener.onSelected(menuItem.getMenuType(), menuView.isSelected());
            } else {
                // Non-selectable items keep their current state and always report true.
                listener.onSelected(menuItem.getMenuType(), true);
            }

        });

        return menuView;
    }

    public void setMenuMargin(int menuMargin) {
        this.menuMargin = menuMargin;
    }

    public void setDividerMargin(int dividerMargin)
    {
        this.dividerMargin = dividerMargin;
    }
}
