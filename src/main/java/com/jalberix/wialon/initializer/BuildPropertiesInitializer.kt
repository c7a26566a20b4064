/*
 * Fills the shared BuildConfigProperties and UrlSource holders with fixed flags and endpoints,
 * then overrides selected values from BuildConfig only when those strings are non-null and
 * non-empty.
 */
package com.jalberix.wialon.initializer

import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.data.UrlSource
import javax.inject.Inject

class BuildPropertiesInitializer @Inject constructor() : Initializer {

    override fun initialize() {
        BuildConfigProperties.local = false
        BuildConfigProperties.whitelabel = true
        BuildConfigProperties.canChangeUrl = false
        BuildConfigProperties.webViewJavaScriptEnable = true

        UrlSource.oAuthUrl = "http://www.tracking-portal.example"
        UrlSource.cssUrl = ""
        UrlSource.mainApiUrl = "https://hst-api.wialon.com/"

        // A null or empty VIDEO_API_URL leaves both the current and default video URLs untouched;
        // otherwise both get the same value.
        if (BuildConfig.VIDEO_API_URL?.isNotEmpty() == true) {
            UrlSource.videoApiUrl = BuildConfig.VIDEO_API_URL
            UrlSource.defaultVideoApiUrl = BuildConfig.VIDEO_API_URL
        }

        // Same rule: only a non-empty settings string replaces the existing one.
        BuildConfig.NAVIGATION_MENU_SETTINGS?.let {
            if (it.isNotEmpty()) {
                BuildConfigProperties.NAVIGATION_MENU_SETTINGS_STRING = it
            }
        }

        BuildConfig.INFO_SECTION_SETTINGS?.let {
            if (it.isNotEmpty()) {
                BuildConfigProperties.INFO_SECTION_SETTINGS_STRING = it
            }
        }
    }

}
