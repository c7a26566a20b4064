/*
 * Binds the controller_notification_details_map layout, a CoordinatorLayout holding a map
 * container, a bottom sheet with its handle, a clickable background, a progress overlay and the
 * same notification fields as the plain details screen. The inflate overloads create the tree, and
 * bind walks eleven required ids in a fixed sequence. bind builds the immutable binding only when
 * all eleven resolve, and otherwise throws for the first missing one. The root is exposed as
 * CoordinatorLayout through getRoot.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.IconImageView;

/**
 * Binds the views of the controller_notification_details_map layout.
 */
public final class ControllerNotificationDetailsMapBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, so bind's final cast requires the layout's outermost element to be
   * exactly that class or a subclass.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as LinearLayout. The view with id bottomSheet must be a LinearLayout, whatever behavior
   * the layout attaches to it.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  /**
   * Typed as plain View, so any view class under this id is accepted without a cast failure. Only
   * a missing view makes bind fail.
   */
  @NonNull
  public final View clickableBackground;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final IconImageView notificationImageView;

  @NonNull
  public final TextView notificationTypeTextView;

  /**
   * Despite its name, this is typed as FrameLayout. The view under this id must be a FrameLayout,
   * and a framework progress widget placed here directly would fail the assignment in bind.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  private ControllerNotificationDetailsMapBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final LinearLayout bottomSheet, @NonNull final View clickableBackground,
      @NonNull final ImageView handle, @NonNull final FrameLayout mapContainer,
      @NonNull final TextView messageTextView, @NonNull final IconImageView notificationImageView,
      @NonNull final TextView notificationTypeTextView, @NonNull final FrameLayout progressBar,
      @NonNull final TextView timeTextView, @NonNull final TextView titleTextView,
      @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.clickableBackground = clickableBackground;
    this.handle = handle;
    this.mapContainer = mapContainer;
    this.messageTextView = messageTextView;
    this.notificationImageView = notificationImageView;
    this.notificationTypeTextView = notificationTypeTextView;
    this.progressBar = progressBar;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerNotificationDetailsMapBinding inflate(@NonNull final LayoutInflater inflater) {
    // Detached inflation: no parent, no layout parameters from a container, and nothing added to
    // the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerNotificationDetailsMapBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attaching is never done inside the inflater call. That keeps the returned view as the
    // CoordinatorLayout root that bind expects.
    final View root = inflater.inflate(R.layout.controller_notification_details_map, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null, and the
      // inflated view is then never wrapped.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerNotificationDetailsMapBinding bind(@NonNull final View rootView) {
    // Holds the current lookup's id, so the error message always names the child being searched
    // when the break happened.
    int id;
    missingId: {
      // Lookups run in this fixed order. With several views missing, the earliest in this sequence
      // is the only one reported.
      id = R.id.bottomSheet;
      final LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.clickableBackground;
      // findChildViewById searches below rootView. If the root were not a ViewGroup, this lookup
      // and all the others would return null and bottomSheet would be reported.
      final View clickableBackground = ViewBindings.findChildViewById(rootView, id);
      if (clickableBackground == null) {
        break missingId;
      }

      id = R.id.handle;
      final ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      final FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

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

      id = R.id.progressBar;
      // Assigning to FrameLayout casts the generic result. A view of another class with this id
      // throws ClassCastException here rather than taking the null path.
      final FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // Reached only when all eleven references are non-null. The cast to CoordinatorLayout is the
      // last step that can fail.
      return new ControllerNotificationDetailsMapBinding((CoordinatorLayout) rootView, bottomSheet,
          clickableBackground, handle, mapContainer, messageTextView, notificationImageView,
          notificationTypeTextView, progressBar, timeTextView, titleTextView, toolbar);
    }
    // Example: if handle is the first absent view, the block breaks at the third check with id
    // equal to R.id.handle. The thrown message then ends with that id's resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
