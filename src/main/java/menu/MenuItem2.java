/*
 * Describes one menu entry: its enum type, resource ids, view id and display flags.
 */
package menu;

public interface MenuItem2<T extends Enum> {
    T getMenuType();

    int getNameId();

    int getImgResId();

    int getTextColorId();

    int getId();

    boolean isViewSelectionSupport();

    boolean hasDividerOnRight();
}
