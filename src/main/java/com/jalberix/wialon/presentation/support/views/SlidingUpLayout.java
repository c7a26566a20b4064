/*
 * A FrameLayout that slides its child slidingDrawer_dragLayout up and down by changing that
 * child's top margin, and rests it at one of three anchor margins. FullyOpened is margin 0, Opened
 * is a share of the layout height with a 200dp floor, and Closed leaves only the header and
 * minClosedHeight showing. onFinishInflate must run first because it resolves the drag child.
 * addHeader must come before any Closed anchor is computed, because that anchor reads the header
 * height. A touch listener on the header moves the margin while the finger drags and then picks a
 * target. moveToAnchor animates to that target, updates mState and reports to the
 * MarginChangeListener.
 */
package com.jalberix.wialon.presentation.support.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.MarginChangeListener;
import com.jalberix.wialon.presentation.support.Ui_utilsKt;

public class SlidingUpLayout extends FrameLayout {

    /**
     * Marks mActivePointerId as having no tracked finger; ACTION_UP and ACTION_CANCEL both set it.
     */
    private static final int INVALID_POINTER_ID = -1;
    private static final int DEFAULT_SHADOW_HEIGHT = 3;
    private View mDragHeader = null;
    /**
     * Resting positions; getAnchor turns each into a top margin, and a smaller margin means the
     * drag layout sits higher.
     */
    public enum State { Closed, Opened, FullyOpened }
    private View mDragLayout;
    private ViewConfiguration mViewConfiguration;
    /**
     * mState is the position reached by the last finished animation or by setInitialState;
     * mPrevState changes only when mState actually changes.
     */
    private State mState, mPrevState;
    private LayoutParams mDragLayoutLayoutParams;
    private VelocityTracker mVelocityTracker;
    /**
     * mLastTouchY and mPosY are header-relative; mPosY is reset on ACTION_DOWN and sums every move
     * delta since then.
     */
    private float mLastTouchY;
    private float mPosY;
    /**
     * Raw screen coordinates taken only at ACTION_DOWN, so later differences measure total
     * displacement from the start of the gesture.
     */
    private float mLastRawY;
    private float mLastRawX;
    /**
     * Set once a move past the slop runs more sideways than vertical; after that, moves and the
     * next ACTION_UP are consumed without moving the layout.
     */
    private boolean mIsSwiping;
    /**
     * Set when ACTION_DOWN lands in a header corner zone; the gesture is then left to the header
     * itself.
     */
    private boolean mIsTouch;
    private boolean mFirstOnDraw = true;
    private int mActivePointerId = INVALID_POINTER_ID;
    private int mSlop;
    /**
     * Fraction of this layout's height used as the Opened margin, 0.3 unless setOpenedStatePercent
     * changes it.
     */
    private float openedStatePercent = 0.3F;
    /**
     * Extra pixels shown above the header when Closed; getAnchor ignores negative values because
     * the header height is a floor.
     */
    private int minClosedHeight = 0;

    /**
     * Closed or FullyOpened here is replaced by Opened in drag clamping and in release snapping;
     * null allows all three.
     */
    private State unusedState = null;

    private MarginChangeListener marginChangeListener = null;

    public SlidingUpLayout(Context context) {
        super(context);
    }

    public SlidingUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The drag child's params are cast to FrameLayout params, so it must be a direct child of this
     * layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mDragLayout = findViewById(R.id.slidingDrawer_dragLayout);
        mDragLayoutLayoutParams = (LayoutParams) mDragLayout.getLayoutParams();

        // ViewGroups are flagged not to draw by default; clearing the flag lets this view's own
        // drawing run.
        setWillNotDraw(false);
        float density = getContext().getResources().getDisplayMetrics().density;
        mViewConfiguration = ViewConfiguration.get(getContext());
        mSlop = mViewConfiguration.getScaledTouchSlop();

