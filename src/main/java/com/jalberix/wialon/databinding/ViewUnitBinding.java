/*
 * Gives typed access to the children of the view_unit layout, whose root must be a RelativeLayout.
 * An instance comes from inflate, which inflates the layout and then binds it, or from bind on a
 * root the caller already inflated. Both routes end in bind, which looks up each child by id and
 * passes them all to the private constructor. Construction happens only after every lookup
 * succeeds, so each public field is non-null for the life of the binding. getRoot hands back the
 * same root that bind received, and callers attach or show the whole layout through it.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.AddressTextView;
import com.jalberix.wialon.presentation.support.views.IconImageView;

public final class ViewUnitBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the descendant found under the R.id of the same name. All are set once
   * by the constructor, and bind builds an instance only when every one was found.
   */
  @NonNull
  public final AddressTextView addressTextView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final TextView dayOfWeekTextView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView down;

  @NonNull
  public final TextView driverNamesTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final Flow eventsViewFlow;

  @NonNull
  public final TextView fuelTextView;

  @NonNull
  public final ImageView ignitionImageView;

  @NonNull
  public final TextView lastMessageTimeTextView;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final View noDataForeground;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final TextView promo;

  @NonNull
  public final Button speedTextView;

  @NonNull
  public final IconImageView unitIconImageView;

  @NonNull
  public final ConstraintLayout unitRootView;

  @NonNull
  public final ImageView unitStateIconImageView;

  @NonNull
  public final ImageView up;

  /**
   * Only bind calls this, after all 23 lookups have succeeded, passing the views in the order the
   * parameters are declared.
   */
  private ViewUnitBinding(@NonNull RelativeLayout rootView, @NonNull AddressTextView addressTextView,
      @NonNull Guideline bottomGuideline, @NonNull RelativeLayout buttonLayout,
      @NonNull TextView dayOfWeekTextView, @NonNull TextView distanceTextView,
      @NonNull View divider, @NonNull ImageView down, @NonNull TextView driverNamesTextView,
      @NonNull TextView durationTextView, @NonNull Flow eventsViewFlow,
      @NonNull TextView fuelTextView, @NonNull ImageView ignitionImageView,
      @NonNull TextView lastMessageTimeTextView, @NonNull ImageButton moreButton,
      @NonNull TextView nameTextView, @NonNull View noDataForeground,
      @NonNull TextView noDataTextView, @NonNull TextView promo, @NonNull Button speedTextView,
      @NonNull IconImageView unitIconImageView, @NonNull ConstraintLayout unitRootView,
      @NonNull ImageView unitStateIconImageView, @NonNull ImageView up) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.bottomGuideline = bottomGuideline;
    this.buttonLayout = buttonLayout;
    this.dayOfWeekTextView = dayOfWeekTextView;
    this.distanceTextView = distanceTextView;
    this.divider = divider;
    this.down = down;
    this.driverNamesTextView = driverNamesTextView;
    this.durationTextView = durationTextView;
    this.eventsViewFlow = eventsViewFlow;
    this.fuelTextView = fuelTextView;
    this.ignitionImageView = ignitionImageView;
    this.lastMessageTimeTextView = lastMessageTimeTextView;
    this.moreButton = moreButton;
    this.nameTextView = nameTextView;
    this.noDataForeground = noDataForeground;
    this.noDataTextView = noDataTextView;
    this.promo = promo;
    this.speedTextView = speedTextView;
    this.unitIconImageView = unitIconImageView;
    this.unitRootView = unitRootView;
    this.unitStateIconImageView = unitStateIconImageView;
    this.up = up;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout. The value is the root given to
   * bind, not unitRootView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so LayoutInflater builds no layout params for
   * the root from a container. The caller must add getRoot to a ViewGroup itself.
   */
  @NonNull
  public static ViewUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to LayoutInflater only so it can build fitting layout params. Attaching
   * is always done afterwards with addView, because inflating with attach set to true would return
   * the parent instead of the layout root, and bind needs the root.
   */
  @NonNull
  public static ViewUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_unit, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the root is attached still works, since the lookups search only beneath root.
    return bind(root);
  }

  /**
   * Reads the children in a fixed order and returns a binding only if all are present. Otherwise
   * it throws NullPointerException naming the missing id. A root that is not a RelativeLayout
   * fails with ClassCastException at the constructor call.
   */
  @NonNull
  public static ViewUnitBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // Lookups stop at the first miss. If divider and up were both absent, id would still hold
    // R.id.divider when control leaves the block, so only divider is named and the later ids are
    // never checked.
    missingId: {
      id = R.id.addressTextView;
      // findChildViewById searches the children of rootView and their descendants but never
      // rootView itself. A view with this id but of another type fails the assignment with
      // ClassCastException instead of breaking out.
      AddressTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.dayOfWeekTextView;
      TextView dayOfWeekTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekTextView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.down;
      ImageView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.driverNamesTextView;
      TextView driverNamesTextView = ViewBindings.findChildViewById(rootView, id);
      if (driverNamesTextView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.eventsViewFlow;
      Flow eventsViewFlow = ViewBindings.findChildViewById(rootView, id);
      if (eventsViewFlow == null) {
        break missingId;
      }

      id = R.id.fuelTextView;
      TextView fuelTextView = ViewBindings.findChildViewById(rootView, id);
      if (fuelTextView == null) {
        break missingId;
      }

      id = R.id.ignitionImageView;
      ImageView ignitionImageView = ViewBindings.findChildViewById(rootView, id);
      if (ignitionImageView == null) {
        break missingId;
      }

      id = R.id.lastMessageTimeTextView;
      TextView lastMessageTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageTimeTextView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.noDataForeground;
      View noDataForeground = ViewBindings.findChildViewById(rootView, id);
      if (noDataForeground == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.promo;
      TextView promo = ViewBindings.findChildViewById(rootView, id);
      if (promo == null) {
        break missingId;
      }

      id = R.id.speedTextView;
      Button speedTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTextView == null) {
        break missingId;
      }

      id = R.id.unitIconImageView;
      IconImageView unitIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (unitIconImageView == null) {
        break missingId;
      }

      id = R.id.unitRootView;
      // Found by id beneath the root, so it is a separate view from the RelativeLayout passed in
      // as rootView.
      ConstraintLayout unitRootView = ViewBindings.findChildViewById(rootView, id);
      if (unitRootView == null) {
        break missingId;
      }

      id = R.id.unitStateIconImageView;
      ImageView unitStateIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (unitStateIconImageView == null) {
        break missingId;
      }

      id = R.id.up;
      ImageView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      // Reached only when none of the lookups broke out. The cast assumes the root of the inflated
      // layout is a RelativeLayout.
      return new ViewUnitBinding((RelativeLayout) rootView, addressTextView, bottomGuideline,
          buttonLayout, dayOfWeekTextView, distanceTextView, divider, down, driverNamesTextView,
          durationTextView, eventsViewFlow, fuelTextView, ignitionImageView, lastMessageTimeTextView,
          moreButton, nameTextView, noDataForeground, noDataTextView, promo, speedTextView,
          unitIconImageView, unitRootView, unitStateIconImageView, up);
    }
    // getResourceName gives the full package:type/entry form, so a missing divider yields a
    // message ending in :id/divider. It throws Resources.NotFoundException if id is not known to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
