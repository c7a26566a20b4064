/*
 * Collects the empty-state text, progress overlay, recycler view and toolbar of
 * controller_dashboard_geofences into final fields set once by the private constructor. The static
 * inflate overloads create the view tree and pass it to bind, which resolves the four children in
 * declaration order and builds the binding only when all are present. Callers keep the binding and
 * reach the views through it, with getRoot giving the FrameLayout to place on screen.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_dashboard_geofences layout.
 */
public final class ControllerDashboardGeofencesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noUnitsTextView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ControllerDashboardGeofencesBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView noUnitsTextView, @NonNull final FrameLayout progressBar,
      @NonNull final RecyclerView recyclerView, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.noUnitsTextView = noUnitsTextView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDashboardGeofencesBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerDashboardGeofencesBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_dashboard_geofences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDashboardGeofencesBinding bind(@NonNull final View rootView) {
    int id;
    // Each failed lookup breaks straight to the error path with id still set to that view. For
    // example, a present noUnitsTextView with an absent progressBar reports progressBar, and
    // recyclerView and toolbar are never looked up.
    missingId: {
      id = R.id.noUnitsTextView;
      final TextView noUnitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noUnitsTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when all four lookups returned non-null, which is what lets the
      // @NonNull fields hold.
      return new ControllerDashboardGeofencesBinding((FrameLayout) rootView, noUnitsTextView,
          progressBar, recyclerView, toolbar);
    }
    // getResourceName yields a package:type/entry string, which is appended to the
    // NullPointerException message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
