/*
 * Binds the controller_dashboard_new screen: a NestedScrollView holding two recycler views, a
 * geofences button and two ShimmerFrameLayout containers. inflate turns the layout into views and
 * bind locates each of the five children, so the typed fields can be used without further lookups.
 * All references are final and set together in the private constructor; nothing else is stored.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_dashboard_new layout.
 */
public final class ControllerDashboardNewBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, which is also what getRoot returns, so callers get the scroll
   * view's methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView dashboardItemsRecycler;

  @NonNull
  public final Button geofencesButton;

  @NonNull
  public final RecyclerView geofencesRecycler;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerFences;

  private ControllerDashboardNewBinding(@NonNull final NestedScrollView rootView,
      @NonNull final RecyclerView dashboardItemsRecycler, @NonNull final Button geofencesButton,
      @NonNull final RecyclerView geofencesRecycler,
      @NonNull final ShimmerFrameLayout shimmerViewContainer,
      @NonNull final ShimmerFrameLayout shimmerViewContainerFences) {
    this.rootView = rootView;
    this.dashboardItemsRecycler = dashboardItemsRecycler;
    this.geofencesButton = geofencesButton;
    this.geofencesRecycler = geofencesRecycler;
    this.shimmerViewContainer = shimmerViewContainer;
    this.shimmerViewContainerFences = shimmerViewContainerFences;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDashboardNewBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerDashboardNewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches the layout itself. With attachToParent true, the root is
    // appended to parent's children through addView.
    final View root = inflater.inflate(R.layout.controller_dashboard_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDashboardNewBinding bind(@NonNull final View rootView) {
    int id;
    // Lookups run in the order dashboardItemsRecycler, geofencesButton, geofencesRecycler,
    // shimmerViewContainer, shimmerViewContainerFences. The first null stops the chain, and its id
    // is the one reported.
    missingId: {
      id = R.id.dashboardItemsRecycler;
      final RecyclerView dashboardItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dashboardItemsRecycler == null) {
        break missingId;
      }

      id = R.id.geofencesButton;
      final Button geofencesButton = ViewBindings.findChildViewById(rootView, id);
      if (geofencesButton == null) {
        break missingId;
      }

      id = R.id.geofencesRecycler;
      final RecyclerView geofencesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (geofencesRecycler == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      // Each ShimmerFrameLayout is typed through the generic lookup. A view with this id but of
      // another class therefore throws ClassCastException at this assignment rather than the
      // missing-view error.
      final ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainerFences;
      final ShimmerFrameLayout shimmerViewContainerFences = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainerFences == null) {
        break missingId;
      }

      // The cast assumes a NestedScrollView root. All children have already been found by this
      // point, so a different root type fails only here.
      return new ControllerDashboardNewBinding((NestedScrollView) rootView, dashboardItemsRecycler,
          geofencesButton, geofencesRecycler, shimmerViewContainer, shimmerViewContainerFences);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
