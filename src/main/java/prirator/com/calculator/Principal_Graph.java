/*
 * Reads the saved loan inputs from shared preferences, steps through the amortization one payment
 * period at a time, and draws the outstanding balance at the end of each year as a filled line
 * chart. onCreate calls LoadAmortVariables first, which puts principal, rate (as a fraction),
 * payment, amort, term and the start date into the activity's fields. createChart then consumes
 * and changes those fields, running principal down to zero and adding a point each time twelve
 * months have passed. Round gives both the cent rounding of money and the whole-day rounding of
 * period lengths.
 */
package prirator.com.calculator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class Principal_Graph extends Activity {

	public static final String AMORT_SETTINGS = "dmpreffile";
	public static final String AMORT_SETTINGS_PRINCIPAL = "Principal";
	public static final String AMORT_SETTINGS_RATE = "Rate";
	public static final String AMORT_SETTINGS_PAYMENT = "Payment";
	public static final String AMORT_SETTINGS_PERIOD = "Period";
	public static final String AMORT_SETTINGS_TERM = "Term";
	public static final String AMORT_SETTINGS_CALC = "Calc";
	public static final String AMORT_SETTINGS_TYPE = "Type";
	public static final String AMORT_SETTINGS_AMORT = "Amort";
	public static final String AMORT_SETTINGS_DAY = "Day";
	public static final String AMORT_SETTINGS_MONTH = "Month";
	public static final String AMORT_SETTINGS_YEAR = "Year";

	public int amort;
	public int iPeriod;
	public int iCalc;
	public int iType;

	/**
	 * Running balance: createChart lowers it each period and leaves it at 0, so each createChart
	 * call needs a fresh LoadAmortVariables before it.
	 */
	public double principal;
	/**
	 * Holds the stored percentage until LoadAmortVariables divides it by 100, so 6.5 becomes
	 * 0.065.
	 */
	public double rate;
	public double payment;
	public double interest;
	public double prinPayment;
	public int term;

	public GregorianCalendar cDate;
	public String sDate;
	public String sPeriod;
	public String sCalc;
	public String sType;
	public String sTerm;
	public String sYear;

	public long lngDate;

	RelativeLayout LayoutToDisplayChart;

	/** Called when the activity is first created. */ 
	@Override 
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.principal_graph);

		// LoadAmortVariables must come first. It sets principal, rate, payment, term and amort
		// that createChart consumes, and converts the rate to a fraction.
		ProgressDialog mDialog = ProgressDialog.show(this, "Amortizing", "Please wait ...", true);
		// Fields and variables
		this.cDate = this.LoadAmortVariables();

		// call the main drawing routine
		GraphicalView gv =  this.createChart(this.cDate);  

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.chart);  
		rl.addView(gv); 

		mDialog.dismiss();

	} 

	// load saved variables
	public  GregorianCalendar  LoadAmortVariables(){

		SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, MODE_PRIVATE);

		// Double.parseDouble and Integer.parseInt throw NumberFormatException on the "" default,
		// so these four keys must hold numeric text or onCreate fails.
		this.principal = Double.parseDouble(mSettings.getString(AMORT_SETTINGS_PRINCIPAL, ""));
		this.rate = Double.parseDouble(mSettings.getString(AMORT_SETTINGS_RATE, ""));
		this.payment = Double.parseDouble(mSettings.getString(AMORT_SETTINGS_PAYMENT, ""));
		this.amort = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_AMORT, ""));

		if (mSettings.contains(AMORT_SETTINGS_TERM)) {	

			// A term of "0", an empty term or a non-integer term all fall back to amort, the full
			// number of periods.
			sTerm = mSettings.getString(AMORT_SETTINGS_TERM, "0");
			if (sTerm.equals("0")) {
				this.term = this.amort;
			} else if (sTerm.equals("")) {
				this.term = this.amort;
			} else {
				try {
					this.term = Integer.parseInt(sTerm);
				}
				catch (NumberFormatException e)
				{
					this.term = this.amort;
				}
			}
		} else {
			this.term = amort;
		}

		// Period
		if (mSettings.contains(AMORT_SETTINGS_PERIOD)) {	
			this.iPeriod = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_PERIOD, ""));   
		}else{
			this.iPeriod = 1;
		}

		// Calc
		if (mSettings.contains(AMORT_SETTINGS_CALC)) {	
			this.iCalc = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_CALC, ""));   
			this.sCalc = mSettings.getString(AMORT_SETTINGS_CALC, "");   
		}else{
			this.iCalc = 1;
		}

		// Type
		if (mSettings.contains(AMORT_SETTINGS_TYPE)) {	
			this.iType = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_TYPE, ""));   
			this.sType = mSettings.getString(AMORT_SETTINGS_TYPE, "");   
		}else{
			this.iType = 1;
		}

		// Date
		this.cDate = (GregorianCalendar) GregorianCalendar.getInstance();

		// Only the year key is checked; a missing month or day reads as 0. Calendar months count
		// from 0, so 0 is January.
		if (mSettings.contains(AMORT_SETTINGS_YEAR)) {	
			int iYear = mSettings.getInt(AMORT_SETTINGS_YEAR, 0);   
			int iMonth = mSettings.getInt(AMORT_SETTINGS_MONTH, 0);   
			int iDay = mSettings.getInt(AMORT_SETTINGS_DAY, 0);   
			try {  
				this.cDate.set(iYear, iMonth, iDay);

			} catch (NumberFormatException e) {

			}
		}

		try {  
			this.rate = this.rate / 100;
		} catch (NumberFormatException e) {
			this.rate = 0;
		}

		// Codes outside 2 to 4 fall through to the monthly label, matching the one-month factor
		// createChart uses for them.
		switch (iPeriod)
		{
		case 2: //1 = monthly, 2 = quarterly, 3 = semi annually, 4 - annually
			sPeriod = "Quarterly";
			break;  		
		case 3: //1 = monthly, 2 = quarterly, 3 = semi annually, 4 - annually
			sPeriod = "Semi - Annually";
			break; 
		case 4: //1 = monthly, 2 = quarterly, 3 = semi annually, 4 - annually
			sPeriod = "Annually";
			break; 
		default:
			sPeriod = "Monthly";   
		}

		switch (iCalc)
		{
		case 2:
			sCalc = "365 / 365";
			break;   		
		case 3:
			sCalc = "365 / 360"; 
			break; 
		default:
			sCalc = "360 / 360";
		}

		switch (iType)
		{
		case 2: //1 = Constant Payment, 2 = Constant Amortization, 3 = Interest Only
			sType = "Constant Amort.";
			break;   		
		case 3: //1 = Constant Payment, 2 = Constant Amortization, 3 = Interest Only
			sType = "Interest Only"; 
			break; 
		default:
			sType = "Constant Payment";
			break;
		}

		return this.cDate; 

	} 

	//create the chart 
	public GraphicalView createChart(GregorianCalendar cBegDate) { 

		// The three codes are parsed again from the same keys, so they match what
		// LoadAmortVariables read.
		SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, MODE_PRIVATE);
		// Period
		if (mSettings.contains(AMORT_SETTINGS_PERIOD)) {	
			this.iPeriod = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_PERIOD, ""));   
		}else{
			this.iPeriod = 1;
		}

		// Calc
		if (mSettings.contains(AMORT_SETTINGS_CALC)) {	
			this.iCalc = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_CALC, ""));   
		}else{
			this.iCalc = 1;
		}

		// Type
		if (mSettings.contains(AMORT_SETTINGS_TYPE)) {	
			this.iType = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_TYPE, ""));   
		}else{
			this.iType = 1;
		}

		// Amortize to variables

		int iYear = cBegDate.get(Calendar.YEAR);
		int iYearCount = 0;
		int iXLabel = 0;

		long timeBeg;								
		long timeEnd = 0;
		long diffDays = 0;							
		int periodDays = 0;							
		int iCount = 0;
		int iMonthCount = 0;
		boolean bPayOff = false;

		// Term and amort are both counts of periods, because term is compared with iCount. A term
		// of 0 means no balloon; a term of 400 with amort 360 is cut to 360.
		if (this.term ==0) {
			this.term = this.amort;
		}else{
			if (this.term>this.amort) {
				this.term = this.amort;
			}
		}

		// timeBeg is the start of the current period in milliseconds; after each period it moves
		// to that period's end date.
		timeBeg = cBegDate.getTimeInMillis();
		// Each period's date is counted in months from cBegDate, so a start on the 31st keeps
		// paying on the last day of shorter months, not on the 28th.
		GregorianCalendar cEndDate =  cBegDate;

		// Set the Period Months
		int iFactor;
		// Months per period. 1, 3, 6 and 12 all divide 12, so iMonthCount reaches exactly 12 at
		// each year end.
		switch (iPeriod) 
		{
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

		// Set the Period Days
		int yearDays;
		// For calc 1 every period is a fixed 30 days a month over a 360-day year, so a quarterly
		// period is 90 days. The other calcs leave periodDays at 0 here and work it out in the
		// loop from real dates.
		switch (iCalc) 
		{
		case 2: 
			yearDays = 365; 
			break; 
		case 3: 
			yearDays = 360; 
			break; 
		default: 
			yearDays = 360; 
			periodDays = iFactor * 30; 
		}

		XYSeries series = new XYSeries("Principal");
		// The Y axis top is set 25% above the starting balance before the loop lowers it, so
		// 200000 gives 250000.
		double max = 1.25 * this.principal;

		// Create the XY Series for the chart
		while (this.principal > 0) {

			iCount++;
			iMonthCount = iMonthCount + iFactor;
			// Each end date is counted from the start date rather than from the last end date, so
			// day-of-month clipping in a short month does not carry into later periods.
			cEndDate = (GregorianCalendar) cBegDate.clone();
			cEndDate.add(Calendar.MONTH, iFactor * iCount);

			if (iCalc!=1){ //calc of 2 (365/365) or 3 (365/360)
				timeEnd = cEndDate.getTimeInMillis();
				diffDays = timeEnd - timeBeg;
				// The millisecond gap divided by 86400000 and rounded to whole days. Round with 0
				// decimals uses a multiplier of 1, so an hour's daylight-saving shift rounds away.
				// Jan 15 to Feb 15 gives 31.
				periodDays = (int) Round((double) diffDays / (double) (24 * 60 * 60 * 1000),0);
			}

			// Once set, bPayOff stays true, and the period whose number equals term pays the whole
			// remaining balance.
			if (this.term == iCount){
				bPayOff = true;
			}

			// Interest is balance times annual rate over yearDays times the period's days, rounded
			// to cents: 100000 × 0.06 / 360 × 30 = 500.00.
			this.interest = Round((this.principal * this.rate / yearDays) *  periodDays,2);

			switch (iType) 
			{
			// Type 2 uses payment as a fixed principal amount, type 3 pays no principal until the
			// term period, and any other type pays payment minus interest. In the default case a
			// payment below the interest is replaced by the whole balance, which ends the loan in
			// that period.
			case 2:
				if (!bPayOff) { 
					this.prinPayment = this.payment;
				}else{
					this.prinPayment = this.principal;
				}
				if (this.prinPayment < 0) {
					this.prinPayment = 0;
				}
				break; 
			case 3: 
				if (!bPayOff) { 
					this.prinPayment = 0;
				}else{
					this.prinPayment = this.principal;
				}
				break; 
			default: 
				if (!bPayOff) { 
					this.prinPayment = this.payment - this.interest; 
				}else{
					this.prinPayment = this.principal;
				}
				if (this.prinPayment < 0) {
					this.prinPayment = this.principal;
				}
			}

			// Overshoot is clamped to 0, which ends the loop: a balance of 120.50 with a 500
			// principal payment leaves 0.
			this.principal = Round(this.principal - this.prinPayment, 2);
			if (this.principal < 0) {
				this.prinPayment = this.prinPayment + this.principal; 
				this.principal = 0; 
			}
			this.prinPayment = 0;

			timeBeg = timeEnd;

			// The plotted value is the balance after the twelfth month, labelled with the year of
			// that period's end date.
			if (iMonthCount == 12) {

				iMonthCount = 0;
				iYearCount ++;
				iYear = cEndDate.get(Calendar.YEAR);
				series.add(iYear,this.principal);
				iXLabel ++;

			}		
		}
		
		// A loan that ends partway through a year gets a last point for that part year.
		boolean bFinal = iMonthCount > 0;
		
		// The part-year point is labelled one past the last full-year label; if no full year was
		// completed, iYear is still the start year, so the label is start year + 1.
		if (bFinal){

			iYear = iYear + 1;
			series.add(iYear,this.principal);
			iXLabel ++;
		}

		// ***********************************************
		// Calculate various chart variables based on payment length and screen width
		int width;
		width =  getWindowManager().getDefaultDisplay().getWidth();
		
		//x label count
		int iXLabelIncrement = width/25;
		int iXAxisFontSize;
		int iChartTitleFontSize;
		int iChartValuesFontSize;

		// About one X label per 25 pixels of width, capped at the number of full years and at 36.
		// Width 1080 gives 43; a 30-year loan caps it at 30.
		if (iXLabelIncrement > iYearCount){
			iXLabelIncrement = iYearCount;
		}
		if (iXLabelIncrement > 36){
			iXLabelIncrement = 36;
		}

		// Font sizes and margins
		int iMargin;

		// Sizes scale with width but keep floors of 16, 18 and 14. Width 1080 gives axis 27, title
		// 36, values 15, side margins 67 and top and bottom margins 13.
		iXAxisFontSize = width/40;
		if (iXAxisFontSize < 16){
			iXAxisFontSize = 16;
		}
		iChartTitleFontSize = width/30;
		if (iChartTitleFontSize < 18){
			iChartTitleFontSize = 18;
		}
		iChartValuesFontSize = width/70;
		if (iChartValuesFontSize < 14){
			iChartValuesFontSize = 14;
		}
		iMargin = width/16;
		int iTopBottomMargin;
		iTopBottomMargin  = width/80;
		int[] margins = new int[] {iMargin, iMargin, iTopBottomMargin, iTopBottomMargin};


		if (width < iXLabelIncrement){
			iXLabelIncrement = width;
		}

		// Adding an XYSeries to the dataset
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// Add the outstanding principal series
		dataset.addSeries(series);

		/* Set up the renderer for the principal series */
		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(Color.WHITE);  
		renderer.setFillBelowLineColor(Color.RED);  
		renderer.setPointStyle(PointStyle.CIRCLE);  
		renderer.setFillPoints(true);  
		renderer.setLineWidth(1);  
		renderer.setDisplayChartValues(true);  
		renderer.setChartValuesTextSize(iChartValuesFontSize);
		renderer.setFillBelowLine(true); 
		renderer.setChartValuesSpacing(5);   

		/* Set a few rendering options for the main chart */
		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();

		multiRenderer.setXLabels(iXLabelIncrement);
		multiRenderer.setChartTitle("Principal Paydown");  
		multiRenderer.setXTitle("Year");  
		multiRenderer.setYTitle("Outstanding Debt (Dollars)"); 
		multiRenderer.setChartTitleTextSize(iChartTitleFontSize);  
		multiRenderer.setZoomButtonsVisible(true); 

		multiRenderer.setBackgroundColor(Color.BLACK); 
		multiRenderer.setYAxisMin(0);  
		multiRenderer.setYAxisMax(max);  
		multiRenderer.setAxisTitleTextSize(iXAxisFontSize);
		multiRenderer.setLegendTextSize(iXAxisFontSize);
		multiRenderer.setLabelsColor(Color.WHITE);    
		multiRenderer.setApplyBackgroundColor(true);	
		multiRenderer.setShowGrid(true);				
		multiRenderer.setGridColor(Color.WHITE);
		multiRenderer.setLegendTextSize(iXAxisFontSize);   
		multiRenderer.setAxesColor(Color.WHITE);
		multiRenderer.setMarginsColor(Color.parseColor("#1A3163"));
		multiRenderer.setPointSize(3);
		multiRenderer.setMargins(margins);	

		/* Add all the renderers for all the series into the dataset */
		multiRenderer.addSeriesRenderer(renderer);

		/* Build the line chart view */
		return ChartFactory.getLineChartView(this.getBaseContext(), dataset, multiRenderer);            

	}   

	/**
	 * Scales by ten to the power iDecimal for 1 through 5; any other value, 0 included, scales by
	 * 1. Math.rint rounds halves to the even neighbour, so Round(2.5, 0) is 2.0 and Round(3.5, 0)
	 * is 4.0.
	 */
	private double Round(double dVal, int iDecimal) {
		int iMult = 1;
		switch (iDecimal)
		{
		case 1:
			iMult = 10;
			break;
		case 2:
			iMult = 100;
			break;
		case 3:
			iMult = 1000;
			break;
		case 4:
			iMult = 10000;
			break;
		case 5:
			iMult = 100000;
			break;
		}

		return Math.rint(dVal * iMult)/iMult;


	}


}