        // Only the state fields start Closed; the margin stays as inflated until setInitialState
        // or setState moves it.
        mState =
            mPrevState = SlidingUpLayout.State.Closed;
    }

    /**
     * The listener gets the margin and state each time setInitialState runs or an animation
     * reaches its anchor.
     */
    public void setMerginChangeListener(MarginChangeListener listener){
        marginChangeListener = listener;
    }

    /**
     * The header is the only drag surface, and getAnchor(Closed) needs it for its height.
     */
    public void addHeader(View header) {
        mDragHeader = header;
        addTouchListener();
    }

    public void setUnusedState(State state) {
        unusedState = state;
    }

    /**
     * Unboxing means a null argument throws NullPointerException; the new value is used only on
     * the next anchor computation.
     */
    public void setOpenedStatePercent(Float value) {
        openedStatePercent = value;
    }

    /**
     * Example with height 1000px: Opened is 300, or dpToPx(200) if that is larger. Closed with a
     * 120px header and minClosedHeight 40 is 1000-160=840. With minClosedHeight -50 the 120 floor
     * applies, giving 880. A null state gives -1.
     */
    private int getAnchor(State state) {
        if (state == State.FullyOpened) {
            return 0;
        } else if (state == State.Opened) {
            // The product is truncated to int before the 200dp floor comparison.
            double tmp = (int)(this.getHeight() * this.openedStatePercent);
            if (tmp < Ui_utilsKt.dpToPx(200)) {
                tmp = Ui_utilsKt.dpToPx(200);
            }
            return (int) tmp;
        } else if (state == State.Closed) {
            int minOpenHeight = mDragHeader.getHeight() + minClosedHeight;
            if (minOpenHeight < mDragHeader.getHeight()) {
                minOpenHeight = mDragHeader.getHeight();
            }
            return getHeight() - minOpenHeight;
        }
        return -1;
    }

    private void addTouchListener() {
        if (mDragHeader != null) {
            mDragHeader.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN: {
                            // Corner zones are a 100dp by 80dp box at the top left and a 38dp
                            // strip down the right edge; a press there is not treated as a drag.
                            if (event.getY() < Ui_utilsKt.dpToPx(80) && event.getX() < Ui_utilsKt.dpToPx(100) ||
                                event.getY() < Ui_utilsKt.dpToPx(38) && event.getX() > mDragHeader.getWidth()-Ui_utilsKt.dpToPx(38) ||
                                    event.getY() > Ui_utilsKt.dpToPx(38) && event.getX() > mDragHeader.getWidth()-Ui_utilsKt.dpToPx(38)) {
                                mIsTouch = true;
                                return false;
                            } else {
                                mIsTouch = false;
                            }

                            if (mVelocityTracker == null) {
                                mVelocityTracker = VelocityTracker.obtain();
                            } else {
                                mVelocityTracker.clear();
                            }
                            mVelocityTracker.addMovement(event);
                            final float y = event.getY();
                            mLastRawY = event.getRawY();
                            mLastRawX = event.getRawX();
                            mLastTouchY = y;
                            // The first finger becomes the tracked pointer, and the drag sum
                            // restarts at zero.
                            mActivePointerId = event.getPointerId(0);
                            mPosY = 0;
                            break;
                        }
                        case MotionEvent.ACTION_POINTER_UP: {
                            // Extracts the lifting finger's index from the action bits.
                            final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                            final int pointerId = event.getPointerId(pointerIndex);
                            if (pointerId == mActivePointerId) {
                                // This was our active pointer going up. Choose a new
                                // active pointer and adjust accordingly.
                                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                                // Rebasing on the remaining finger keeps the next move delta from
                                // jumping by the distance between the two fingers.
                                mLastTouchY = event.getY(newPointerIndex);
                                mActivePointerId = event.getPointerId(newPointerIndex);
                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            if(mIsTouch) {
                                return false;
                            }

                            if(mIsSwiping) {
                                mIsSwiping = false;
                                return true;
                            }

                            mActivePointerId = INVALID_POINTER_ID;
                            int finalPos = -1;
                            // Negative dy means the finger ended above where it went down.
                            float dy = event.getRawY() - mLastRawY;
                            if (Math.abs(dy) > mSlop) {
                                // Integer math: at height 1000 a drag must exceed 750px to snap to
                                // the nearest anchor instead of stepping one state.
                                if (Math.abs(dy) > getHeight() * 3/4) {
                                    finalPos = getClosestAnchor();
                                } else if (mState == State.Closed && dy < 0) {
                                    // swipe opened
                                    finalPos = getAnchor(State.Opened);
                                } else if (mState == State.Opened) {
                                    // Example: with mState Opened, slop 16 and dy -50, the target
                                    // is FullyOpened, or stays Opened when FullyOpened is
                                    // excluded.
                                    if (dy < 0) {
                                        // swipe fullyOpened
                                        if (unusedState == State.FullyOpened) {
                                            finalPos = getAnchor(State.Opened);
                                        } else {
                                            finalPos = getAnchor(State.FullyOpened);
                                        }
                                    } else {
                                        //swipe closed
                                        if (unusedState == State.Closed) {
                                            finalPos = getAnchor(State.Opened);
                                        } else {
                                            finalPos = getAnchor(State.Closed);
                                        }
                                    }
                                } else if (mState == State.FullyOpened && dy > 0) {
                                    // Closed with a downward drag and FullyOpened with an upward
                                    // one leave finalPos at -1, so no animation runs and the
                                    // margin stays where the drag left it.
                                    finalPos = getAnchor(State.Opened);
                                }
                            } else if (dy != 0) {
                                finalPos = getClosestAnchor();
                            } else {
                                // A press with no vertical movement is not consumed, so the header
                                // can treat it as a tap.
                                return false;
                            }
                            if (finalPos != -1) {
                                // Animating from the current margin continues smoothly from any
                                // partly dragged position.
                                moveToAnchor(mDragLayoutLayoutParams.topMargin, finalPos);
                            }
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL: {
                            mActivePointerId = INVALID_POINTER_ID;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            if(mIsTouch) {
                                return false;
                            }
                            if(mIsSwiping) {
                                return true;
                            }

                            // Find the index of the active pointer and fetch its position
                            mVelocityTracker.addMovement(event);
                            final int pointerIndex = event.findPointerIndex(mActivePointerId);
                            final float y = event.getY(pointerIndex);
                            // Calculate the distance moved
                            final float dy = y - mLastTouchY;
                            // Accumulate the drag offset
                            mPosY += dy;
                            // Remember this touch position for the next move event
                            mLastTouchY = y;

                            float yd = event.getRawY() - mLastRawY;
                            float xd = event.getRawX() - mLastRawX;

                            // Has the finger moved past the touch slop?
                            if (Math.abs(yd) > mSlop || Math.abs(xd) > mSlop) {
                                // atan2 gives -180 to 180 degrees. Within 45 degrees of horizontal
                                // either way counts as a sideways swipe: for example xd 30, yd 10
                                // is about 18 degrees. xd 5, yd -40 is about -83 degrees and drags
                                // vertically.
                                double angle = Math.toDegrees(Math.atan2(yd, xd));
                                if (angle >= -45 && angle <= 45) {
                                    mIsSwiping = true;
                                    return true;
                                } else if ((angle <= -135 && angle >= -180) || (angle >= 135 && angle <= 180)) {
                                    mIsSwiping = true;
                                    return true;
                                }

                                // topMargin is an int, so the compound assignment truncates the
                                // float sum.
                                mDragLayoutLayoutParams.topMargin += mPosY;

                                // The upper limit is margin 0, or the Opened anchor when
                                // FullyOpened is excluded; the lower limit below is treated the
                                // same way.
                                if (unusedState == State.FullyOpened) {
                                    if (mDragLayoutLayoutParams.topMargin < getAnchor(State.Opened)) {
                                        mDragLayoutLayoutParams.topMargin = getAnchor(State.Opened);
                                    }
                                } else {
                                    if (mDragLayoutLayoutParams.topMargin < getAnchor(State.FullyOpened)) {
                                        mDragLayoutLayoutParams.topMargin = getAnchor(State.FullyOpened);
                                    }
                                }

                                if (unusedState == State.Closed) {
                                    if (mDragLayoutLayoutParams.topMargin > getAnchor(State.Opened)) {
                                        mDragLayoutLayoutParams.topMargin = getAnchor(State.Opened);
                                    }
                                } else {
                                    if (mDragLayoutLayoutParams.topMargin > getAnchor(State.Closed)) {
                                        mDragLayoutLayoutParams.topMargin = getAnchor(State.Closed);
                                    }
                                }

                                mDragLayout.setLayoutParams(mDragLayoutLayoutParams);
                            }
                            break;
                        }
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The first draw call is dropped and draws nothing; every later call draws normally.
        if (!mFirstOnDraw) {
            super.draw(canvas);
        } else {
            mFirstOnDraw = false;
        }

    }

    /**
     * Thresholds sit a quarter height above the Opened and Closed anchors. With height 1000,
     * Opened 300 and Closed 880, a margin under 50 goes up and 51 to 629 goes to Opened. Exactly
     * 50 fails both strict tests and takes the closed branch, as does 630 or more.
     */
    private int getClosestAnchor() {
        int closestAnchor;
        int deltaY = getHeight()/4;
        if (mDragLayoutLayoutParams.topMargin < getAnchor(State.Opened) - deltaY) {
            if (unusedState == State.FullyOpened) {
                closestAnchor = getAnchor(State.Opened);
            } else {
                closestAnchor = getAnchor(State.FullyOpened);
            }
        } else if (mDragLayoutLayoutParams.topMargin > getAnchor(State.Opened) - deltaY && mDragLayoutLayoutParams.topMargin < getAnchor(State.Closed) - deltaY) {
            closestAnchor = getAnchor(State.Opened);
        } else {
            if (unusedState == State.Closed) {
                closestAnchor = getAnchor(State.Opened);
            } else {
                closestAnchor = getAnchor(State.Closed);
            }
        }
        return closestAnchor;
    }

    public State getState() {
        return mState;
    }

    /**
     * Moves with animation and ignores unusedState; mState changes only when the animation ends. A
     * null state animates to margin 0.
     */
    public void setState(State state) {
        int testAnchor = 0;
        if (state == State.Closed) {
            testAnchor = getAnchor(State.Closed);
        } else if (state == State.Opened) {
            testAnchor = getAnchor(State.Opened);
        } else if (state == State.FullyOpened) {
            testAnchor = getAnchor(State.FullyOpened);
        }
        moveToAnchor(mDragLayoutLayoutParams.topMargin, testAnchor);
    }

    /**
     * Jumps straight to the anchor and sets both states at once. getHeight() is 0 before the first
     * layout pass, so anchors computed then do not match the laid-out size. A null state sets
     * margin 0, leaves both states unchanged and reports null.
     */
    public void setInitialState(State state) {
        int anchor = 0;
        if (state == State.Closed) {
            anchor = getAnchor(State.Closed);
            mPrevState = State.Opened;
            mState = State.Closed;
        } else if (state == State.Opened) {
            anchor = getAnchor(State.Opened);
            mPrevState = State.Closed;
            mState = State.Opened;
        } else if (state == State.FullyOpened) {
            anchor = getAnchor(State.FullyOpened);
            mPrevState = State.Opened;
            mState = State.FullyOpened;
        }
        mDragLayoutLayoutParams.topMargin = anchor;
        mDragLayout.setLayoutParams(mDragLayoutLayoutParams);
        mDragLayout.requestLayout();
        if (marginChangeListener != null) {
            marginChangeListener.onTopMarginChanged(anchor, state);
        }
    }

    /**
     * Runs a 150ms AccelerateInterpolator animation, one frame every 16ms, on a Handler bound to
     * the calling thread's Looper. Example from 880 to 300 at 75ms: t is 0.25, so the margin is
     * 880 - 580×0.25 = 735.
     */
    private void moveToAnchor(final int fromMargin, final int anchor) {
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateInterpolator();
        final int duration = 150;

        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                int marginY;
                long elapsed = SystemClock.uptimeMillis() - start;
                final float t = interpolator.getInterpolation((float) elapsed / duration);
                marginY = (int)(fromMargin + (anchor - fromMargin) * t);
                if (elapsed < duration) {
                    handler.postDelayed(this, 16);
                } else {
                    // The last frame snaps exactly to the anchor, so interpolation truncation
                    // cannot leave it short.
                    marginY = anchor;
                }
                mDragLayoutLayoutParams.topMargin = marginY;
                mDragLayout.setLayoutParams(mDragLayoutLayoutParams);
                mDragLayout.requestLayout();

                if (marginY == anchor) {
                    if (getAnchor(mState) != anchor) {
                        mPrevState = mState;
                        // FullyOpened is checked first, then Opened, so if two anchors coincide on
                        // a short layout the earlier match wins.
                        if (anchor == getAnchor(State.FullyOpened)) {
                            mState = State.FullyOpened;
                        } else if (anchor == getAnchor(State.Opened)) {
                            mState = State.Opened;
                        } else if (anchor == getAnchor(State.Closed)) {
                            mState = State.Closed;
                        }
                    }
                    // Reports on each arrival, even when the state did not change.
                    if (marginChangeListener != null) {
                        marginChangeListener.onTopMarginChanged(anchor, mState);
                    }
                }
            }
        });
    }

    /**
     * Used on the next Closed anchor computation; it does not move the layout by itself.
     */
    public void setMinClosedHeight(int height){
        minClosedHeight = height;
    }
}
