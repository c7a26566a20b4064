/*
 * Binds the controller_not_supported layout, a FrameLayout that itself serves as the dialog window
 * and holds an OK button and a units text view. inflate produces the tree and bind collects the
 * children, reporting the first missing one by resource name. Unlike the other lookups,
 * dialogWindow is not searched for: it is the root view itself.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_not_supported layout.
 */
public final class ControllerNotSupportedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Resolved first in bind. If it is absent, the error names btnOk even when unitsTextView is
   * missing too.
   */
  @NonNull
  public final Button btnOk;

  /**
   * Always the same object as rootView, because bind assigns the cast root here instead of
   * searching for a child.
   */
  @NonNull
  public final FrameLayout dialogWindow;

  @NonNull
  public final TextView unitsTextView;

  private ControllerNotSupportedBinding(@NonNull final FrameLayout rootView,
      @NonNull final Button btnOk, @NonNull final FrameLayout dialogWindow,
      @NonNull final TextView unitsTextView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dialogWindow = dialogWindow;
    this.unitsTextView = unitsTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerNotSupportedBinding inflate(@NonNull final LayoutInflater inflater) {
    // Uses no parent, so the root keeps no container-specific layout parameters until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerNotSupportedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the root returned is this layout's top view, which bind then
    // casts to FrameLayout twice.
    final View root = inflater.inflate(R.layout.controller_not_supported, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerNotSupportedBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path can name it.
      id = R.id.btnOk;
      final Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root's own id could not be found
      // that way. The root is cast directly instead, and a non-FrameLayout root throws
      // ClassCastException here.
      final FrameLayout dialogWindow = (FrameLayout) rootView;

      id = R.id.unitsTextView;
      final TextView unitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitsTextView == null) {
        break missingId;
      }

      return new ControllerNotSupportedBinding((FrameLayout) rootView, btnOk, dialogWindow,
          unitsTextView);
    }
    // Only reachable through a break, with id naming the missing child.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
