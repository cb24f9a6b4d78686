/*
 * Detects a horizontal swipe on one view and reports it through SwipeCallbacks. While dragging
 * past a sixth of the width it calls swipingLeft or swipingRight once, and on release it calls
 * swipedLeft, swipedRight or swipingCancelled. ACTION_DOWN starts a gesture by obtaining a
 * VelocityTracker, and later MOVE, UP and CANCEL events act only while that tracker is non-null.
 * UP and CANCEL recycle the tracker and reset the gesture state. setEnabled gates only DOWN and
 * MOVE, so a gesture already started still ends with a callback on UP.
 */
package be.tormenix.identify.ui.util;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Listener for swiping left or right on a view
 */
public class SimpleDirectionalSwipeTouchListener implements View.OnTouchListener {

    // Cached ViewConfiguration and system-wide constant values
    private int mSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;

    // Fixed properties
    private View swipeView;
    /**
     * Starts at 1 so the first touch reads the real width, and it is re-read while below 2, for
     * example while the view still reports 0 before layout.
     */
    private int mViewWidth = 1;

    // Transient properties
    private float mDownX;
    private boolean mSwiping;
    private boolean directionCalled;
    private VelocityTracker mVelocityTracker;

    private SwipeCallbacks mCallbacks;
    private boolean enabled;

    public SimpleDirectionalSwipeTouchListener(SwipeCallbacks callbacks, View view) {

        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        mSlop = vc.getScaledTouchSlop();
        // A fling must reach twelve times the platform minimum fling velocity, so a slow flick
        // ends as a cancel unless the drag passed the distance threshold.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 12;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mCallbacks = callbacks;
        swipeView = view;
        enabled = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {

        if (mViewWidth < 2) {
            mViewWidth = swipeView.getWidth();
        }

        // Only a DOWN while enabled and the one MOVE that fires a direction callback return true.
        boolean done = false;

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (enabled) {
                    mDownX = motionEvent.getRawX();

                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(motionEvent);
                    done = true;
                }
                break;

            }

            case MotionEvent.ACTION_CANCEL: {
                // A cancel is reported only if the drag had passed the slop.
                if (mVelocityTracker != null) {
                    if (mSwiping) {
                        mCallbacks.swipingCancelled();
                    }

                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                    mDownX = 0;
                    mSwiping = false;
                    directionCalled = false;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mVelocityTracker != null) {
                    float deltaX = motionEvent.getRawX() - mDownX;
                    mVelocityTracker.addMovement(motionEvent);
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityX = mVelocityTracker.getXVelocity();
                    float absVelocityX = Math.abs(velocityX);
                    float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
                    boolean swipe = false;
                    boolean swipeRight = false;
                    // Example: with a 720 px width the threshold is 720 / 6 = 120, so a 150 px
                    // drag to the left reports swipedLeft at any speed.
                    if (Math.abs(deltaX) > mViewWidth / 6 && mSwiping) {
                        swipe = true;
                        swipeRight = deltaX > 0;
                    } else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity
                            && absVelocityY < absVelocityX && mSwiping) {
                        // swipe only if flinging in the same direction as dragging
                        swipe = (velocityX < 0) == (deltaX < 0);

                        // Direction here comes from velocity, and because swipe already requires
                        // the fling to match the sign of deltaX, the two agree whenever swipe is
                        // true.
                        swipeRight = mVelocityTracker.getXVelocity() > 0;
                    }

                    if (swipe) {
                        if (swipeRight) {
                            mCallbacks.swipedRight();
                        } else {
                            mCallbacks.swipedLeft();
                        }
                    } else {
                        // Also reached when the finger never moved past the slop, so a plain tap
                        // still ends with swipingCancelled.
                        mCallbacks.swipingCancelled();
                    }

                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                    mDownX = 0;
                    mSwiping = false;
                    directionCalled = false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                if (mVelocityTracker == null || !enabled) {
                    break;
                }

                mVelocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - mDownX;
                // Once the slop is exceeded, mSwiping stays true until UP or CANCEL, even if the
                // finger returns to its start.
                if (Math.abs(deltaX) > mSlop) {
                    mSwiping = true;
                }

                if (mSwiping) {
                    // directionCalled limits the direction callback to one per gesture, for the
                    // first side crossed; crossing back to the other side reports nothing more.
                    if (!directionCalled && Math.abs(deltaX) > mViewWidth/6) {
                        done = true;
                        if (deltaX > 0) {
                            mCallbacks.swipingRight();
                            directionCalled = true;
                        } else {
                            mCallbacks.swipingLeft();
                            directionCalled = true;
                        }
                    }
                }
                break;
            }
        }
        return done;
    }

    /**
     * The callback interface used by {@link be.tormenix.identify.ui.util.SimpleDirectionalSwipeTouchListener}
     * to notify its client about whether
     * the user is swiping or has swiped the swipeView left or right, or the swipe was cancelled.
     */
    public interface SwipeCallbacks {

        void swipedLeft();

        void swipedRight();

        void swipingCancelled();

        void swipingLeft();

        void swipingRight();
    }
}
