/*
 * Builds the what's-new screen by inflating the layout and adding one text row for each entry of a
 * string-array resource. It also makes the continue button go back and starts a rotation animator
 * on the astronaut view each time the controller attaches. The base controller supplies the
 * presenter and the view state, and both restore hooks here are empty.
 */
package com.jalberix.wialon.presentation.whatsnew

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerWhatsNewBinding
import com.jalberix.wialon.databinding.ItemWhatsNewBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support.dpToPx

class WhatsNewController : BaseViewStateController<WhatsNewContract.ContractView, WhatsNewContract.Presenter, WhatsNewState>(), WhatsNewContract.ContractView {

    override fun onRestored() {
        // do nothing
    }

    override fun createViewState(): WhatsNewState {
        return WhatsNewState()
    }

    override fun createPresenter(): WhatsNewPresenter {
        return component.getWhatsNewPresenter()
    }

    override fun onNewViewStateInstance() {
        // do nothing
    }

    private lateinit var binding: ControllerWhatsNewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerWhatsNewBinding.inflate(inflater, container, false)

        // With no resources the array falls back to empty, so no rows are added.
        val contents = resources?.getStringArray(R.array.whats_new_items) ?: arrayOf()
        for ((index, content) in contents.withIndex()) {
            // Inflating against the linear layout without attaching gives the row layout params
            // from that parent, which the MarginLayoutParams cast below relies on.
            val bindingItem = ItemWhatsNewBinding.inflate(inflater, binding.whatsNewLinearLayout, false)
            bindingItem.contentsTextView.text = content
            binding.whatsNewLinearLayout.addView(bindingItem.root)

            // The first row gets a 24 dp top margin and later rows get 16 dp, so three entries
            // give 24, 16 and 16.
            var topMargin = dpToPx(16f)
            if (index == 0) {
                topMargin = dpToPx(24f)
            }
            val lp = bindingItem.root.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = topMargin
            bindingItem.root.layoutParams = lp
        }

        // If the controller has no activity, the tap does nothing.
        binding.continueButton.setOnClickListener {
            activity?.onBackPressed()
        }

        return binding.root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // Because this runs on every attach, the animation restarts whenever the view returns.
        val astronaut = binding.astronaut
        playAnimation(astronaut, R.animator.animator_rotate)
    }

    private fun playAnimation(target: View, animatorTag: Int?) {
        val animator = AnimatorInflater.loadAnimator(activity, animatorTag!!) as AnimatorSet
        animator.setTarget(target)
        animator.start()
    }
}
