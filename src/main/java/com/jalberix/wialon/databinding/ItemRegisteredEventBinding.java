/*
 * Holds references to seven child views of a list-item layout with a LinearLayout root, including
 * a FrameLayout container, two image views, three text views and a custom AddressTextView. inflate
 * builds the layout and hands it to bind; bind resolves each child by ID in a fixed order and
 * either returns a complete instance or throws for the first missing view. All fields are final,
 * so the binding is fixed to the views found at bind time.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.AddressTextView;

/**
 * Binds the views of the item_registered_event layout.
 */
public final class ItemRegisteredEventBinding implements ViewBinding {
  /**
   * Private; callers obtain it through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView defaultTextView;

  @NonNull
  public final ImageView eventChevron;

  @NonNull
  public final TextView eventTimeTextView;

  /**
   * A FrameLayout bound separately from eventChevron, so callers can reach both this container and
   * the image view it holds by their own IDs.
   */
  @NonNull
  public final FrameLayout registeredEventFrameChevron;

  @NonNull
  public final ImageView registeredEventIconImageView;

  @NonNull
  public final TextView textTextView;

  /**
   * Typed as the custom AddressTextView, so the view with this ID must be of that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final AddressTextView triggeredEventAddressTextView;

  private ItemRegisteredEventBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView defaultTextView, @NonNull final ImageView eventChevron,
      @NonNull final TextView eventTimeTextView,
      @NonNull final FrameLayout registeredEventFrameChevron,
      @NonNull final ImageView registeredEventIconImageView, @NonNull final TextView textTextView,
      @NonNull final AddressTextView triggeredEventAddressTextView) {
    this.rootView = rootView;
    this.defaultTextView = defaultTextView;
    this.eventChevron = eventChevron;
    this.eventTimeTextView = eventTimeTextView;
    this.registeredEventFrameChevron = registeredEventFrameChevron;
    this.registeredEventIconImageView = registeredEventIconImageView;
    this.textTextView = textTextView;
    this.triggeredEventAddressTextView = triggeredEventAddressTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegisteredEventBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegisteredEventBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; with
    // attachToParent true, addView attaches the root and the parent must be non-null.
    final View root = inflater.inflate(R.layout.item_registered_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegisteredEventBinding bind(@NonNull final View rootView) {
    int id;
    // Each step records the ID being searched before the lookup, so a break leaves id on the view
    // that was missing; for example, if textTextView is absent, the remaining lookup for
    // triggeredEventAddressTextView never runs.
    missingId: {
      id = R.id.defaultTextView;
      final TextView defaultTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultTextView == null) {
        break missingId;
      }

      id = R.id.eventChevron;
      final ImageView eventChevron = ViewBindings.findChildViewById(rootView, id);
      if (eventChevron == null) {
        break missingId;
      }

      id = R.id.eventTimeTextView;
      final TextView eventTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeTextView == null) {
        break missingId;
      }

      id = R.id.registeredEventFrameChevron;
      final FrameLayout registeredEventFrameChevron = ViewBindings.findChildViewById(rootView, id);
      if (registeredEventFrameChevron == null) {
        break missingId;
      }

      id = R.id.registeredEventIconImageView;
      final ImageView registeredEventIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (registeredEventIconImageView == null) {
        break missingId;
      }

      id = R.id.textTextView;
      final TextView textTextView = ViewBindings.findChildViewById(rootView, id);
      if (textTextView == null) {
        break missingId;
      }

      // Last lookup; its result is assigned to AddressTextView, so a plain TextView with this ID
      // fails the cast here.
      id = R.id.triggeredEventAddressTextView;
      final AddressTextView triggeredEventAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (triggeredEventAddressTextView == null) {
        break missingId;
      }

      // Reached only when all seven children exist; the root must be a LinearLayout or the cast
      // throws.
      return new ItemRegisteredEventBinding((LinearLayout) rootView, defaultTextView, eventChevron,
          eventTimeTextView, registeredEventFrameChevron, registeredEventIconImageView,
          textTextView, triggeredEventAddressTextView);
    }
    // Names the missing ID by its resource name in the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
