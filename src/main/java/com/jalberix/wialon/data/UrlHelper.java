package com.jalberix.wialon.data;

/**
 * Addresses the remote services send their requests to. A Java interface, so Kotlin callers may
 * read each address either as a property (apiUrl) or through its getter (getApiUrl()).
 */
public interface UrlHelper {

    /**
     * Base address of the ajax API calls, without a trailing slash.
     */
    String getApiUrl();

    /**
     * Base address of the sign-in and token calls, without a trailing slash.
     */
    String getAuthUrl();
}
