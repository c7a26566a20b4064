/*
 * Exposes the controller_reports_items layout, whose FrameLayout root holds a toolbar, the app's
 * own SearchView, a RecyclerView list, an empty-state text view and a FrameLayout used as
 * progressBar. inflate loads the layout and delegates to bind, which locates the five children in
 * order and builds the binding only when all of them exist. Callers get the root via getRoot and
 * the children via the public final fields.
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
 * Binds the views of the controller_reports_items layout.
 */
public final class ControllerReportsItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noObjectsTextView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is com.jalberix.wialon.presentation.support.views.SearchView, not the platform or
   * AppCompat SearchView, so its API is whatever that class defines.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  private ControllerReportsItemsBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView noObjectsTextView, @NonNull final FrameLayout progressBar,
      @NonNull final RecyclerView recyclerView, @NonNull final SearchView searchView,
      @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.noObjectsTextView = noObjectsTextView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerReportsItemsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static ControllerReportsItemsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_reports_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerReportsItemsBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.noObjectsTextView;
      final TextView noObjectsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noObjectsTextView == null) {
        break missingId;
      }

      // The progressBar id must resolve to a FrameLayout in this layout; the generic lookup result
      // is assigned to a FrameLayout variable, so any other view type throws ClassCastException.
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

      id = R.id.searchView;
      final SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind accepts only a root of that type.
      return new ControllerReportsItemsBinding((FrameLayout) rootView, noObjectsTextView,
          progressBar, recyclerView, searchView, toolbar);
    }
    // Example: with noObjectsTextView present but progressBar absent, the second lookup breaks out
    // and the message names R.id.progressBar.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
