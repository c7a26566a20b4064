/*
 * Wraps an inflated controller_video layout, whose root is a CoordinatorLayout, and exposes the
 * root plus five child views as typed final fields. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id in declaration order and returns a binding only when all of
 * them exist. Otherwise it throws a NullPointerException naming the first id it could not find, so
 * no field of a returned binding is ever null.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.SearchView;

public final class ControllerVideoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Not a child: bind fills it by casting the root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainContentCoordinator;

  @NonNull
  public final TextView noUnitsTextView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView unitsRecyclerView;

  private ControllerVideoBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final FrameLayout contentContainer,
      @NonNull final CoordinatorLayout mainContentCoordinator,
      @NonNull final TextView noUnitsTextView, @NonNull final FrameLayout progressBar,
      @NonNull final SearchView searchView, @NonNull final RecyclerView unitsRecyclerView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.mainContentCoordinator = mainContentCoordinator;
    this.noUnitsTextView = noUnitsTextView;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.unitsRecyclerView = unitsRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerVideoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerVideoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only provides layout params for the
    // root; adding the root to the parent is left to the addView call below.
    final View root = inflater.inflate(R.layout.controller_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerVideoBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    // Each failed lookup breaks out with id set to that child; with both searchView and
    // unitsRecyclerView missing, the message names searchView because it is checked first.
    missingId: {
      id = R.id.contentContainer;
      final FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The cast comes after the contentContainer lookup, so a missing contentContainer is
      // reported even when the root has the wrong type; if the root is not a CoordinatorLayout,
      // this line throws ClassCastException.
      final CoordinatorLayout mainContentCoordinator = (CoordinatorLayout) rootView;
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

      id = R.id.searchView;
      final SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.unitsRecyclerView;
      final RecyclerView unitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (unitsRecyclerView == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as rootView and once as
      // mainContentCoordinator.
      return new ControllerVideoBinding((CoordinatorLayout) rootView, contentContainer,
          mainContentCoordinator, noUnitsTextView, progressBar, searchView, unitsRecyclerView);
    }
    // Only a break reaches this point, so id names the missing view, formatted by getResourceName
    // as package:id/name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
