/*
 * Computes how far a RecyclerView smooth scroll must move a child so it lines up with the parent's
 * box. It adds a centre snap mode to the start, end and any modes that LinearSmoothScroller
 * already has.
 */
package com.jalberix.wialon.presentation.support;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CustomSmoothScroller extends LinearSmoothScroller {

    /**
     * Value 2 is not used by the inherited snap constants, so it reaches its own case below.
     */
    public static final int SNAP_TO_CENTER = 2;

    public CustomSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        switch (snapPreference) {
            case SNAP_TO_START: {
                return boxStart - viewStart;
            }
            case SNAP_TO_END: {
                return boxEnd - viewEnd;
            }
            case SNAP_TO_CENTER: {
                int dtStart = boxStart - viewStart;
                final int dtEnd = (boxEnd - boxStart) - (viewEnd - viewStart);

                // Shifts the view to its box start, then by half the spare room. Example: box
                // 0..1000 and view 100..300 give dtStart -100 and dtEnd 800, so the result is 300
                // and the view lands at 400..600, centred on 500. Integer division drops half a
                // pixel when the difference is odd.
                return dtStart + dtEnd / 2;
            }
            case CustomSmoothScroller.SNAP_TO_ANY: {
                final int dtStart = boxStart - viewStart;
                if (dtStart > 0) {
                    return dtStart;
                }
                final int dtEnd = boxEnd - viewEnd;
                if (dtEnd < 0) {
                    return dtEnd;
                }
                break;
            }
            default:
                throw new IllegalArgumentException("snap preference should be one of the" +
                        " constants defined in SmoothScroller, starting with SNAP_");
        }
        // Reached only from SNAP_TO_ANY, when the view already lies fully inside the box, so no
        // scroll is needed.
        return 0;
    }
}
