/*
 * Callbacks for press, release, change, scroll and focus events on integer positions, plus an
 * enabled check.
 */
package chat.editor;

public interface SelectionListener {
    void onIndexPressed(int position);

    void onIndexReleased(int oldPosition);

    boolean isIndexEnabled(int position);

    void onIndexChanged(int position);

    void onIndexScrolled(int position);

    void onIndexFocused(int position);
}
