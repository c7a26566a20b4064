/*
 * Shows a web page inside a Conductor controller, with a toolbar whose back arrow follows the web
 * view's history. onCreateView sets the toolbar title from NavigationMenuItemModel.customMenuName,
 * installs a WebViewClient and applies the web view settings, and onAttach then loads
 * NavigationMenuItemModel.customMenuUrl. After each page finishes loading, the client shows the
 * arrow only when the web view can go back, and a tap on the arrow steps back one page, so the
 * icon and the history stay in step.
 */
package com.jalberix.wialon.presentation.customtab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.databinding.ControllerCustomBinding
import com.jalberix.wialon.presentation.model.NavigationMenuItemModel

class CustomController : Controller() {

    private lateinit var binding: ControllerCustomBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerCustomBinding.inflate(inflater, container, false)
        val view = binding.root

        with(binding) {
            toolbar.apply {
                title = NavigationMenuItemModel.customMenuName
            }
            customWebView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (view?.canGoBack() == true) {
                        // Shown only after a page has finished loading and the web view has
                        // history to go back to; otherwise the arrow is removed.
                        toolbar.navigationIcon = ContextCompat.getDrawable(activity!!, R.drawable.ic_arrow_back_24dp)
                    } else {
                        toolbar.navigationIcon = null
                    }
                }
            }
            with(customWebView) {
                settings.javaScriptEnabled = BuildConfigProperties.isWebViewJavaScriptEnable()
                settings.setSupportZoom(true)
                scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
                isScrollbarFadingEnabled = false
            }
            // Starts with no arrow because no page has loaded yet; onPageFinished sets the icon
            // later.
            toolbar.navigationIcon = null
            toolbar.setNavigationOnClickListener {
                if (customWebView.canGoBack()) {
                    customWebView.goBack()
                }
            }
        }
        return view
    }

    override fun onAttach(view: View) {
        // Runs on every attach, so the page loads again each time the view is attached, not only
        // when it is first created.
        binding.customWebView.loadUrl(NavigationMenuItemModel.customMenuUrl)
    }
}
