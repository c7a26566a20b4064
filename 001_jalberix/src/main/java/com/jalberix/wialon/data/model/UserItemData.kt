package com.jalberix.wialon.data.model

/**
 * An entry of the user data the post-login batch subscribes to.
 */
class UserItemData
