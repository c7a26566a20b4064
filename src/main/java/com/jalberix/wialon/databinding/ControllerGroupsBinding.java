/*
 * Exposes the views of controller_groups: the root FrameLayout twice, as rootView and controller,
 * plus an empty-groups hint, a progress overlay, a recycler view and a plain View named
 * scrollDisabler. inflate produces the tree and bind gathers the references, taking controller
 * directly from the root and searching for the other four below it. Every field is final and
 * non-null once the private constructor returns.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_groups layout.
 */
public final class ControllerGroupsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout controller;

  @NonNull
  public final TextView noGroupsHint;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View scrollDisabler;

  private ControllerGroupsBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout controller, @NonNull final TextView noGroupsHint,
      @NonNull final FrameLayout progressBar, @NonNull final RecyclerView recyclerView,
      @NonNull final View scrollDisabler) {
    this.rootView = rootView;
    this.controller = controller;
    this.noGroupsHint = noGroupsHint;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollDisabler = scrollDisabler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerGroupsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerGroupsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_groups, parent, false);
    if (attachToParent) {
      // The root is added as the last child of parent, which is only valid when parent is
      // non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerGroupsBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // controller is the root itself. findChildViewById searches only descendants, so the root
      // has to be taken directly rather than by id.
      final FrameLayout controller = (FrameLayout) rootView;
      // Checks run as noGroupsHint, progressBar, recyclerView, scrollDisabler. For a layout
      // lacking both progressBar and scrollDisabler, the exception names progressBar.
      id = R.id.noGroupsHint;
      final TextView noGroupsHint = ViewBindings.findChildViewById(rootView, id);
      if (noGroupsHint == null) {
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

      // rootView and controller reference the same FrameLayout, so either field reaches the root.
      return new ControllerGroupsBinding((FrameLayout) rootView, controller, noGroupsHint,
          progressBar, recyclerView, scrollDisabler);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
