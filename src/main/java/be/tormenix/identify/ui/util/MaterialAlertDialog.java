package be.tormenix.identify.ui.util;

import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.idm.identify.R;

/**
 * Util that constructs MaterialDialog popup boxes
 */
public class MaterialAlertDialog {

    /**
     * Builder for a consistent popup box for confirmation or warnings
     *
     * @param context                context where the popup box must be displayed
     * @param title                  resource id of the title of the popup box
     * @param messageResource        resource id of the message of the popup box
     * @param buttonTextResource     resource id of the text of the positive button
     * @param positiveButtonCallback callback for button clicked event
     * @return Alert dialog builder
     */
    public static MaterialDialog.Builder createAlertDialog(Context context,
                                                           int title,
                                                           int messageResource,
                                                           int buttonTextResource,
                                                           MaterialDialog.ButtonCallback positiveButtonCallback) {
        // Returns a builder, not a shown dialog, so callers can add options before calling show.
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(context);

        // Every dialog shares gray content, fixed spacing and the Exo2 fonts so popups look
        // consistent; the typeface names are passed as names, not as file paths.
        alertDialogBuilder.title(title)
                .content(messageResource)
                .contentColorRes(R.color.gray)
                .contentLineSpacing(1f)
                .typeface("Exo2-Medium", "Exo2-Regular")
                .positiveText(buttonTextResource)
                .callback(positiveButtonCallback);

        return alertDialogBuilder;
    }

    /**
     * alertdialogbuilder but with a cancel button also
     */
    public static MaterialDialog.Builder createAlertDialog(Context context,
                                                           int title,
                                                           int messageResource,
                                                           int positiveButtonText,
                                                           MaterialDialog.ButtonCallback positiveButton,
                                                           int negativeButtonText) {
        // Builds on the basic variant so the shared styling stays in one place; only the negative
        // button text is added.
        MaterialDialog.Builder builder = createAlertDialog(context, title, messageResource, positiveButtonText, positiveButton);
        builder.negativeText(negativeButtonText);
        return builder;
    }

    /**
     * alertdialogbuilder with a cancel button and a cancel listener also
     */
    public static MaterialDialog.Builder createAlertDialog(Context context,
                                                           int title,
                                                           int messageResource,
                                                           int positiveButtonText,
                                                           MaterialDialog.ButtonCallback positiveButton,
                                                           int negativeButtonText,
                                                           DialogInterface.OnCancelListener cancelListener) {
        // Chains through the two-button variant and adds only the cancel listener, called when the
        // dialog is dismissed without a button.
        MaterialDialog.Builder builder = createAlertDialog(context, title, messageResource, positiveButtonText, positiveButton, negativeButtonText);
        builder.cancelListener(cancelListener);
        return builder;
    }
}
