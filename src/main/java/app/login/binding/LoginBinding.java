/*
 * Holds direct references to the views of the nid_activity_login layout so a caller can reach each
 * widget without repeated id lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or hands an existing view tree to bind directly. bind
 * looks up twenty child views by id, stops at the first one that is absent and throws with that
 * id's resource name, and otherwise passes all of them, with the root, to the constructor. Every
 * field is final and is set once in the constructor.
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
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.widget.NidFooterView;
import com.navercorp.nid.login.widget.NidFoundAndJoinView;
import com.navercorp.nid.login.widget.SocialLoginContainer;

/**
 * Field names differ from the layout ids they come from (idInput from text_id, keyboardLayout from
 * view_keyboard), so when tracing a widget back to the layout, search by the id used in bind, not
 * by the field name.
 */
public final class LoginBinding implements ViewBinding {
    /**
     * The root view itself: getRoot returns it, and bind fills it by casting the view it was
     * given, not by an id lookup.
     */
    @NonNull
    public final NestedScrollView scrollView;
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
    public final RecyclerView recyclerView;
    @NonNull
    public final SocialLoginContainer socialLoginContainer;
    @NonNull
    public final TextView errorMessageText;
    /**
     * Filled from text_id; pwInput below comes from text_pw, and both are AutoCompleteTextView, so
     * swapping them in a constructor call would still compile.
     */
    @NonNull
    public final AutoCompleteTextView idInput;
    @NonNull
    public final AutoCompleteTextView pwInput;
    @NonNull
    public final NidFooterView footerView;
    /**
     * footerFoundAndJoinView and foundAndJoinView share a type but come from different ids,
     * view_footer_found_and_join and view_found_and_join.
     */
    @NonNull
    public final NidFoundAndJoinView footerFoundAndJoinView;
    @NonNull
    public final NidFoundAndJoinView foundAndJoinView;
    @NonNull
    public final RelativeLayout idLayout;
    @NonNull
    public final RelativeLayout keyboardLayout;
    @NonNull
    public final LinearLayout keyboardCloseLayout;
    @NonNull
    public final LinearLayout keyboardOpenLayout;
    @NonNull
    public final RelativeLayout pwLayout;
    @NonNull
    public final LinearLayout simpleLoginLayout;

    public LoginBinding(@NonNull NestedScrollView rootView,
                         @NonNull ImageView buttonBack,
                         @NonNull ImageView buttonDeleteId,
                         @NonNull ImageView buttonDeletePw,
                         @NonNull Button buttonSignIn,
                         @NonNull ImageView imageIdIcon,
                         @NonNull ImageView imagePwIcon,
                         @NonNull RecyclerView recyclerView,
                         @NonNull SocialLoginContainer socialLoginContainer,
                         @NonNull TextView textErrorMessage,
                         @NonNull AutoCompleteTextView textId,
                         @NonNull AutoCompleteTextView textPw,
                         @NonNull NidFooterView viewFooter,
                         @NonNull NidFoundAndJoinView viewFooterFoundAndJoin,
                         @NonNull NidFoundAndJoinView viewFoundAndJoin,
                         @NonNull RelativeLayout viewId,
                         @NonNull RelativeLayout viewKeyboard,
                         @NonNull LinearLayout viewKeyboardClose,
                         @NonNull LinearLayout viewKeyboardOpen,
                         @NonNull RelativeLayout viewPw,
                         @NonNull LinearLayout viewSimpleLogin) {
        this.scrollView = rootView;
        this.backButton = buttonBack;
        this.deleteIdButton = buttonDeleteId;
        this.deletePwButton = buttonDeletePw;
        this.signInButton = buttonSignIn;
        this.idIcon = imageIdIcon;
        this.pwIcon = imagePwIcon;
        this.recyclerView = recyclerView;
        this.socialLoginContainer = socialLoginContainer;
        this.errorMessageText = textErrorMessage;
        this.idInput = textId;
        this.pwInput = textPw;
        this.footerView = viewFooter;
        this.footerFoundAndJoinView = viewFooterFoundAndJoin;
        this.foundAndJoinView = viewFoundAndJoin;
        this.idLayout = viewId;
        this.keyboardLayout = viewKeyboard;
        this.keyboardCloseLayout = viewKeyboardClose;
        this.keyboardOpenLayout = viewKeyboardOpen;
        this.pwLayout = viewPw;
        this.simpleLoginLayout = viewSimpleLogin;
    }

    /**
     * Returns the same object that bind received as rootView, typed as NestedScrollView.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return scrollView;
    }

    /**
     * Inflates with no parent, so the root is not attached anywhere and gets no layout parameters
     * derived from a parent.
     */
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because
     * parent.addView is then called on it.
     */
    @NonNull
    public static LoginBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. Passing parent
        // still lets the inflater build the root's layout parameters from it, and the inflater
        // then returns the inflated root itself rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.nid_activity_login, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if bind then throws for a missing view, the root
            // is already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a NestedScrollView, or the cast at the end throws ClassCastException. That
     * cast runs only after all twenty lookups succeed, so a tree with a missing id fails first
     * with the NullPointerException below.
     */
    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so it names the missing view on failure.
        int id;
        // The labeled block is a single failure exit: any null lookup breaks out of it, skipping
        // the return, and reaches the throw after the block with id still set to the id that
        // failed.
        missingId: {
            // Each step assigns id before its lookup; if a lookup ran before its assignment, a
            // failure would report the previous id instead.
            id = R.id.button_back;
            // The lookup searches below rootView, and its generic return type lets the result be
            // assigned to ImageView without a written cast. A view with this id but of another
            // class fails with ClassCastException here, not with the missing-view error.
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

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.social_login_container;
            SocialLoginContainer socialLoginContainer = ViewBindings.findChildViewById(rootView, id);
            if (socialLoginContainer == null) {
                break missingId;
            }

            id = R.id.text_error_message;
            TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (textErrorMessage == null) {
                break missingId;
            }

            // Only the first missing id is reported. If both text_id and text_pw are absent, this
            // check breaks out first and the message names text_id.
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

            // This id is camelCase, viewFooter, unlike the snake_case ids around it, and the
            // layout must use exactly that spelling.
            id = R.id.viewFooter;
            NidFooterView viewFooter = ViewBindings.findChildViewById(rootView, id);
            if (viewFooter == null) {
                break missingId;
            }

            id = R.id.view_footer_found_and_join;
            NidFoundAndJoinView viewFooterFoundAndJoin = ViewBindings.findChildViewById(rootView, id);
            if (viewFooterFoundAndJoin == null) {
                break missingId;
            }

            id = R.id.view_found_and_join;
            NidFoundAndJoinView viewFoundAndJoin = ViewBindings.findChildViewById(rootView, id);
            if (viewFoundAndJoin == null) {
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

            id = R.id.view_simple_login;
            LinearLayout viewSimpleLogin = ViewBindings.findChildViewById(rootView, id);
            if (viewSimpleLogin == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned non-null. The argument order must
            // match the constructor's parameter order exactly, since several parameters share a
            // type.
            return new LoginBinding((NestedScrollView) rootView, buttonBack, buttonDeleteId,
                    buttonDeletePw, buttonSignIn, imageIdIcon, imagePwIcon, recyclerView,
                    socialLoginContainer, textErrorMessage, textId, textPw, viewFooter,
                    viewFooterFoundAndJoin, viewFoundAndJoin, viewId, viewKeyboard,
                    viewKeyboardClose, viewKeyboardOpen, viewPw, viewSimpleLogin);
        }
        // getResourceName turns the int id back into its package:type/entry name, so the message
        // names the exact entry the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a caller never receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
