/*
 * Provides typed references to the counter and empty-state texts, progress overlay, recycler view,
 * toolbar and search field of controller_dashboard_units, under a FrameLayout root. inflate builds
 * the tree and bind resolves all six children, so a binding exists only when the layout contains
 * every one of them. The fields never change after the private constructor runs.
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
import com.jalberix.wialon.presentation.support.views.SearchView;

/**
 * Binds the views of the controller_dashboard_units layout.
 */
public final class ControllerDashboardUnitsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView counterTextView;

  @NonNull
  public final TextView noUnitsTextView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This SearchView is the app's own presentation.support.views class, not
   * android.widget.SearchView. A view with this id of any other class fails the cast in bind.
   */
  @NonNull
  public final SearchView unitsSearchView;

  private ControllerDashboardUnitsBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView counterTextView, @NonNull final TextView noUnitsTextView,
      @NonNull final FrameLayout progressBar, @NonNull final RecyclerView recyclerView,
      @NonNull final Toolbar toolbar, @NonNull final SearchView unitsSearchView) {
    this.rootView = rootView;
    this.counterTextView = counterTextView;
    this.noUnitsTextView = noUnitsTextView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.unitsSearchView = unitsSearchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDashboardUnitsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerDashboardUnitsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_dashboard_units, parent, false);
    // A null parent with attachToParent true ends in a NullPointerException here. With false,
    // parent may be null and only affects the root's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDashboardUnitsBinding bind(@NonNull final View rootView) {
    int id;
    // id is overwritten before each of the six lookups so that, after a break, it names the view
    // that was not found. If both toolbar and unitsSearchView are missing, the message names
    // toolbar.
    missingId: {
      id = R.id.counterTextView;
      final TextView counterTextView = ViewBindings.findChildViewById(rootView, id);
      if (counterTextView == null) {
        break missingId;
      }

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

      id = R.id.unitsSearchView;
      // The generic lookup casts at this assignment, so a view with this id that is not the app's
      // SearchView throws ClassCastException instead of breaking out.
      final SearchView unitsSearchView = ViewBindings.findChildViewById(rootView, id);
      if (unitsSearchView == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which matches the field declarations.
      return new ControllerDashboardUnitsBinding((FrameLayout) rootView, counterTextView,
          noUnitsTextView, progressBar, recyclerView, toolbar, unitsSearchView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
