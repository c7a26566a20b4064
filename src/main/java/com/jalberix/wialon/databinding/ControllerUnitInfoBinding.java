/*
 * Gives typed access to the controller_unit_info view tree, whose root is a FrameLayout holding
 * five required children. inflate creates the tree from the layout with no attachment, optionally
 * adds it to a parent, and passes the root to bind. bind fetches each child by ID in a fixed order
 * and throws as soon as one is absent. Otherwise it returns an immutable holder whose getRoot
 * gives back the same FrameLayout that was bound.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_unit_info layout.
 */
public final class ControllerUnitInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as plain View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View scrollDisabler;

  @NonNull
  public final ImageView sectionSettings;

  private ControllerUnitInfoBinding(@NonNull final FrameLayout rootView,
      @NonNull final NestedScrollView content, @NonNull final FrameLayout progressBar,
      @NonNull final RecyclerView recyclerView, @NonNull final View scrollDisabler,
      @NonNull final ImageView sectionSettings) {
    this.rootView = rootView;
    this.content = content;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollDisabler = scrollDisabler;
    this.sectionSettings = sectionSettings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerUnitInfoBinding inflate(@NonNull final LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerUnitInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent here without attaching lets the inflater apply the parent's layout parameters
    // to the root. Adding the view is left to the explicit addView below.
    final View root = inflater.inflate(R.layout.controller_unit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run as content, progressBar, recyclerView, scrollDisabler, sectionSettings. If several
   * views are absent, only the first in this order is named in the exception.
   */
  @NonNull
  public static ControllerUnitInfoBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      final NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.scrollDisabler;
      final View scrollDisabler = ViewBindings.findChildViewById(rootView, id);
      if (scrollDisabler == null) {
        break missingId;
      }

      id = R.id.sectionSettings;
      final ImageView sectionSettings = ViewBindings.findChildViewById(rootView, id);
      if (sectionSettings == null) {
        break missingId;
      }

      // Casting to FrameLayout ties this binding to a layout whose root is a FrameLayout. Any
      // other root type fails here with ClassCastException.
      return new ControllerUnitInfoBinding((FrameLayout) rootView, content, progressBar,
          recyclerView, scrollDisabler, sectionSettings);
    }
    // Reached only by a break, when id still holds the ID of the lookup that returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull promise on bind. Callers get
    // either a fully populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
