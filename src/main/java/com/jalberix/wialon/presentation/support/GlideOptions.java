/*
 * A RequestOptions subclass whose clone returns GlideOptions, so callers get a copy of the same
 * type without casting.
 */
package com.jalberix.wialon.presentation.support;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request options of the app's generated Glide API (what Glide's annotation processor makes for an
 * app with no option extensions).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }
}
