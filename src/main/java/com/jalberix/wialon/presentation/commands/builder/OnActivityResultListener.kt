/*
 * Routes an activity's result, with its request code, result code and possibly null data, to the
 * field that started the activity.
 */
package com.jalberix.wialon.presentation.commands.builder

import android.content.Intent

/**
 * A form field that takes the result of an activity it started, such as a file picker.
 */
interface OnActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
