package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu.DividerView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.ColorToolbar;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Holds typed references to the views of submenu_sign_text_toolbar. Every field is set once in the
 * constructor and never reassigned, so a binding stays tied to the view tree it was bound from.
 */
public final class SubmenuSignTextToolbarBinding implements views.RootBinding {
    @NonNull2
    public final LinearLayout root;

    @NonNull2
    public final ColorToolbar bgColorToolbar;

    @NonNull2
    public final ImageView boldButton;

    @NonNull2
    public final ImageView cancelButton;

    @NonNull2
    public final ImageView colorButton;

    @NonNull2
    public final ImageView confirmButton;

    @NonNull2
    public final DividerView dividerLeft;

    @NonNull2
    public final DividerView dividerRight;

    @NonNull2
    public final ImageView keyboardButton;

    @NonNull2
    public final ColorToolbar textColorToolbar;

    @NonNull2
    public final ImageView underlineButton;

    /**
     * Takes views that bind() has already resolved and checks nothing itself, so a direct caller
     * must pass the matching views.
     */
    public SubmenuSignTextToolbarBinding(
            @NonNull2 LinearLayout root,
            @NonNull2 ColorToolbar bgColorToolbar,
            @NonNull2 ImageView boldButton,
            @NonNull2 ImageView cancelButton,
            @NonNull2 ImageView colorButton,
            @NonNull2 ImageView confirmButton,
            @NonNull2 DividerView dividerLeft,
            @NonNull2 DividerView dividerRight,
            @NonNull2 ImageView keyboardButton,
            @NonNull2 ColorToolbar textColorToolbar,
            @NonNull2 ImageView underlineButton
    ) {
        this.root = root;
        this.bgColorToolbar = bgColorToolbar;
        this.boldButton = boldButton;
        this.cancelButton = cancelButton;
        this.colorButton = colorButton;
        this.confirmButton = confirmButton;
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        this.keyboardButton = keyboardButton;
        this.textColorToolbar = textColorToolbar;
        this.underlineButton = underlineButton;
    }

    @Override
    @NonNull2
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull2
    public static SubmenuSignTextToolbarBinding inflate(@NonNull2 LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds in one step. When attachToParent is true, parent must not be null or
     * addView throws NullPointerException.
     */
    @NonNull2
    public static SubmenuSignTextToolbarBinding inflate(
            @NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup parent,
            boolean attachToParent) {
        // Passing false and adding the view afterwards lets the parent supply layout params while
        // the returned root stays the layout's own root.
        View root = inflater.inflate(R.layout.submenu_sign_text_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull2
    public static SubmenuSignTextToolbarBinding bind(@NonNull2 View rootView) {
        // id always holds the last id tried, so after a failed lookup it names the view that was
        // missing.
        int id;
        id = R.id.bgColor_toolbar;
        // If a child of another type sits under this id, the cast throws ClassCastException rather
        // than the missing-view error.
        ColorToolbar bgColorToolbar = (ColorToolbar) views.ViewFinder.findChild(rootView, id);
        if (bgColorToolbar != null) {
            id = R.id.bold;
            ImageView boldButton = (ImageView) views.ViewFinder.findChild(rootView, id);
            if (boldButton != null) {
                id = R.id.cancel;
                ImageView cancelButton = (ImageView) views.ViewFinder.findChild(rootView, id);
                if (cancelButton != null) {
                    id = R.id.color;
                    ImageView colorButton = (ImageView) views.ViewFinder.findChild(rootView, id);
                    if (colorButton != null) {
                        id = R.id.confirm;
                        ImageView confirmButton = (ImageView) views.ViewFinder.findChild(rootView, id);
                        if (confirmButton != null) {
                            id = R.id.divider_left;
                            DividerView dividerLeft = (DividerView) views.ViewFinder.findChild(rootView, id);
                            if (dividerLeft != null) {
                                id = R.id.divider_right;
                                DividerView dividerRight = (DividerView) views.ViewFinder.findChild(rootView, id);
                                if (dividerRight != null) {
                                    id = R.id.keyboard;
                                    ImageView keyboardButton = (ImageView) views.ViewFinder.findChild(rootView, id);
                                    if (keyboardButton != null) {
                                        id = R.id.textColor_toolbar;
                                        ColorToolbar textColorToolbar = (ColorToolbar) views.ViewFinder.findChild(rootView, id);
                                        if (textColorToolbar != null) {
                                            id = R.id.underline;
                                            ImageView underlineButton = (ImageView) views.ViewFinder.findChild(rootView, id);
                                            if (underlineButton != null) {
                                                return new SubmenuSignTextToolbarBinding(
                                                        (LinearLayout) rootView,
                                                        bgColorToolbar,
                                                        boldButton,
                                                        cancelButton,
                                                        colorButton,
                                                        confirmButton,
                                                        dividerLeft,
                                                        dividerRight,
                                                        keyboardButton,
                                                        textColorToolbar,
                                                        underlineButton);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Reordering the lookups changes which missing
        // view is reported first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
