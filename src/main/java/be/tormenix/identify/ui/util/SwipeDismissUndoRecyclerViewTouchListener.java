package be.tormenix.identify.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Dismiss items in a recyclerview by swiping the items left or right, with the possibility to undo the dismiss.
 * The callbacks are asked with canDismiss(int position) if the item in the provided position is able to be dismissed.
 */
public class SwipeDismissUndoRecyclerViewTouchListener implements View.OnTouchListener {

    // Cached ViewConfiguration and system-wide constant values
    private int mSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private long mAnimationTime;

    // Fixed properties
    private RecyclerView mRecyclerView;
    private DismissCallbacks mCallbacks;
    /**
     * 1 means not yet measured; the RecyclerView width is read on the first touch.
     */
    private int mViewWidth = 1;

    // Transient properties
    private int mSwipingSlop;
    private float mDownX;
    private boolean mSwiping;
    private VelocityTracker mVelocityTracker;
    private int mDownPosition;
    private View mDownView;
    private boolean mPaused;
    private PendingDismissData mPendingDismiss;
    private DismissableViewholder viewholder;
    /**
     * Set while any slide, collapse or undo animation runs; new gestures are refused until it
     * clears.
     */
    private boolean inAnimation = false;

    /**
     * The callback interface used by {@link be.tormenix.identify.ui.util.SwipeDismissUndoRecyclerViewTouchListener}
     * to ask its client whether a particular view can be dismissed and to
     * notify it when a view has been dismissed.
     */
    public interface DismissCallbacks {
        /**
         * Called to determine whether the given position can be dismissed.
         */
        boolean canDismiss(int position);

        /**
         * Called when the user has dismissed a list item.
         *
         * @param position The position to perform the action on.
         */
        void onDismiss(int position);
    }

    public interface UndoDismissCallback {
        void makeUndone();

        void done();
    }

    public SwipeDismissUndoRecyclerViewTouchListener(RecyclerView recyclerView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
        mSlop = vc.getScaledTouchSlop();
        // Flings must reach 12 times the system minimum velocity to dismiss.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 12;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mAnimationTime = recyclerView.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        mRecyclerView = recyclerView;
        mCallbacks = callbacks;
    }

    /**
     * Commits the pending dismissal at once, without animation, and forgets it so it cannot be
     * undone.
     */
    public void deletePendingDismissNow() {
        if (mPendingDismiss != null) {
            mPendingDismiss.performDismissWithoutAnimation();
            mPendingDismiss = null;
        }
    }

    /**
     * Enables or disables (pauses or resumes) watching for swipe-to-dismiss
     * gestures.
     *
     * @param  enabled
     *         Whether or not to watch for gestures.
     */
    public void setEnabled(boolean enabled) {
        // Disabling outside an animation prepares the pending item's view holder for removal.
        mPaused = !enabled;
        if (mPendingDismiss != null && mPaused && !inAnimation) {
            mPendingDismiss.actionForDelete();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (mViewWidth < 2) {
            mViewWidth = mRecyclerView.getWidth();
        }

        boolean allEventsConsumed = false;

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false here means no tracker exists, so the rest of the gesture is
                // ignored.
                if (mPaused || inAnimation) {
                    return allEventsConsumed;
                }

                // Find the child view that was touched (perform a hit test)
                Rect rect = new Rect();
                int childCount = mRecyclerView.getChildCount();
                int[] listViewCoordinates = new int[2];
                mRecyclerView.getLocationOnScreen(listViewCoordinates);
                // Raw screen coordinates are made relative to the RecyclerView for comparison with
                // child hit rectangles.
                int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
                int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
                View child = null;
                boolean childFound = false;
                for (int i = 0; i < childCount; i++) {
                    child = mRecyclerView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        childFound = true;
                        break;
                    }
                }

                if (childFound) {
                    mDownX = motionEvent.getRawX();
                    mDownPosition = mRecyclerView.getChildAdapterPosition(child);
                    // Items the callbacks refuse are skipped entirely, with no tracker created.
                    if (!mCallbacks.canDismiss(mDownPosition)) {
                        return false;
                    }

                    ViewGroup childViewGroup = (ViewGroup) child;
                    // The holder must implement DismissableViewholder and each item must be a
                    // ViewGroup with at least two children.
                    viewholder = (DismissableViewholder) mRecyclerView.getChildViewHolder(child);
                    if (viewholder.isInDismiss()) {
                        // in dismiss mode the first view of the viewgroup (the dismiss view) is swiped
                        mDownView = childViewGroup.getChildAt(0);
                    } else {
                        // otherwise the second view of the viewgroup (the normal view) is swiped
                        mDownView = childViewGroup.getChildAt(1);
                    }

                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(motionEvent);
                }
                // DOWN is never consumed so the RecyclerView can still scroll or click.
                allEventsConsumed = false;
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mVelocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - mDownX;
                mVelocityTracker.addMovement(motionEvent);
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
                boolean swipe = false;
                boolean swipeRight = false;

                // A drag past one third of the width dismisses; for a 900 px list that is more
                // than 300 px.
                if (Math.abs(deltaX) > mViewWidth / 3 && mSwiping) {
                    swipe = true;
                    swipeRight = deltaX > 0;
                } else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity
                        && absVelocityY < absVelocityX && mSwiping) {
                    // dismiss only if flinging in the same direction as dragging
                    swipe = (velocityX < 0) == (deltaX < 0);

                    swipeRight = mVelocityTracker.getXVelocity() > 0;
                }

