/*
 * Holds one chooser entry's icon, label, intent and usage count, keyed by component string plus
 * label.
 */
package com.jalberix.wialon.presentation.support.navichooser

import android.content.Intent
import android.graphics.drawable.Drawable

data class IntentWrapper(val iconDrawable: Drawable, val label: CharSequence, val intent: Intent, var appUsedCounter: Int = 0) {
    fun getUniqueName(): String{
        return intent.component?.flattenToString() + label
    }
}
