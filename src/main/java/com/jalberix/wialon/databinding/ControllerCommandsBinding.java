/*
 * Holds typed references to the progress overlay, recycler view and toolbar of the
 * controller_commands layout, each found once so callers skip their own lookups. Both inflate
 * overloads end in bind, which checks the children in a fixed order and either builds the binding
 * or throws, naming the missing id.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_commands layout.
 */
public final class ControllerCommandsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ControllerCommandsBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout progressBar, @NonNull final RecyclerView recyclerView,
      @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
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
  public static ControllerCommandsBinding inflate(@NonNull final LayoutInflater inflater) {
    // The single-argument form gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerCommandsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_commands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerCommandsBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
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

      // The cast assumes the layout's root is a FrameLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ControllerCommandsBinding((FrameLayout) rootView, progressBar, recyclerView,
          toolbar);
    }
    // Resolves the numeric id to its full resource name, for example
    // com.jalberix.wialon:id/recyclerView when the recycler is absent, so the message shows a name
    // rather than an integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
