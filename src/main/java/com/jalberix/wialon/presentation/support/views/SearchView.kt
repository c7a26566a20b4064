/*
 * Builds a card-shaped search box from a text field and a clear button, and reports every change
 * of its text to an optional listener. A single TextWatcher drives both jobs: it shows the clear
 * button only while there is text, and it forwards each new text to the listener, so text set from
 * code is reported too.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.setVisible

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    private lateinit var searchEditText: EditText
    private lateinit var clearImageButton: ImageButton
    private var onSearchQueryListener: OnSearchQueryListener? = null

    /**
     * Runs after the superclass constructor; the lateinit views become usable only once init() has
     * found them.
     */
    init {
        init()
    }

    /**
     * Emptying the text also reaches the watcher, so a set listener is called with an empty
     * string.
     */
    fun clear() {
        searchEditText.setText("")
        searchEditText.clearFocus()
        setVisible(false, clearImageButton)
    }

    @Suppress("unused")
    fun getText(): String = searchEditText.text.toString()

    @Suppress("unused")
    fun setText(value: String) = searchEditText.setText(value)

    @Suppress("unused")
    fun setHint(hint: String) {
        searchEditText.hint = hint
    }

    @Suppress("unused")
    fun setOnSearchQueryListener(listener: OnSearchQueryListener) {
        onSearchQueryListener = listener
    }

    private fun init() {
        val searchView = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            _inflate(R.layout.layout_search_view, true)
        }

        addView(searchView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        searchEditText = searchView.findViewById<EditText>(R.id.searchEditText).apply {
            addTextChangedListener(SearchTextWatcher())
        }
        // Clearing here goes through the watcher too, notifying the listener with an empty query
        // and hiding the button again.
        clearImageButton = searchView.findViewById<ImageButton>(R.id.clearImageButton).apply {
            setOnClickListener {
                searchEditText.setText("")
                setVisible(false, it)
            }
        }

        // Starts hidden because the field begins empty and the watcher only reacts to later
        // changes.
        setVisible(false, clearImageButton)
    }

    private inner class SearchTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            setVisible(s.isNotEmpty(), clearImageButton)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onSearchQueryListener?.let { it.onQueryTextChanged(s.toString()) }
        }
    }

    interface OnSearchQueryListener {
        fun onQueryTextChanged(query: String)
    }
}
