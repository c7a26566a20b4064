/*
 * Connects the controller_report_viewer layout to code: a LinearLayout root holding a toolbar, a
 * share ImageButton and a PDFView from the barteksc pdfviewer library. inflate produces the root
 * and bind looks up these three children, so a binding always carries all of them or is not
 * created at all.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_report_viewer layout.
 */
public final class ControllerReportViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ImageButton shareImageButton;

  @NonNull
  public final Toolbar toolbar;

  private ControllerReportViewerBinding(@NonNull final LinearLayout rootView,
      @NonNull final PDFView pdfView, @NonNull final ImageButton shareImageButton,
      @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.shareImageButton = shareImageButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerReportViewerBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shortcut for a standalone root with no parent and no attachment; the caller adds getRoot()
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerReportViewerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_report_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerReportViewerBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Lookups run pdfView, shareImageButton, then toolbar; the first one returning null ends the
      // block with id still set to it.
      id = R.id.pdfView;
      final PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.shareImageButton;
      final ImageButton shareImageButton = ViewBindings.findChildViewById(rootView, id);
      if (shareImageButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws ClassCastException if bind is given some other
      // view type.
      return new ControllerReportViewerBinding((LinearLayout) rootView, pdfView, shareImageButton,
          toolbar);
    }
    // The resource name, not the raw int, goes into the NullPointerException, so a missing view
    // can be traced to its layout id.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
