/*
 * Binds the controller_notification_details layout: a LinearLayout with a toolbar, the app's
 * IconImageView and four text views for title, type, time and message. Either inflate overload
 * creates the tree and delegates to bind. bind looks up the six children in a fixed sequence and
 * returns a fully populated binding, or throws naming the first absent view. The same views are
 * shared with whatever code reads the public fields, because the binding holds references, not
 * copies.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.IconImageView;

/**
 * Binds the views of the controller_notification_details layout.
 */
public final class ControllerNotificationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTextView;

  /**
   * Declared as the app's IconImageView. The view with this id must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final IconImageView notificationImageView;

  @NonNull
  public final TextView notificationTypeTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  private ControllerNotificationDetailsBinding(@NonNull final LinearLayout rootView, @NonNull final TextView messageTextView, @NonNull final IconImageView notificationImageView, @NonNull final TextView notificationTypeTextView, @NonNull final TextView timeTextView, @NonNull final TextView titleTextView, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.notificationImageView = notificationImageView;
    this.notificationTypeTextView = notificationTypeTextView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerNotificationDetailsBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shorthand for inflating detached: the caller gets the root through getRoot and must add it
    // to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerNotificationDetailsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used for layout parameters only. Attaching in the same call would return the
    // parent rather than this layout's root.
    final View root = inflater.inflate(R.layout.controller_notification_details, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerNotificationDetailsBinding bind(@NonNull final View rootView) {
    // Declared before the block and assigned before each lookup, so after a break it names the
    // view that was not found.
    int id;
    missingId: {
      // Order matters only for error reporting. With several views missing, messageTextView is
      // reported before notificationImageView, and so on down to toolbar.
      id = R.id.messageTextView;
      final TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.notificationImageView;
      final IconImageView notificationImageView = ViewBindings.findChildViewById(rootView, id);
      if (notificationImageView == null) {
        break missingId;
      }

      id = R.id.notificationTypeTextView;
      final TextView notificationTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTypeTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      final TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      final TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A layout with another root class throws ClassCastException
      // here even when every child was found.
      return new ControllerNotificationDetailsBinding((LinearLayout) rootView, messageTextView, notificationImageView, notificationTypeTextView, timeTextView, titleTextView, toolbar);
    }
    // Example: a layout without titleTextView breaks at the fifth check, and the message ends with
    // the resource name for R.id.titleTextView.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
