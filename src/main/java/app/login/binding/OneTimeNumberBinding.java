/*
 * Binds the nid_activity_one_time_number layout, whose root is a plain ScrollView rather than the
 * NestedScrollView used by LoginBinding, LoginInfoBinding and SimpleLoginBinding. inflate loads
 * the layout and hands the root to bind, which looks up ten child views by id. bind throws naming
 * the first view that is missing, and otherwise stores all of them with the root in final fields
 * through the constructor. The constructor's parameter names match neither the field names nor the
 * ids, so map them by position.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.widget.NidFooterView;

public final class OneTimeNumberBinding implements ViewBinding {
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView helpButton;
    @NonNull
    public final TextView descriptionText;
    /**
     * Filled from nid_activity_one_time_number_otn through the constructor parameter textElement.
     */
    @NonNull
    public final TextView otnText;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Filled from nid_activity_one_time_number_time through the parameter viewTime.
     */
    @NonNull
    public final TextView timeText;
    /**
     * Filled from text_language through the parameter textDetailView, while languageLayout comes
     * from view_language.
     */
    @NonNull
    public final TextView languageText;
    /**
     * Filled from text_otn_title, which lacks the nid_activity_one_time_number prefix that the
     * description id carries.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final NidFooterView footerView;
    @NonNull
    public final LinearLayout languageLayout;

    /**
     * Parameters are assigned by position with no checks. Five of them are TextView, so swapping
     * two in a call compiles and puts text in the wrong widget.
     */
    public OneTimeNumberBinding(@NonNull ScrollView rootView, @NonNull ImageView buttonBack,
                                 @NonNull ImageView buttonHelp,
                                 @NonNull TextView nidActivityOneTimeNumberDescription,
                                 @NonNull TextView textElement,
                                 @NonNull ProgressBar progressBar,
                                 @NonNull TextView viewTime, @NonNull TextView textDetailView,
                                 @NonNull TextView nidActivityOneTimeNumberTitle,
                                 @NonNull NidFooterView viewFooter,
                                 @NonNull LinearLayout viewLanguage) {
        this.scrollView = rootView;
        this.backButton = buttonBack;
        this.helpButton = buttonHelp;
        this.descriptionText = nidActivityOneTimeNumberDescription;
        this.otnText = textElement;
        this.progressBar = progressBar;
        this.timeText = viewTime;
        this.languageText = textDetailView;
        this.titleText = nidActivityOneTimeNumberTitle;
        this.footerView = viewFooter;
        this.languageLayout = viewLanguage;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return scrollView;
    }

    @NonNull
    public static OneTimeNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OneTimeNumberBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // With attachToRoot false the inflater returns the inflated root for bind, and parent, if
        // given, only supplies layout parameters. attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.nid_activity_one_time_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ScrollView; the cast happens only after all ten lookups succeed.
     */
    @NonNull
    public static OneTimeNumberBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so it names the missing view on failure.
        int id;
        // Every lookup sets id before searching, so the break after a failed check leaves the
        // failing id for the message after the block.
        missingId: {
            id = R.id.nid_activity_one_time_number_button_back;
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.nid_activity_one_time_number_button_help;
            ImageView buttonHelp = ViewBindings.findChildViewById(rootView, id);
            if (buttonHelp == null) {
                break missingId;
            }

            id = R.id.nid_activity_one_time_number_description;
            TextView nidActivityOneTimeNumberDescription = ViewBindings.findChildViewById(rootView, id);
            if (nidActivityOneTimeNumberDescription == null) {
                break missingId;
            }

            id = R.id.nid_activity_one_time_number_otn;
            TextView textElement = ViewBindings.findChildViewById(rootView, id);
            if (textElement == null) {
                break missingId;
            }

            id = R.id.nid_activity_one_time_number_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.nid_activity_one_time_number_time;
            TextView viewTime = ViewBindings.findChildViewById(rootView, id);
            if (viewTime == null) {
                break missingId;
            }

            // The lookup order decides which id is named when several are missing. text_language
            // is checked before text_otn_title, so a tree lacking both reports text_language.
            id = R.id.text_language;
            TextView textDetailView = ViewBindings.findChildViewById(rootView, id);
            if (textDetailView == null) {
                break missingId;
            }

            id = R.id.text_otn_title;
            TextView nidActivityOneTimeNumberTitle = ViewBindings.findChildViewById(rootView, id);
            if (nidActivityOneTimeNumberTitle == null) {
                break missingId;
            }

            id = R.id.viewFooter;
            NidFooterView viewFooter = ViewBindings.findChildViewById(rootView, id);
            if (viewFooter == null) {
                break missingId;
            }

            id = R.id.view_language;
            LinearLayout viewLanguage = ViewBindings.findChildViewById(rootView, id);
            if (viewLanguage == null) {
                break missingId;
            }

            return new OneTimeNumberBinding((ScrollView) rootView, buttonBack, buttonHelp,
                    nidActivityOneTimeNumberDescription, textElement, progressBar, viewTime,
                    textDetailView, nidActivityOneTimeNumberTitle, viewFooter, viewLanguage);
        }
        // The full resource name of the id, with its package and type, goes into the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
