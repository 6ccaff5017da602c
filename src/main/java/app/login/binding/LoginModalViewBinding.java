/*
 * Wraps the login modal layout in typed references to its ConstraintLayout root and eleven
 * children. These include custom handle, header, login form, rounded button and social login
 * container views, plus layout containers and a toast stub. inflate builds the tree, optionally
 * attaches it and passes it to bind. bind requires every child except contentView and throws a
 * NullPointerException naming the first required one it cannot find. contentView is the only field
 * that may be null, so callers must check it before use.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.nid.idp.ui.view.NidSocialLoginContainer;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidLoginFormView;
import com.navercorp.nid.login.ui.widget.NidModalHandleView;
import com.navercorp.nid.login.ui.widget.NidModalHeaderView;
import com.navercorp.nid.login.ui.widget.NidRoundedButtonView;

public final class LoginModalViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NidRoundedButtonView button;

  @NonNull
  public final LinearLayoutCompat buttonContainer;

  /**
   * Nullable because bind stores whatever the contentView lookup returns, including null, without
   * failing.
   */
  @Nullable
  public final ConstraintLayout contentView;

  /**
   * A ViewStub stays in the hierarchy only until it is inflated, so bind has to run on the tree
   * before customToast is inflated, or this lookup finds nothing and bind throws.
   */
  @NonNull
  public final ViewStub customToast;

  @NonNull
  public final NidModalHandleView handle;

  @NonNull
  public final NidModalHeaderView header;

  @NonNull
  public final NidLoginFormView loginForm;

  @NonNull
  public final LinearLayout loginFormContainer;

  @NonNull
  public final NidSocialLoginContainer socialLoginContainer;

  @NonNull
  public final LinearLayoutCompat socialLoginContainerLayout;

  @NonNull
  public final LinearLayoutCompat toastContainer;

  public LoginModalViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NidRoundedButtonView button, @NonNull LinearLayoutCompat buttonContainer,
      @Nullable ConstraintLayout contentView, @NonNull ViewStub customToast,
      @NonNull NidModalHandleView handle, @NonNull NidModalHeaderView header,
      @NonNull NidLoginFormView loginForm, @NonNull LinearLayout loginFormContainer,
      @NonNull NidSocialLoginContainer socialLoginContainer,
      @NonNull LinearLayoutCompat socialLoginContainerLayout,
      @NonNull LinearLayoutCompat toastContainer) {
    this.rootView = rootView;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.contentView = contentView;
    this.customToast = customToast;
    this.handle = handle;
    this.header = header;
    this.loginForm = loginForm;
    this.loginFormContainer = loginFormContainer;
    this.socialLoginContainer = socialLoginContainer;
    this.socialLoginContainerLayout = socialLoginContainerLayout;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginModalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the modal root detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginModalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by the explicit addView below, with parent used only for layout
    // parameters; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.nid_login_modal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginModalViewBinding bind(@NonNull View rootView) {
    // Every required child view must exist; the first missing one is reported by its ID.
    int id;
    // Required lookups run button, buttonContainer, customToast, handle, header, loginForm,
    // loginFormContainer, socialLoginContainer, socialLoginContainerLayout, toastContainer; the
    // earliest missing one in that order is reported.
    missingId: {
      id = R.id.button;
      // The result comes back as the declared type, so a view with this id of another class throws
      // ClassCastException rather than reaching the missing-id path.
      NidRoundedButtonView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayoutCompat buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.contentView;
      // No null check here: a missing contentView is passed on as null, and id is reassigned next,
      // so it can never be the id named in the error.
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.customToast;
      ViewStub customToast = ViewBindings.findChildViewById(rootView, id);
      if (customToast == null) {
        break missingId;
      }

      id = R.id.handle;
      NidModalHandleView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.header;
      NidModalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loginForm;
      NidLoginFormView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.loginFormContainer;
      LinearLayout loginFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginFormContainer == null) {
        break missingId;
      }

      id = R.id.socialLoginContainer;
      NidSocialLoginContainer socialLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialLoginContainer == null) {
        break missingId;
      }

      id = R.id.socialLoginContainerLayout;
      LinearLayoutCompat socialLoginContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLoginContainerLayout == null) {
        break missingId;
      }

      id = R.id.toastContainer;
      LinearLayoutCompat toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; contentView goes in as found, possibly null.
      return new LoginModalViewBinding((ConstraintLayout) rootView, button, buttonContainer,
          contentView, customToast, handle, header, loginForm, loginFormContainer,
          socialLoginContainer, socialLoginContainerLayout, toastContainer);
    }
    // id names the required view whose lookup returned null, resolved to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
