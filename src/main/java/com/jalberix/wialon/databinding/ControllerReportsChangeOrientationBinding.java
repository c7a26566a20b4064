/*
 * Holds the views of the controller_reports_change_orientation layout: a radio group plus OK and
 * dismiss buttons inside a FrameLayout root. bind treats the root view itself as dialogWindow and
 * searches only for the other three, so the binding keeps the same FrameLayout in both rootView
 * and dialogWindow. A missing button or radio group ends binding with a NullPointerException
 * naming its id.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_reports_change_orientation layout.
 */
public final class ControllerReportsChangeOrientationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnOk;

  /**
   * Same object as rootView; bind takes it from the root rather than from a child lookup.
   */
  @NonNull
  public final FrameLayout dialogWindow;

  @NonNull
  public final RadioGroup radioGroup;

  private ControllerReportsChangeOrientationBinding(@NonNull final FrameLayout rootView,
      @NonNull final Button btnDismiss, @NonNull final Button btnOk,
      @NonNull final FrameLayout dialogWindow, @NonNull final RadioGroup radioGroup) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnOk = btnOk;
    this.dialogWindow = dialogWindow;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerReportsChangeOrientationBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerReportsChangeOrientationBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Layout params come from parent when one is given, but attachment is left to the addView call
    // below.
    final View root = inflater.inflate(R.layout.controller_reports_change_orientation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerReportsChangeOrientationBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Assigned from the root before any lookup, so it never triggers the missing-view path. A
      // root that is not a FrameLayout throws ClassCastException here, before the buttons are
      // searched.
      final FrameLayout dialogWindow = (FrameLayout) rootView;
      id = R.id.btnDismiss;
      final Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnOk;
      final Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // radioGroup is the last lookup; if both buttons exist but it does not, the error names
      // R.id.radioGroup.
      id = R.id.radioGroup;
      final RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      return new ControllerReportsChangeOrientationBinding((FrameLayout) rootView, btnDismiss,
          btnOk, dialogWindow, radioGroup);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
