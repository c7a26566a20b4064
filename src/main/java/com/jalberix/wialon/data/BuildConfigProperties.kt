/*
 * local, whitelabel and canChangeUrl have no @JvmField, so Java reaches them through generated
 * getters and setters. The three @JvmField values are read either directly or through the
 * hand-written getters, which just return them. All values start false or empty until set.
 */
package com.jalberix.wialon.data

/**
 * Build flags and server versions read across the app. BuildPropertiesInitializer sets the flags
 * at start; the versions are those of the current session. Values read by callers both as fields
 * and through getters are fields, so the getters below do not clash with generated ones.
 */
object BuildConfigProperties {

    var local: Boolean = false

    var whitelabel: Boolean = false

    var canChangeUrl: Boolean = false

    @JvmField
    var webViewJavaScriptEnable: Boolean = false

    @JvmField
    var ajaxVersion: String = ""

    @JvmField
    var localVersion: String = ""

    var NAVIGATION_MENU_SETTINGS_STRING: String = ""

    var INFO_SECTION_SETTINGS_STRING: String = ""

    fun isWebViewJavaScriptEnable(): Boolean = webViewJavaScriptEnable

    fun getAjaxVersion(): String = ajaxVersion

    fun getLocalVersion(): String = localVersion
}
