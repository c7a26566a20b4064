/*
 * Builds a typed holder for the controller_notification_templates layout. inflate loads the layout
 * and hands its root to bind, which finds the hint TextView and the notificationTemplates
 * RecyclerView beneath it. bind then passes both views, with the root cast to FrameLayout, to the
 * private constructor. Callers read the views through the public final fields and get the root
 * from getRoot. Both entry points throw a NullPointerException naming the first missing id, so a
 * binding never holds a null view.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_notification_templates layout.
 */
public final class ControllerNotificationTemplatesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RecyclerView notificationTemplates;

  private ControllerNotificationTemplatesBinding(@NonNull final FrameLayout rootView, @NonNull final TextView hint, @NonNull final RecyclerView notificationTemplates) {
    this.rootView = rootView;
    this.hint = hint;
    this.notificationTemplates = notificationTemplates;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerNotificationTemplatesBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerNotificationTemplatesBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_notification_templates, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, and the root is added here after inflation
      // rather than by the inflater.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerNotificationTemplatesBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.hint;
      final TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.notificationTemplates;
      final RecyclerView notificationTemplates = ViewBindings.findChildViewById(rootView, id);
      if (notificationTemplates == null) {
        break missingId;
      }

      return new ControllerNotificationTemplatesBinding((FrameLayout) rootView, hint, notificationTemplates);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
