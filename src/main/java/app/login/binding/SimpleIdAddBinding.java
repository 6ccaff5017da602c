/*
 * Binds the nid_activity_simple_id_add layout, whose root is a ScrollView. inflate loads it and
 * calls bind, which looks up fourteen child views, throws naming the first missing id, and
 * otherwise builds the instance through the constructor. Its fourteen ids and their field names
 * and types repeat fourteen of LoginBinding's. It has no recycler, social-login, footer,
 * found-and-join or simple-login view, and its root is a ScrollView rather than a
 * NestedScrollView.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.nid.login.R;

public final class SimpleIdAddBinding implements ViewBinding {
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView deleteIdButton;
    @NonNull
    public final ImageView deletePwButton;
    @NonNull
    public final Button signInButton;
    @NonNull
    public final ImageView idIcon;
    @NonNull
    public final ImageView pwIcon;
    @NonNull
    public final TextView errorMessageText;
    /**
     * Filled from text_id; pwInput comes from text_pw, and both are AutoCompleteTextView.
     */
    @NonNull
    public final AutoCompleteTextView idInput;
    @NonNull
    public final AutoCompleteTextView pwInput;
    @NonNull
    public final RelativeLayout idLayout;
    /**
     * keyboardLayout, keyboardCloseLayout and keyboardOpenLayout come from view_keyboard,
     * view_keyboard_close and view_keyboard_open. The last two share the LinearLayout type and can
     * be swapped without a compile error.
     */
    @NonNull
    public final RelativeLayout keyboardLayout;
    @NonNull
    public final LinearLayout keyboardCloseLayout;
    @NonNull
    public final LinearLayout keyboardOpenLayout;
    @NonNull
    public final RelativeLayout pwLayout;

    /**
     * Fifteen positional parameters are assigned unchecked. The five ImageView, three
     * RelativeLayout and two LinearLayout parameters are the easiest to mix up in a call.
     */
    public SimpleIdAddBinding(@NonNull ScrollView rootView,
                               @NonNull ImageView buttonBack,
                               @NonNull ImageView buttonDeleteId,
                               @NonNull ImageView buttonDeletePw,
                               @NonNull Button buttonSignIn,
                               @NonNull ImageView imageIdIcon,
                               @NonNull ImageView imagePwIcon,
                               @NonNull TextView textErrorMessage,
                               @NonNull AutoCompleteTextView textId,
                               @NonNull AutoCompleteTextView textPw,
                               @NonNull RelativeLayout viewId,
                               @NonNull RelativeLayout viewKeyboard,
                               @NonNull LinearLayout viewKeyboardClose,
                               @NonNull LinearLayout viewKeyboardOpen,
                               @NonNull RelativeLayout viewPw) {
        this.scrollView = rootView;
        this.backButton = buttonBack;
        this.deleteIdButton = buttonDeleteId;
        this.deletePwButton = buttonDeletePw;
        this.signInButton = buttonSignIn;
        this.idIcon = imageIdIcon;
        this.pwIcon = imagePwIcon;
        this.errorMessageText = textErrorMessage;
        this.idInput = textId;
        this.pwInput = textPw;
        this.idLayout = viewId;
        this.keyboardLayout = viewKeyboard;
        this.keyboardCloseLayout = viewKeyboardClose;
        this.keyboardOpenLayout = viewKeyboardOpen;
        this.pwLayout = viewPw;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return scrollView;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no parent-derived layout
     * parameters.
     */
    @NonNull
    public static SimpleIdAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleIdAddBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is kept false so the returned view is the inflated root that bind expects.
        // parent, if any, only shapes its layout parameters until addView below, which requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.nid_activity_simple_id_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ScrollView, which the cast checks only after all fourteen lookups pass. A
     * NestedScrollView root would fail there, since NestedScrollView is not a ScrollView subclass.
     */
    @NonNull
    public static SimpleIdAddBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so it names the missing view on failure.
        int id;
        // Any null lookup breaks out of this block, so the return is skipped and the throw after
        // the block runs with id naming the failed lookup.
        missingId: {
            id = R.id.button_back;
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.button_delete_id;
            ImageView buttonDeleteId = ViewBindings.findChildViewById(rootView, id);
            if (buttonDeleteId == null) {
                break missingId;
            }

            id = R.id.button_delete_pw;
            ImageView buttonDeletePw = ViewBindings.findChildViewById(rootView, id);
            if (buttonDeletePw == null) {
                break missingId;
            }

            id = R.id.button_sign_in;
            Button buttonSignIn = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignIn == null) {
                break missingId;
            }

            id = R.id.image_id_icon;
            ImageView imageIdIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIdIcon == null) {
                break missingId;
            }

            id = R.id.image_pw_icon;
            ImageView imagePwIcon = ViewBindings.findChildViewById(rootView, id);
            if (imagePwIcon == null) {
                break missingId;
            }

            id = R.id.text_error_message;
            TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (textErrorMessage == null) {
                break missingId;
            }

            // With text_id and view_pw both absent, this check breaks out first and the exception
            // names text_id.
            id = R.id.text_id;
            AutoCompleteTextView textId = ViewBindings.findChildViewById(rootView, id);
            if (textId == null) {
                break missingId;
            }

            id = R.id.text_pw;
            AutoCompleteTextView textPw = ViewBindings.findChildViewById(rootView, id);
            if (textPw == null) {
                break missingId;
            }

            id = R.id.view_id;
            RelativeLayout viewId = ViewBindings.findChildViewById(rootView, id);
            if (viewId == null) {
                break missingId;
            }

            id = R.id.view_keyboard;
            RelativeLayout viewKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (viewKeyboard == null) {
                break missingId;
            }

            id = R.id.view_keyboard_close;
            LinearLayout viewKeyboardClose = ViewBindings.findChildViewById(rootView, id);
            if (viewKeyboardClose == null) {
                break missingId;
            }

            id = R.id.view_keyboard_open;
            LinearLayout viewKeyboardOpen = ViewBindings.findChildViewById(rootView, id);
            if (viewKeyboardOpen == null) {
                break missingId;
            }

            id = R.id.view_pw;
            RelativeLayout viewPw = ViewBindings.findChildViewById(rootView, id);
            if (viewPw == null) {
                break missingId;
            }

            // Arguments must stay in the constructor's order; with this many views of the same
            // type, a reordering here would still compile.
            return new SimpleIdAddBinding((ScrollView) rootView, buttonBack, buttonDeleteId,
                    buttonDeletePw, buttonSignIn, imageIdIcon, imagePwIcon, textErrorMessage,
                    textId, textPw, viewId, viewKeyboard, viewKeyboardClose, viewKeyboardOpen,
                    viewPw);
        }
        // getResourceName gives the package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
