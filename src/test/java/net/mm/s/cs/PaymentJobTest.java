/*
 * Covers buying through the card form and redeeming a gift code, both reached from the home
 * drawer. pay fills the serial and pin, presses the positive button, and returns the CommonDialog
 * that reports the result. The server's purchase flag decides whether a card is accepted, and the
 * user record from Steps.user shows the effect. A separate test drives the form's checks, which
 * answer with a toast and keep the form open. redeem sends a code and returns whatever dialog
 * shows last, so the gift-code test can check an empty code, a first redeem, and a repeated one.
 */
package net.mm.s.cs;

import static net.mm.s.cs.Steps.dialog;
import static net.mm.s.cs.Steps.press;
import static net.mm.s.cs.Steps.string;
import static net.mm.s.cs.Steps.tap;
import static net.mm.s.cs.Steps.text;
import static net.mm.s.cs.Steps.type;
import static net.mm.s.cs.Steps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;

import host.AppHost;
import net.garvidor.core.AppResources;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.dialog.GiftcodeDialog;
import net.mm.s.cs.dialog.PaymentCardDialog;
import net.mm.s.cs.entity.UserInfoEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 22 (payment by card) and 23 (gift code). */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobTest {

	/**
	 * Opens the card form from the drawer and waits until it is the showing dialog.
	 */
	private static Dialog cardDialog(HomeActivity home) throws InterruptedException {
		tap(home, R.id.drawer_purcharge);
		Steps.waitFor(() -> dialog() instanceof PaymentCardDialog && dialog().isShowing());
		return dialog();
	}

	/** Fills the card form from the drawer, sends it and returns the verdict dialog. */
	private static Dialog pay(HomeActivity home, String serial, String pin) throws InterruptedException {
		Dialog card = cardDialog(home);
		type(card, R.id.payment_card_serial, serial);
		type(card, R.id.payment_card_bin, pin);
		press(card, AppResources.Ids.BUTTON_POSITIVE);
		// Sending closes the form and shows a result dialog in its place.
		assertFalse(card.isShowing());
		assertTrue(dialog() instanceof CommonDialog);
		return dialog();
	}

	@Test
	public void cardIsUnpaidUntilBillingAcceptsItThenTheUserIsPremium() throws Exception {
		HomeActivity home = AppHost.launch();
		Spinner types = (Spinner) cardDialog(home).findViewById(R.id.payment_type);
		// The type spinner offers 3 card types, with the first one selected.
		assertEquals(3, types.getCount());
		assertEquals("Viettel", types.getSelectedItem());

		// The server has not accepted the purchase, so the card is refused and the user stays
		// free.
		assertEquals("Nạp thẻ không thành công", text(pay(home, "1234567890", "1234567890"), AppResources.Ids.TITLE));
		assertFalse(user().isPremium);
		// The flag is switched off again in finally, so a failed assertion does not leave the
		// server accepting purchases.
		AppHost.server().setPurchaseAccepted(true);
		try {
			assertEquals("Nạp thẻ thành công", text(pay(home, "1234567891", "1234567891"), AppResources.Ids.TITLE));
		} finally {
			AppHost.server().setPurchaseAccepted(false);
		}
		// An accepted card makes the user premium with an expiry date set.
		assertTrue(user().isPremium);
		assertFalse(user().dateExpire.isEmpty());
	}

	@Test
	public void cardFormRefusesEmptyOrShortPinAndSerialBeforeSending() throws Exception {
		Dialog card = cardDialog(AppHost.launch());
		// Each case holds a serial, a pin and the expected toast: an empty pin, an empty serial, a
		// 9-digit pin and a 9-digit serial. Every case breaks exactly one field.
		String[][] cases = {{"1234567890", "", string(R.string.dialog_payment_valid_pin)},
				{"", "1234567890", string(R.string.dialog_payment_valid_serial)},
				{"1234567890", "123456789", string(R.string.dialog_payment_err_pin)},
				{"123456789", "1234567890", string(R.string.dialog_payment_err_serial)}};
		for (String[] c : cases) {
			type(card, R.id.payment_card_serial, c[0]);
			type(card, R.id.payment_card_bin, c[1]);
			// Clearing the toasts means the latest toast can only come from this press.
			ShadowToast.reset();
			press(card, AppResources.Ids.BUTTON_POSITIVE);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// A refused form stays open and remains the latest dialog, so nothing is sent.
			assertTrue(card.isShowing());
			assertSame(card, dialog());
		}
	}

	/** Sends a code from the drawer's gift code dialog and returns the dialog shown last. */
	private static Dialog redeem(HomeActivity home, String code) {
		tap(home, R.id.drawer_giftcode);
		Dialog form = dialog();
		assertTrue(form instanceof GiftcodeDialog);
		// The code is typed into the giftcode_title field.
		type(form, R.id.giftcode_title, code);
		// Cleared so that only a toast from this press can be read afterwards.
		ShadowToast.reset();
		press(form, AppResources.Ids.BUTTON_POSITIVE);
		return dialog();
	}

	@Test
	public void giftCodeRaisesLimitsOncePerUserAndNeverGrantsPremium() throws Exception {
		HomeActivity home = AppHost.launch();
		UserInfoEnt before = user();
		// An empty code gives a toast and keeps the form open, so it is dismissed by hand.
		Dialog empty = redeem(home, "");
		assertEquals(string(R.string.dialog_giftcode_check_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(empty instanceof GiftcodeDialog && empty.isShowing());
		empty.dismiss();

		Dialog accepted = redeem(home, "SHELF10");
		assertEquals(string(R.string.dialog_giftcode_success_title), text(accepted, AppResources.Ids.TITLE));
		// The accepted code raises both the shelf and liked limits by 10 and leaves premium as it
		// was.
		assertEquals(before.maxShelf + 10, user().maxShelf);
		assertEquals(before.maxLiked + 10, user().maxLiked);
		assertEquals(before.isPremium, user().isPremium);
		// The same code again, in lower case, is refused and the shelf limit stays at +10.
		assertEquals(string(R.string.dialog_giftcode_fail_title), text(redeem(home, "shelf10"), AppResources.Ids.TITLE));
		assertEquals(before.maxShelf + 10, user().maxShelf);
	}
}
