/*
 * An Android activity that solves a fixed-payment loan for whichever one of principal, rate,
 * payment or number of periods the user leaves blank, and hands all four values on to an
 * amortization screen. The button listeners wired up in initControls route clicks to calculate,
 * reset, loadExample and StartAmortization. calculate reads the four text fields, works out which
 * one is missing and calls one solver, which writes its answer back into that field. The periodic
 * rate comes from the annual percentage and a payment frequency read from the shared preferences
 * file, and StartAmortization writes the field texts into that same file before it starts the next
 * activity. Most clicks also call checkToast, which rotates through six promotional messages.
 */
package prirator.com.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

//*********************************************************
//   Calculate PMTs and Amortize loans.
//*********************************************************
public class prirator_2 extends Activity 
{        
	/**
	 * Sound constant passed to playSoundEffect by the button handlers.
	 */
	public static final int FX_KEY_CLICK    = SoundEffectConstants.CLICK;

	/**
	 * Request code passed with the Settings screen when it is started for a result.
	 */
	private static final int REQUEST_CODE_PREFERENCES = 1;

	//for Settings & Amort persistence file
	public static final String AMORT_SETTINGS = "dmpreffile";
	/**
	 * Keys inside the AMORT_SETTINGS file. StartAmortization writes Principal, Rate, Payment and
	 * Amort as raw field text, and GetPeriodFactor reads Period.
	 */
	public static final String AMORT_SETTINGS_PRINCIPAL = "Principal";
	public static final String AMORT_SETTINGS_RATE = "Rate";	
	public static final String AMORT_SETTINGS_PAYMENT = "Payment";
	public static final String AMORT_SETTINGS_AMORT = "Amort";	
	public static final String AMORT_SETTINGS_TERM = "Term";	
	public static final String AMORT_SETTINGS_CALC = "Calc";
	public static final String AMORT_SETTINGS_PERIOD = "Period";	
	public static final String AMORT_SETTINGS_DAY = "Day";
	public static final String AMORT_SETTINGS_MONTH = "Month";
	public static final String AMORT_SETTINGS_YEAR = "Year";		
	public static final String AMORT_SETTINGS_TYPE = "Type";

	//ad texts for the periodic toast
	private static String ad1 = "PriraTor is a loan management application not available from any other company";
	private static String ad2 = "PriraTor exports loan transactions to your accounting application";
	private static String ad3 = "PriraTor automatically reminds you of important loan dates";
	private static String ad4 = "PriraTor tracks the investment performance of YOUR real estate assets";	
	private static String ad5 = "Keep track of everything related to your loan obligations in a single electronic repository";
	private static String ad6 = "Check the capabilities of PriraTor by downloading ExecutiveDM Portal found in the Marketplace";

	//Things to populate
	private EditText txtPrincipal;
	private EditText txtRate;
	private EditText txtPayment;
	private EditText txtAmort;	

	//image buttons
	private ImageButton btn_pdmlogo;
	private ImageButton btn_comlogo;
	private ImageButton btnReset;
	private ImageButton btnCalc;
	private ImageButton btnPrin;
	private ImageButton btnRate;
	private ImageButton btnPayment;
	private ImageButton btnAmort;
	private ImageButton btnExample;
	private ImageButton btnAmortize;
	
	//general variables states
	public double principal = 0;
	/**
	 * After calculate parses it, this holds the periodic rate as a fraction, not the annual
	 * percentage the user typed.
	 */
	public double rate      = 0;
	public double payment   = 0;
	public Integer amort    = 0;
	/**
	 * Only CalcAmort touches this, lowering it to amort when it is larger.
	 */
	public Integer term     = 0;
	/**
	 * Scratch multiplier that each Round call overwrites.
	 */
	private Integer iMult;
	/**
	 * Periods per year from GetPeriodFactor: 12, 4, 2 or 1.
	 */
	private Integer iPerFactor;
	/**
	 * Which example loadExample shows next; it cycles 0, 1, 2, 3, then back to 0.
	 */
	private Integer iExample = 0;
	private int iAd = 0;
	/**
	 * Click counter for checkToast. Starting at 1 means the third call reaches 4 and shows the
	 * first message, and every fourth call after that shows another.
	 */
	private Integer iCount = 1;
	/**
	 * Filled with the six texts in initControls; checkToast indexes it with iAd from 0 to 5.
	 */
	public ArrayList<String> ad_array 	= new ArrayList<String>();