                // NO_POSITION means the item left the adapter during the gesture, so it is treated
                // as a cancel.
                if (swipe && mDownPosition != RecyclerView.NO_POSITION) {
                    // dismiss
                    // Save the touched view and position for use in
                    // animation listener
                    final View downView = mDownView;
                    final int downPosition = mDownPosition;
                    final DismissableViewholder viewHolder = viewholder;

                    inAnimation = true;

                    // A fresh swipe on a normal item, or any swipe with nothing pending, slides
                    // the item off and later offers undo.
                    if (!viewholder.isInDismiss() || mPendingDismiss == null) {
                        mDownView.animate()
                                .translationX(swipeRight ? mViewWidth : -mViewWidth)
                                .setDuration(mAnimationTime)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        inAnimation = false;
                                        if(mPendingDismiss != null) {
                                            int pos = downPosition;
                                            // The earlier pending item is removed first, so a
                                            // later position shifts down by one; position 5
                                            // becomes 4 if position 2 was pending.
                                            if (pos > mPendingDismiss.position) {
                                                pos = pos - 1;
                                            }

                                            mPendingDismiss.actionForDelete();

                                            // wait for the removal of the previous pending item before offering the undo
                                            Handler handler = new Handler();
                                            final int newPosition = pos;
                                            // The new undo is offered after twice the animation
                                            // time so the previous item's removal finishes first.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mPendingDismiss = new PendingDismissData(newPosition, (ViewGroup) downView.getParent(), viewHolder);
                                                    mPendingDismiss.readyForUndo();
                                                }
                                            }, mAnimationTime * 2);
                                        } else {
                                            mPendingDismiss = new PendingDismissData(downPosition, (ViewGroup) downView.getParent(), viewHolder);
                                            mPendingDismiss.readyForUndo();
                                        }
                                    }
                                });

                    } else {
                        // Swiping an item already in dismiss mode, while a dismiss is pending,
                        // only prepares the pending item for deletion.
                        mDownView.animate()
                                .translationX(swipeRight ? mViewWidth : -mViewWidth)
                                .setDuration(mAnimationTime)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        inAnimation = false;
                                        if (mPendingDismiss != null) {
                                            mPendingDismiss.actionForDelete();
                                        }
                                    }
                                });
                    }
                } else {
                    // cancel
                    viewholder.swipingCancelled();
                    inAnimation = true;
                    mDownView.animate()
                            .translationX(0)
                            .setDuration(mAnimationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    inAnimation = false;
                                }
                            });
                }
                // Per-gesture state is cleared on every UP, whether or not the item was dismissed.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDownX = 0;
                mDownView = null;
                viewholder = null;
                mDownPosition = RecyclerView.NO_POSITION;
                mSwiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mVelocityTracker == null || mPaused) {
                    break;
                }

                mVelocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - mDownX;
                if (Math.abs(deltaX) > mSlop) {
                    mSwiping = true;
                    // The slop is subtracted from the translation so the item does not jump by the
                    // slop when dragging starts.
                    mSwipingSlop = (deltaX > 0 ? mSlop : -mSlop);
                    // Stops the RecyclerView and its parents from intercepting once a horizontal
                    // drag begins.
                    mRecyclerView.requestDisallowInterceptTouchEvent(true);

                    // Cancel the recyclerview's touch
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // A synthetic cancel ends the RecyclerView's own handling of this gesture,
                    // such as a pressed state.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    mRecyclerView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (mSwiping) {
                    mDownView.setTranslationX(deltaX - mSwipingSlop);
                    // Direction is reported on every move, so holders get repeated swipingLeft or
                    // swipingRight calls.
                    if (mDownView.getTranslationX() > 0) {
                        viewholder.swipingRight();
                    } else {
                        viewholder.swipingLeft();
                    }
                    allEventsConsumed = true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (mVelocityTracker == null) {
                    break;
                }
                // The item slides back only if a drag had started.
                if (mDownView != null && mSwiping) {
                    // cancel
                    viewholder.swipingCancelled();

                    inAnimation = true;
                    mDownView.animate()
                            .translationX(0)
                            .setDuration(mAnimationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    inAnimation = false;
                                }
                            });
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDownX = 0;
                mDownView = null;
                viewholder = null;
                mDownPosition = RecyclerView.NO_POSITION;
                mSwiping = false;
                break;
            }
        }
        return allEventsConsumed;
    }


    /**
     * Perform dismiss action on the view.
     */
    private void performDismiss(final ViewGroup dismissView, final int dismissPosition) {
        // The pending dismiss has already been acted on
        mPendingDismiss = null;

        // Animate the dismissed list item to (almost) zero height, then fire the dismiss
        // callback and reset the view.
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();

        // Animates to 1 rather than 0 because a height of 0 can be treated specially by layouts.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(mAnimationTime);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                inAnimation = false;

                // The callback comes before the reset so the adapter removes the item while it is
                // still collapsed and invisible.
                mCallbacks.onDismiss(dismissPosition);
                dismissView.setVisibility(View.INVISIBLE);
                // Reset view presentation
                lp.height = originalHeight;
                dismissView.setLayoutParams(lp);

                dismissView.getChildAt(0).setTranslationX(0);
                dismissView.getChildAt(1).setTranslationX(0);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });

        inAnimation = true;
        animator.start();
    }

    /**
     * The one item that was swiped away but not yet removed, with its position and holder for undo
     * or commit.
     */
    class PendingDismissData {
        public int position;
        public ViewGroup view;
        public DismissableViewholder viewholder;

        public PendingDismissData(int position, ViewGroup view, DismissableViewholder viewholder) {
            this.position = position;
            this.view = view;
            this.viewholder = viewholder;
        }

        /**
         * Hands the holder a callback: undo slides the item back, done collapses and removes it.
         */
        public void readyForUndo() {
            viewholder.swipingComplete(new UndoDismissCallback() {
                @Override
                public void makeUndone() {
                    performUndo();
                }

                @Override
                public void done() {
                    performDismiss();
                }
            });
        }

        public void actionForDelete() {
            viewholder.actionForDeleteComplete();
        }

        public void performDismiss() {
            SwipeDismissUndoRecyclerViewTouchListener.this.performDismiss(view, position);
        }

        /**
         * Resets both child offsets before reporting so the recycled view shows normally.
         */
        public void performDismissWithoutAnimation() {
            // only call this once we're sure the returnButton was not pressed or isn't available
            view.getChildAt(0).setTranslationX(0);
            view.getChildAt(1).setTranslationX(0);
            mCallbacks.onDismiss(position);
        }

        //Perform the undo action on the view
        public void performUndo() {
            viewholder.swipingCancelled();
            inAnimation = true;
            // Only the normal view, child 1, is slid back, since that is the one swiped off
            // outside dismiss mode.
            view.getChildAt(1).animate()
                    .translationX(0)
                    .setDuration(mAnimationTime)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            inAnimation = false;
                        }
                    });
            mPendingDismiss = null;
        }
    }

    /**
     * An extension of viewholder
     * Whenever a viewholder needs dismiss or undo functionality it needs this interface
     */

    public interface DismissableViewholder {
        /**
         * is the viewholder in mode to DISMISS an item
         */
        boolean isInDismiss();

        /**
         * viewholder needs to put the returnbutton active that allows the undodelete
         */
        void swipingComplete(UndoDismissCallback callback);

        /**
         * viewholder needs to swipe from the visible normal holder to the invisible undoDelete holder
         */
        void swipingLeft();

        /**
         * viewholder needs to swipe back to the normal holder
         */
        void swipingRight();

        /**
         * viewholder needs to reset back to the normal holder
         */
        void swipingCancelled();

        /**
         * viewholder needs to prepare smth to be removed
         */
        void actionForDeleteComplete();
    }
}
