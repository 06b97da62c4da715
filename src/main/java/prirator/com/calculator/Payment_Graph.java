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

/**
 * Activity that reads the saved loan from the "dmpreffile" preferences, amortizes it period by
 * period and plots two yearly lines: total paid and interest paid.
 */
public class Payment_Graph extends Activity {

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

	public double principal;
	public double rate;
	public double payment;
	public double interest;
	public double prinPayment;
	public double prinPayoff;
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
		setContentView(R.layout.payment_graph);

		// LoadAmortVariables has to run before createChart. It fills principal, rate, payment,
		// term and amort and turns the rate into a fraction, and createChart uses up those
		// fields.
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

	// Principal, Rate, Payment and Amort have no fallback. A missing key yields "" and the parse
	// throws NumberFormatException, so all four must be stored as numeric strings.
	this.principal = Double.parseDouble(mSettings.getString(AMORT_SETTINGS_PRINCIPAL, ""));
	this.rate = Double.parseDouble(mSettings.getString(AMORT_SETTINGS_RATE, ""));
	this.payment = Double.parseDouble(mSettings.getString(AMORT_SETTINGS_PAYMENT, ""));
	this.amort = Integer.parseInt(mSettings.getString(AMORT_SETTINGS_AMORT, ""));

	// Term falls back to amort when it is absent or not an integer. createChart also maps 0 to
	// amort and caps it at amort.
	if (mSettings.contains(AMORT_SETTINGS_TERM)) {	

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

	// Calendar months are zero-based, so a stored Month of 0 means January. Month and Day default
	// to 0, and under the lenient calendar day 0 lands on the last day of the previous month.
	// Without Year the start is the current date.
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
		// The rate is saved as a percentage and used as a fraction from here on, e.g. 6.5 becomes
		// 0.065.
		this.rate = this.rate / 100;
	} catch (NumberFormatException e) {
		this.rate = 0;
	}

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

		// Period, Calc and Type are read again here. The loop runs principal down to 0, so a
		// second call after the same load plots nothing.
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

		double cumInterest = 0;
		double cumPayment  = 0;
		double max = 0;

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

		// A term of 0 means the full amortization, and a term longer than amort is cut to amort.
		if (this.term ==0) {
			this.term = this.amort;
		}else{
			if (this.term > this.amort) {
				this.term = this.amort;
			}
		}

		timeBeg = cBegDate.getTimeInMillis();
		// Each period's date is counted in months from cBegDate, so a start on the 31st keeps
		// paying on the last day of shorter months, not on the 28th.
		GregorianCalendar cEndDate =  cBegDate;

		// Set the Period Months
		int iFactor;
		// Months per period. Each of 1, 3, 6 and 12 divides 12, which lets iMonthCount hit exactly
		// 12 at each year boundary.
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
		// Under 360/360 every period counts as iFactor * 30 days, fixed once here, e.g. 90
		// quarterly. The other bases recompute periodDays from real dates in the loop.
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

		// Create the XY Series for the chart
		boolean bFinal = false;
		XYSeries seriesInt = new XYSeries("Interest");
		XYSeries seriesPmt = new XYSeries("Principal");

		// The loop ends only when principal reaches 0. The period where iCount equals term sets
		// bPayOff and clears the whole remaining balance.
		while (this.principal > 0) {

			iCount++;
			iMonthCount = iMonthCount + iFactor;
			cEndDate = (GregorianCalendar) cBegDate.clone();
			cEndDate.add(Calendar.MONTH, iFactor * iCount);

			if (iCalc!=1){ //calc of 2 (365/365) or 3 (365/360)
				timeEnd = cEndDate.getTimeInMillis();
				diffDays = timeEnd - timeBeg;
				// Elapsed milliseconds become whole days, rounded so a daylight-saving hour does
				// not lose a day, e.g. 2678400000 ms gives 31.
				periodDays = (int) Round((double) diffDays / (double) (24 * 60 * 60 * 1000),0);
			}

			if (this.term == iCount){
				bPayOff = true;
			}

			// Simple interest on the opening balance, rounded to cents: 100000 at 0.06 over 360
			// days for 30 days gives 500.00.
			this.interest = Round((this.principal * this.rate / yearDays) *  periodDays,2);
			cumInterest = cumInterest + this.interest;

			// Type 2 treats payment as the principal part alone. Type 3 pays no principal before
			// payoff. The default takes the interest out of a fixed payment.
			switch (iType) 
			{
			case 2:
				if (!bPayOff) { 
					this.prinPayment = this.payment;
					cumPayment = this.payment + cumPayment + this.interest;
				}else{
					this.prinPayment = this.principal;
					cumPayment = this.principal + cumPayment + this.interest;
				}
				if (this.prinPayment < 0) {
					this.prinPayment = 0;
				}
				break; 
			case 3: 
				if (!bPayOff) { 
					this.prinPayment = 0;
					cumPayment = cumPayment + this.interest;
				}else{
					cumPayment = cumPayment + this.interest + this.principal;
					this.prinPayment = this.principal;
				}
				break; 
			default: 
				if (!bPayOff) { 
					this.prinPayment = this.payment - this.interest; 
					cumPayment = this.prinPayment + cumPayment + this.interest;
				}else{
					cumPayment = cumPayment + this.interest + this.principal;
					this.prinPayment = this.principal;
				}
				// When the payment does not cover the interest, the whole remaining principal is
				// taken in this period, which ends the loop.
				if (this.prinPayment < 0) {
					this.prinPayment = this.principal;
				}
			}

			this.principal = Round(this.principal - this.prinPayment, 2);
			// An overshoot below zero is clamped so the loop condition sees exactly 0.
			if (this.principal < 0) {
				this.prinPayment = this.prinPayment + this.principal; 
				this.principal = 0; 
			}
			this.prinPayment = 0;

			timeBeg = timeEnd;


			// In the loop a point is added only after a full 12 months and is labelled with the year
			// reached. The yearly totals then restart from 0.
			if (iMonthCount == 12) {

				iMonthCount = 0;
				iYearCount ++;

				if (cumPayment > max) {
					max = cumPayment; 
				}

				// more columns -- next year
				iYear = cEndDate.get(Calendar.YEAR);
				seriesPmt.add(iYear,Round(cumPayment,0));
				seriesInt.add(iYear,Round(cumInterest,0));
				cumPayment = 0;
				cumInterest = 0;
				iXLabel ++;
			}
		}