	private String sWebURL1 = "http://www.loanapp.example";
	private String sWebURL2 = "http://www.devco.example";

	//day variables
	public long lgDate;	
	
	public int iRed = Color.RED;
	public int iWhite = Color.WHITE;


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initControls, because findViewById only searches the
		// current view hierarchy.
		setContentView(R.layout.main);

		initControls();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Returns true for every item, including ids that match no case.
	 */
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch(item.getItemId()) 
		{
		case R.id.info:
			startActivity(new Intent(this, Info.class));
			break;

		case R.id.quit:
			finish();
			break;

		case R.id.help:
			startActivity(new Intent(this, Help.class));
			break;

		case R.id.settings:
			// GetPeriodFactor rereads the preference file on every calculate, so this activity
			// keeps no cached period value.
			startActivityForResult(new Intent(this, Settings.class), REQUEST_CODE_PREFERENCES);
			break;
		}	
		
		return true;
	}
	
	// Create image buttons with their onClicks
	private void initControls() 
	{
		// Edit controls
		txtPrincipal   = (EditText)findViewById(R.id.txtPrincipal);
		txtRate        = (EditText)findViewById(R.id.txtRate);
		txtPayment     = (EditText)findViewById(R.id.txtPayment);
		txtAmort        = (EditText)findViewById(R.id.txtAmort);

		// setLayoutHeights looks up its buttons by id itself, so it does not depend on the button
		// fields below being assigned yet.
		setLayoutHeights();

		// Open website
		btn_pdmlogo = (ImageButton) findViewById(R.id.btn_pdmlogo);
		btn_pdmlogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				btn_pdmlogo.playSoundEffect(FX_KEY_CLICK);	
				openBrowser(sWebURL1);			
			}
		});
		
		// Open website
		btn_comlogo = (ImageButton) findViewById(R.id.btn_comlogo);
		btn_comlogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				btn_comlogo.playSoundEffect(FX_KEY_CLICK);	
				openBrowser(sWebURL2);				
			}
		});

		// Reset
		btnReset = (ImageButton) findViewById(R.id.btnReset);
		btnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				btnReset.playSoundEffect(FX_KEY_CLICK);
				reset();
				checkToast();
			}
		});

		//--------------------------------
		// Calculate
		//--------------------------------
		btnCalc = (ImageButton) findViewById(R.id.btnCalc);
		btnCalc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				btnCalc.playSoundEffect(FX_KEY_CLICK);
				// Do the work
				calculate();
				checkToast();
			}
		});

		// Each of these four buttons only clears its own field, with no click sound, so the user
		// can blank exactly one value and calculate again.
		btnPrin = (ImageButton) findViewById(R.id.btnPrincipal);
		btnPrin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Clear field
				txtPrincipal.setText("");
				checkToast();
			}
		});

		btnRate = (ImageButton) findViewById(R.id.btnRate);
		btnRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Clear field
				txtRate.setText("");
				checkToast();
			}
		});

		btnPayment = (ImageButton) findViewById(R.id.btnPayment);
		btnPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Clear field
				txtPayment.setText("");
				checkToast();
			}
		});

		btnAmort = (ImageButton) findViewById(R.id.btnAmort);
		btnAmort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Clear field
				txtAmort.setText("");
				checkToast();
			}
		});

		btnExample = (ImageButton) findViewById(R.id.btnExample);
		btnExample.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				btnExample.playSoundEffect(FX_KEY_CLICK);
				loadExample();
				checkToast();
			}
		});

		btnAmortize = (ImageButton) findViewById(R.id.btnAmortization);
		btnAmortize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				btnAmortize.playSoundEffect(FX_KEY_CLICK);				
				StartAmortization();	
			}
		}); 
		
		// This order sets the toast rotation, and checkToast assumes exactly six entries.
		ad_array.add(ad1);
		ad_array.add(ad2);
		ad_array.add(ad3);
		ad_array.add(ad4);
		ad_array.add(ad5);
		ad_array.add(ad6);

	}

	/**
	 * Fills the fields with one of four cases, each leaving exactly one field blank so that
	 * calculate chooses that solver, then moves iExample on. The first toast text is kept only if
	 * iExample holds a value outside 0 to 3.
	 */
	public void loadExample()
	{
		CharSequence toastText = "Error loading the example";

		switch (iExample) 
		{
		case 0:
				txtPrincipal.setText("1000000");
				txtRate.setText("6.35");
				txtPayment.setText("");
				txtAmort.setText("120");	
				btnCalc.requestFocus();
				toastText = "Click Calculate to find the payment";
				iExample = 1;
			break;
		case 1:
			txtPrincipal.setText("1000000");
			txtRate.setText("");
			txtPayment.setText("10000");
			txtAmort.setText("120");	
			btnCalc.requestFocus();
			toastText = "Click Calculate to find the interest rate";
			iExample = 2;
			break;
		case 2:
			txtPrincipal.setText("1000000");
			txtRate.setText("6.25");
			txtPayment.setText("11000");
			txtAmort.setText("");	
			btnCalc.requestFocus();
			toastText = "Click Calculate to find the number of periods";
			iExample = 3;
			break;
		case 3:
			txtPrincipal.setText("");
			txtRate.setText("6.25");
			txtPayment.setText("11000");
			txtAmort.setText("120");	
			btnCalc.requestFocus();
			toastText = "Click Calculate to find the principal";
			iExample = 0;
			break;
		}

		Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Setting null text empties the fields, so the next calculate sees four empty strings. term,
	 * iExample and the preference file are left untouched.
	 */
	public void reset()
	{
		principal = 0;
		rate      = 0;
		payment   = 0;
		amort     = 0;

		txtPrincipal.setText(null);
		txtRate.setText(null);
		txtPayment.setText(null);
		txtAmort.setText(null);

		txtPrincipal.requestFocus();
	}

	/**
	 * Each blank field adds one to iCalc and stores its letter in cCalc, so when exactly one field
	 * is blank, cCalc names it. Each field that parses overwrites its member; a blank field keeps
	 * the previous value, except amort, which is set to 0. A NumberFormatException sets iCalc to
	 * 4, and fields parsed before it keep their new values.
	 */
	public void calculate()
	{
		String sPrincipal;
		String sRate;
		String sPayment;
		String sAmort;
		char cCalc = 'D';
		int iCalc = 0;

		iPerFactor = GetPeriodFactor();

		try
		{
			sPrincipal = txtPrincipal.getText().toString();
			sRate =  txtRate.getText().toString();
			sPayment = txtPayment.getText().toString();
			sAmort = txtAmort.getText().toString();

			if (sPrincipal.length()==0)
			{
				cCalc = 'P';
				iCalc++; 
			}
			else
				principal = Double.parseDouble(sPrincipal);

			if (sRate.length()==0)
			{
				cCalc = 'R';
				iCalc++;
			}
			else
			{
				rate = Double.parseDouble(sRate);
				// For example, "6.35" with monthly periods gives 0.0635/12, about 0.005292 per
				// period.
				rate = (rate/100)/iPerFactor;
			}

			if (sPayment.length()==0)
			{
				cCalc = 'Y';
				iCalc++;
			}
			else
				payment = Double.parseDouble(sPayment);

			if (sAmort.length()==0)
			{
				cCalc  = 'A';
				iCalc++;
				amort = 0;
			}
			else
				amort = Integer.parseInt(sAmort);
			
		}
		catch (final NumberFormatException e) { iCalc = 4;}

		// When all four fields are filled, the payment is recalculated and replaces the one
		// entered. A blank payment ('Y') falls to the default case.
		switch(iCalc) 
		{     
		case 0: CalcConstantPmt(principal, rate, amort);
		break;

		case 1: switch (cCalc) 
		{     
		case 'A': CalcAmort(principal, payment, rate);
		break;
		case 'P': CalcPrincipal(payment, rate, amort);
		break;
		case 'R': CalcRate(principal, payment, amort, iPerFactor);
		break;
		default: CalcConstantPmt(principal, rate, amort);
		break;
		}
		break;

		// Two or more blank fields, or a parse failure (also iCalc 4), all show the same dialog.
		case 2:
		case 3: new AlertDialog.Builder(this)
		.setTitle("Error")
		.setMessage("Calculate for only one missing field.  Complete and try again!")
		.setNeutralButton("Close", null)
		.show();
		break;

		case 4: new AlertDialog.Builder(this)
		.setTitle("Error")
		.setMessage("Calculate for only one missing field.  Complete and try again!")
		.setNeutralButton("Close", null)
		.show();
		break;
		}
	}

	/**
	 * Adds the discount factors 1/(1+r)^k for k from 1 to amort, then divides the principal by
	 * that sum and rounds to cents. For example, principal 1000, rate 0 and amort 2 give a factor
	 * of 2 and a payment of 500.
	 */
	private void CalcConstantPmt(double principal, double rate, Integer amort)
	{
		double dFactor = 0;
		
		payment = 0;

		for (int iCount = 1; iCount <= amort; iCount++)
		{  
			dFactor = dFactor + 1/Math.pow((1+rate),iCount);	
		}  
				
		payment = Round(principal/dFactor,2);
		txtPayment.setText(Double.toString(payment));	
	}

	/**
	 * Uses the same annuity factor as CalcConstantPmt, but multiplies the payment by it, e.g.
	 * payment 500, rate 0 and amort 2 give a principal of 1000.
	 */
	private void CalcPrincipal(double payment, double rate, Integer amort)
	{  
		double dFactor = 0;
	
		for (int iCount = 1; iCount <= amort; iCount++)
		{  
			dFactor = dFactor + 1/Math.pow((1+rate),iCount);	
		}  
		
		principal = Round(payment*dFactor,2);
		txtPrincipal.setText(Double.toString(principal));		
	}

	/**
	 * Adds up the present value of each payment until the total reaches the principal, so the
	 * result is the first whole period count that pays the loan off. For example, principal 1000,
	 * payment 500 and rate 0 give sums of 500 and then 1000, so amort is 2. If 1000 periods are
	 * not enough, the field shows ERROR.
	 */
	private void CalcAmort(double principal, double payment, double rate)
	{  
		boolean bIter = true;
		boolean bCheck = false;
		double dSum = 0;		
		int iCount = 0;
		
		while (bIter)
		{
			if (iCount < 1000)
			{
				iCount++;			
				dSum =  dSum + 1/Math.pow((1+rate),iCount)*payment;

				if (principal <= dSum)
				{
					bIter = false;
					bCheck = true;	
				}
			}
			else
				bIter = false;
		} 
	
		//Was the loop successful?
		if (bCheck)
		{
			amort = iCount;

			//Check amort values
			if(term > amort)
				term = amort;

			txtAmort.setText(amort.toString());
		}
		else
		{
			txtAmort.setText("ERROR");
		}
	}

	// Iteratively adjusts the guessed periodic rate until the annuity factor
	// matches principal/payment.
	// If the adjusted factor is equal to the original factor, we are done
	private void CalcRate(double principal, double payment, Integer amort, Integer period_factor)
	{
		// Settings for finding discount rate
		int iIterate = 0;
		boolean bCheck = false;
		boolean bSuccess = false;
		// Monthly, this starting guess is 0.1/12, about 0.008333.
		double dGuess = 0.1/period_factor;   //guess interest rate -- start with annual 10%	
		double dAdj_Factor;
		double dAdjustment;
		double dAdj_Constant = .25;
		// The target annuity factor, e.g. 1000000/10000 = 100 for the second example. Both sides
		// of the equality test are rounded to 5 places so that the loop can stop on an exact
		// match.
		double dFactor = Round(principal/payment, 5);

		while (!bCheck)
		{
			iIterate++;

			// This pass still runs; unless it matches exactly, bSuccess stays false and the field
			// shows ERROR.
			if (iIterate > 1000)
				bCheck=true;

			dAdj_Factor=0;

			for (int iCount = 1; iCount <= amort; iCount++)
			{                    
				dAdj_Factor = dAdj_Factor + 1/Math.pow((1+dGuess),iCount);	
			}  

			dAdj_Factor   = Round(dAdj_Factor, 5);

			if (dAdj_Factor != dFactor)
			{
				// A factor above the target means the rate is too low, so the adjustment is
				// positive and raises it. For example, at 120 periods the first guess gives a
				// factor of about 75.67 against a target of 100, so the guess changes by
				// (75.67-100)/120*0.25/12, about -0.004224.
				dAdjustment = ((dAdj_Factor - dFactor)/amort*dAdj_Constant)/period_factor;

				dGuess +=dAdjustment;
			}
			else
			{
				bCheck=true;
				bSuccess=true;
			}
		}

		if (bSuccess)
		{
			// set the Rate of interest percentage value
			dGuess  = Round(period_factor*dGuess*100,4);

			// A negative rate is shown as ERROR instead of a value.
			if (dGuess < 0)
				txtRate.setText("ERROR");
			else
				txtRate.setText(Double.toString(dGuess));  
		}
		else
		{
			txtRate.setText("ERROR");
		}
	}

	/**
	 * Scales by 10 to the power i for i from 1 to 5, rounds with Math.rint and scales back, e.g.
	 * Round(12.3456,2) gives 1234.56, then 1235, then 12.35. Math.rint rounds exact halves to the
	 * even neighbour, and any other i rounds to a whole number.
	 */
	private double Round(double d, int i)
	{		
		switch (i) 
		{     
		case 1: iMult = 10;
		break;
		case 2: iMult = 100;
		break;
		case 3: iMult = 1000;
		break;
		case 4: iMult = 10000;
		break;
		case 5: iMult = 100000;
		break;
		default: iMult = 1;
		break;
		} 

		return Math.rint(iMult*d)/iMult;
	}  

	/**
	 * A Period value of 2 gives 4, 3 gives 2 and 4 gives 1; an absent key (read as "1") or any
	 * other integer gives 12. A stored text that is not an integer makes parseInt throw, and
	 * calculate calls this before its try block.
	 */
	private Integer GetPeriodFactor()
	{
		iPerFactor = 12;

		Integer iPeriod;
		String sPeriod = "1";

		// Restore preferences
		SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, MODE_PRIVATE);

		if (mSettings.contains(AMORT_SETTINGS_PERIOD))
			sPeriod = mSettings.getString(AMORT_SETTINGS_PERIOD, "");	

		iPeriod = Integer.parseInt(sPeriod);		

		if (iPeriod == 2)
			iPerFactor = 4;

		if (iPeriod == 3)
			iPerFactor = 2;

		if (iPeriod == 4)
			iPerFactor = 1;

		return iPerFactor;
	}	

	/**
	 * Stores each non-empty field as raw text without parsing it, and a blank field leaves the
	 * value stored earlier under its key. Amort starts only when all four fields are non-empty.
	 */
	private void StartAmortization()
	{  
		String sPrincipal;
		String sRate;
		String sPayment;
		String sAmort;
		int iCalc = 0;

		// Set persistence file
		SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = mSettings.edit();

		try
		{
			sPrincipal = txtPrincipal.getText().toString();
			sRate =  txtRate.getText().toString();
			sPayment = txtPayment.getText().toString();
			sAmort = txtAmort.getText().toString();

			if (sPrincipal.length()==0)
				iCalc++;
			else
				prefEditor.putString( AMORT_SETTINGS_PRINCIPAL, sPrincipal );

			if (sRate.length()==0)
				iCalc++;
			else
				prefEditor.putString( AMORT_SETTINGS_RATE, sRate );

			if (sPayment.length()==0)
				iCalc++;
			else
				prefEditor.putString( AMORT_SETTINGS_PAYMENT, sPayment );

			if (sAmort.length()==0)
				iCalc++;
			else
				prefEditor.putString( AMORT_SETTINGS_AMORT, sAmort );

		}
		catch (final NumberFormatException e) { iCalc = 4;}


		// commit writes synchronously, so any filled fields are saved before either branch below
		// runs, even when the dialog is shown.
		prefEditor.commit();

		if (iCalc == 0)
			startActivity(new Intent(this, Amort.class));
		else
			new AlertDialog.Builder(this)
			.setTitle("Error")
			.setMessage("All registers must have a value.  Complete and try again!")
			.setNeutralButton("Close", null)
			.show();			
	
	}

	//Show ad_array toast every fourth call
	public void checkToast()
	{     
		iCount++;

		if  (iCount > 4)
			iCount = 1;

		if  (iCount == 4)
		{
			// iCount and iAd are fields, so the rotation carries on across all button handlers for
			// as long as this activity instance lives.
			Toast.makeText(this, ad_array.get(iAd), Toast.LENGTH_LONG).show();
			iAd++;

			// iAd cycles through all six ads, indexes 0 to 5 of ad_array.
			if  (iAd > 5)
				iAd = 0;
		}
	}
	
	//open a web browser to url string
	private void openBrowser(String sWebURL)
	{
		// If no app handles ACTION_VIEW for the URL, startActivity throws
		// ActivityNotFoundException, and the catch below shows a toast instead.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(sWebURL));
		try
		{
			startActivity(i);
		} 
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(getApplicationContext(), 
					"Browser not found.",Toast.LENGTH_SHORT).show();
		}		
	}
	
	/**
	 * In portrait the top padding is height/12, or height/80 with a smaller Calculate image when
	 * the height is 800 pixels or less (800 gives 10). In any other orientation it is height/10,
	 * or a fixed 10 with smaller field-button images when the width is under 500.
	 */
	private void setLayoutHeights()
	{
		int iOrientation = getScreenOrientation(); 
		Display display = getWindowManager().getDefaultDisplay(); 
		int iHeight = display.getHeight();
		int iWidth  = display.getWidth();
		
		switch(iOrientation) 
		{     
			case Configuration.ORIENTATION_PORTRAIT:
				LinearLayout layout_PORT = (LinearLayout)findViewById(R.id.main);
				int iTopPPadding = iHeight/12;

				if (iHeight <= 800)
				{
					((ImageButton)findViewById(R.id.btnCalc)).setImageResource(R.drawable.calc_calculate_small);		
					iTopPPadding = iHeight/80;
					
				}
				layout_PORT.setPadding(0, iTopPPadding, 0, 0);
				break;

			default: 	//Landscape
				LinearLayout layout_LAND = (LinearLayout)findViewById(R.id.main);
				int iTopHPadding = iHeight/10;
				
				if (iWidth < 500)
				{
					((ImageButton)findViewById(R.id.btnPrincipal)).setImageResource(R.drawable.btn_principal_small);		
					((ImageButton)findViewById(R.id.btnPayment)).setImageResource(R.drawable.btn_payment_small);	
					((ImageButton)findViewById(R.id.btnRate)).setImageResource(R.drawable.btn_rate_small);		
					((ImageButton)findViewById(R.id.btnAmort)).setImageResource(R.drawable.btn_period_small);						
					iTopHPadding = 10;
				}

				layout_LAND.setPadding(0, iTopHPadding, 0, 0);
				break;
		}			
	}
	
	/**
	 * Any value other than ORIENTATION_PORTRAIT takes the landscape branch in setLayoutHeights.
	 */
	private int getScreenOrientation() 
	{
	    return getResources().getConfiguration().orientation;
	}  
}
