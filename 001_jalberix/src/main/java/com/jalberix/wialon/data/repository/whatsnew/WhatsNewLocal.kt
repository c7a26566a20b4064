package com.jalberix.wialon.data.repository.whatsnew

/**
 * Local datasource contract for the what's-new screen.
 */
interface WhatsNewLocal
