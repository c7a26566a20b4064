/*
 * Builds Material alert dialogs for rating, surveys, feedback, update prompts, yes/no questions
 * and plain messages. The rate and survey dialogs go through the private createDialog helper,
 * which maps three button labels to three callbacks. Functions that return an AlertDialog leave it
 * unshown, so the caller must call show(). The yes/no, OK and multiple-message functions show the
 * dialog themselves. The OK and multiple-message dialogs also turn links in the message into
 * clickable spans.
 */
package com.jalberix.wialon.presentation.support.common

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.support.hideKeyboardForDialog

/**
 * Positive maps to onRate, neutral to onRateLater and negative to onNeedsWork, with labels taken
 * from string resources.
 */
fun createRateDialog(
    context: Context,
    message: String,
    title: String,
    onRate: () -> Unit,
    onRateLater: () -> Unit,
    onNeedsWork: () -> Unit
): AlertDialog {
    return createDialog(
        context,
        message = message,
        title = title,
        positiveText = context.getString(R.string.like_it),
        neutralText = context.getString(R.string.ask_me_later),
        negativeText = context.getString(R.string.needs_work),
        onPositive = onRate, onNeutral = onRateLater, onNegative = onNeedsWork
    )
}

/**
 * No title is passed, so createDialog skips setTitle and the dialog shows only the message and
 * three buttons.
 */
fun createSurveyDialog(
    context: Context,
    message: String,
    onSurveyOk: () -> Unit,
    onSurveyLater: () -> Unit,
    onSurveyNo: () -> Unit
): AlertDialog {
    return createDialog(
        context,
        message = message,
        positiveText = context.getString(R.string.yes),
        neutralText = context.getString(R.string.ask_me_later),
        negativeText = context.getString(R.string.no),
        onPositive = onSurveyOk, onNeutral = onSurveyLater, onNegative = onSurveyNo
    )
}

fun createFeedbackDialog(
    context: Context,
    title: String,
    viewGroup: ViewGroup,
    onSubmit: (String) -> Unit,
    onCancel: () -> Unit,
): AlertDialog {
    // Declared lateinit because it is assigned inside the builder scope but read later by the
    // button listeners and the text watcher.
    lateinit var editText: EditText
    val builder = MaterialAlertDialogBuilder(context)
    with(builder) {
        this.setTitle(title)
        // Back press and outside taps do not close the dialog, so onCancel is reached only through
        // the Cancel button.
        setCancelable(false)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, viewGroup, false)
        editText = view.findViewById<EditText>(R.id.edit_feedback)

        setView(view)
        // The keyboard is hidden before onSubmit runs, so the callback sees the dialog's input
        // already committed.
        setPositiveButton(context.getString(R.string.submit)) { dialog, _ ->
            if (RootController.isKeyboardShown()) {
                hideKeyboardForDialog(context)
            }
            onSubmit(editText.text.toString())
            dialog.dismiss()
        }
        setNegativeButton(context.getString(R.string.cancel)) { dialog, _ ->
            if (editText.hasFocus() && RootController.isKeyboardShown()) {
                hideKeyboardForDialog(context)
            }
            // cancel() runs first and onCancel afterwards, so the callback runs after the dialog
            // has started closing.
            dialog.cancel()
            onCancel()
        }
    }
    val dialog = builder.create()

    // The watcher is attached after create() because it needs the built dialog to reach the Submit
    // button.
    editText.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Whitespace-only input disables Submit, so "  " disables it and " a" enables it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = !s.isBlank()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    return dialog
}

fun createUpdateAvailableDialog(
    context: Context,
    message: String,
    title: String,
    onUpdate: () -> Unit,
    onSkipThisVersion: () -> Unit
): AlertDialog {
    // The dialog has no negative button and cannot be cancelled, so the user must pick Update or
    // Skip; AlertDialog buttons dismiss the dialog on their own after the callback.
    return MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(context.getString(R.string.update)) { dialog, which ->
            onUpdate()
        }
        .setNeutralButton(context.getString(R.string.skip_this_version)) { dialog, which ->
            onSkipThisVersion()
        }.create()
}

