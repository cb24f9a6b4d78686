/*
 * Holds one bar's rectangle and palette key, draws the rectangle with whatever paint the caller
 * picks, and flattens both into a Parcel for saved state. The Parcel constructor reads the
 * rectangle and then the int, the same order writeToParcel writes them, so the two must change
 * together.
 */
package be.tormenix.identify.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class IdentifyBar implements Parcelable{

    private RectF bar;
    /**
     * Defaults to 0 on construction, which BarIdentifySongView treats as the empty neutral color.
     */
    private int paletteKey;

    public IdentifyBar(float left, float top, float right, float bottom) {
        bar = new RectF(left, top, right, bottom);
    }

    public void setPaletteKey(int paletteKey) {
        this.paletteKey = paletteKey;
    }

    public int getPaletteKey() {
        return this.paletteKey;
    }

    public void onDraw(Canvas canvas, Paint paint) {
        canvas.drawRect(bar, paint);
    }

    public IdentifyBar(Parcel in) {
        bar = in.readParcelable(RectF.class.getClassLoader());
        paletteKey = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bar, flags);
        dest.writeInt(paletteKey);
    }

    public static final Parcelable.Creator<IdentifyBar> CREATOR
            = new Parcelable.Creator<IdentifyBar>() {
        public IdentifyBar createFromParcel(Parcel in) {
            return new IdentifyBar(in);
        }

        public IdentifyBar[] newArray(int size) {
            return new IdentifyBar[size];
        }
    };
}