		// A loan that ends partway through a year gets a last point for that part year.
		bFinal = iMonthCount > 0;
		if (bFinal){

			if (cumPayment > max) {
				max = cumPayment;
			}
			iYear = iYear + 1;
			seriesPmt.add(iYear,Round(cumPayment,0));
			seriesInt.add(iYear,Round(cumInterest,0));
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

		// Leaves 25% headroom above the largest yearly total, e.g. 12000 gives a y-axis top of
		// 15000.
		max = 1.25 * max;

		// Allows about one x label per 25 pixels, no more than one per plotted year and never over
		// 36. A 1080-pixel screen gives 43, cut to 30 for 30 plotted years.
		if (iXLabelIncrement > iYearCount){
			iXLabelIncrement = iYearCount;
		}
		if (iXLabelIncrement > 36){
			iXLabelIncrement = 36;
		}

		// Font sizes and margins
		int iMargin;

		// Font sizes scale with screen width but keep a floor. At 1080 pixels they are 27, 36 and
		// 15.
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
		// achartengine reads margins as top, left, bottom, right, so width/16 goes to top and
		// left. At 1080 pixels that is 67 and 13.
		int[] margins = new int[] {iMargin, iMargin, iTopBottomMargin, iTopBottomMargin};

		// *******************************************************************************************

		if (width < iXLabelIncrement){
			iXLabelIncrement = width;
		}

		 // Adding an XYSeries to the dataset
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// Add the annual payment series
		dataset.addSeries(seriesPmt);

		/* Set up the renderer for the red series */
		XYSeriesRenderer rendererPmt = new XYSeriesRenderer();
		rendererPmt.setColor(Color.RED);  
		rendererPmt.setFillBelowLineColor(Color.RED);  
		rendererPmt.setPointStyle(PointStyle.CIRCLE);  
		rendererPmt.setFillPoints(true);  
		rendererPmt.setLineWidth(1);  
		rendererPmt.setDisplayChartValues(true);  
		rendererPmt.setChartValuesTextSize(iChartValuesFontSize);
		rendererPmt.setFillBelowLine(true); 
		rendererPmt.setChartValuesSpacing(5);   

		// Add the annual interest series
		dataset.addSeries(seriesInt); // blue

		/* Set up the renderer for the interest series */
		XYSeriesRenderer rendererInt = new XYSeriesRenderer();

		rendererInt.setColor(Color.BLUE); 
		rendererInt.setFillBelowLineColor(Color.BLUE);

		rendererInt.setPointStyle(PointStyle.SQUARE);  
		rendererInt.setFillPoints(true);  
		rendererInt.setLineWidth(1);  
		rendererInt.setDisplayChartValues(true);  
		rendererInt.setChartValuesTextSize(iChartValuesFontSize);
		rendererInt.setFillBelowLine(true); 
		rendererInt.setChartValuesSpacing(5);   

		/* Set a few rendering options for the main chart */
		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();

		multiRenderer.setXLabels(iXLabelIncrement);
		multiRenderer.setYAxisMax(max);
		multiRenderer.setYAxisMin(0);
		multiRenderer.setChartTitle("Annual P & I Split Chart");  
		multiRenderer.setXTitle("Year");  
		multiRenderer.setYTitle("Annual Payment (Dollars)");  
		multiRenderer.setChartTitleTextSize(iChartTitleFontSize);  
		multiRenderer.setZoomButtonsVisible(true); 

		multiRenderer.setBackgroundColor(Color.BLACK); 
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
		multiRenderer.addSeriesRenderer(rendererPmt);
		multiRenderer.addSeriesRenderer(rendererInt); 

		/* Build the line chart view */
		return ChartFactory.getLineChartView(this.getBaseContext(), dataset, multiRenderer);            

	}   

	/**
	 * Rounds to iDecimal places from 1 to 5. Any other value, including 0, rounds to a whole
	 * number. Math.rint sends exact halves to the even neighbour, so 2.5 becomes 2.
	 * Round(1234.5678, 2) gives 1234.57.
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
