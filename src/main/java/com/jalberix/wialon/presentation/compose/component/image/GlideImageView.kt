/*
 * Hosts a plain ImageView inside Compose and loads the source into it with Glide.
 */
package com.jalberix.wialon.presentation.compose.component.image

import android.widget.ImageView
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.jalberix.wialon.presentation.compose.ui.DimenDefaultIconImageSize

/**
 * Shows the image at the source URL through Glide; an inactive image is drawn half transparent.
 */
@Composable
fun GlideImageView(
    source: String,
    modifier: Modifier = Modifier,
    isActive: Boolean = true
) {
    // factory creates the ImageView once; update runs again when source or isActive changes,
    // reloading the image and setting alpha to 1 or 0.5.
    AndroidView(
        factory = { context -> ImageView(context) },
        modifier = modifier.size(DimenDefaultIconImageSize),
        update = { imageView ->
            imageView.alpha = if (isActive) 1f else 0.5f
            Glide.with(imageView).load(source).into(imageView)
        }
    )
}
