/*
 * Wraps an inflated controller_command layout so callers reach its form container, progress
 * overlay, send button and toolbar through typed final fields instead of repeated view lookups.
 * Either inflate overload builds the view tree and hands it to bind, and a caller that already has
 * the tree can call bind directly. The object keeps no state beyond the references set once in the
 * private constructor, so every instance comes from these static factories.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_command layout.
 */
public final class ControllerCommandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final Toolbar toolbar;

  private ControllerCommandBinding(@NonNull final FrameLayout rootView,
      @NonNull final LinearLayout formContainer, @NonNull final FrameLayout progressBar,
      @NonNull final Button sendButton, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.formContainer = formContainer;
    this.progressBar = progressBar;
    this.sendButton = sendButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerCommandBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerCommandBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always done by hand below, so attachToParent set with a null parent fails with a
    // NullPointerException at addView.
    final View root = inflater.inflate(R.layout.controller_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerCommandBinding bind(@NonNull final View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the first missing
    // view. Views after that one are never looked up.
    missingId: {
      id = R.id.formContainer;
      final LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sendButton;
      final Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ControllerCommandBinding((FrameLayout) rootView, formContainer, progressBar,
          sendButton, toolbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
