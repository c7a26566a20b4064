/*
 * Binds the item_camera_settings view tree: a LinearLayout root holding an auto-save row with a
 * SwitchCompat, a name-entry container with a BackPressedEditText, and a title. inflate builds the
 * tree detached, adds it to the parent only when asked, and passes the root to bind. bind looks up
 * all five children by ID. It returns a binding only when every one is present, and otherwise
 * throws with the missing resource name.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.BackPressedEditText;

/**
 * Binds the views of the item_camera_settings layout.
 */
public final class ItemCameraSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout nested inside the root, separate from the object returned by getRoot.
   */
  @NonNull
  public final LinearLayout autoSaveLayer;

  @NonNull
  public final SwitchCompat autoSaveSwitch;

  @NonNull
  public final BackPressedEditText cameraName;

  @NonNull
  public final FrameLayout cameraNameLayer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private. bind is the only caller, and every argument it passes has already been checked for
   * null.
   */
  private ItemCameraSettingsBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout autoSaveLayer, @NonNull final SwitchCompat autoSaveSwitch,
      @NonNull final BackPressedEditText cameraName, @NonNull final FrameLayout cameraNameLayer,
      @NonNull final TextView titleTextView) {
    this.rootView = rootView;
    this.autoSaveLayer = autoSaveLayer;
    this.autoSaveSwitch = autoSaveSwitch;
    this.cameraName = cameraName;
    this.cameraNameLayer = cameraNameLayer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraSettingsBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraSettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attach fixed to false, the call always returns the layout's own root. Attaching to
    // parent is done on the next lines, and only on request.
    final View root = inflater.inflate(R.layout.item_camera_settings, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraSettingsBinding bind(@NonNull final View rootView) {
    int id;
    // Lookups run as autoSaveLayer, autoSaveSwitch, cameraName, cameraNameLayer, titleTextView.
    // The first null ends the block with id set to that view's ID.
    missingId: {
      id = R.id.autoSaveLayer;
      final LinearLayout autoSaveLayer = ViewBindings.findChildViewById(rootView, id);
      if (autoSaveLayer == null) {
        break missingId;
      }

      id = R.id.autoSaveSwitch;
      final SwitchCompat autoSaveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoSaveSwitch == null) {
        break missingId;
      }

      id = R.id.cameraName;
      // The generic lookup is assigned to a BackPressedEditText, so the view under this ID must be
      // of that class or a subclass. Otherwise the assignment throws ClassCastException.
      final BackPressedEditText cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.cameraNameLayer;
      final FrameLayout cameraNameLayer = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameLayer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      final TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here.
      return new ItemCameraSettingsBinding((LinearLayout) rootView, autoSaveLayer, autoSaveSwitch,
          cameraName, cameraNameLayer, titleTextView);
    }
    // Only a failed lookup reaches this point. The resource name of the failed ID goes into the
    // exception.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
