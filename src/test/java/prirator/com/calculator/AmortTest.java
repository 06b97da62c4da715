/*
 * Robolectric tests for the Amort table and the chart screens it opens. Each test writes a loan
 * into the "dmpreffile" preferences the way the calculator's Amortize button stores it, builds
 * Amort, and reads the tbAmort table by row and column. Row 0 is the header, the last row holds
 * the totals, and each row in between is one period. Chart tests click a menu item on Amort, build
 * the screen from the intent it started, and read the dataset held by the GraphicalView.
 * Preferences persist within a test, so each later step only overrides some keys and rebuilds.
 */
package prirator.com.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AmortTest {
	/**
	 * Uses the same file name that Amort reads, so a value committed here is seen by the next
	 * Amort that is built.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("dmpreffile", Context.MODE_PRIVATE);
	/**
	 * Set by amortize(), so cell() always reads the table of the Amort built most recently.
	 */
	private TableLayout table;

	// The loan as the calculator's Amortize button stores it, starting on 15 January 2024.
	@Before
	public void storeLoan() {
		// Worked numbers at 360/360: 100000 × 6% / 12 = 500 interest in period 1, and 8606.64 −
		// 500 = 8106.64 principal. Month 0 is January.
		loan("100000", "6", "8606.64", "12");
		prefs.edit().putInt("Year", 2024).putInt("Month", 0).putInt("Day", 15).commit();
	}

	private void loan(String principal, String rate, String payment, String periods) {
		prefs.edit().putString("Principal", principal).putString("Rate", rate).putString("Payment", payment)
				.putString("Amort", periods).commit();
	}

	private Amort amortize() {
		// setup() runs the activity through create, start and resume, so the table is already
		// filled when this returns.
		Amort amort = Robolectric.buildActivity(Amort.class).setup().get();
		table = (TableLayout) amort.findViewById(R.id.tbAmort);
		return amort;
	}

	/**
	 * The casts assume that every child of the table is a TableRow of TextViews; a missing row or
	 * column throws.
	 */
	private String cell(int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	private double amount(int row, int column) {
		// Strips only "$" and ",", so "$8,106.64" parses as 8106.64; any other formatting fails to
		// parse.
		return Double.parseDouble(cell(row, column).replaceAll("[$,]", ""));
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// Opens the chart screen that this item of the table's menu starts.
	private Activity openChart(int menuItem, Class<? extends Activity> screen) {
		Amort amort = amortize();
		shadowOf(amort).clickMenuItem(menuItem);
		// getNextStartedActivity takes the intent that Amort started from the shadow's queue, and
		// building the screen with it passes along whatever extras Amort attached.
		return Robolectric.buildActivity(screen, shadowOf(amort).getNextStartedActivity()).setup().get();
	}

	private XYMultipleSeriesDataset chart(int menuItem, Class<? extends Activity> screen) {
		Activity graph = openChart(menuItem, screen);
		// Child 0 of the chart container must be the GraphicalView the screen added there;
		// otherwise the cast fails.
		return ((GraphicalView) ((ViewGroup) graph.findViewById(R.id.chart)).getChildAt(0)).getDataset();
	}

	@Test
	public void tableShowsTheLoanAndOneRowAPeriodDownToZero() {
		Amort amort = amortize();
		assertEquals("$100,000.00", text(amort, R.id.amtPrincipal));
		assertEquals("6.%", text(amort, R.id.amtRate));
		assertEquals("$8,606.64", text(amort, R.id.amtPayment));
		assertEquals("Monthly", text(amort, R.id.lblPaytype));
		assertEquals("360 / 360", text(amort, R.id.lblCalc));
		assertEquals("Constant Payment", text(amort, R.id.lblPertype));
		assertEquals("12", text(amort, R.id.amtPeriod));
		assertEquals("12", text(amort, R.id.amtTerm));

		// 14 rows are the header, 12 periods and the totals row.
		assertEquals(14, table.getChildCount());
		assertEquals("Date Interest Principal Balance", cell(0, 0) + " " + cell(0, 1) + " " + cell(0, 2) + " " + cell(0, 3));
		// The date cell carries a trailing space. The first payment falls one month after the
		// 1/15/2024 start.
		assertEquals("2/15/2024 ", cell(1, 0));
		assertEquals("$500.00", cell(1, 1));
		assertEquals("$8,106.64", cell(1, 2));
		// The balance is 100000 − 8106.64.
		assertEquals("$91,893.36", cell(1, 3));
		assertEquals("1/15/2025 ", cell(12, 0));
		assertEquals("$0.00", cell(12, 3));
		assertEquals("Totals", cell(13, 0));
		assertEquals("$100,000.00", cell(13, 2));
		assertEquals("$0.00", cell(13, 3));
	}

	@Test
	public void periodAndBasisSetTheDatesAndDays() {
		// Period "2" is quarterly, so payments fall three months apart and the first interest is
		// 100000 × 6% / 4 = 1500.
		prefs.edit().putString("Period", "2").commit();
		amortize();
		assertEquals("4/15/2024 ", cell(1, 0));
		assertEquals("7/15/2024 ", cell(2, 0));
		assertEquals("$1,500.00", cell(1, 1));

		// Calc "2" counts actual days over 365. January 15 to February 15 is 31 days, so the
		// interest is 100000 × 0.06 × 31 / 365 = 509.59.
		prefs.edit().putString("Period", "1").putString("Calc", "2").commit();
		amortize();
		assertEquals("$509.59", cell(1, 1));
		// The balance is 100000 − (8606.64 − 509.59) = 91902.95. The next period has 29 days in
		// leap-year February: 91902.95 × 0.06 × 29 / 365 = 438.11.
		assertEquals("$438.11", cell(2, 1));

		// A start on the 31st pays on each month's last day, counted from the start, not the 28th.
		prefs.edit().putInt("Day", 31).commit();
		amortize();
		assertEquals("2/29/2024 ", cell(1, 0));
		assertEquals("3/31/2024 ", cell(2, 0));
		// After a first period of 29 days the balance is 91870.07. February 29 to March 31 is 31
		// days: 91870.07 × 0.06 × 31 / 365 = 468.16.
		assertEquals("$468.16", cell(2, 1));
	}

	@Test
	public void typeAndTermSetThePrincipalPaid() {
		// Type "3" is interest only: no principal is paid until the last period, which pays the
		// whole 100000.
		prefs.edit().putString("Type", "3").commit();
		amortize();
		assertEquals(14, table.getChildCount());
		assertEquals("$0.00", cell(11, 2));
		assertEquals("$100,000.00", cell(11, 3));
		assertEquals("$100,000.00", cell(12, 2));

		loan("100000", "6", "10000", "12");
		// Type "2" treats the payment as a fixed principal of 10000 a period. That gives 10
		// periods and 12 rows; interest falls from 500 to 90000 × 0.005 = 450.
		prefs.edit().putString("Type", "2").commit();
		amortize();
		assertEquals(12, table.getChildCount());
		assertEquals("$10,000.00", cell(1, 2));
		assertEquals("$500.00", cell(1, 1));
		assertEquals("$450.00", cell(2, 1));

		loan("100000", "6", "8606.64", "12");
		// A term of 6 ends the loan in period 6, with 8 rows in all. That period pays off the
		// balance left after period 5.
		prefs.edit().putString("Type", "1").putString("Term", "6").commit();
		amortize();
		assertEquals(8, table.getChildCount());
		assertEquals(cell(5, 3), cell(6, 2));
		assertEquals("$0.00", cell(6, 3));
	}

	@Test
	public void principalChartHoldsTheBalanceAtTheEndOfEachFullYear() {
		loan("100000", "6", "4432.06", "24");
		// The dataset is read before amortize() rebuilds the table, because chart() leaves table
		// pointing at the Amort that opened the chart.
		XYSeries balance = chart(R.id.principal, Principal_Graph.class).getSeriesAt(0);
		amortize();
		assertEquals(2, balance.getItemCount());
		assertEquals(2025, balance.getX(0), 0);
		// The point for 2025 is the balance after the 12th payment, on 1/15/2025. It is compared
		// after formatting to cents, as the table shows it.
		assertEquals(cell(12, 3), String.format("$%,.2f", balance.getY(0)));
		assertEquals(2026, balance.getX(1), 0);
		assertEquals(0, balance.getY(1), 0);

		// Paid off in the 18th period on actual days from a 31st: the part year ends at 0.
		prefs.edit().putString("Term", "18").putString("Calc", "2").putInt("Day", 31).commit();
		balance = chart(R.id.principal, Principal_Graph.class).getSeriesAt(0);
		amortize();
		assertEquals(2, balance.getItemCount());
		assertEquals(cell(12, 3), String.format("$%,.2f", balance.getY(0)));
		assertEquals(2026, balance.getX(1), 0);
		assertEquals(0, balance.getY(1), 0);
	}

	@Test
	public void paymentChartHoldsWhatWasPaidEachFullYearAndItsInterest() {
		loan("100000", "6", "4432.06", "24");
		XYMultipleSeriesDataset dataset = chart(R.id.payment, Payment_Graph.class);
		amortize();
		double interest = 0;
		for (int row = 1; row <= 12; row++)
			interest += amount(row, 1);
		XYSeries paid = dataset.getSeriesAt(0), interests = dataset.getSeriesAt(1);
		assertEquals(2, paid.getItemCount());
		assertEquals(2025, paid.getX(0), 0);
		// Yearly values are compared with Math.rint, so the chart is expected to hold whole units:
		// 12 × 4432.06 = 53184.72 becomes 53185.
		assertEquals(Math.rint(12 * 4432.06), paid.getY(0), 0);
		assertEquals(Math.rint(interest), interests.getY(0), 0);
		assertEquals(2026, interests.getX(1), 0);
	}

	// The payment chart's yearly totals against the table's interest and principal, twelve rows a year.
	private void paidAsTabled(int years) {
		// Series 0 must be the yearly total of payments.
		XYSeries paid = chart(R.id.payment, Payment_Graph.class).getSeriesAt(0);
		amortize();
		assertEquals(years, paid.getItemCount());
		assertEquals(2024 + years, paid.getX(years - 1), 0);
		for (int year = 0; year < years; year++) {
			double sum = 0;
			// Year k covers rows 12k+1 to 12k+12. The loop stops at childCount − 2, the last
			// period row before the totals. For example, 18 periods give 20 rows, so year 1 covers
			// rows 13 to 18.
			for (int row = 12 * year + 1; row <= Math.min(12 * year + 12, table.getChildCount() - 2); row++)
				sum += amount(row, 1) + amount(row, 2);
			assertEquals(Math.rint(sum), paid.getY(year), 0);
		}
	}

	@Test
	public void paymentChartCountsThePayoffAndThePartYear() {
		// A balloon in the 18th period, constant amortization paid off in the 18th, a six-month interest-only loan.
		loan("100000", "6", "4432.06", "24");
		// A term of 18 cuts the 24-period loan short, so the balloon falls in the second year.
		prefs.edit().putString("Term", "18").putString("Calc", "2").putInt("Day", 31).commit();
		paidAsTabled(2);
		// A fixed principal of 5000 takes 20 periods, so the second year holds only 8 of them.
		loan("100000", "6", "5000", "24");
		prefs.edit().putString("Type", "2").commit();
		paidAsTabled(2);
		// Six interest-only periods end on 7/15/2024, but the one point must still sit at x 2025.
		loan("100000", "6", "0", "6");
		prefs.edit().putString("Type", "3").commit();
		paidAsTabled(1);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chartScreensDrawTheirLines() throws Exception {
		loan("100000", "6", "1110.21", "120");
		// After setup() the decor view has been laid out. createBitmap throws if either size is 0.
		View screen = openChart(R.id.payment, Payment_Graph.class).getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream fails if the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream(new File("target", "payment_graph.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		int red = 0, blue = 0;
		// Only pixels exactly equal to pure red or pure blue count, so anti-aliased edges are
		// ignored. More than 100 of each means both series were drawn in those two colours.
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++) {
				red += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
				blue += bitmap.getPixel(x, y) == Color.BLUE ? 1 : 0;
			}
		assertTrue(red > 100 && blue > 100);
	}
}
