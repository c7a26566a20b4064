/*
 * Gathers a command's input fields and builds the final parameter string from them. validate
 * checks every field view; prepareValues hands one shared listener to each view and counts the
 * values as they arrive. When the count reaches the number of fields, mergeResults joins the
 * values and passes them to the result listener, while the first failure is reported instead.
 * prepareValues must come first, because it sets the listener that the callbacks use.
 */
package com.jalberix.wialon.presentation.commands

import android.view.View
import com.google.gson.JsonObject
import com.jalberix.wialon.presentation.commands.builder.views.FieldView

class Form(
        val fields: ArrayList<Field>,
        val hwFormat: Int?
) {

    interface OnResultListener {

        fun onResult(result: String)

        fun onError(result: String, failedView: View)

    }

    /**
     * A new instance is made on each prepareValues call, so the failed flag holds only for that
     * round, whereas the counter and results belong to the Form.
     */
    private inner class PreparedValuesListener : FieldView.OnValuePreparedListener {

        private var failed = false

        override fun onValuePrepared(value: String, view: View) {
            if (failed) return
            results[view.hashCode()] = value
            preparedValueCounter++
            if (preparedValueCounter == fields.size) {
                val result = mergeResults()
                preparedValueCounter = 0
                resultListener!!.onResult(result)
            }
        }

        override fun onFailure(value: String, view: View) {
            failed = true
            preparedValueCounter = 0
            resultListener!!.onError(value, view)
        }

    }

    private val results = HashMap<Int, String>()
    private var preparedValueCounter = 0

    private var resultListener: OnResultListener? = null

    fun validate(): Boolean {
        fields.forEach {
            // A field that has no view counts as invalid.
            if (!(it.view?.validate() ?: false)) {
                return false
            }
        }

        return true
    }

    fun prepareValues(resultListener: OnResultListener) {
        this.resultListener = resultListener
        val valuePreparedListener = PreparedValuesListener()

        fields.forEach {
            it.view?.prepareValue(valuePreparedListener)
        }

    }

    fun onStart() {
        fields.forEach {
            it.view?.onStart()
        }
    }

    private fun mergeResults(): String {
        val result: String
        // When hwFormat is null or 0 the values are joined with pipes; any other value builds a
        // JSON object keyed by field id.
        if (hwFormat != null && hwFormat != 0) {
            // id's are presents, create Json
            val jsonObj = JsonObject()
            for (i in fields.indices) {
                val propertyName = fields[i].id
                val propertyValue = results[fields[i].view?.hashCode() ?: 0]
                if (propertyName != null && propertyValue != null) {
                    // "42" is stored as the number 42, while "4.5" stays the string "4.5" because
                    // toIntOrNull rejects it; fields that lack an id or a value are skipped.
                    val value = propertyValue.toIntOrNull()
                    if (value == null) {
                        jsonObj.addProperty(propertyName, propertyValue)
                    } else {
                        jsonObj.addProperty(propertyName, value)
                    }
                }
            }
            result = jsonObj.toString()
        } else {
            val sb = StringBuilder()
            for (i in fields.indices) {
                // Values come out in field order, so fields holding a, b and c give "a|b|c".
                sb.append(results[fields[i].view?.hashCode() ?: 0])
                if (i < fields.size - 1) {
                    sb.append("|")
                }
            }
            result = sb.toString()
        }

        return result
    }

}
