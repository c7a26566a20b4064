/*
 * Exposes the three text views and the selection checkbox of an inflated item_video_file row,
 * whose root is a LinearLayout. inflate builds the tree, attaches it to a parent when asked, and
 * always hands it to bind. bind searches for the four ids in a fixed order and returns a binding
 * only when all are present; otherwise it throws a NullPointerException that names the first
 * absent id.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the item_video_file layout: one event's files in the video files list.
 */
public final class ItemVideoFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView camerasTextView;

  /**
   * A CheckBox, so it keeps its own checked state; this binding only exposes it and attaches no
   * listener.
   */
  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final TextView tagTextView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Three of the four views are TextViews, so those arguments can be swapped without a compile
   * error; the call in bind passes them in field order.
   */
  private ItemVideoFileBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView camerasTextView, @NonNull final CheckBox selectCheckBox,
      @NonNull final TextView tagTextView, @NonNull final TextView timeTextView) {
    this.rootView = rootView;
    this.camerasTextView = camerasTextView;
    this.selectCheckBox = selectCheckBox;
    this.tagTextView = tagTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoFileBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates without a parent, leaving the row detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoFileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent is used only for layout parameters here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_video_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoFileBinding bind(@NonNull final View rootView) {
    int id;
    // Each failed lookup breaks to the shared throw below, with id still naming the view that was
    // not found.
    missingId: {
      id = R.id.camerasTextView;
      final TextView camerasTextView = ViewBindings.findChildViewById(rootView, id);
      if (camerasTextView == null) {
        break missingId;
      }

      id = R.id.selectCheckBox;
      // A view with this id that is not a CheckBox makes this assignment throw ClassCastException,
      // not the missing-id exception.
      final CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.tagTextView;
      final TextView tagTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      final TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      return new ItemVideoFileBinding((LinearLayout) rootView, camerasTextView, selectCheckBox,
          tagTextView, timeTextView);
    }
    // Builds the message from the resource name of the first missing id, for example one ending in
    // id/timeTextView when only the last check fails.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
