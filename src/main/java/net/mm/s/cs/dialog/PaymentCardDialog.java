/*
 * Collects a phone card's type, serial, PIN and an optional note, then submits them through
 * PaymentAPI.purchase. The constructor stores the PaymentInfoEnt whose image URL and title head
 * the dialog, and it installs the button listener. onCreate calls initView, which binds the views
 * and fills the type spinner, so the holder's views are only usable after the dialog has been
 * created. The purchase button checks the inputs in a fixed order, and on the first failure it
 * shows a toast and leaves the dialog open.
 */
package net.mm.s.cs.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import net.garvidor.core.e.DialogListener;
import net.garvidor.core.e.MessageDialog;
import net.mm.s.cs.R;
import net.mm.s.cs.api.PaymentAPI;
import net.mm.s.cs.entity.PaymentInfoEnt;

public class PaymentCardDialog extends MessageDialog {
  private final Context                   mContext;
  private PaymentInfoEnt                  mPaymentEnt;
  /**
   * Last values read by the purchase click; they are overwritten on every attempt, and desc is
   * read only once all checks pass.
   */
  private String                          cardType, serial, pin, desc;

  private PaymentCardDialog.MobileCardViewHolder mobileCardViewHolder;

  public PaymentCardDialog(Context context, PaymentInfoEnt paymentInfoEnt) {
    // paymentInfoEnt must be non-null, since its imgUrl and title are read before anything else.
    super(context, paymentInfoEnt.imgUrl, paymentInfoEnt.title, 2, R.layout.dialog_payment);
    mContext = context;
    mPaymentEnt = paymentInfoEnt;
    mobileCardViewHolder = new MobileCardViewHolder();
    setPositiveButtonTitle(R.string.dialog_payment_purchase);
    setNegativeButtonTitle(R.string.dialog_payment_close);
    setOnDialogListener(new DialogListener() {

      @SuppressLint("DefaultLocale")
      @Override
      public void onPositiveButtonClicked() {

        // card_type cannot be null
        cardType = mobileCardViewHolder.mType.getSelectedItem().toString();
        // Rejects a selection whose lowercased text contains this fixed marker string, so an entry
        // carrying it cannot be submitted as a card type.
        if ((cardType == null) || (cardType.toLowerCase().contains("ch\u00e1\u00bb?n"))) {
          Toast.makeText(mContext, mContext.getString(R.string.dialog_payment_valid_type), Toast.LENGTH_SHORT).show();
          return;
        }

        // pin cannot be empty
        pin = mobileCardViewHolder.mPin.getText().toString();
        // The checks run in order: type, PIN, serial, then both lengths; only the first failure
        // gets a toast.
        if ((pin == null) || pin.equals("")) {
          Toast.makeText(mContext, mContext.getString(R.string.dialog_payment_valid_pin), Toast.LENGTH_SHORT).show();
          return;
        }

        // serial cannot be empty
        serial = mobileCardViewHolder.mSerial.getText().toString();
        if ((serial == null) || serial.equals("")) {
          Toast.makeText(mContext, mContext.getString(R.string.dialog_payment_valid_serial), Toast.LENGTH_SHORT).show();
          return;
        }

        // pin and serial must have at least 10 characters
        if (String.valueOf(pin).length() < 10) {
          Toast.makeText(mContext, mContext.getString(R.string.dialog_payment_err_pin), Toast.LENGTH_SHORT).show();
        } else if (String.valueOf(serial).length() < 10) {
          Toast.makeText(mContext, mContext.getString(R.string.dialog_payment_err_serial), Toast.LENGTH_SHORT).show();
        } else {
          desc = mobileCardViewHolder.mCmt.getText().toString();
          Toast.makeText(mContext, mContext.getString(R.string.dialog_payment_process), Toast.LENGTH_SHORT).show();
          // process payment
          PaymentAPI paymentAPI = new PaymentAPI();
          // The toast before this call is shown right before the purchase request; the dialog then
          // closes no matter what purchase does.
          paymentAPI.purchase(mContext, cardType, serial, pin, desc);
          dismiss();
        }
      }

      @Override
      public void onNegativeButtonClicked() {
        dismiss();
      }

      @Override
      public void onDefaultButtonClicked() {
        dismiss();
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  /**
   * Views are looked up here, not in the constructor, because this runs from onCreate; mPin is
   * bound to the payment_card_bin id.
   */
  public void initView() {
    // MobileCardViewHolder
    mobileCardViewHolder.mType = (Spinner) findViewById(R.id.payment_type);
    mobileCardViewHolder.mDesc = (TextView) findViewById(R.id.payment_desc);
    mobileCardViewHolder.mSerial = (TextView) findViewById(R.id.payment_card_serial);
    mobileCardViewHolder.mPin = (TextView) findViewById(R.id.payment_card_bin);
    mobileCardViewHolder.mCmt = (TextView) findViewById(R.id.payment_card_cmt);

    // A null description leaves the layout's own text in place.
    if (mPaymentEnt.desc != null) {
      mobileCardViewHolder.mDesc.setText(mPaymentEnt.desc);
    }

    ArrayAdapter adapter;
    // A null or empty provider list falls back to the bundled card_providers array; otherwise the
    // list is copied into an array in iteration order.
    if ((mPaymentEnt.cardProviders == null) || (mPaymentEnt.cardProviders.size() <= 0)) {
      adapter = ArrayAdapter.createFromResource(mContext, R.array.card_providers, android.R.layout.simple_spinner_item);
    } else {
      String[] providers = new String[mPaymentEnt.cardProviders.size()];
      int i = 0;
      for (String s : mPaymentEnt.cardProviders) {
        providers[i] = s;
        i++;
      }
      adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, providers);
    }

    // The spinner uses the platform's simple item layout when closed and its dropdown item layout
    // when open.
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mobileCardViewHolder.mType.setAdapter(adapter);
  }

  private class MobileCardViewHolder {
    public Spinner  mType;
    public TextView mDesc;
    public TextView mSerial;
    public TextView mPin;
    public TextView mCmt;
  }

}
