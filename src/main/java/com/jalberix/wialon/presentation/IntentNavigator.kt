/*
 * Launches other apps and screens on behalf of the app: plain-text sharing of coordinates, sharing
 * or opening a PDF report, a feedback flow, and opening documentation or any URL. Both PDF intents
 * are built from one FileProvider URI on a shared base that grants read access. The chooser offers
 * share targets and, as extra entries, each installed PDF viewer. Feedback gathers the version and
 * device details, then picks one of three routes by package name. The class keeps only the Context
 * it is given, so its methods hold no state between calls.
 */
package com.jalberix.wialon.presentation

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Build
import android.os.Parcelable

import androidx.core.content.FileProvider

import com.jalberix.faq.presenter.FaqActivity
import com.jalberix.wialon.R
import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.presentation.support.common.showToast

import java.io.File
import java.util.Locale

class IntentNavigator(private val context: Context) {

    /**
     * Offers the coordinates through a plain-text ACTION_SEND chooser, with an empty subject and
     * the coordinates as the body.
     */
    fun copyCoordinates(coordinates: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "")
            putExtra(Intent.EXTRA_TEXT, coordinates)
        }
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.send_chooser_title)))
    }

    fun shareReportResult(filePath: String) {
        // The provider authority is the package name, so the file must lie under a path that
        // provider exposes, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, context.packageName, File(filePath))
        val shareIntent = getSendPdfIntent(uri)
        val pdfViewerIntent: Intent = getViewPdfIntent(uri)

        // define chooser activity
        val title = ""
        val chooserIntent = Intent.createChooser(shareIntent, title)

        val packageManager = context.packageManager
        if (packageManager != null) {
            // Lists every activity that can handle the view intent; each one becomes an extra
            // chooser entry below.
            val pdfViewers = packageManager.queryIntentActivities(pdfViewerIntent, 0)

            // convert the list of ResolveInfo-s to a list of LabeledIntent-s
            val intentList: MutableList<LabeledIntent> = java.util.ArrayList()
            for (info in pdfViewers) {
                val packageName = info.activityInfo.packageName
                // Each viewer gets its own intent pinned to its activity and labelled with that
                // app's label and icon.
                val intent = getViewPdfIntent(uri)
                intent.component = ComponentName(packageName, info.activityInfo.name)
                intentList.add(LabeledIntent(intent, packageName, info.loadLabel(packageManager), info.icon))
            }
            val extraIntents = intentList.toTypedArray<Parcelable>()
            // EXTRA_INITIAL_INTENTS puts the viewers beside the share targets, so one chooser lets
            // the user either send the PDF or open it; an empty list leaves only share targets.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)

            // If nothing resolves, the method ends without starting anything or telling the user.
            if (chooserIntent.resolveActivity(packageManager) != null) {
                context.startActivity(chooserIntent)
            }
        }
    }

    private fun getSendPdfIntent(uri: Uri): Intent {
        val sendIntent = getPDFIntent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)

        return sendIntent
    }

    private fun getViewPdfIntent(uri: Uri): Intent {
        val viewPdfIntent = getPDFIntent()
        viewPdfIntent.action = Intent.ACTION_VIEW
        viewPdfIntent.data = uri

        return viewPdfIntent
    }


    /**
     * Common base for both PDF intents: the PDF MIME type plus FLAG_GRANT_READ_URI_PERMISSION,
     * which lets the receiving app read the content URI.
     */
    private fun getPDFIntent(): Intent {
        val sendIntent = Intent()
        sendIntent.type = "application/pdf"
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        return sendIntent
    }

    /**
     * The feedback_url template is formatted with one language code. Only ru and es are kept; any
     * other language falls back to en, so a device set to "de" gets the English page.
     */
    private fun getDocumentationUrl() : String {
        val urlTemplate = context.getString(R.string.feedback_url)
        val systemLocaleLang = Locale.getDefault().language

        val documentationUrl = if (systemLocaleLang == "ru" || systemLocaleLang == "es") {
            String.format(urlTemplate, systemLocaleLang)
        } else {
            String.format(urlTemplate, "en")
        }

        return documentationUrl
    }

    /**
     * On every route, the body starts with two blank lines followed by product, version, package,
     * OS and device details, and the user name when it is given.
     */
    fun showFeedback(userName: String?) {
        var email = "support@tracker-desk.example"
        var subject = ""
        val title = context.getString(R.string.app_name) + " for Android"
        val url = getDocumentationUrl()
        var versionName = "unknown version"
        var packageName = ""
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // If the lookup throws or returns no name, the text "unknown version" stays in place.
            versionName = pInfo.versionName ?: versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // versionCode starts as the version name and is read again from the same package info, so
        // both values carry the version name string.
        var versionCode = versionName
        try {
            packageName = context.packageName
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                versionCode = pInfo.versionName ?: versionCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val sb = StringBuilder()
        sb.append("\n\n")

        // The first package pair opens FaqActivity with a templated support body and with the
        // email and subject from resources. The second pair opens FaqActivity with the default
        // email and the subject "title: version". Any other package sends a mailto chooser.
        when (packageName) {
            "com.jalberix.wialon_client", "com.jalberix.wialon_client.huawei" -> {
                sb.append(
                    """
                        ${context.getString(R.string.support_desc)}
                        1.
                        2.
                        3.

                        ${context.getString(R.string.support_to_fix)}


                        ${context.getString(R.string.support_screenshots)}


                        ${context.getString(R.string.app_settings_product_title)} - ${context.getString(R.string.app_name)} $versionCode ${context.packageName}

                        ${context.getString(R.string.application_info_os_version)} - ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})

                        ${context.getString(R.string.application_info_model)} - ${Build.MANUFACTURER} ${Build.MODEL} ${Build.DEVICE}

                        ${userName?.let { "${context.getString(R.string.support_user_name)} - $it" } ?: ""}
                    """.trimIndent()
                )

                email = context.getString(R.string.feedback_email)
                subject = context.getString(R.string.feedback_app_name)

                FaqActivity.startActivity(context, url, email, subject, sb.toString())
            }
            "com.jalberix.wialon_local_1504", "com.jalberix.wialon_local_1504.huawei" -> {
                prepareEmailStrings(sb, versionCode, packageName, userName)
                subject = "$title: $versionCode"

                FaqActivity.startActivity(context, url, email, subject, sb.toString())
            }
            else -> {
                email = "support@tracker-desk.example"
                // Passing true leaves out the API URL line for these builds.
                prepareEmailStrings(sb, versionCode, packageName, userName, true)

                val emailIntent = Intent(Intent.ACTION_SENDTO)
                // Each part goes through Uri.encode, so the spaces, newlines or "&" in the title
                // and body cannot break the mailto query; "App for Android: 1.2" becomes
                // "App%20for%20Android%3A%201.2".
                emailIntent.data = Uri.parse("mailto:" + Uri.encode(email) + "?subject=" + Uri.encode(title + ": " + versionCode) + "&body=" + Uri.encode(sb.toString()))

                try {
                    context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email)))
                } catch (e: ActivityNotFoundException) {
                    showToast(context, context.getString(R.string.no_email_client_installed))
                }
            }
        }

    }

    /**
     * Appends the device block to sb. The user name line is empty when userName is null, and the
     * main API URL with its ajax version is added only when isWhitelabel is false.
     */
    private fun prepareEmailStrings(sb: StringBuilder,
                                    versionCode: String,
                                    packageName: String,
                                    userName: String?,
                                    isWhitelabel: Boolean = false) {
        sb.append(
            "\n                " + context.getString(R.string.app_settings_product_title) + " - " + context.getString(R.string.app_name) + " " + versionCode + " " + packageName +
                "\n                                    \n                " + context.getString(R.string.application_info_os_version) + " - " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT +
                ")\n                                    \n                " + context.getString(R.string.application_info_model) + " - " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.DEVICE +
                "\n                \n                " + (userName?.let { "${context.getString(R.string.support_user_name)} - $it" } ?: "") +
                "\n               \n                " + (if (isWhitelabel.not()) context.getString(R.string.main_api_url) + " - " + UrlSource.mainApiUrl + "(" + BuildConfigProperties.ajaxVersion + ")" else "") +
                "\n            "
        )
    }

    /**
     * A failure is only printed, and the caller gets no signal.
     */
    fun openDocumentation() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getDocumentationUrl()))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
