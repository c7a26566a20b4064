/*
 * Holds the avl_trigger_type value nested under a registered event's p field.
 */
package com.jalberix.wialon.remote.parser.history

import com.google.gson.annotations.SerializedName

class P(
    @SerializedName("avl_trigger_type")
    var avlTriggerType: String? = null,
)
