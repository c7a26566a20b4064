/*
 * Binds the controller_map layout: a FrameLayout root holding a map container, the app's
 * SearchView and a RecyclerView of units. inflate builds the tree with the parent used only for
 * layout parameters and passes the root to bind. bind looks up the three children in order and
 * either returns the populated binding or throws for the first missing one.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.SearchView;

/**
 * Binds the views of the controller_map layout.
 */
public final class ControllerMapBinding implements ViewBinding {
  /**
   * Declared as FrameLayout, unlike several sibling bindings with LinearLayout roots. bind casts
   * to this type, so the layout's outermost element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView unitsRecyclerView;

  private ControllerMapBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout mapContainer, @NonNull final SearchView searchView,
      @NonNull final RecyclerView unitsRecyclerView) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.searchView = searchView;
    this.unitsRecyclerView = unitsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerMapBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerMapBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout root. Attaching directly
    // would return the parent and hand bind the wrong view.
    final View root = inflater.inflate(R.layout.controller_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerMapBinding bind(@NonNull final View rootView) {
    // Holds the id of the most recent lookup, which becomes the id in the error message if the
    // block is left early.
    int id;
    missingId: {
      id = R.id.mapContainer;
      final FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.searchView;
      final SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.unitsRecyclerView;
      // Looked up last. If both mapContainer and unitsRecyclerView are missing, only mapContainer
      // is reported.
      final RecyclerView unitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (unitsRecyclerView == null) {
        break missingId;
      }

      // Only reached with all three references non-null, which is what lets the public fields
      // carry @NonNull.
      return new ControllerMapBinding((FrameLayout) rootView, mapContainer, searchView,
          unitsRecyclerView);
    }
    // Example: a layout lacking searchView breaks at the second check with id equal to
    // R.id.searchView, and the thrown message ends with that id's resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
