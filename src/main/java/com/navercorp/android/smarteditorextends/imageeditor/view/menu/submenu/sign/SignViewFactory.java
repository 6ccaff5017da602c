/*
 * Builds the on-screen view for a sign type as an anonymous BaseSignView whose configureView sets
 * the handles. Both kinds are movable, closable and framed, with no rotation or circle, and only
 * text signs can be resized.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign;

import android.content.Context;

public class SignViewFactory {
    public static BaseSignView createSignView(Context context, SignSubMenuContract.SignType type) {
        switch (type) {
            case IMAGE:
                return new BaseSignView(context) {
                    @Override
                    public void configureView() {
                        setResizable(false);
                        setCircleVisible(false);
                        setRotatable(false);
                        setContainerVisible(true);
                        setClosable(true);
                        setMovable(true);
                        invalidate();
                    }
                };
            case TEXT:
            // Any type other than IMAGE, TEXT included, gets the resizable view; a null type
            // throws NullPointerException at the switch.
            default:
                return new BaseSignView(context) {
                    @Override
                    public void configureView() {
                        setResizable(true);
                        setCircleVisible(false);
                        setRotatable(false);
                        setContainerVisible(true);
                        setClosable(true);
                        setMovable(true);
                        invalidate();
                    }
                };
        }
    }
}
