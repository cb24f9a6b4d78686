/*
 * Builds an AlertDialog with a custom title view and a text view as its content, whereas the
 * library's MaterialDialog extends plain Dialog through its DialogBase class and inflates its own
 * layout.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Stand-in for material-dialogs 0.7: a small dialog on android.app.AlertDialog with a title, a
 * content text and up to two buttons that call the {@link ButtonCallback}. The title and content
 * use the typefaces from assets/fonts/&lt;name&gt;.ttf.
 */
public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);

        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(20);
        title.setPadding(padding, padding, padding, 0);
        if (builder.mediumFont != null) title.setTypeface(builder.mediumFont);
        setCustomTitle(title);

        TextView content = new TextView(context);
        content.setText(builder.content);
        content.setTextSize(16);
        content.setPadding(padding, padding / 2, padding, 0);
        content.setLineSpacing(0f, builder.contentLineSpacing);
        if (builder.contentColor != 0) content.setTextColor(builder.contentColor);
        if (builder.regularFont != null) content.setTypeface(builder.regularFont);
        setView(content);

        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (dialog, which) -> {
                if (builder.callback != null) builder.callback.onPositive(this);
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (dialog, which) -> {
                if (builder.callback != null) builder.callback.onNegative(this);
            });
        }
        setCancelable(builder.cancelable);
        setOnCancelListener(builder.cancelListener);
    }

    /**
     * The library's ButtonCallback also has onNeutral and onAny; this stub has only these two
     * hooks, and its Builder offers no neutral button.
     */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected int contentColor;
        protected float contentLineSpacing = 1f;
        protected Typeface mediumFont;
        protected Typeface regularFont;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected ButtonCallback callback;
        protected DialogInterface.OnCancelListener cancelListener;
        protected boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            content = context.getText(contentRes);
            return this;
        }

        public Builder contentColorRes(int colorRes) {
            contentColor = context.getResources().getColor(colorRes, context.getTheme());
            return this;
        }

        public Builder contentLineSpacing(float multiplier) {
            contentLineSpacing = multiplier;
            return this;
        }

        public Builder typeface(String medium, String regular) {
            mediumFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + medium + ".ttf");
            regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + regular + ".ttf");
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
