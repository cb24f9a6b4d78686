/*
 * Draws a row of SAMPLE_AMOUNT vertical bars from a float array and turns horizontal drags across
 * them into seek positions. setData samples the input at evenly spaced indices, scales it by its
 * maximum and builds one IdentifyBar per slot from the sizes stored by onSizeChanged. onDraw then
 * paints each bar with the palette entry its key selects. Progress from setCurrentPosition or from
 * touch recolors neutral bars up to that position as filled and the rest as empty, while bars
 * marked by the vote setters keep their color until the next setData. onSizeChanged has to run
 * before setData, because the bar sizes start at zero.
 */
package be.tormenix.identify.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.primitives.Floats;
import com.idm.identify.R;

import java.util.Random;

public class BarIdentifySongView extends View implements IdentifySongVisualizer {

    //--------------------------------------------------------------------------------------------
    //
    // Variables
    //
    //--------------------------------------------------------------------------------------------

    ////////// Private static variables //////////

    private static int SAMPLE_AMOUNT = 80;
    /**
     * Palette keys double as indices into palette. Keys below UPVOTE_KEY count as neutral, and
     * they are the only ones that progress updates rewrite.
     */
    private static int NEUTRAL_EMPTY_KEY = 0;
    private static int NEUTRAL_FULL_KEY = 1;

    private static int UPVOTE_KEY = 2;
    private static int DOWNVOTE_KEY = 3;


    ////////// Private variables //////////
    private IdentifyBar[] sampleBars = new IdentifyBar[SAMPLE_AMOUNT];
    /**
     * Filled by init in key order, so palette[k] is the paint for key k.
     */
    private BarPaint[] palette = new BarPaint[]{};

    private SeekListener seekListener;

    private float viewWidth;
    private float barViewWidth;
    private float barViewHeight;

    private Random randomGenerator;

    /**
     * Last touch x as a fraction of the content width in [0, 1], set by calculateXTouchNormalized
     * and reset to 0 when a gesture ends.
     */
    private float xTouchNormalized;

    //--------------------------------------------------------------------------------------------
    //
    // Inner classes
    //
    //--------------------------------------------------------------------------------------------

    private class BarPaint extends Paint {

        /**
         * FILL_AND_STROKE fills each bar rectangle and also strokes its outline.
         */
        public BarPaint(int color) {
            super(Paint.ANTI_ALIAS_FLAG);
            setColor(color);
            setStyle(Paint.Style.FILL_AND_STROKE);
        }
    }

    /**
     * Receives touch seeking: inSeek when a press starts, seekTo with the clamped fraction on
     * every down, move and up, and seekComplete once when the gesture ends or is cancelled.
     */
    public interface SeekListener {
        void seekTo(float progress);

        void inSeek();

        void seekComplete(float progress);

    }

    /**
     * Carries the bar array through instance-state saving. The parcel constructor reads into a
     * preallocated array of SAMPLE_AMOUNT entries, and Parcel.readTypedArray requires the written
     * length to match it.
     */
    static class SavedState extends BaseSavedState {
        IdentifyBar saveState[] = new IdentifyBar[SAMPLE_AMOUNT];

        private SavedState(Parcel in) {
            super(in);
            in.readTypedArray(saveState, IdentifyBar.CREATOR);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeTypedArray(saveState, flags);
        }

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }


    //--------------------------------------------------------------------------------------------
    //
    // Constructors
    //
    //--------------------------------------------------------------------------------------------

    public BarIdentifySongView(Context context) {
        super(context);
        init();
    }

