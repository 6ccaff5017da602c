/*
 * Wraps a text formatting toolbar: a LinearLayout holding two ColorToolbar views (bgColor_toolbar
 * and textColor_toolbar), six image buttons and two dividers. The inflate overloads build the
 * layout and call bind, which resolves all ten children in a fixed order. The binding is built
 * only once every lookup succeeds. The first absent child ends the search and is named in the
 * thrown exception.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu.DividerView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.ColorToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SubmenuSignTextToolbarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * A ColorToolbar from the editor's own view classes. bind casts the view found under
     * bgColor_toolbar to it, so the layout must declare that class there.
     */
    @NonNull
    public final ColorToolbar bgColorToolbar;

    @NonNull
    public final ImageView boldButton;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final ImageView colorButton;

    @NonNull
    public final ImageView confirmButton;

    @NonNull
    public final DividerView dividerLeft;

    @NonNull
    public final DividerView dividerRight;

    @NonNull
    public final ImageView keyboardButton;

    @NonNull
    public final ColorToolbar textColorToolbar;

    @NonNull
    public final ImageView underlineButton;

    /**
     * Six parameters are ImageView, two are DividerView and two are ColorToolbar, so the compiler
     * cannot catch swapped arguments of the same type. bind must pass them in exactly the order
     * declared here.
     */
    public SubmenuSignTextToolbarBinding(
            @NonNull LinearLayout root,
            @NonNull ColorToolbar bgColorToolbar,
            @NonNull ImageView boldButton,
            @NonNull ImageView cancelButton,
            @NonNull ImageView colorButton,
            @NonNull ImageView confirmButton,
            @NonNull DividerView dividerLeft,
            @NonNull DividerView dividerRight,
            @NonNull ImageView keyboardButton,
            @NonNull ColorToolbar textColorToolbar,
            @NonNull ImageView underlineButton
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
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SubmenuSignTextToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubmenuSignTextToolbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout parameters without adding
        // the view. addView below attaches it only on request, which requires a non-null parent.
        View root = inflater.inflate(R.layout.submenu_sign_text_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubmenuSignTextToolbarBinding bind(@NonNull View rootView) {
        // Each lookup first stores its ID here, so when control drops out of the nested ifs the
        // message names the first missing child. For example, if everything through keyboard is
        // found but textColor_toolbar is absent, the message names textColor_toolbar and underline
        // is never searched.
        int id;
        id = R.id.bgColor_toolbar;
        ColorToolbar bgColorToolbar = (ColorToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (bgColorToolbar != null) {
            id = R.id.bold;
            ImageView boldButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (boldButton != null) {
                id = R.id.cancel;
                // The cancel ID is shared with other layouts in this package; here it must resolve
                // to an ImageView or the cast throws.
                ImageView cancelButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (cancelButton != null) {
                    id = R.id.color;
                    ImageView colorButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (colorButton != null) {
                        id = R.id.confirm;
                        ImageView confirmButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (confirmButton != null) {
                            id = R.id.divider_left;
                            DividerView dividerLeft = (DividerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (dividerLeft != null) {
                                id = R.id.divider_right;
                                DividerView dividerRight = (DividerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (dividerRight != null) {
                                    id = R.id.keyboard;
                                    ImageView keyboardButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (keyboardButton != null) {
                                        id = R.id.textColor_toolbar;
                                        ColorToolbar textColorToolbar = (ColorToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (textColorToolbar != null) {
                                            id = R.id.underline;
                                            ImageView underlineButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (underlineButton != null) {
                                                // The root is cast to LinearLayout only after every
                                                // child lookup, so a wrong root type surfaces only
                                                // once all ten children are present.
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
        // getResourceName converts the failed ID to its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
