/*
 * Wraps an inflated controller_units layout and exposes its root plus four child views as typed
 * final fields. Both inflate overloads build the view tree and hand it to bind. bind resolves each
 * child by id in a fixed order and either returns a complete binding or throws, naming the first
 * id it could not find, so a caller never holds a binding with a null view.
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
import com.jalberix.wialon.presentation.support.views.EmptyListHint;

public final class ControllerUnitsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root: bind casts the root itself to FrameLayout instead of looking up a
   * child, so this field and getRoot return one view.
   */
  @NonNull
  public final FrameLayout controller;

  @NonNull
  public final EmptyListHint noUnitsHint;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final View scrollDisabler;

  @NonNull
  public final RecyclerView unitsRecyclerView;

  private ControllerUnitsBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout controller, @NonNull final EmptyListHint noUnitsHint,
      @NonNull final FrameLayout progressBar, @NonNull final View scrollDisabler,
      @NonNull final RecyclerView unitsRecyclerView) {
    this.rootView = rootView;
    this.controller = controller;
    this.noUnitsHint = noUnitsHint;
    this.progressBar = progressBar;
    this.scrollDisabler = scrollDisabler;
    this.unitsRecyclerView = unitsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerUnitsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerUnitsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params for the root;
    // any attaching happens through the separate addView call.
    final View root = inflater.inflate(R.layout.controller_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerUnitsBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    // Lookups run in field order, so the reported id is the first one missing: if progressBar and
    // scrollDisabler are both absent, the message names progressBar.
    missingId: {
      // A root that is not a FrameLayout fails here with ClassCastException, before any child
      // lookup and without the missing-view message.
      final FrameLayout controller = (FrameLayout) rootView;
      id = R.id.noUnitsHint;
      final EmptyListHint noUnitsHint = ViewBindings.findChildViewById(rootView, id);
      if (noUnitsHint == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollDisabler;
      final View scrollDisabler = ViewBindings.findChildViewById(rootView, id);
      if (scrollDisabler == null) {
        break missingId;
      }

      id = R.id.unitsRecyclerView;
      final RecyclerView unitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (unitsRecyclerView == null) {
        break missingId;
      }

      return new ControllerUnitsBinding((FrameLayout) rootView, controller, noUnitsHint,
          progressBar, scrollDisabler, unitsRecyclerView);
    }
    // Reached only through a break, so id still holds the failed lookup; getResourceName turns it
    // into a package:id/name string for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
