/*
 * Draws one clickable list row with a title above a smaller subtitle on the left and a
 * right-pointing chevron on the right, then a thin full-width divider under it. The preview
 * renders the row with placeholder text and an empty click handler.
 */
package com.jalberix.wialon.presentation.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.colorBorder
import com.jalberix.wialon.presentation.compose.ui.dimenDividerHeight
import com.jalberix.wialon.presentation.compose.ui.dimenPadding7Dp
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenRowHeightNormal

/**
 * Emits two siblings, the Row and the divider Spacer, so they only stack when the caller puts them
 * in a vertical container such as a Column.
 */
@Composable
fun TitleSubtitleItem(title: String, subtitle: String, onClick: (checkBoxTocked: Boolean) -> Unit) {
    Row(modifier = Modifier
        .background(colorBackgroundRow)
        .fillMaxWidth()
        .height(dimenRowHeightNormal)
        .clickable {
            // Clicking anywhere in the row always passes true; no checkbox state is kept or read
            // here.
            onClick.invoke(true)
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween) {
        // The padding keeps the text away from the row's left edge and from the top and bottom of
        // the fixed row height.
        Column(modifier = Modifier
            .background(colorBackgroundRow)
            .padding(
                horizontal = dimenPaddingLarge,
                vertical = dimenPadding7Dp
            ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start)
        {
            // Center alignment lines up each wrapped line within the text's own width, while the
            // Column keeps both texts at its start edge.
            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = WialonTypography.subheading1
            )
            Text(
                text = subtitle,
                textAlign = TextAlign.Center,
                style = WialonTypography.caption2
            )
        }
        // A null description makes accessibility services treat the chevron as decorative.
        Image(painter = painterResource(id = R.drawable.ic_chevron_right), contentDescription = null)
    }
    // The background is applied after the size, so the colour fills the whole divider height
    // across the width.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimenDividerHeight)
            .background(colorBorder)
    )
}

@Preview(
    name = "Light Mode",
    showBackground = true,
    backgroundColor = 0xffffffff
)
@Composable
fun TitleSubtitleItemPreview() {
    // The empty lambda ignores the click value, so tapping in the preview does nothing.
    TitleSubtitleItem("Title", "Subtitle") { }
}
