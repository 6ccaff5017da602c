package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.navercorp.android.fennonia.editor.R;

    /**
     * View binding for se_dialog_loading_simple. The layout root must be a RelativeLayout and must
     * contain iv_dialog_loading.
     */
    final public class DialogLoadingSimpleBinding implements I4.b_2 {
        @g.N_2
        public final RelativeLayout rootView;

        @g.N_2
        public final ImageView loadingImage;

        public DialogLoadingSimpleBinding(@g.N_2 RelativeLayout rootView,
                                          @g.N_2 ImageView ivDialogLoading) {
            this.rootView = rootView;
            this.loadingImage = ivDialogLoading;
        }

        @Override
        @g.N_2
        public RelativeLayout getRoot() {
            return rootView;
        }

        @g.N_2
        public static DialogLoadingSimpleBinding inflate(@g.N_2 LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }

        @g.N_2
        public static DialogLoadingSimpleBinding inflate(@g.N_2 LayoutInflater inflater,
                                                         @g.P_2 ViewGroup parent, boolean attachToParent) {
            // The view is inflated unattached so the parent's layout params still apply, then
            // added explicitly. Passing attachToParent true with a null parent fails at addView.
            View root = inflater.inflate(R.layout.se_dialog_loading_simple, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }

        @g.N_2
        public static DialogLoadingSimpleBinding bind(@g.N_2 View rootView) {
            int id;
            // Leaving this labeled block means a required view was not found. id still holds the
            // id that failed, so the exception can name it.
            missingId: {
                id = R.id.iv_dialog_loading;
                ImageView ivDialogLoading = (ImageView) I4.c_2.a(rootView, id);
                if (ivDialogLoading == null) {
                    break missingId;
                }

                // Throws ClassCastException if the root is not a RelativeLayout.
                return new DialogLoadingSimpleBinding((RelativeLayout) rootView, ivDialogLoading);
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
