/*
 * Wraps an inflated controller_local_expiration_alert layout and keeps direct references to its
 * message text and close button, so callers need no repeated view lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind finds each required child and fails at once if one
 * is absent. bind can also wrap a tree that was inflated elsewhere, and the resulting object never
 * changes after construction.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_local_expiration_alert layout.
 */
public final class ControllerLocalExpirationAlertBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind casts it to LinearLayout, so the layout's
   * top element must be a LinearLayout or a ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final Button alertCloseButton;

  private ControllerLocalExpirationAlertBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView alertMessage,
      @NonNull final Button alertCloseButton) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.alertCloseButton = alertCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerLocalExpirationAlertBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerLocalExpirationAlertBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. Attaching is done
    // separately because inflating with attach set to true would return the parent, and bind needs
    // the layout's own root.
    final View root = inflater.inflate(R.layout.controller_local_expiration_alert, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerLocalExpirationAlertBinding bind(@NonNull final View rootView) {
    // id always holds the last identifier looked up, so after a break it names exactly the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.alertCloseButton;
      final Button alertCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (alertCloseButton == null) {
        break missingId;
      }

      id = R.id.alertMessage;
      final TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      return new ControllerLocalExpirationAlertBinding((LinearLayout) rootView, alertMessage, alertCloseButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
