/*
 * Wraps an inflated controller_video_files_delete layout, whose root is a ConstraintLayout, and
 * exposes seven child views as typed final fields. The inflate overloads build the view tree and
 * pass it to bind. bind resolves each child by id in a fixed sequence and returns the binding only
 * when all seven are present. Otherwise it throws a NullPointerException naming the first absent
 * id, so callers can read every field without null checks.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

public final class ControllerVideoFilesDeleteBinding implements ViewBinding {
  /**
   * Not exposed as a field; getRoot is the only way to reach the root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout deleteFilesProgressBar;

  @NonNull
  public final ImageView deleteSelected;

  @NonNull
  public final RecyclerView filesRecycler;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which calls it after all seven lookups have
   * returned non-null views.
   */
  private ControllerVideoFilesDeleteBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout deleteFilesProgressBar, @NonNull final ImageView deleteSelected,
      @NonNull final RecyclerView filesRecycler, @NonNull final TextView noDataTextView,
      @NonNull final CheckBox selectAll, @NonNull final TextView selectedCount,
      @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.deleteFilesProgressBar = deleteFilesProgressBar;
    this.deleteSelected = deleteSelected;
    this.filesRecycler = filesRecycler;
    this.noDataTextView = noDataTextView;
    this.selectAll = selectAll;
    this.selectedCount = selectedCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerVideoFilesDeleteBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerVideoFilesDeleteBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed with attachToRoot false so it only provides the root's layout params;
    // the addView below attaches only when attachToParent is true.
    final View root = inflater.inflate(R.layout.controller_video_files_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerVideoFilesDeleteBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    // Lookups follow field order from deleteFilesProgressBar to toolbar; if selectAll,
    // selectedCount and toolbar are all missing, the exception names selectAll because the break
    // happens at the first failure.
    missingId: {
      id = R.id.deleteFilesProgressBar;
      final FrameLayout deleteFilesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (deleteFilesProgressBar == null) {
        break missingId;
      }

      id = R.id.deleteSelected;
      final ImageView deleteSelected = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelected == null) {
        break missingId;
      }

      id = R.id.filesRecycler;
      final RecyclerView filesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filesRecycler == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      final TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.selectAll;
      // The generic lookup casts on assignment, so a view under this id that is not a CheckBox
      // throws ClassCastException instead of taking the missing-view path.
      final CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectedCount;
      final TextView selectedCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ControllerVideoFilesDeleteBinding((ConstraintLayout) rootView,
          deleteFilesProgressBar, deleteSelected, filesRecycler, noDataTextView, selectAll,
          selectedCount, toolbar);
    }
    // id still holds the failed lookup from the break; getResourceName renders it as
    // package:id/name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
