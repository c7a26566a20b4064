/*
 * Gives typed access to the controller_playback layout through a binding whose root is a
 * FrameLayout. inflate loads the layout, optionally adds it to a parent, and passes the root to
 * bind. bind resolves seven children by id and either constructs the binding or throws a
 * NullPointerException naming the first id it could not find. Nothing here changes view state; it
 * only locates views for the code that drives the playback tab.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_playback layout: the camera, day and interval choosers of
 * the playback tab, its start button and the progress overlay with its cancel button.
 */
public final class ControllerPlaybackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * cameraButton, dateButton and the two time fields are typed as TextView, not Button, so only
   * TextView members are available on them without a cast.
   */
  @NonNull
  public final TextView cameraButton;

  @NonNull
  public final TextView dateButton;

  @NonNull
  public final Button executeButton;

  /**
   * Despite the name this field is a FrameLayout, so ProgressBar methods are not available on it.
   * The view found in bind under this id must be a FrameLayout, or the assignment there throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final TextView timeFromButton;

  @NonNull
  public final TextView timeToButton;

  private ControllerPlaybackBinding(@NonNull final FrameLayout rootView,
      @NonNull final Button cancelButton,
      @NonNull final TextView cameraButton,
      @NonNull final TextView dateButton,
      @NonNull final Button executeButton,
      @NonNull final FrameLayout progressBar,
      @NonNull final TextView timeFromButton,
      @NonNull final TextView timeToButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cameraButton = cameraButton;
    this.dateButton = dateButton;
    this.executeButton = executeButton;
    this.progressBar = progressBar;
    this.timeFromButton = timeFromButton;
    this.timeToButton = timeToButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerPlaybackBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerPlaybackBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerPlaybackBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up; it is written before each search so the failure path after the
    // block can report it.
    int id;
    missingId: {
      id = R.id.cancelButton;
      final Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      final TextView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.dateButton;
      final TextView dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.executeButton;
      final Button executeButton = ViewBindings.findChildViewById(rootView, id);
      if (executeButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.timeFromButton;
      final TextView timeFromButton = ViewBindings.findChildViewById(rootView, id);
      if (timeFromButton == null) {
        break missingId;
      }

      id = R.id.timeToButton;
      final TextView timeToButton = ViewBindings.findChildViewById(rootView, id);
      if (timeToButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views; the root is cast to
      // FrameLayout to match the field type.
      return new ControllerPlaybackBinding((FrameLayout) rootView, cancelButton, cameraButton, dateButton, executeButton, progressBar, timeFromButton, timeToButton);
    }
    // Example: if the layout lacks timeToButton, six lookups succeed, the seventh breaks out, and
    // the message ends with the resource name of R.id.timeToButton.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
