/*
 * Holds the views of the view_title_subtitle layout, a ConstraintLayout row with title, subtitle,
 * icon, arrow, a counter text and two dividers. inflate() builds the tree and passes the root to
 * bind(), which checks all seven ids in order and either returns a binding whose fields are all
 * set or throws. Callers that already have the row can call bind() directly with its root.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the view_title_subtitle layout.
 */
public final class ViewTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView selectedGeoGroupsCounterTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View topDivider;

  private ViewTitleSubtitleBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView arrowImageView, @NonNull final View bottomDivider,
      @NonNull final ImageView iconImageView,
      @NonNull final TextView selectedGeoGroupsCounterTextView,
      @NonNull final TextView subtitleTextView, @NonNull final TextView titleTextView,
      @NonNull final View topDivider) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.bottomDivider = bottomDivider;
    this.iconImageView = iconImageView;
    this.selectedGeoGroupsCounterTextView = selectedGeoGroupsCounterTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleSubtitleBinding inflate(@NonNull final LayoutInflater inflater) {
    // A null parent leaves the root without layout params from its XML layout_ attributes, and the
    // row is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleSubtitleBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches the row; attaching happens below so the returned root is the
    // layout's root in both cases, and a null parent with attachToParent true throws
    // NullPointerException.
    final View root = inflater.inflate(R.layout.view_title_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleSubtitleBinding bind(@NonNull final View rootView) {
    int id;
    // Lookups run in field order and the first missing id stops the block, so id names that view
    // in the thrown message. Example: a layout lacking only topDivider passes all six earlier
    // checks and fails with id R.id.topDivider.
    missingId: {
      id = R.id.arrowImageView;
      final ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      // The dividers are typed as plain View, so any widget type under these ids passes; the
      // ImageView and TextView lookups throw ClassCastException if their id holds another type.
      final View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      final ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.selectedGeoGroupsCounterTextView;
      final TextView selectedGeoGroupsCounterTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedGeoGroupsCounterTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      final TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      final TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topDivider;
      final View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // child was found.
      return new ViewTitleSubtitleBinding((ConstraintLayout) rootView, arrowImageView,
          bottomDivider, iconImageView, selectedGeoGroupsCounterTextView, subtitleTextView,
          titleTextView, topDivider);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
