/*
 * Binds the simple loading dialog layout, whose only looked-up child is the loading image. inflate
 * loads se_dialog_loading_simple without attaching it, adds it to the parent on request, then
 * hands it to bind. bind throws with the view's resource name when the image is absent.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.navercorp.android.fennonia.editor.R;

    final public class DialogLoadingSimpleBinding implements androidx.viewbinding.ViewBinding {
        @androidx.annotation.NonNull
        public final RelativeLayout rootView;

        @androidx.annotation.NonNull
        public final ImageView loadingImage;

        public DialogLoadingSimpleBinding(@androidx.annotation.NonNull RelativeLayout rootView,
                                          @androidx.annotation.NonNull ImageView ivDialogLoading) {
            this.rootView = rootView;
            this.loadingImage = ivDialogLoading;
        }

        @Override
        @androidx.annotation.NonNull
        public RelativeLayout getRoot() {
            return rootView;
        }

        @androidx.annotation.NonNull
        public static DialogLoadingSimpleBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }

        @androidx.annotation.NonNull
        public static DialogLoadingSimpleBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                         @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
            // Inflates without attaching, so the returned view is the layout's own root, which
            // bind casts to RelativeLayout; the parent still supplies layout params.
            View root = inflater.inflate(R.layout.se_dialog_loading_simple, parent, false);
            if (attachToParent) {
                // With attachToParent true, a null parent throws a NullPointerException here.
                parent.addView(root);
            }
            return bind(root);
        }

        @androidx.annotation.NonNull
        public static DialogLoadingSimpleBinding bind(@androidx.annotation.NonNull View rootView) {
            int id;
            // Labeled block: a missing view breaks out with id still naming the lookup that
            // failed, and that id builds the message below.
            missingId: {
                id = R.id.iv_dialog_loading;
                ImageView ivDialogLoading = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (ivDialogLoading == null) {
                    break missingId;
                }

                // The layout root must be a RelativeLayout; any other root type throws
                // ClassCastException.
                return new DialogLoadingSimpleBinding((RelativeLayout) rootView, ivDialogLoading);
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
