/*
 * A frame layout that lets one registered listener watch every touch event routed through it,
 * while leaving those events to its children.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class CatchTouchFrameLayout : FrameLayout {

    interface CatchTouchFrameLayoutListener {
        fun onTouch(ev: MotionEvent)
    }

    private var mCatchTouchFrameLayoutListener: CatchTouchFrameLayoutListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun registerMapFrameLayoutListener(catchTouchFrameLayoutListener: CatchTouchFrameLayoutListener) {
        // Only one listener is kept, and registering again replaces the old one.
        mCatchTouchFrameLayoutListener = catchTouchFrameLayoutListener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        if (null != mCatchTouchFrameLayoutListener) {
            mCatchTouchFrameLayoutListener?.onTouch(ev)

        }

        // Returning false never intercepts, so the listener only observes and children still
        // receive the full gesture.
        return false
    }
}