/**
 * @param onYes Callback for YES button click.
 * @param onNo Callback for NO button click.
 * @param message String with message.
 * @param context The context of the activity where dialog window is showed.
 **/
fun showYesNoDialog(context: Context,
                    message: String,
                    onYes: () -> Unit = {},
                    onNo: () -> Unit = {}
) {
    // The dialog is shown at once and nothing is returned. It stays cancelable, so a back press
    // closes it without calling either callback.
    MaterialAlertDialogBuilder(context).setMessage(message)
        .setPositiveButton(context.getString(R.string.yes)) { dialog, which ->
            onYes()
        }
        .setNegativeButton(context.getString(R.string.no)) { dialog, which ->
            onNo()
        }
        .show()
}

/**
 * The same dialog, called on the context (`activity?.showYesNoDialog(...)`).
 */
@JvmName("showYesNoDialogOnContext")
fun Context.showYesNoDialog(message: String, onYes: () -> Unit = {}, onNo: () -> Unit = {}) =
    showYesNoDialog(this, message, onYes, onNo)

fun showOkDialog(
    context: Context, message: String, title: String? = null, onOk: () -> Unit = {}) {
    val spannable = SpannableString(message)
    // Linkify.ALL marks web URLs, email addresses and phone numbers in the message as link spans.
    Linkify.addLinks(spannable, Linkify.ALL)
    val builder = MaterialAlertDialogBuilder(context)
    // A null title and an empty title both leave the dialog untitled.
    if (!title.isNullOrEmpty()) {
        builder.setTitle(title)
    }
    val dialog = builder
        .setMessage(spannable)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            onOk()
        }
        .create()
    dialog.show()
    // The message TextView can be found only after show(). The link movement method makes the
    // spans respond to taps, and the safe call skips this step if the view is missing.
    dialog.findViewById<TextView>(android.R.id.message)?.apply {
        movementMethod = LinkMovementMethod.getInstance()
    }
}

/**
 * Works like showOkDialog but adds a neutral button that calls onShowAll.
 */
fun showMultipleMessageDialog(
    context: Context,
    message: String,
    title: String? = null,
    onOk: () -> Unit = {},
    onShowAll: () -> Unit = {}
) {
    val spannable = SpannableString(message)
    Linkify.addLinks(spannable, Linkify.ALL)
    val builder = MaterialAlertDialogBuilder(context)
    if(!title.isNullOrEmpty()) {
        builder.setTitle(title)
    }
    val dialog = builder
        .setMessage(spannable)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            onOk()
        }
        .setNeutralButton(context.getString(R.string.show_all)) { dialog, _ ->
            onShowAll()
        }
        .create()
    dialog.show()
    dialog.findViewById<TextView>(android.R.id.message)?.apply {
        movementMethod = LinkMovementMethod.getInstance()
    }
}

/**
 * All three buttons are always set and the dialog cannot be cancelled, so it closes only after one
 * of the three callbacks runs.
 */
private fun createDialog(
    context: Context,
    message: String,
    title: String? = null,
    positiveText: String,
    neutralText: String,
    negativeText: String,
    onPositive: () -> Unit = {},
    onNeutral: () -> Unit = {},
    onNegative: () -> Unit = {}
): AlertDialog {
    val builder = MaterialAlertDialogBuilder(context)
    if (!title.isNullOrEmpty()) {
        builder.setTitle(title)
    }
    return builder
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(positiveText) { dialog, which ->
            onPositive()
        }
        .setNeutralButton(neutralText) { dialog, which ->
            onNeutral()
        }
        .setNegativeButton(negativeText) { dialog, which ->
            onNegative()
        }.create()
}
