/*
 * Resolves the controller_whats_new view tree into a holder with a LinearLayout root and three
 * required children. inflate produces the tree from the layout and forwards its root to bind. bind
 * looks up the children by ID and builds the holder only if none is missing. A missing child
 * aborts with an exception carrying that view's resource name.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_whats_new layout.
 */
public final class ControllerWhatsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView astronaut;

  @NonNull
  public final Button continueButton;

  /**
   * A LinearLayout inside the root, found by its own ID. It is a different object from the one
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout whatsNewLinearLayout;

  private ControllerWhatsNewBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView astronaut, @NonNull final Button continueButton,
      @NonNull final LinearLayout whatsNewLinearLayout) {
    this.rootView = rootView;
    this.astronaut = astronaut;
    this.continueButton = continueButton;
    this.whatsNewLinearLayout = whatsNewLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerWhatsNewBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerWhatsNewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root itself. Attaching
    // to parent, when requested, happens only on the following lines.
    final View root = inflater.inflate(R.layout.controller_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerWhatsNewBinding bind(@NonNull final View rootView) {
    int id;
    // Each step sets id before its search, so breaking out of this block leaves id naming exactly
    // the child that was not found.
    missingId: {
      id = R.id.astronaut;
      final ImageView astronaut = ViewBindings.findChildViewById(rootView, id);
      if (astronaut == null) {
        break missingId;
      }

      id = R.id.continueButton;
      final Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.whatsNewLinearLayout;
      final LinearLayout whatsNewLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewLinearLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views. The cast requires the root to be a
      // LinearLayout.
      return new ControllerWhatsNewBinding((LinearLayout) rootView, astronaut, continueButton,
          whatsNewLinearLayout);
    }
    // Converts the failing numeric ID into its resource name so the message identifies the view,
    // e.g. continueButton, instead of an integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
