/*
 * Keeps a date picked in a DatePicker dialog as a yyyy-MM-dd string. onCreateDialogView builds the
 * picker, onBindDialogView sets it to the stored date or to today, and onDialogClosed formats the
 * picked date and stores it when the dialog was confirmed and the change listener accepts it.
 * setValue persists the string and calls notifyChanged so the summary is drawn again.
 */
package be.tormenix.identify.ui.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picked in a dialog, kept as a "yyyy-MM-dd" string. A summary holding "%s" shows the
 * date in its place, or nothing before a date is set.
 */
@SuppressWarnings("deprecation")
public class DatePreference extends DialogPreference {

    /**
     * The same pattern is written by onDialogClosed and parsed by onBindDialogView.
     */
    private static final String FORMAT = "yyyy-MM-dd";

    private String value;
    private DatePicker picker;

    public DatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        persistString(value);
        notifyChanged();
    }

    @Override
    public CharSequence getSummary() {
        CharSequence summary = super.getSummary();
        // The summary is used as a format string, e.g. "Born on %s" with value 1990-05-04 gives
        // "Born on 1990-05-04"; with no value the placeholder becomes empty.
        return summary == null ? null : String.format(summary.toString(), value == null ? "" : value);
    }

    @Override
    protected View onCreateDialogView() {
        picker = new DatePicker(getContext());
        return picker;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        Calendar calendar = Calendar.getInstance();
        if (value != null) {
            try {
                // Parsed with Locale.US so the digits read the same way they were written.
                calendar.setTime(new SimpleDateFormat(FORMAT, Locale.US).parse(value));
            } catch (ParseException e) {
                // An unreadable date opens the picker on today.
            }
        }
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            // DatePicker months start at 0, so one is added; e.g. year 1990, month 4 and day 4
            // give "1990-05-04".
            String date = String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
            // A change listener that returns false keeps the old value.
            if (callChangeListener(date)) {
                setValue(date);
            }
        }
    }
}
