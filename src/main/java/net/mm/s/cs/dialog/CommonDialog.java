/*
 * A message dialog that shows its body as HTML in a WebView and picks its buttons by EDialogType.
 * The constructor wraps the message in a fixed HTML page and fills in default button titles for
 * each type. It then installs a listener whose positive button dismisses the dialog and starts the
 * follow-up for that type: a payment card dialog, the user's info dialog, an external link, or the
 * settings screen. The negative and default buttons only dismiss.
 */
package net.mm.s.cs.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import net.garvidor.core.e.DialogListener;
import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.R;
import net.mm.s.cs.activity.UserSettingActivity;
import net.mm.s.cs.api.PaymentAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.PaymentInfoEnt;
import net.mm.s.cs.utils.AppUtils;

public class CommonDialog extends MessageDialog {

    WebView mWebContent;

    public CommonDialog(final Context context, final EDialogType eDialogType,
            String messageTitle, String dialogTitle, String messageContent, final String url,
            String positiveTitle, String negativeTitle) {
        // SHOW_NORMAL passes 1 to MessageDialog and every other type passes 2. SHOW_NORMAL is also
        // the only type that sets a default-button title in the switch below.
        super(context, messageTitle, dialogTitle, eDialogType
                .equals(EDialogType.SHOW_NORMAL) ? 1
                : 2, R.layout.dialog_common);
        // The message is passed in as a format argument, not as the format string, so a % inside
        // it stays plain text and a null message shows as "null".
        String dataContent = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'></head><body style='text-align:justify;'><p>"
                + " %s </p></body></html>";
        dataContent = String.format(dataContent, messageContent);
        mWebContent = (WebView) findViewById(R.id.common_content);
        mWebContent.loadDataWithBaseURL(null, dataContent, "text/html", "utf-8", null);

        switch (eDialogType) {
        case SHOW_NORMAL:
            this.setDefaultButtonTitle(R.string.dialog_common_close);
            break;
        case SHOW_PAYMENT:
            // For the payment, info, setting and link types, a null or empty title falls back to a
            // type-specific positive label and the shared close label, while titles the caller
            // supplies win. For example, SHOW_LINK with positiveTitle "" gets dialog_common_link.
            if (positiveTitle == null || positiveTitle.isEmpty()) {
                positiveTitle = context.getString(R.string.dialog_common_add_vip);
            }
            if (negativeTitle == null || negativeTitle.isEmpty()) {
                negativeTitle = context.getString(R.string.dialog_common_close);
            }
            break;
        case SHOW_INFO:
            if (positiveTitle == null || positiveTitle.isEmpty()) {
                positiveTitle = context.getString(R.string.dialog_common_show_info);
            }
            if (negativeTitle == null || negativeTitle.isEmpty()) {
                negativeTitle = context.getString(R.string.dialog_common_close);
            }
            break;
        case SHOW_SETTING:
            if (positiveTitle == null || positiveTitle.isEmpty()) {
                positiveTitle = context.getString(R.string.dialog_common_setting);
            }
            if (negativeTitle == null || negativeTitle.isEmpty()) {
                negativeTitle = context.getString(R.string.dialog_common_close);
            }
            break;
        case SHOW_LINK:
            if (positiveTitle == null || positiveTitle.isEmpty()) {
                positiveTitle = context.getString(R.string.dialog_common_link);
            }
            if (negativeTitle == null || negativeTitle.isEmpty()) {
                negativeTitle = context.getString(R.string.dialog_common_close);
            }
            break;
        // Any other type keeps both titles exactly as passed, including null.
        default:
            break;
        }
        this.setPositiveButtonTitle(positiveTitle);
        this.setNegativeButtonTitle(negativeTitle);

        this.setOnDialogListener(new DialogListener() {

            @Override
            public void onPositiveButtonClicked() {
                // The dialog is dismissed first, so it is already gone whether the follow-up opens
                // or only a toast shows.
                CommonDialog.this.dismiss();
                switch (eDialogType) {
                case SHOW_PAYMENT:
                    // The connection check comes before PaymentAPI.getInfo. A null result from
                    // getInfo shows payment_error instead of the card dialog.
                    if (!AppUtils.isOnline(context)) {
                        Toast.makeText(context, R.string.commons_not_connection,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PaymentInfoEnt pInfoEnt = PaymentAPI.getInstance().getInfo(context);
                    if (pInfoEnt != null) {
                        PaymentCardDialog paymentCardDialog = new PaymentCardDialog(context,
                                pInfoEnt);
                        paymentCardDialog.show();
                    } else {
                        Toast.makeText(context, R.string.payment_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SHOW_INFO:
                    // MyInfoDialog opens only when UserAPI returns user info; otherwise a
                    // please-login toast appears.
                    if (UserAPI.getInstance().getUserInfo(context) != null) {
                        MyInfoDialog myInfoDialog = new MyInfoDialog(context);
                        myInfoDialog.show();
                    } else {
                        Toast.makeText(context, R.string.commons_please_login, Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case SHOW_LINK:
                    // The link opens only when url contains "http" anywhere in it.
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                    // Activity.
                    if (url.contains("http")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                    break;
                case SHOW_SETTING:
                    Intent myIntent = new Intent(context, UserSettingActivity.class);
                    context.startActivity(myIntent);
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onNegativeButtonClicked() {
                CommonDialog.this.dismiss();
            }

            @Override
            public void onDefaultButtonClicked() {
                CommonDialog.this.dismiss();
            }
        });

    }
}
