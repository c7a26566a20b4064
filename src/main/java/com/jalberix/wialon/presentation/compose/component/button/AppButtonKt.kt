/*
 * Renders a rounded Material button at full width with an upper-cased label, plus a preview
 * wrapped in WialonTheme. AppButton passes the caller's click handler and enabled flag straight
 * through to Button.
 */
package com.jalberix.wialon.presentation.compose.component.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.compose.ui.colorButtonDisabled
import com.jalberix.wialon.presentation.compose.ui.colorTextDisabled
import com.jalberix.wialon.presentation.compose.ui.dimenButtonCornerSize
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenTextSmall

import java.util.Locale

/**
 * The caller's modifier is kept, and fillMaxWidth is chained after it.
 */
@Composable
fun AppButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Only the disabled colors are overridden; the enabled colors come from ButtonDefaults.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(dimenButtonCornerSize),
        colors = ButtonDefaults.buttonColors(
            disabledBackgroundColor = colorButtonDisabled,
            disabledContentColor = colorTextDisabled
        ),
        contentPadding = PaddingValues(dimenPaddingLarge)
    ) {
        // With Locale.ROOT, the upper-casing does not depend on the device locale.
        Text(
            text.uppercase(Locale.ROOT),
            fontSize = dimenTextSmall,
            fontWeight = FontWeight.W500
        )
    }
}

@Preview(showBackground = true)
@Composable
fun AppButtonPreview() {
    WialonTheme {
        // The onClick handler does nothing, and enabled keeps its default of true.
        AppButton("Button", onClick = {})
    }
}
