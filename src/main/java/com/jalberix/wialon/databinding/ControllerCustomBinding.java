/*
 * Gives typed access to the web view and toolbar of controller_custom, rooted in a LinearLayout.
 * inflate builds the tree, optionally adds it to a parent and delegates to bind, which performs
 * the lookups and either returns the binding or throws.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_custom layout.
 */
public final class ControllerCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView customWebView;

  @NonNull
  public final Toolbar toolbar;

  private ControllerCustomBinding(@NonNull final LinearLayout rootView,
      @NonNull final WebView customWebView, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.customWebView = customWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerCustomBinding inflate(@NonNull final LayoutInflater inflater) {
    // Returns a detached root without parent layout params, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerCustomBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerCustomBinding bind(@NonNull final View rootView) {
    int id;
    // customWebView is checked before toolbar, so if both are absent the exception names
    // customWebView.
    missingId: {
      id = R.id.customWebView;
      // findChildViewById searches the root's descendants, not the root itself. Its result is cast
      // to WebView at this assignment, so a view with this id but of another type throws
      // ClassCastException.
      final WebView customWebView = ViewBindings.findChildViewById(rootView, id);
      if (customWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ControllerCustomBinding((LinearLayout) rootView, customWebView, toolbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
