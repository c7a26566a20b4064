/*
 * Wraps an inflated controller_video_settings layout, whose root is a CoordinatorLayout, and
 * exposes five child views plus the root under a second name as typed final fields. The inflate
 * overloads build the view tree and pass it to bind. bind resolves the children by id in a fixed
 * order and returns a binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing id, so every field of a returned binding is non-null.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.TitleSubtitleView;

public final class ControllerVideoSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout cameraSettingsConstraint;

  @NonNull
  public final RecyclerView camerasRecyclerView;

  @NonNull
  public final FrameLayout progressBar;

  /**
   * Same object as getRoot: bind fills it by casting the root, not through an id lookup.
   */
  @NonNull
  public final CoordinatorLayout reportsCoordinator;

  @NonNull
  public final TitleSubtitleView setOfCameras;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only caller, after confirming each child exists; the root arrives
   * twice, as rootView and reportsCoordinator.
   */
  private ControllerVideoSettingsBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final ConstraintLayout cameraSettingsConstraint,
      @NonNull final RecyclerView camerasRecyclerView, @NonNull final FrameLayout progressBar,
      @NonNull final CoordinatorLayout reportsCoordinator,
      @NonNull final TitleSubtitleView setOfCameras, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.cameraSettingsConstraint = cameraSettingsConstraint;
    this.camerasRecyclerView = camerasRecyclerView;
    this.progressBar = progressBar;
    this.reportsCoordinator = reportsCoordinator;
    this.setOfCameras = setOfCameras;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerVideoSettingsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerVideoSettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed with attachToRoot false so it only supplies layout params; the root is
    // added to the parent below only when attachToParent is true.
    final View root = inflater.inflate(R.layout.controller_video_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerVideoSettingsBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    // Ids shared with other layouts, such as toolbar or progressBar, resolve within this root
    // only, and the first missing one in this order is reported.
    missingId: {
      id = R.id.cameraSettingsConstraint;
      final ConstraintLayout cameraSettingsConstraint = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsConstraint == null) {
        break missingId;
      }

      id = R.id.camerasRecyclerView;
      final RecyclerView camerasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (camerasRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast comes after the first three lookups; a missing child among them is reported even
      // if the root is the wrong type, otherwise a non-CoordinatorLayout root throws
      // ClassCastException here.
      final CoordinatorLayout reportsCoordinator = (CoordinatorLayout) rootView;
      id = R.id.setOfCameras;
      final TitleSubtitleView setOfCameras = ViewBindings.findChildViewById(rootView, id);
      if (setOfCameras == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ControllerVideoSettingsBinding((CoordinatorLayout) rootView,
          cameraSettingsConstraint, camerasRecyclerView, progressBar, reportsCoordinator,
          setOfCameras, toolbar);
    }
    // id still holds the lookup that broke out; getResourceName converts it to package:id/name for
    // the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
