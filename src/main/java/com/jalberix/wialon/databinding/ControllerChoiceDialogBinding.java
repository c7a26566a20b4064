/*
 * Wraps the controller_choice_dialog layout and checks that its title, its items container and
 * both buttons are present. bind looks each one up in turn, and the first one missing ends the
 * lookup with an exception naming it. dialogWindow is not looked up: it is the root view itself.
 * inflate always passes false to the inflater and attaches the view itself only when asked, so a
 * given parent still supplies layout params.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_choice_dialog layout: a title, a list of choices filled by
 * the controller, and cancel and OK buttons over a dimmed window.
 */
public final class ControllerChoiceDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnOk;

  /**
   * The same object as the root view, typed for direct use.
   */
  @NonNull
  public final FrameLayout dialogWindow;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final TextView tvTitle;

  private ControllerChoiceDialogBinding(@NonNull final FrameLayout rootView,
      @NonNull final Button btnDismiss, @NonNull final Button btnOk,
      @NonNull final FrameLayout dialogWindow, @NonNull final LinearLayout itemsContainer,
      @NonNull final TextView tvTitle) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnOk = btnOk;
    this.dialogWindow = dialogWindow;
    this.itemsContainer = itemsContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerChoiceDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerChoiceDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_choice_dialog, parent, false);
    // attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerChoiceDialogBinding bind(@NonNull final View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the id that was not found.
    missingId: {
      id = R.id.btnDismiss;
      final Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnOk;
      final Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The root doubles as the dialog window, so there is nothing to look up or check here.
      final FrameLayout dialogWindow = (FrameLayout) rootView;

      id = R.id.itemsContainer;
      final LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new ControllerChoiceDialogBinding((FrameLayout) rootView, btnDismiss, btnOk,
          dialogWindow, itemsContainer, tvTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // Names the missing resource so the error points at the layout id to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
