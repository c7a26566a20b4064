/*
 * Binds the controller_reports layout, a LinearLayout holding the report form: text views for the
 * item, template, orientation and the from and to bounds, an execute button and a ProgressBar.
 * Code either inflates the layout through one of the inflate overloads or passes an existing root
 * to bind. Both paths end in bind, which resolves all seven children and hands them to the private
 * constructor. A missing child stops binding with a NullPointerException instead of leaving a null
 * field.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_reports layout.
 */
public final class ControllerReportsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button executeButton;

  @NonNull
  public final TextView fromTextView;

  @NonNull
  public final TextView itemTextView;

  @NonNull
  public final TextView orientationTextView;

  /**
   * A real ProgressBar here, unlike the FrameLayout fields named progressBar in the playback and
   * report-items bindings, so code shared between them cannot treat the two alike.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView templateTextView;

  @NonNull
  public final TextView toTextView;

  private ControllerReportsBinding(@NonNull final LinearLayout rootView,
      @NonNull final Button executeButton, @NonNull final TextView fromTextView,
      @NonNull final TextView itemTextView, @NonNull final TextView orientationTextView,
      @NonNull final ProgressBar progressBar, @NonNull final TextView templateTextView,
      @NonNull final TextView toTextView) {
    this.rootView = rootView;
    this.executeButton = executeButton;
    this.fromTextView = fromTextView;
    this.itemTextView = itemTextView;
    this.orientationTextView = orientationTextView;
    this.progressBar = progressBar;
    this.templateTextView = templateTextView;
    this.toTextView = toTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerReportsBinding inflate(@NonNull final LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the root is not attached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerReportsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerReportsBinding bind(@NonNull final View rootView) {
    int id;
    // Children are resolved in alphabetical id order, and the labelled block lets any miss jump
    // straight to the error path with id naming the view that was not found.
    missingId: {
      id = R.id.executeButton;
      final Button executeButton = ViewBindings.findChildViewById(rootView, id);
      if (executeButton == null) {
        break missingId;
      }

      id = R.id.fromTextView;
      final TextView fromTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromTextView == null) {
        break missingId;
      }

      id = R.id.itemTextView;
      final TextView itemTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView == null) {
        break missingId;
      }

      id = R.id.orientationTextView;
      final TextView orientationTextView = ViewBindings.findChildViewById(rootView, id);
      if (orientationTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.templateTextView;
      final TextView templateTextView = ViewBindings.findChildViewById(rootView, id);
      if (templateTextView == null) {
        break missingId;
      }

      id = R.id.toTextView;
      final TextView toTextView = ViewBindings.findChildViewById(rootView, id);
      if (toTextView == null) {
        break missingId;
      }

      // All seven views are non-null here, which is what lets the constructor parameters and
      // fields carry @NonNull.
      return new ControllerReportsBinding((LinearLayout) rootView, executeButton, fromTextView,
          itemTextView, orientationTextView, progressBar, templateTextView, toTextView);
    }
    // Example: a layout without orientationTextView passes the first three lookups, breaks on the
    // fourth, and the exception names R.id.orientationTextView.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
