package com.nhn.android.kin.databinding;

import I4.b_2;
import I4.c_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nhn.android.kin.ResourceIndex;

import g.N_2;
import g.P_2;

/**
 * Binds the one button, title and subtitle of fragment_vod_dialog, all required.
 */
public final class FragmentVodDialogBinding implements b_2 {
  @N_2
  private final ConstraintLayout rootView;

  @N_2
  public final TextView kinVodDialogButton;

  @N_2
  public final TextView kinVodDialogMessageSubtitle;

  @N_2
  public final TextView kinVodDialogMessageTitle;

  private FragmentVodDialogBinding(@N_2 ConstraintLayout rootView,
      @N_2 TextView kinVodDialogButton, @N_2 TextView kinVodDialogMessageSubtitle,
      @N_2 TextView kinVodDialogMessageTitle) {
    this.rootView = rootView;
    this.kinVodDialogButton = kinVodDialogButton;
    this.kinVodDialogMessageSubtitle = kinVodDialogMessageSubtitle;
    this.kinVodDialogMessageTitle = kinVodDialogMessageTitle;
  }

  @Override
  @N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @N_2
  public static FragmentVodDialogBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @N_2
  public static FragmentVodDialogBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    // Root is returned unattached and added below only on request; parent must then be non-null.
    View root = inflater.inflate(ResourceIndex.layout.fragment_vod_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @N_2
  public static FragmentVodDialogBinding bind(@N_2 View rootView) {
    int id;
    missingId: {
      // The layout id kin_vod_dialog_button differs in case style from the field name; renaming
      // the id in the layout means changing it here.
      id = ResourceIndex.id.kin_vod_dialog_button;
      TextView kinVodDialogButton = (TextView) c_2.a(rootView, id);
      if (kinVodDialogButton == null) {
        break missingId;
      }

      id = ResourceIndex.id.kinVodDialogMessageSubtitle;
      TextView kinVodDialogMessageSubtitle = (TextView) c_2.a(rootView, id);
      if (kinVodDialogMessageSubtitle == null) {
        break missingId;
      }

      // The title is checked last; any null lookup before it skips the rest.
      id = ResourceIndex.id.kinVodDialogMessageTitle;
      TextView kinVodDialogMessageTitle = (TextView) c_2.a(rootView, id);
      if (kinVodDialogMessageTitle == null) {
        break missingId;
      }

      return new FragmentVodDialogBinding((ConstraintLayout) rootView, kinVodDialogButton,
          kinVodDialogMessageSubtitle, kinVodDialogMessageTitle);
    }
    // id names the first missing view, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
