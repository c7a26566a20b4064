/*
 * Binds the fragment_thanks layout, exposing a close button, two images, and header and body text
 * views under a RelativeLayout root. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an existing root to bind. bind resolves all five views in a fixed order before
 * it constructs the binding, so a returned instance never has a null field.
 */
package com.jalberix.faq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.faq.R;

public final class FragmentThanksBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as RelativeLayout because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final AppCompatImageView ivAstronaut;

  @NonNull
  public final AppCompatImageView mars;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvText;

  private FragmentThanksBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonClose,
      @NonNull AppCompatImageView ivAstronaut, @NonNull AppCompatImageView mars,
      @NonNull TextView tvHeader, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.ivAstronaut = ivAstronaut;
    this.mars = mars;
    this.tvHeader = tvHeader;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThanksBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is this layout's own view, which bind casts. addView
    // then attaches it when requested, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThanksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block is left by break on the first lookup that returns null, and id then holds
    // that view's id. With button_close present but iv_astronaut missing, the message names
    // iv_astronaut.
    missingId: {
      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.iv_astronaut;
      AppCompatImageView ivAstronaut = ViewBindings.findChildViewById(rootView, id);
      if (ivAstronaut == null) {
        break missingId;
      }

      id = R.id.mars;
      AppCompatImageView mars = ViewBindings.findChildViewById(rootView, id);
      if (mars == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new FragmentThanksBinding((RelativeLayout) rootView, buttonClose, ivAstronaut, mars,
          tvHeader, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
