package com.jalberix.wialon.data.model

/**
 * An entry of the key list the post-login batch asks for.
 */
class RealTimeUser
