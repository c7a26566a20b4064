/*
 * Binds the controller_notification_history layout: a FrameLayout with a RecyclerView of
 * notifications, a filtering bar with a name-filter text view, a hint text and a progress overlay.
 * inflate builds the tree with attach forced off and passes the root to bind. bind resolves each
 * child in a fixed order and returns the binding, or throws a NullPointerException naming the
 * first view it could not find.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_notification_history layout.
 */
public final class ControllerNotificationHistoryBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the same object that was inflated. bind casts it to FrameLayout, so
   * the layout's outer element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so the view with this id must be a TextView or subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TextView filterNotificationHistoryByName;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RecyclerView notificationHistory;

  @NonNull
  public final LinearLayout notificationHistoryFilteringLayout;

  /**
   * Typed as FrameLayout rather than a progress widget, and bind requires the view with this id to
   * be a FrameLayout.
   */
  @NonNull
  public final FrameLayout progressBar;

  private ControllerNotificationHistoryBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView filterNotificationHistoryByName, @NonNull final TextView hint,
      @NonNull final RecyclerView notificationHistory,
      @NonNull final LinearLayout notificationHistoryFilteringLayout,
      @NonNull final FrameLayout progressBar) {
    this.rootView = rootView;
    this.filterNotificationHistoryByName = filterNotificationHistoryByName;
    this.hint = hint;
    this.notificationHistory = notificationHistory;
    this.notificationHistoryFilteringLayout = notificationHistoryFilteringLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerNotificationHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes a null parent and no attaching, so adding the root to the hierarchy is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerNotificationHistoryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false even when a parent is supplied, so the value returned is always this
    // layout's root and bind can cast it.
    final View root = inflater.inflate(R.layout.controller_notification_history, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, after inflation
      // has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerNotificationHistoryBinding bind(@NonNull final View rootView) {
    // Tracks the id being resolved. After any break it still holds the failing id, which the error
    // path turns into a name.
    int id;
    missingId: {
      id = R.id.filterNotificationHistoryByName;
      final TextView filterNotificationHistoryByName = ViewBindings.findChildViewById(rootView, id);
      if (filterNotificationHistoryByName == null) {
        break missingId;
      }

      id = R.id.hint;
      final TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.notificationHistory;
      final RecyclerView notificationHistory = ViewBindings.findChildViewById(rootView, id);
      if (notificationHistory == null) {
        break missingId;
      }

      id = R.id.notificationHistoryFilteringLayout;
      // Checked fourth. If this and progressBar are both missing, only this one is reported.
      final LinearLayout notificationHistoryFilteringLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationHistoryFilteringLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All five lookups succeeded. The only remaining failure is a ClassCastException when the
      // root is not a FrameLayout.
      return new ControllerNotificationHistoryBinding((FrameLayout) rootView,
          filterNotificationHistoryByName, hint, notificationHistory,
          notificationHistoryFilteringLayout, progressBar);
    }
    // Example: a layout without hint breaks at the second check, and the message reads "Missing
    // required view with ID: " followed by the resource name for R.id.hint.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
