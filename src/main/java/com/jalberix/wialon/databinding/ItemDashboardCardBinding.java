/*
 * Holds direct references to the seven child views of one dashboard card row, so callers can use
 * them without repeated lookups. A caller either passes a LayoutInflater to inflate, which builds
 * the layout and hands the new root to bind, or passes an existing root straight to bind. bind
 * looks up each child by id in a fixed order and builds the object only when every lookup
 * succeeds. Otherwise it throws, naming the first id it could not find.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the item_dashboard_card layout.
 */
public final class ItemDashboardCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final View cardTitleStub;

  @NonNull
  public final ImageView keyIcon;

  @NonNull
  public final View keyIconWhiteCircle;

  @NonNull
  public final TextView unitsCount;

  @NonNull
  public final View unitsCountStub;

  private ItemDashboardCardBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView cardIcon, @NonNull final TextView cardTitle,
      @NonNull final View cardTitleStub, @NonNull final ImageView keyIcon,
      @NonNull final View keyIconWhiteCircle, @NonNull final TextView unitsCount,
      @NonNull final View unitsCountStub) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardTitle = cardTitle;
    this.cardTitleStub = cardTitleStub;
    this.keyIcon = keyIcon;
    this.keyIconWhiteCircle = keyIconWhiteCircle;
    this.unitsCount = unitsCount;
    this.unitsCountStub = unitsCountStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardCardBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent given, nothing is attached and the root gets no container to build its layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates with attachToRoot false and does any attaching by the explicit addView
    // below; parent is passed only so the root's layout params match that container.
    final View root = inflater.inflate(R.layout.item_dashboard_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardCardBinding bind(@NonNull final View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, and the lookups after it are skipped. Example: if cardIcon and cardTitle are
    // found but cardTitleStub is not, id ends as R.id.cardTitleStub.
    missingId: {
      id = R.id.cardIcon;
      final ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      final TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardTitleStub;
      final View cardTitleStub = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleStub == null) {
        break missingId;
      }

      id = R.id.keyIcon;
      final ImageView keyIcon = ViewBindings.findChildViewById(rootView, id);
      if (keyIcon == null) {
        break missingId;
      }

      id = R.id.keyIconWhiteCircle;
      final View keyIconWhiteCircle = ViewBindings.findChildViewById(rootView, id);
      if (keyIconWhiteCircle == null) {
        break missingId;
      }

      id = R.id.unitsCount;
      final TextView unitsCount = ViewBindings.findChildViewById(rootView, id);
      if (unitsCount == null) {
        break missingId;
      }

      id = R.id.unitsCountStub;
      final View unitsCountStub = ViewBindings.findChildViewById(rootView, id);
      if (unitsCountStub == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views, which is why every field can be
      // NonNull; a root that is not a LinearLayout fails this cast.
      return new ItemDashboardCardBinding((LinearLayout) rootView, cardIcon, cardTitle,
          cardTitleStub, keyIcon, keyIconWhiteCircle, unitsCount, unitsCountStub);
    }
    // Turns the numeric id into its full resource name in Android's package:type/entry form, so
    // the message ends with something like id/cardTitleStub.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
