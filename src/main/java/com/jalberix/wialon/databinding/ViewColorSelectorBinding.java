/*
 * Binds six color ImageViews that view_color_selector inflates straight into a caller-supplied
 * parent. Unlike bindings with a detached root, its only inflate takes a required parent, attaches
 * the layout there at once, and then binds the parent itself. getRoot therefore returns the
 * caller's container rather than a view created by this layout. bind checks the six ids in a fixed
 * order and throws a NullPointerException that names the first missing one.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the view_color_selector layout.
 */
public final class ViewColorSelectorBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind received, usually the parent given to
   * inflate; bind performs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView blueButton;

  @NonNull
  public final ImageView brownButton;

  @NonNull
  public final ImageView greenButton;

  @NonNull
  public final ImageView orangeButton;

  @NonNull
  public final ImageView purpleButton;

  @NonNull
  public final ImageView redButton;

  /**
   * All six buttons share the ImageView type, so swapped arguments compile; the call in bind
   * passes them in field order.
   */
  private ViewColorSelectorBinding(@NonNull final View rootView,
      @NonNull final ImageView blueButton, @NonNull final ImageView brownButton,
      @NonNull final ImageView greenButton, @NonNull final ImageView orangeButton,
      @NonNull final ImageView purpleButton, @NonNull final ImageView redButton) {
    this.rootView = rootView;
    this.blueButton = blueButton;
    this.brownButton = brownButton;
    this.greenButton = greenButton;
    this.orangeButton = orangeButton;
    this.purpleButton = purpleButton;
    this.redButton = redButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColorSelectorBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // Makes a null parent fail at once with the message "parent", before the inflater runs; the
    // annotation alone does not enforce this at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent, so no
    // separate addView is needed and the returned view is not kept.
    inflater.inflate(R.layout.view_color_selector, parent);
    // Binding parent works because the buttons now sit among its descendants, so each id is
    // searched across the whole container.
    return bind(parent);
  }

  @NonNull
  public static ViewColorSelectorBinding bind(@NonNull final View rootView) {
    int id;
    // For example, if only redButton is missing, the first five lookups succeed and the sixth
    // breaks out with id set to the redButton id.
    missingId: {
      id = R.id.blueButton;
      final ImageView blueButton = ViewBindings.findChildViewById(rootView, id);
      if (blueButton == null) {
        break missingId;
      }

      id = R.id.brownButton;
      final ImageView brownButton = ViewBindings.findChildViewById(rootView, id);
      if (brownButton == null) {
        break missingId;
      }

      id = R.id.greenButton;
      final ImageView greenButton = ViewBindings.findChildViewById(rootView, id);
      if (greenButton == null) {
        break missingId;
      }

      id = R.id.orangeButton;
      final ImageView orangeButton = ViewBindings.findChildViewById(rootView, id);
      if (orangeButton == null) {
        break missingId;
      }

      id = R.id.purpleButton;
      final ImageView purpleButton = ViewBindings.findChildViewById(rootView, id);
      if (purpleButton == null) {
        break missingId;
      }

      id = R.id.redButton;
      final ImageView redButton = ViewBindings.findChildViewById(rootView, id);
      if (redButton == null) {
        break missingId;
      }

      // No cast is needed here: any View is accepted as root, unlike the bindings whose root must
      // be a specific layout class.
      return new ViewColorSelectorBinding(rootView, blueButton, brownButton, greenButton,
          orangeButton, purpleButton, redButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // Names the missing button by resource name in the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
