/*
 * Wraps an inflated controller_logout layout and exposes its toolbar, scroll container and two
 * buttons as non-null fields. inflate creates the tree and delegates to bind. bind resolves each
 * child by id in a fixed order and either builds the immutable binding or throws, naming the first
 * view it could not find. Callers reach the top-level LinearLayout through getRoot.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_logout layout.
 */
public final class ControllerLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddAccount;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final Toolbar toolbar;

  private ControllerLogoutBinding(@NonNull final LinearLayout rootView,
      @NonNull final Button btnAddAccount, @NonNull final NestedScrollView nestedScrollView,
      @NonNull final Button signInButton, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAddAccount = btnAddAccount;
    this.nestedScrollView = nestedScrollView;
    this.signInButton = signInButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerLogoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerLogoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the returned root is
    // always the layout's own top view and never the parent.
    final View root = inflater.inflate(R.layout.controller_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerLogoutBinding bind(@NonNull final View rootView) {
    // Declared outside the labelled block so it is still readable after a break.
    int id;
    missingId: {
      // Lookups run in this fixed order. When several views are missing, only the earliest is
      // reported: btnAddAccount before nestedScrollView, then signInButton, then toolbar.
      id = R.id.btnAddAccount;
      // The generic result is cast to the declared type on assignment. A view with this id but a
      // different class throws ClassCastException here instead of returning null.
      final Button btnAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAccount == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      final NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.signInButton;
      final Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every field passed in is non-null.
      return new ControllerLogoutBinding((LinearLayout) rootView, btnAddAccount, nestedScrollView,
          signInButton, toolbar);
    }
    // Example: if only toolbar is absent, id is still R.id.toolbar. getResourceName returns the
    // package-qualified name, so the message reads "Missing required view with ID:
    // com.jalberix.wialon:id/toolbar".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
