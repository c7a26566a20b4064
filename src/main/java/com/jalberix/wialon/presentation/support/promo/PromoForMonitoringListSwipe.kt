/*
 * Plays a one-time swipe hint on the first row of a RecyclerView. After a short delay it shows a
 * promo label in that row, slides a child view left, holds it open, and slides it back. It then
 * hides the label and calls the caller's callback. show starts the chain, and swipeLeft hands off
 * to cancelLeftSwipe when its animation ends. Both animations read swipeDistance, which show sets.
 * Waits run on Dispatchers.Default, but every view change runs on Dispatchers.Main.
 */
package com.jalberix.wialon.presentation.support.promo

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PromoForMonitoringListSwipe(
    private val coroutineScope: CoroutineScope,
    private val recyclerView: RecyclerView,
    private val itemViewId: Int,
) {

    companion object {
        private const val PROMO_DELAY = 500L
        private const val SWIPE_CANCEL_DELAY = 1500L
        private const val SWIPE_ANIMATION_DURATION = 300L
        private const val SWIPE_DISTANCE_MIN = 250f
        private const val SWIPE_DISTANCE_MAX = 330f
        private const val TARGET_ITEM_POSITION = 0
    }

    /**
     * Stays 250 unless the default locale is not English, in which case it becomes 330. Both
     * animations read it, so the return mirrors the outgoing slide.
     */
    private var swipeDistance = SWIPE_DISTANCE_MIN
    private var promoView: TextView? = null

    fun show(onComplete: () -> Unit) {
        coroutineScope.launch(Dispatchers.Default) {
            delay(PROMO_DELAY)
            withContext(Dispatchers.Main) {
                // If row 0 has no bound view holder, for example on an empty list, nothing is
                // animated and onComplete is never called.
                recyclerView.findViewHolderForAdapterPosition(TARGET_ITEM_POSITION)?.let { vh ->
                    promoView = vh.itemView.findViewById<TextView>(R.id.native_banner_text).apply {
                        visibility = View.VISIBLE
                    }
                    // Non-English locales: swipe further and widen the promo label
                    if (Locale.getDefault().language != "en") {
                        swipeDistance = SWIPE_DISTANCE_MAX
                        promoView?.let {
                            val params = promoView?.layoutParams
                            // The width is in pixels. Assigning layoutParams back on the next line
                            // makes the view request a new layout.
                            params?.takeIf { promoView != null }?.width = 250
                            it.layoutParams = promoView?.layoutParams
                        }
                    }
                    vh.itemView.findViewById<View>(itemViewId).let {
                        val itemViewGroup = it as ViewGroup
                        swipeLeft(itemViewGroup, onComplete)
                    }
                }
            }
        }
    }

    private fun swipeLeft(itemViewGroup: ViewGroup, onComplete: () -> Unit) {
        // With swipeDistance at 330, translationX goes from 0 to -330 over 300 ms.
        val animation = ValueAnimator.ofFloat(0f, 0f - swipeDistance).apply {
            duration = SWIPE_ANIMATION_DURATION
            addUpdateListener {
                itemViewGroup.translationX = it.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                // Android also calls this after a cancel, so the return phase still runs.
                // onComplete is passed on and fires only after the second animation.
                override fun onAnimationEnd(animation: Animator) {
                    cancelLeftSwipe(itemViewGroup, onComplete)
                }
            })
        }
        animation.start()
    }

    private fun cancelLeftSwipe(itemViewGroup: ViewGroup, onComplete: () -> Unit) {
        coroutineScope.launch(Dispatchers.Default) {
            // Holds the row open for 1500 ms before sliding it back.
            delay(SWIPE_CANCEL_DELAY)
            withContext(Dispatchers.Main) {
                val animation = ValueAnimator.ofFloat(0f - swipeDistance, 0f).apply {
                    duration = SWIPE_ANIMATION_DURATION
                    addUpdateListener {
                        itemViewGroup.translationX = it.animatedValue as Float
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) {
                            // Hides the label before notifying the caller.
                            promoView?.visibility = View.GONE
                            onComplete()
                        }
                    })
                }
                animation.start()
            }
        }
    }
}
