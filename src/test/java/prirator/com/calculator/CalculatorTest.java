/*
 * Robolectric tests that drive the prirator_2 calculator through its four input fields and its
 * buttons. A blank field is the one Calculate solves for. The tests check field text, the alert
 * dialog, toasts recorded by ShadowToast, intents taken from the activity's shadow, and the loan
 * written to "dmpreffile". Settings are written to preferences after the activity is built, so
 * they must be read when a button is pressed, not at creation.
 */
package prirator.com.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
	/**
	 * JUnit makes a new test instance per test, so every test starts on a freshly built
	 * calculator.
	 */
	private final prirator_2 activity = Robolectric.buildActivity(prirator_2.class).setup().get();

	/**
	 * An empty string leaves that field blank, marking it as the unknown.
	 */
	private void type(String principal, String rate, String payment, String periods) {
		((EditText) activity.findViewById(R.id.txtPrincipal)).setText(principal);
		((EditText) activity.findViewById(R.id.txtRate)).setText(rate);
		((EditText) activity.findViewById(R.id.txtPayment)).setText(payment);
		((EditText) activity.findViewById(R.id.txtAmort)).setText(periods);
	}

	private String field(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("dmpreffile", Context.MODE_PRIVATE);
	}

	@Test
	public void calculateSolvesForThePaymentAlsoOverATypedOne() {
		type("1000000", "6.35", "", "120");
		click(R.id.btnCalc);
		// The monthly payment for 1000000 at 6.35% over 120 periods.
		assertEquals("11278.63", field(R.id.txtPayment));

		type("1000000", "6.35", "1", "120");
		click(R.id.btnCalc);
		// With all four fields filled, the typed payment of 1 is overwritten by the solved one.
		assertEquals("11278.63", field(R.id.txtPayment));
	}

	@Test
	public void calculateSolvesForRatePeriodsAndPrincipal() {
		type("1000000", "", "10000", "120");
		click(R.id.btnCalc);
		assertEquals(3.737, Double.parseDouble(field(R.id.txtRate)), 0.001);

		type("1000000", "6.25", "11000", "");
		click(R.id.btnCalc);
		assertEquals("124", field(R.id.txtAmort));

		type("1000000", "12", "100", "");
		click(R.id.btnCalc);
		// At 12% a year the monthly interest on 1000000 is 10000. A payment of 100 never reduces
		// the balance, so the period count shows ERROR.
		assertEquals("ERROR", field(R.id.txtAmort));

		type("", "6.25", "11000", "120");
		click(R.id.btnCalc);
		assertEquals("979692.78", field(R.id.txtPrincipal));
	}

	@Test
	public void twoBlanksOrABadNumberShowTheErrorAndChangeNothing() {
		type("1000000", "", "", "120");
		click(R.id.btnCalc);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Calculate for only one missing field.  Complete and try again!",
				shadowOf(dialog).getMessage().toString());
		// Both blank fields stay empty after the error.
		assertEquals("", field(R.id.txtRate) + field(R.id.txtPayment));

		// Dismissing the first dialog means the isShowing check below can only pass for a dialog
		// shown by the second press.
		dialog.dismiss();
		type("1000000", "6.35", "", "12x");
		click(R.id.btnCalc);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("", field(R.id.txtPayment));
	}

	@Test
	public void resetAndFieldButtonsEmptyTheirFields() {
		int[][] pairs = {{R.id.btnPrincipal, R.id.txtPrincipal}, {R.id.btnRate, R.id.txtRate},
				{R.id.btnPayment, R.id.txtPayment}, {R.id.btnAmort, R.id.txtAmort}};
		for (int[] pair : pairs) {
			type("1", "2", "3", "4");
			click(pair[0]);
			assertEquals("", field(pair[1]));
			// Length 3 means the other three one-character fields kept their values; only the
			// paired field was emptied.
			assertEquals(3, (field(R.id.txtPrincipal) + field(R.id.txtRate) + field(R.id.txtPayment)
					+ field(R.id.txtAmort)).length());
		}
		type("1", "2", "3", "4");
		click(R.id.btnReset);
		assertEquals("", field(R.id.txtPrincipal) + field(R.id.txtRate) + field(R.id.txtPayment) + field(R.id.txtAmort));
	}

	@Test
	public void exampleCyclesThroughItsFourLoans() {
		String[][] examples = {{"1000000", "6.35", "", "120", "Click Calculate to find the payment"},
				{"1000000", "", "10000", "120", "Click Calculate to find the interest rate"},
				{"1000000", "6.25", "11000", "", "Click Calculate to find the number of periods"},
				{"", "6.25", "11000", "120", "Click Calculate to find the principal"}};
		for (int press = 0; press < 5; press++) {
			// Index press % 4 makes the fifth press wrap back to the first example.
			String[] example = examples[press % 4];
			click(R.id.btnExample);
			assertEquals(example[0], field(R.id.txtPrincipal));
			assertEquals(example[1], field(R.id.txtRate));
			assertEquals(example[2], field(R.id.txtPayment));
			assertEquals(example[3], field(R.id.txtAmort));
			assertTrue(ShadowToast.showedToast(example[4]));
		}
	}

	@Test
	public void promotionalToastShowsOnTheThirdPressThenEveryFourthThroughAllSixAds() {
		// Reset and the principal button are presses one and two, and neither shows a toast.
		click(R.id.btnReset);
		click(R.id.btnPrincipal);
		assertEquals(0, ShadowToast.shownToastCount());
		for (int ad = 0; ad < 7; ad++) {
			click(R.id.btnRate);
			assertEquals(ad + 1, ShadowToast.shownToastCount());
			// Seven rounds with ad % 6 show that the sixth ad wraps back to the first.
			assertEquals(activity.ad_array.get(ad % 6), ShadowToast.getTextOfLatestToast());
			// Three more presses show nothing, so the next ad comes on every fourth press.
			for (int press = 0; press < 3; press++)
				click(R.id.btnPayment);
			assertEquals(ad + 1, ShadowToast.shownToastCount());
		}
	}

	@Test
	public void amortizeStoresTheLoanAndStartsTheTableOrShowsTheError() {
		type("100000", "6", "", "12");
		click(R.id.btnAmortization);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// While the payment is missing, the error dialog shows and no screen is started.
		assertNull(shadowOf(activity).getNextStartedActivity());

		type("100000", "6", "8606.64", "12");
		click(R.id.btnAmortization);
		assertEquals(Amort.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The four fields are stored exactly as typed, under the keys that AmortTest writes
		// directly.
		assertEquals("100000 6 8606.64 12", prefs().getString("Principal", "") + " " + prefs().getString("Rate", "")
				+ " " + prefs().getString("Payment", "") + " " + prefs().getString("Amort", ""));
	}

	@Test
	public void webButtonsOpenTheBrowserOrSayNoneWasFound() {
		click(R.id.btn_pdmlogo);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.loanapp.example", web.getDataString());
		click(R.id.btn_comlogo);
		assertEquals("http://www.devco.example", shadowOf(activity).getNextStartedActivity().getDataString());

		// With activity checking on, an intent that no activity resolves makes startActivity throw
		// ActivityNotFoundException. The calculator must catch that and show the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.btn_comlogo);
		assertEquals("Browser not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuOpensInfoHelpAndSettingsAndQuits() {
		shadowOf(activity).clickMenuItem(R.id.info);
		Info info = Robolectric.buildActivity(Info.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("Version 1.0", ((TextView) info.findViewById(R.id.version)).getText().toString());
		assertTrue(((TextView) info.findViewById(R.id.infoText)).getText().toString().startsWith("Solves a loan"));

		shadowOf(activity).clickMenuItem(R.id.help);
		Help help = Robolectric.buildActivity(Help.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) help.findViewById(R.id.Help_Content)).getText().toString().contains("Reset clears all four"));

		shadowOf(activity).clickMenuItem(R.id.settings);
		// Settings is started for a result, so it appears in the for-result queue and not in
		// getNextStartedActivity.
		assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		shadowOf(activity).clickMenuItem(R.id.quit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quarterlyPeriodSettingUsesFourPeriodsAYear() {
		// The calculator already exists, so the quarterly setting takes effect only because it is
		// read when Calculate is pressed. Four periods a year give 33963.41 over 40 periods.
		prefs().edit().putString("Period", "2").commit();
		type("1000000", "6.35", "", "40");
		click(R.id.btnCalc);
		assertEquals("33963.41", field(R.id.txtPayment));
	}

	@Test
	public void shortPortraitScreenShowsTheSmallCalculateImage() {
		// Robolectric's default device is a normal-size portrait screen, and resource qualifiers
		// pick the small image for it.
		assertEquals(R.drawable.calc_calculate_small,
				shadowOf(((ImageButton) activity.findViewById(R.id.btnCalc)).getDrawable()).getCreatedFromResId());
	}

	@Test
	@Config(qualifiers = "land")
	public void narrowLandscapeScreenShowsTheSmallFieldImages() {
		int[][] pairs = {{R.id.btnPrincipal, R.drawable.btn_principal_small}, {R.id.btnRate, R.drawable.btn_rate_small},
				{R.id.btnPayment, R.drawable.btn_payment_small}, {R.id.btnAmort, R.drawable.btn_period_small}};
		for (int[] pair : pairs)
			assertEquals(pair[1], shadowOf(((ImageButton) activity.findViewById(pair[0])).getDrawable()).getCreatedFromResId());
	}
}
