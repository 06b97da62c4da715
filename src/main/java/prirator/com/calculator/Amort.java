/*
 * Builds a loan amortization schedule screen from values saved in shared preferences. onCreate
 * runs initControls, which sizes four table columns from the display width, calls
 * LoadAmortVariables to parse the stored loan terms into fields and labels, fills the summary
 * views, then calls Amortize. Amortize steps forward one payment period at a time. It gets
 * interest from the day-count basis and the principal portion from the payment type, and adds each
 * row through appendRow, which reads the shared cell strings and the bColor and iCount fields.
 */
package prirator.com.calculator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Amort extends Activity {
	public TextView txtPrincipal;
	public TextView txtRate;
	public TextView txtCalc;
	public TextView txtPayment;
	public TextView txtPaytype;
	public TextView txtAmort;
	public TextView txtPertype;
	public TextView txtTerm;

	/**
	 * iLight and iWhite hold the same value; iLight is the background of alternating rows, while
	 * iWhite is the header text color.
	 */
	public int iLight = Color.WHITE;
	public int iWhite = Color.WHITE;
	public int iBlack = Color.BLACK;
	public int iDark = 0xFF8096C4;
	public int iBlue = 0xFF1A3163;
	public int iColor;

	/**
	 * Flipped by appendRow on every call to alternate row backgrounds; initControls sets it true
	 * just before the table is built.
	 */
	public boolean bColor;

	/**
	 * Texts for the next row's four cells; Amortize sets all four before each appendRow call.
	 */
	public String sDateCell;
	public String sInterestCell;
	public String sPrincipalCell;
	public String sBalanceCell;

	public String sDate;
	public long lngDate;
	public GregorianCalendar cDate;
	
   /**
    * Year, Month and Day are read with getInt; every other key is read as a string and parsed as a
    * number.
    */
   public static final String AMORT_SETTINGS = "dmpreffile";
   public static final String AMORT_SETTINGS_PRINCIPAL = "Principal";
   public static final String AMORT_SETTINGS_RATE = "Rate";
   public static final String AMORT_SETTINGS_TERM = "Term";
   public static final String AMORT_SETTINGS_MONTH = "Month";
   public static final String AMORT_SETTINGS_DAY = "Day";
   public static final String AMORT_SETTINGS_YEAR = "Year";
   public static final String AMORT_SETTINGS_PERIOD = "Period";
   public static final String AMORT_SETTINGS_CALC = "Calc";
   public static final String AMORT_SETTINGS_TYPE = "Type";
   public static final String AMORT_SETTINGS_PAYMENT = "Payment";
   public static final String AMORT_SETTINGS_AMORT = "Amort";

	/**
	 * Amortize overwrites principal with the remaining balance after each period, so after a
	 * schedule that ran it holds zero.
	 */
	public double principal;
	public double rate;
	public double payment;
	/**
	 * amort is the number of periods; term is the period whose payment clears the whole balance,
	 * clamped by Amortize to at most amort.
	 */
	public int amort;
	public int term;
	public int iPeriod;
	public String sPeriod;
	public int iCalc;
	public String sCalc;
	public int iType;
	public String sType;

	public String sTerm;

	public double interest;
	public double prinPayment;

	/**
	 * Counts data rows appended so far. A value of 0 marks the header in appendRow, and the count
	 * also sets the month offset of each payment date, so it must be 0 when Amortize starts.
	 */
	public int iCount = 0;

	public int columns;
	public int nameWidth;
	public int curWidth;
	public int intWidth;
	public int paddingWidth;
	public int textSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amort);
		ProgressDialog mDialog = ProgressDialog.show(this, "Amortizing",
				"Please wait ...", true);
		initControls();
		mDialog.dismiss();

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.amort_menu, menu);
		return true;	
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.principal:
			startActivity(new Intent(this, Principal_Graph.class));
			break ;
		case R.id.payment:
			startActivity(new Intent(this, Payment_Graph.class));
			break ;
		}
		// Returns true for every item, including ones not matched above.
		return true;
	}
	private void initControls() {

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();

		// Example for width 480: padding 2, name column (472/4)*0.85 = 100, currency columns
		// (480-108)/3 = 124, interest column 120, text size 12.
		columns = 4;
		paddingWidth = width / 240;
		if (paddingWidth < 1)
			paddingWidth = 1;
		nameWidth = (int) (((width - (columns * paddingWidth)) / columns) * .85);
		curWidth = (width - ((((columns - 2) * 2) * paddingWidth) + nameWidth))
				/ (columns - 1);
		intWidth = curWidth - (paddingWidth * 2);
		textSize = curWidth / 10;
		if (textSize < 10)
			textSize = 10;

		txtPrincipal = (TextView) findViewById(R.id.amtPrincipal);
		txtRate = (TextView) findViewById(R.id.amtRate);
		txtCalc = (TextView) findViewById(R.id.lblCalc);
		txtPayment = (TextView) findViewById(R.id.amtPayment);
		txtPaytype = (TextView) findViewById(R.id.lblPaytype);

		txtAmort = (TextView) findViewById(R.id.amtPeriod);
		txtPertype = (TextView) findViewById(R.id.lblPertype);
		txtTerm = (TextView) findViewById(R.id.amtTerm);

		LoadAmortVariables();

		// The percent format multiplies by 100, so the fraction 0.065 from LoadAmortVariables
		// shows as 6.5% again; five fraction digits keep rates such as 6.125% intact.
		NumberFormat f = NumberFormat.getPercentInstance();
		if (f instanceof DecimalFormat) {
			((DecimalFormat) f).setDecimalSeparatorAlwaysShown(true);
			((DecimalFormat) f).setMaximumFractionDigits(5);
		}
		txtPrincipal.setText(NumberFormat.getCurrencyInstance().format(principal));
		txtPayment.setText(NumberFormat.getCurrencyInstance().format(payment));
		txtPaytype.setText(sPeriod);

		String sRate = f.format(rate);
		txtRate.setText(sRate);
		txtCalc.setText(sCalc); 
		txtAmort.setText(Integer.toString(amort));
		txtPertype.setText(sType);
		if (term == 0) {
			txtTerm.setText(Integer.toString(amort));
		} else {
			txtTerm.setText(Integer.toString(term));
		}
		bColor = true;
		// Must follow LoadAmortVariables, because it consumes principal, term, payment and cDate
		// set there.
		Amortize(cDate);
	}

	public void LoadAmortVariables() {

		SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, MODE_PRIVATE);

		// Principal, Rate, Payment and Amort must already be stored as numeric strings; a missing
		// key yields an empty string, which makes the parse throw NumberFormatException, and
		// nothing here catches it.
		principal = Double.parseDouble(mSettings.getString(AMORT_SETTINGS_PRINCIPAL, ""));
		rate = Double.parseDouble(mSettings.getString(AMORT_SETTINGS_RATE, ""));
		payment = Double.parseDouble(mSettings.getString(AMORT_SETTINGS_PAYMENT, ""));
		amort = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_AMORT, ""));

		// A missing, "0", empty or unparsable term all mean the loan runs its full amort periods
		// with no earlier payoff.
		if (mSettings.contains(AMORT_SETTINGS_TERM)) {
			sTerm = mSettings.getString(AMORT_SETTINGS_TERM, "0");
			if (sTerm.equals("0")) {
				term = amort;
			} else if (sTerm.equals("")) {
				term = amort;
			} else {
				try {
					term = Integer.parseInt(sTerm);
				} catch (NumberFormatException e) {
					term = amort;
				}
			}
		} else {
			term = amort;
		}
		if (mSettings.contains(AMORT_SETTINGS_PERIOD)) {
			iPeriod = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_PERIOD, ""));
		} else {
			iPeriod = 1;
		}
		if (mSettings.contains(AMORT_SETTINGS_CALC)) {
			iCalc = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_CALC, ""));
			sCalc = mSettings.getString(AMORT_SETTINGS_CALC, "");
		} else {
			iCalc = 1;
		}
		if (mSettings.contains(AMORT_SETTINGS_TYPE)) {
			iType = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_TYPE, ""));
			sType = mSettings.getString(AMORT_SETTINGS_TYPE, "");
		} else {
			iType = 1;
		}
		// Starts as the current date and is replaced only when a Year is stored; the stored Month
		// goes to Calendar.set unchanged, where 0 is the first month.
		cDate = (GregorianCalendar) GregorianCalendar.getInstance();

		if (mSettings.contains(AMORT_SETTINGS_YEAR)) {
			int iYear = mSettings.getInt(AMORT_SETTINGS_YEAR, 0);
			int iMonth = mSettings.getInt(AMORT_SETTINGS_MONTH, 0);
			int iDay = mSettings.getInt(AMORT_SETTINGS_DAY, 0);

			try {
				cDate.set(iYear, iMonth, iDay);
			} catch (NumberFormatException e) {

			}

		}
		try {
			// The stored rate is a percentage; dividing by 100 gives the fraction used for
			// interest, e.g. 6.5 becomes 0.065.
			rate = rate / 100;
		} catch (NumberFormatException e) {
			rate = 0;
		}
		// Unknown codes fall back to the Monthly, 360/360 and Constant Payment labels, matching
		// the defaults Amortize uses for the same codes.
		switch (iPeriod) {
		case 1:
			sPeriod = "Monthly";
			break;
		case 2:
			sPeriod = "Quarterly";
			break;
		case 3:
			sPeriod = "Semi - Annually";
			break;
		case 4:
			sPeriod = "Annually";
			break;
		default:
			sPeriod = "Monthly";
			break;
		}
		switch (iCalc) {
		case 1:
			sCalc = "360 / 360";
			break;
		case 2:
			sCalc = "365 / 365";
			break;
		case 3:
			sCalc = "365 / 360";
			break;
		default:
			sCalc = "360 / 360";
		}
		switch (iType) {
		case 1:
			sType = "Constant Payment";
			break;
		case 2:
			sType = "Constant Amort.";
			break;
		case 3:
			sType = "Interest Only";
			break;
		default:
			sType = "Constant Payment";
			break;
		}
	}

	public void appendRow(TableLayout tbAmort) {

		TextView txDate;
		TextView txInterest;
		TextView txPrincipal;
		TextView txBalance;
		TableRow row;

		// The header call takes the first flip (light, then painted black), so the first data row
		// is dark, the next light, and so on.
		if (bColor) {
			iColor = iLight;
			bColor = false;
		} else {
			iColor = iDark;
			bColor = true;
		}
		row = new TableRow(this);

		txDate = new TextView(this);
		txDate.setText(sDateCell);
		txDate.setPadding(paddingWidth, 0, 0, 0);
		txDate.setTextColor(iBlack);
		txDate.setTextSize(textSize);
		txDate.setGravity(Gravity.CENTER);
		// Row width is nameWidth + intWidth + (curWidth + 2*padding) + curWidth; for width 480
		// that is 100 + 120 + 128 + 124 = 472.
		txDate.setWidth(nameWidth);

		txInterest = new TextView(this);
		txInterest.setText(sInterestCell);
		txInterest.setPadding(0, 0, paddingWidth, 0);
		txInterest.setTextColor(iBlack);
		txInterest.setGravity(Gravity.RIGHT);
		txInterest.setTextSize(textSize);
		txInterest.setWidth(intWidth);

		txPrincipal = new TextView(this);
		txPrincipal.setText(sPrincipalCell);
		txPrincipal.setPadding(0, 0, paddingWidth, 0);
		txPrincipal.setTextColor(iBlack);
		txPrincipal.setGravity(Gravity.RIGHT);
		txPrincipal.setTextSize(textSize);
		txPrincipal.setWidth(curWidth + (2 * paddingWidth));

		txBalance = new TextView(this);
		txBalance.setText(sBalanceCell);
		txBalance.setPadding(0, 0, paddingWidth, 0);
		txBalance.setTextColor(iBlack);
		txBalance.setGravity(Gravity.RIGHT);
		txBalance.setTextSize(textSize);
		txBalance.setWidth(curWidth);

		row.setBackgroundColor(iColor);
		// the first row is the header
		if (iCount == 0) {
			row.setBackgroundColor(iBlack);
			txDate.setTextColor(iWhite);
			txInterest.setTextColor(iWhite);
			txPrincipal.setTextColor(iWhite);
			txBalance.setTextColor(iWhite);
		}
		// TableRow.LayoutParams(1) places the date cell at column index 1; the other cells take
		// the columns after it.
		row.addView(txDate, new TableRow.LayoutParams(1));
		row.addView(txInterest, new TableRow.LayoutParams());
		row.addView(txPrincipal, new TableRow.LayoutParams());
		row.addView(txBalance, new TableRow.LayoutParams());
		tbAmort.addView(row, new TableLayout.LayoutParams());
	}
	private void Amortize(GregorianCalendar cBegDate) {

		int iFactor;
		int iYear;
		int iMonth;
		int iDay;
		int iDays;
		int iYearDays;
		double dTester;

		GregorianCalendar cEndDate;

		iFactor = 1;

		TableLayout tbAmort = (TableLayout) findViewById(R.id.tbAmort);
		sDateCell = "Date";
		sInterestCell = "Interest";
		sPrincipalCell = "Principal";
		sBalanceCell = "Balance";
		appendRow(tbAmort);

		// Period, calc and type are parsed again from the same preferences, with the same default
		// of 1 as in LoadAmortVariables.
		SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, MODE_PRIVATE);

		if (mSettings.contains(AMORT_SETTINGS_PERIOD)) {
			iPeriod = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_PERIOD, ""));
		} else {
			iPeriod = 1;
		}
		if (mSettings.contains(AMORT_SETTINGS_CALC)) {
			iCalc = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_CALC, ""));
		} else {
			iCalc = 1;
		}
		if (mSettings.contains(AMORT_SETTINGS_TYPE)) {
			iType = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_TYPE, ""));
		} else {
			iType = 1;
		}

		long lngEnd_temp = 0;
		long lngStart_temp = 0;

		dTester = 0;

		iDays = 0;
		interest = 0;
		prinPayment = 0;

		double totalInterest;
		double totalPrincipal;

		totalInterest = 0;
		totalPrincipal = 0;

		boolean bPayOff;

		bPayOff = false;

		// Each payment date is counted in months from cBegDate, so a Jan 31 start pays on Feb 29
		// (or 28), then Mar 31.
		cEndDate = cBegDate;

		// A zero term or one beyond amort becomes amort, so the payoff period falls within the
		// schedule.
		if (term == 0) {
			term = amort;
		} else if (term > amort) {
			term = amort;
		}
		lngStart_temp = cBegDate.getTimeInMillis();

		// Months per period: 1 monthly, 3 quarterly, 6 semi-annual, 12 annual.
		switch (iPeriod) {
		case 1:
			iFactor = 1;
			break;
		case 2:
			iFactor = 3;
			break;
		case 3:
			iFactor = 6;
			break;
		case 4:
			iFactor = 12;
			break;
		default:
			iFactor = 1;

		}
		// Case 1 uses fixed 30-day months over a 360-day year (90 days for a quarter). For every
		// other code the loop overwrites iDays with the actual calendar days, even in the default
		// branch.
		switch (iCalc) {
		case 1:
			iYearDays = 360;
			iDays = iFactor * 30;
			break;
		case 2:
			iYearDays = 365;
			break;
		case 3:
			iYearDays = 360;
			break;
		default:
			iYearDays = 360;
			iDays = iFactor * 30;
		}
		// Each pass is one payment period; the loop ends once the balance is zero or less.
		while (principal > dTester) {

			iCount = iCount + 1;

			cEndDate = (GregorianCalendar) cBegDate.clone();
			cEndDate.add(Calendar.MONTH, iFactor * iCount);

			// actual days between payment dates
			if (iCalc != 1) {
				lngEnd_temp = cEndDate.getTimeInMillis();
				// Rounding to whole days absorbs a one-hour daylight-saving shift, e.g. 29.958
				// days becomes 30.
				iDays = (int) Round((lngEnd_temp - lngStart_temp) / 86400000.0, 0);
			}

			// Once the term period is reached, the principal portion becomes the whole remaining
			// balance.
			if (term == iCount) {
				bPayOff = true;
			}
			// Simple interest for the period, rounded to cents: 100000 * 0.06 / 360 * 30 = 500.00.
			interest = Round(principal * rate / iYearDays * iDays, 2);

			switch (iType) {
			// Constant payment: principal is the payment minus interest, e.g. 600 - 500 = 100. If
			// interest exceeds the payment, the whole balance is taken instead.
			case 1:
				if (bPayOff == false) {
					prinPayment = payment - interest;
				} else {
					prinPayment = principal;
				}

				if (prinPayment < 0) {
					prinPayment = principal;
				}
				break;
			// Constant amortization: the stored payment is the principal portion itself, with
			// interest on top.
			case 2:
				if (bPayOff == false) {
					prinPayment = payment;
				} else {
					prinPayment = principal;
				}
				if (prinPayment < 0) {
					prinPayment = 0;
				}
				break;
			// Interest only: no principal is repaid until the payoff period.
			case 3:
				prinPayment = 0;
				if (bPayOff == false) {
					prinPayment = 0;
				} else {
					prinPayment = principal;
				}
				break;
			default:
				if (bPayOff == false) {
					prinPayment = payment - interest;
				} else {
					prinPayment = principal;
				}

				if (prinPayment < 0) {
					prinPayment = principal;
				}
				break;
			}
			principal = Round(principal - prinPayment, 2);

			// Overshoot is trimmed from the last payment: with a balance of 50 and a principal
			// portion of 100, principal goes to -50, so the portion becomes 50 and the balance 0.
			if (principal < 0) {
				prinPayment = prinPayment + principal;
				principal = 0;
			}
			iYear = cEndDate.get(Calendar.YEAR);
			iMonth = cEndDate.get(Calendar.MONTH);
			iDay = cEndDate.get(Calendar.DAY_OF_MONTH);

			sDateCell = convertDateToString(iYear, iMonth, iDay).toString();
			sInterestCell = NumberFormat.getCurrencyInstance().format(interest);
			sPrincipalCell = NumberFormat.getCurrencyInstance().format(prinPayment);
			sBalanceCell = NumberFormat.getCurrencyInstance().format(principal);
			appendRow(tbAmort);

			totalInterest = interest + totalInterest;
			totalPrincipal = prinPayment + totalPrincipal;
			prinPayment = 0;
			// The next period's day count starts at this payment date; with 360/360 the value is
			// not read.
			lngStart_temp = lngEnd_temp;
		}

		// Totals row: summed interest and principal, and the final balance, which is 0 unless the
		// starting principal was already zero or less.
		sDateCell = "Totals";
		interest = totalInterest;
		sInterestCell = NumberFormat.getCurrencyInstance().format(interest);
		prinPayment = totalPrincipal;
		sPrincipalCell = NumberFormat.getCurrencyInstance().format(prinPayment);
		sBalanceCell = NumberFormat.getCurrencyInstance().format(principal);
		appendRow(tbAmort);
	}
	private StringBuilder convertDateToString(int iYear, int iMonth, int iDay) {

		// Calendar months are zero-based, so month index 0 prints as 1; output is month/day/year
		// plus a trailing space.
		return new StringBuilder().append(iMonth + 1)
				.append("/").append(iDay).append("/").append(iYear).append(" ");
	}

	/**
	 * Decimals 1 to 5 pick the scale; any other value rounds to a whole number.
	 */
	private double Round(double amount, int decimals) {
		double multiplier;

		multiplier = 1;

		switch (decimals) {
		case 1:
			multiplier = 10;
			break;
		case 2:
			multiplier = 100;
			break;
		case 3:
			multiplier = 1000;
			break;
		case 4:
			multiplier = 10000;
			break;
		case 5:
			multiplier = 100000;
			break;
		default:
			multiplier = 1;
		}
		// Math.rint rounds halves to the even neighbor, so Round(0.5, 0) gives 0 and Round(1.5, 0)
		// gives 2.
		return Math.rint(multiplier * amount) / multiplier;

	}

}
