/*
 * Callers open the screen through the companion's startActivity, which packs four strings as
 * extras. onCreate reads them back and builds a vertical list inside fragmentContainer with a
 * documentation row and a footer row. Both rows go through open, which turns a missing handler
 * into a toast. Only the mail chooser is launched through contactSupport, so only a return from it
 * swaps the list for the thanks screen.
 */
package com.jalberix.faq.presenter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.jalberix.faq.R
import com.jalberix.faq.databinding.ActivityFaqBinding
import com.jalberix.faq.databinding.FaqListFooterBinding
import com.jalberix.faq.databinding.FaqListItemBinding
import com.jalberix.faq.databinding.FragmentThanksBinding

/**
 * The FAQ screen of the support flow: a link to the documentation, and below it a way to write to
 * support with the address, subject and body it was started with. Back from writing to support,
 * the user gets the thanks screen, whose close button closes the FAQ.
 */
class FaqActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFaqBinding

    /**
     * This is a field initializer because a result launcher must be registered before the activity
     * starts. The callback ignores the result code, so the thanks screen follows any return from
     * the chooser, a cancel included.
     */
    private val contactSupport = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Clearing the container first removes the list, so the thanks view replaces it rather
        // than stacking below it.
        binding.fragmentContainer.removeAllViews()
        FragmentThanksBinding.inflate(layoutInflater, binding.fragmentContainer, true).buttonClose.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.title = getString(R.string.settings_feedback)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A missing extra becomes an empty string, so none of these four values is ever null.
        val url = intent.getStringExtra(EXTRA_URL) ?: ""
        val email = intent.getStringExtra(EXTRA_EMAIL) ?: ""
        val subject = intent.getStringExtra(EXTRA_SUBJECT) ?: ""
        val body = intent.getStringExtra(EXTRA_BODY) ?: ""

        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        binding.fragmentContainer.addView(list)

        // The documentation answers the common questions, so it comes first.
        FaqListItemBinding.inflate(layoutInflater, list, true).apply {
            tvFaq.text = getString(R.string.settings_documentation)
            root.setOnClickListener { open(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }

        // The address, subject and body are encoded one by one so the body's line breaks and "&"
        // cannot break the mailto query.
        FaqListFooterBinding.inflate(layoutInflater, list, true).apply {
            root.setOnClickListener {
                val mail = Intent(Intent.ACTION_SENDTO).apply {
                    // For example, a body of "x&y" followed by a line break is sent as "x%26y%0A".
                    data = Uri.parse("mailto:" + Uri.encode(email) + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body))
                }
                // Passing contactSupport::launch as start is what brings up the thanks screen on
                // return. The documentation row uses the default start and has no such step.
                open(Intent.createChooser(mail, getString(R.string.send_email)), contactSupport::launch)
            }
        }
    }

    /**
     * Without an app for the intent the user gets a toast instead of a crash.
     */
    private fun open(intent: Intent, start: (Intent) -> Unit = ::startActivity) {
        try {
            start(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.no_email_client_installed), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The extra keys are private, so startActivity below is the only way to fill them.
     */
    companion object {
        private const val EXTRA_URL = "faq.url"
        private const val EXTRA_EMAIL = "faq.email"
        private const val EXTRA_SUBJECT = "faq.subject"
        private const val EXTRA_BODY = "faq.body"

        /**
         * url is the documentation page; email, subject and body make the message to support.
         */
        fun startActivity(context: Context, url: String, email: String, subject: String, body: String) {
            val intent = Intent(context, FaqActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_EMAIL, email)
                putExtra(EXTRA_SUBJECT, subject)
                putExtra(EXTRA_BODY, body)
                // The navigator may hold a context that is not an activity.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
