/*
 * Glide loads this module at startup and takes its setup from it. The constructor ignores the
 * context, manifest scanning is off and no module class is excluded. The factory it returns is the
 * one setting that changes behavior, because every request manager Glide builds comes from it.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.jalberix.wialon.presentation.support.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The module Glide's annotation processor generates for the app (Glide finds it by this name), so
 * that Glide.with returns the app's GlideRequests. Manifest modules are off, as in generated
 * modules.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each build makes a new GlideRequests from the same four arguments, so every manager
        // Glide hands out is a GlideRequests and can be cast to it.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
