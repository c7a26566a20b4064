/*
 * Binds the controller_no_connection layout, a FrameLayout holding three message areas: an error
 * block, an error-success block and a no-connection block, each with its own text view. Inflation
 * and binding follow the usual two-step path of inflate, then bind. bind resolves all six children
 * in declaration order and throws for the first one missing. The fields are final, so the same
 * view instances are used for the binding's whole life.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_no_connection layout.
 */
public final class ControllerNoConnectionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that was inflated or passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  /**
   * Typed as FrameLayout, while errorLayout and noConnectionLayout are LinearLayout. Each
   * assignment in bind relies on the layout using exactly these classes.
   */
  @NonNull
  public final FrameLayout errorSuccessLayout;

  @NonNull
  public final TextView errorSuccessTextView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final LinearLayout noConnectionLayout;

  @NonNull
  public final TextView noConnectionTextView;

  private ControllerNoConnectionBinding(@NonNull final FrameLayout rootView,
      @NonNull final LinearLayout errorLayout, @NonNull final FrameLayout errorSuccessLayout,
      @NonNull final TextView errorSuccessTextView, @NonNull final TextView errorTextView,
      @NonNull final LinearLayout noConnectionLayout, @NonNull final TextView noConnectionTextView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.errorSuccessLayout = errorSuccessLayout;
    this.errorSuccessTextView = errorSuccessTextView;
    this.errorTextView = errorTextView;
    this.noConnectionLayout = noConnectionLayout;
    this.noConnectionTextView = noConnectionTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerNoConnectionBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerNoConnectionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root instead of the parent,
    // whatever attachToParent is.
    final View root = inflater.inflate(R.layout.controller_no_connection, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this throws NullPointerException after the
      // layout has already been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerNoConnectionBinding bind(@NonNull final View rootView) {
    int id;
    // The labelled block lets any failed check jump straight to the shared error path below
    // without repeating the throw six times.
    missingId: {
      id = R.id.errorLayout;
      // findChildViewById searches below rootView. If rootView is not a ViewGroup, every lookup
      // returns null and the first id, errorLayout, is the one reported.
      final LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorSuccessLayout;
      final FrameLayout errorSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorSuccessLayout == null) {
        break missingId;
      }

      id = R.id.errorSuccessTextView;
      final TextView errorSuccessTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorSuccessTextView == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      final TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.noConnectionLayout;
      final LinearLayout noConnectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionLayout == null) {
        break missingId;
      }

      id = R.id.noConnectionTextView;
      final TextView noConnectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionTextView == null) {
        break missingId;
      }

      // All six lookups succeeded at this point. The cast to FrameLayout is the only remaining way
      // for bind to fail.
      return new ControllerNoConnectionBinding((FrameLayout) rootView, errorLayout,
          errorSuccessLayout, errorSuccessTextView, errorTextView, noConnectionLayout,
          noConnectionTextView);
    }
    // id still holds the id that was being searched when the break happened. For example, a
    // missing noConnectionTextView yields a message ending in that id's resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
