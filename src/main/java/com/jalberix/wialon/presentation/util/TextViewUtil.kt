package com.jalberix.wialon.presentation.util

import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Makes bracketed words in [TextView.getText] interactive, for example,
 * if text is "word ##HighlightedWord## word" and [wordSeparator] is "##",
 * [HighlightedWord] would be shown with [textColor] color and would invoke
 * [onWordClick] callback with index of the words that matched specified
 * separator, [HighlightedWord] index is 0
 *
 * @param textColor Color of the bracketed word
 * @param wordSeparator String that marks which words should be highlighted
 * @param onWordClick Callback that is invoked when bracketed word is clicked
 * with it's index, counted from left to right
 */
fun TextView.makeInteractive(
    wordSeparator: String,
    @ColorInt textColor: Int,
    onWordClick: (Int) -> Unit
) {
    val separatorRegex = Regex("$wordSeparator(.*?)$wordSeparator")
    val matchResults = separatorRegex.findAll(text)
    val textWithoutSeparators = wordSeparator.toRegex().replace(text, "")
    val spannableText = SpannableString(textWithoutSeparators)
    // Each earlier highlighted word removed one opening and one closing separator, so later match
    // offsets shift left by this amount per word.
    val separatorLength = wordSeparator.length * 2
    // With no bracketed words the text is left untouched, including its separators.
    if (matchResults.toList().isEmpty()) return

    matchResults.forEachIndexed { wordIndex, matchResult ->
        val startIndex = matchResult.range.first - separatorLength * wordIndex
        // Example with "##": "a ##b## ##c##" gives matches 2..6 and 8..12; in "a b c" the second
        // word spans 8-4=4 to 12-8+1=5, end exclusive.
        val endIndex = matchResult.range.last - separatorLength * (wordIndex + 1) + 1
        spannableText.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onWordClick(wordIndex)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = textColor
                }
            },
            startIndex,
            endIndex,
            0
        )
    }
    this.linksClickable = true
    this.isClickable = true
    // Without LinkMovementMethod the ClickableSpan onClick is never delivered.
    movementMethod = LinkMovementMethod.getInstance()
    text = spannableText
}
