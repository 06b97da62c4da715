/*
 * Robolectric tests that drive the Settings preference screen by position. Positions 0 to 2 are
 * list choices stored under Type, Period and Calc, position 3 is the etTerm text entry, and
 * position 4 is the start date, set through a DatePickerDialog. Each action idles the main looper
 * so that posted dialog work runs before the next check. The tests then read "dmpreffile", and
 * also build the calculator and Amort to see that the values are used.
 */
package prirator.com.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Not final, because the date test rebuilds the screen to check that the stored date is
	 * reloaded.
	 */
	private Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
	private final SharedPreferences prefs = settings.getSharedPreferences("dmpreffile", Context.MODE_PRIVATE);

	// Presses the setting at this position of the screen, as a touch on its row does.
	private void press(int position) {
		// Null parent and view are enough here; only the position selects the preference.
		settings.getPreferenceScreen().onItemClick(null, null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void choose(int position, int item) {
		press(position);
		// A chosen list item is stored as its index plus one: choose(0, 2) stores Type "3".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void enterTerm(String term) {
		press(3);
		((EditTextPreference) settings.findPreference("etTerm")).getEditText().setText(term);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private DatePickerDialog setDate(int year, int month, int day) {
		press(4);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so 2 is March and is stored as Month 2.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	@Test
	public void choicesAndTermAreStoredUnderTheirKeys() {
		assertEquals(5, settings.getPreferenceScreen().getPreferenceCount());
		choose(0, 2);
		choose(1, 3);
		choose(2, 1);
		enterTerm("60");
		assertEquals("3 4 2 60", prefs.getString("Type", "") + " " + prefs.getString("Period", "") + " "
				+ prefs.getString("Calc", "") + " " + prefs.getString("Term", ""));
	}

	@Test
	public void checkingTheDateBoxPicksAStartDateThatThePickerShowsAgain() {
		DatePickerDialog picker = setDate(2025, 2, 15);
		assertEquals(2025, prefs.getInt("Year", 0));
		assertEquals(2, prefs.getInt("Month", 0));
		assertEquals(15, prefs.getInt("Day", 0));

		press(4);
		// The picker closed by OK is not reopened by a second press on the same screen.
		assertFalse(picker.isShowing());

		// A new Settings activity reads the stored date back, so its picker opens on 2025-03-15.
		settings = Robolectric.buildActivity(Settings.class).setup().get();
		press(4);
		picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		assertEquals(2025, picker.getDatePicker().getYear());
		assertEquals(2, picker.getDatePicker().getMonth());
		assertEquals(15, picker.getDatePicker().getDayOfMonth());
	}

	@Test
	public void choicesReachTheCalculatorAndTheAmortization() {
		// Item 1 stores Period "2", quarterly, which gives the same 33963.41 as CalculatorTest.
		choose(1, 1);
		prirator_2 calculator = Robolectric.buildActivity(prirator_2.class).setup().get();
		((EditText) calculator.findViewById(R.id.txtPrincipal)).setText("1000000");
		((EditText) calculator.findViewById(R.id.txtRate)).setText("6.35");
		((EditText) calculator.findViewById(R.id.txtAmort)).setText("40");
		calculator.findViewById(R.id.btnCalc).performClick();
		assertEquals("33963.41", ((TextView) calculator.findViewById(R.id.txtPayment)).getText().toString());

		choose(0, 2);
		choose(2, 1);
		enterTerm("8");
		setDate(2024, 0, 15);
		// The calculator was built before the later choices, so Amort must read them when it is
		// created. The choices are Type "3" interest only, Calc "2" actual days and a term of 8,
		// giving a first quarterly date of 4/15/2024.
		calculator.findViewById(R.id.btnAmortization).performClick();
		Amort amort = Robolectric.buildActivity(Amort.class, shadowOf(calculator).getNextStartedActivity()).setup().get();
		assertEquals("Quarterly", ((TextView) amort.findViewById(R.id.lblPaytype)).getText());
		assertEquals("Interest Only", ((TextView) amort.findViewById(R.id.lblPertype)).getText());
		assertEquals("365 / 365", ((TextView) amort.findViewById(R.id.lblCalc)).getText());
		assertEquals("8", ((TextView) amort.findViewById(R.id.amtTerm)).getText());
		TableRow first = (TableRow) ((TableLayout) amort.findViewById(R.id.tbAmort)).getChildAt(1);
		assertEquals("4/15/2024 ", ((TextView) first.getChildAt(0)).getText());
	}
}