    public BarIdentifySongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarIdentifySongView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    //--------------------------------------------------------------------------------------------
    //
    // Init
    //
    //--------------------------------------------------------------------------------------------

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = w - getPaddingLeft() - getPaddingRight();
        // Each slot gets an equal share of the content width. For a 400-pixel content width that
        // is 5 pixels, of which setData draws the left half.
        this.barViewWidth = (w - getPaddingLeft() - getPaddingRight()) / (float) SAMPLE_AMOUNT;
        this.barViewHeight = h - getPaddingBottom() - getPaddingTop();
    }

    /**
     * Builds the four paints from color resources; every constructor calls it, so the palette
     * exists before any draw.
     */
    public void init() {
        randomGenerator = new Random();
        palette = new BarPaint[]{new BarPaint(getResources().getColor(R.color.light_gray_2)),
                                 new BarPaint(getResources().getColor(R.color.dark_brown)),
                                 new BarPaint(getResources().getColor(R.color.green_blue)),
                                 new BarPaint(getResources().getColor(R.color.red_pink))};
    }

    //--------------------------------------------------------------------------------------------
    //
    // Draw view
    //
    //--------------------------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Slots stay null until setData runs, so a view drawn before that shows nothing.
        for (int i = 0; i < SAMPLE_AMOUNT; i++) {
            if (sampleBars[i] != null) {
                sampleBars[i].onDraw(canvas, palette[sampleBars[i].getPaletteKey()]);
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    //
    // Drawing updates
    //
    //--------------------------------------------------------------------------------------------

    @Override
    public void setCurrentPosition(float progress) {
        // Progress 0.5 gives 40, so bars 0 to 40 inclusive become filled and 41 to 79 empty;
        // vote-colored bars are skipped.
        int samplePosition = (int) (SAMPLE_AMOUNT * progress);
        for (int i = 0; i < SAMPLE_AMOUNT; i++) {
            if (sampleBars[i].getPaletteKey() < UPVOTE_KEY) {
                sampleBars[i].setPaletteKey(i <= (samplePosition) ? NEUTRAL_FULL_KEY : NEUTRAL_EMPTY_KEY);
            }
        }
        invalidate();
    }

    private void seekCurrentPosition() {

        // Same recoloring as setCurrentPosition, driven by the touch fraction instead of an
        // external progress value.
        int samplePosition = (int) (SAMPLE_AMOUNT * xTouchNormalized);
        for (int i = 0; i < SAMPLE_AMOUNT; i++) {
            if (sampleBars[i].getPaletteKey() < UPVOTE_KEY) {
                sampleBars[i].setPaletteKey(i <= (samplePosition) ? NEUTRAL_FULL_KEY : NEUTRAL_EMPTY_KEY);
            }
        }
        invalidate();
    }

    public void setUpVoteTime(float progress) {
        // Only the one bar under this progress is marked, and the mark survives later progress
        // updates because its key is not neutral.
        int samplePosition = getIndex(progress);

        if (sampleBars[samplePosition] != null) {
            sampleBars[samplePosition].setPaletteKey(UPVOTE_KEY);
        }
        invalidate();
    }

    public void setDownVoteTime(float progress) {
        int samplePosition = getIndex(progress);

        if (sampleBars[samplePosition] != null) {
            sampleBars[samplePosition].setPaletteKey(DOWNVOTE_KEY);
        }
        invalidate();
    }

    private int getIndex(float progress) {
        int samplePosition = (int) (SAMPLE_AMOUNT * progress);
        // Progress 1.0 would index one past the end, so it maps to the last bar; 0.999 already
        // gives 79.
        if (samplePosition == SAMPLE_AMOUNT) {
            samplePosition -= 1;
        }
        return samplePosition;
    }

    public void setSeekListener(SeekListener listener) {
        this.seekListener = listener;
    }

    public void setData(float[] dataSource) {
        // Every sample is divided by the maximum. All-zero samples, as clearView sends, keep a
        // maximum of 1, so their bars are empty.
        float maxInArray = Floats.max(dataSource);
        if (maxInArray == 0) maxInArray = 1;
        float sampleValue;
        for (int i = 0; i < SAMPLE_AMOUNT; i++) {
            // Guava's Floats.max throws on an empty array, so dataSource needs at least one
            // element. The source index is floor(i / SAMPLE_AMOUNT × length): 160 samples read
            // every second value, and 40 samples repeat each value twice.
            sampleValue = dataSource[(int)((float)i / SAMPLE_AMOUNT * dataSource.length)]/maxInArray;
            // The bar is half a slot wide and sampleValue × height tall, centered on the vertical
            // middle. With height 200 and value 0.5 it spans from top padding + 50 to top padding
            // + 150. New bars start with key 0, so setData also clears progress and vote colors.
            sampleBars[i] = new IdentifyBar(getPaddingLeft() + i * barViewWidth,
                                            getPaddingTop() + (1 - sampleValue) * (barViewHeight / 2),
                                            getPaddingLeft() + i * barViewWidth + barViewWidth / 2,
                                            getPaddingTop() + barViewHeight / 2 + (barViewHeight * (sampleValue)) / 2);
        }
        invalidate();
        // Visibility is forced here, so supplying data also reveals a view that was hidden.
        setVisibility(VISIBLE);
    }

    public void setRandomData() {
        float [] randomSample = new float[SAMPLE_AMOUNT];
        for (int i = 0; i < SAMPLE_AMOUNT; i++) {
            // Values are uniform in [0, 1); setData then rescales them so the largest becomes a
            // full-height bar.
            randomSample[i] = randomFloat(0.0f, 1.0f);
        }
        setData(randomSample);
    }

    private float randomFloat(float min, float max) {
        return randomGenerator.nextFloat() * (max - min) + min;
    }

    //--------------------------------------------------------------------------------------------
    //
    // View recycle handling
    //
    //--------------------------------------------------------------------------------------------

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // The live bar array is handed over, and it is flattened through SavedState.writeToParcel
        // when the framework parcels the state.
        ss.saveState = sampleBars;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not created by this class go straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            // Restored bars replace the current array, keeping the geometry computed for the view
            // size at save time along with their palette keys.
            this.sampleBars = ss.saveState;
        }
    }

    //--------------------------------------------------------------------------------------------
    //
    // View clear all data after song
    //
    //--------------------------------------------------------------------------------------------

    public void clearView() {
        float [] zeroSample = new float[SAMPLE_AMOUNT];

        for (int i = 0; i < SAMPLE_AMOUNT; i++) {
            zeroSample[i] = 0.0f;
        }
        setData(zeroSample);
    }

    //--------------------------------------------------------------------------------------------
    //
    // Touch events
    //
    //--------------------------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true while enabled claims the gesture, so the later move and up events arrive
        // here; a disabled view returns false and passes touches on.
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (seekListener != null) {
                        // Order on press: inSeek, then seekTo with the touch fraction, then the
                        // bars redraw to match.
                        seekListener.inSeek();
                    }
                    calculateXTouchNormalized(event);
                    if (seekListener != null) {
                        seekListener.seekTo(xTouchNormalized);
                    }
                    seekCurrentPosition();
                    break;
                case MotionEvent.ACTION_MOVE:
                    calculateXTouchNormalized(event);
                    if (seekListener != null) {
                        seekListener.seekTo(xTouchNormalized);
                    }
                    seekCurrentPosition();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    calculateXTouchNormalized(event);
                    if (seekListener != null) {
                        seekListener.seekTo(xTouchNormalized);
                        seekListener.seekComplete(xTouchNormalized);
                    }
                    seekCurrentPosition();
                    // Reset after the final seekComplete, so the next gesture starts from 0 until
                    // its own down event recomputes it.
                    xTouchNormalized = 0f;
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    private void calculateXTouchNormalized(MotionEvent event) {

        // Measured from the content's left edge; clamped because a drag can run past either edge
        // of the view.
        xTouchNormalized = (event.getX() - getPaddingLeft()) / this.viewWidth;
        // With 10 pixels of left padding and a 400-pixel content width, a touch at x = 210 gives
        // 0.5.
        xTouchNormalized = xTouchNormalized < 0 ? 0 : xTouchNormalized;
        xTouchNormalized = xTouchNormalized > 1 ? 1 : xTouchNormalized;
    }
}
