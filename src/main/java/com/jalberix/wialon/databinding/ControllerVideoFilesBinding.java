/*
 * Wraps an inflated controller_video_files layout, whose root is a ConstraintLayout, and exposes
 * five child views, including two separate RecyclerViews under different ids, as typed final
 * fields. The inflate overloads build the view tree and delegate to bind. bind checks every child
 * id in a fixed order and throws a NullPointerException naming the first one it cannot find, so a
 * returned binding holds no null views.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalberix.wialon.R;

public final class ControllerVideoFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView calendarVideoFiles;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView filesRecycler;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final MaterialButton tagsButton;

  private ControllerVideoFilesBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RecyclerView calendarVideoFiles, @NonNull final View divider,
      @NonNull final RecyclerView filesRecycler, @NonNull final FrameLayout progressBar,
      @NonNull final MaterialButton tagsButton) {
    this.rootView = rootView;
    this.calendarVideoFiles = calendarVideoFiles;
    this.divider = divider;
    this.filesRecycler = filesRecycler;
    this.progressBar = progressBar;
    this.tagsButton = tagsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerVideoFilesBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerVideoFilesBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation never attaches directly; the parent only shapes the root's layout params, and
    // attaching happens below only when attachToParent is true.
    final View root = inflater.inflate(R.layout.controller_video_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerVideoFilesBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    // Checks run calendarVideoFiles, divider, filesRecycler, progressBar, tagsButton; the break
    // leaves id at the first one absent, for example R.id.divider when divider and tagsButton are
    // both missing.
    missingId: {
      id = R.id.calendarVideoFiles;
      // findChildViewById is generic, so if the view under this id is not a RecyclerView, the
      // assignment throws ClassCastException rather than the missing-view error.
      final RecyclerView calendarVideoFiles = ViewBindings.findChildViewById(rootView, id);
      if (calendarVideoFiles == null) {
        break missingId;
      }

      id = R.id.divider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.filesRecycler;
      final RecyclerView filesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filesRecycler == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tagsButton;
      final MaterialButton tagsButton = ViewBindings.findChildViewById(rootView, id);
      if (tagsButton == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found, so a wrong root type
      // surfaces as ClassCastException only when no child is missing.
      return new ControllerVideoFilesBinding((ConstraintLayout) rootView, calendarVideoFiles,
          divider, filesRecycler, progressBar, tagsButton);
    }
    // Converts the id left by the break into its package:id/name form for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
