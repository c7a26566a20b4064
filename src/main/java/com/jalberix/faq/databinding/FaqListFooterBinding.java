/*
 * Binds the faq_list_footer layout: inflate creates the tree, and bind resolves the divider, the
 * image and the problem-not-found text, in that order, under the ConstraintLayout root. The
 * resulting object only caches these references and adds no behaviour. A missing view stops
 * binding with a NullPointerException that names its resource.
 */
package com.jalberix.faq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.faq.R;

public final class FaqListFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView tvProblemNotFound;

  private FaqListFooterBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView imageView, @NonNull TextView tvProblemNotFound) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageView = imageView;
    this.tvProblemNotFound = tvProblemNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true and then added explicitly, so
    // the returned binding wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.faq_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqListFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still set to that view's id, so getResourceName
    // reports exactly which view is absent, and views after it are not looked up.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_problem_not_found;
      TextView tvProblemNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemNotFound == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a ConstraintLayout fails
      // the cast.
      return new FaqListFooterBinding((ConstraintLayout) rootView, divider, imageView,
          tvProblemNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
