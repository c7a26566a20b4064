/*
 * Supplies a Conductor transition in which the incoming view fades in while the outgoing view
 * fades out and shrinks to 80% scale. All of these animators go into one AnimatorSet with no
 * ordering between them, so every animator starts at once.
 */
package com.jalberix.wialon.presentation.support.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler

class ScaleFadeChangeHandler : AnimatorChangeHandler(-1, true) {
    override fun getAnimator(
        container: ViewGroup,
        from: View?,
        to: View?,
        isPush: Boolean,
        toAddedToContainer: Boolean
    ): Animator {
        val animatorSet = AnimatorSet()

        if (to != null) {
            // A view newly put into the container starts fully transparent; one already present
            // keeps its current alpha, so it does not flash.
            val startAlpha = if (toAddedToContainer) 0f else to.alpha
            animatorSet.play(ObjectAnimator.ofFloat(to, View.ALPHA, startAlpha, 1f))
        }

        if (from != null) {
            animatorSet.play(ObjectAnimator.ofFloat(from, View.ALPHA, 0f))
            animatorSet.play(ObjectAnimator.ofFloat(from, View.SCALE_X, 0.8f))
            animatorSet.play(ObjectAnimator.ofFloat(from, View.SCALE_Y, 0.8f))
        }

        return animatorSet
    }

    override fun resetFromView(from: View) {}
}
