/*
 * Holds either an error or a result, set by the chosen constructor. isSuccessful looks only at
 * error.
 */
package com.jalberix.wialon.remote.api

import com.jalberix.wialon.remote.model.Error

class RemoteResponse<out T> {

    val error: Error?
    val result: T?

    constructor(error: Error) {
        this.error = error
        result = null
    }

    constructor(data: T) {
        this.result = data
        error = null
    }

    val isSuccessful: Boolean get() = error == null

}
