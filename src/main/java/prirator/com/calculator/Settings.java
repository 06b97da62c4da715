/*
 * A settings screen that copies each changed preference into a separate private file,
 * "dmpreffile", under short keys (Type, Period, Calc, Term), and keeps a chosen date there as
 * Year, Month and Day ints. onCreate loads the preference screen, sets the date fields to today
 * and attaches the listeners. Ticking the date checkbox opens a date picker. onPrepareDialog fills
 * the picker with the saved date if one exists, and with today's date otherwise.
 */
package prirator.com.calculator;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.DatePicker;

import java.util.Calendar;

public class Settings extends PreferenceActivity{
	SharedPreferences mSettings;
	static final int DATE_DIALOG_ID = 0;
	static final int TERM_DIALOG_ID = 1;
	/**
	 * The date the picker opens on. Month is zero-based, as Calendar.MONTH and DatePicker use, so
	 * 0 is January.
	 */
	private int iDay, iMonth, iYear;
	/**
	 * Name of the private file the listeners write to. It is apart from the default preferences
	 * that the PreferenceActivity saves on its own.
	 */
	public static final String AMORT_SETTINGS = "dmpreffile";
	public static final String AMORT_SETTINGS_TYPE = "Type";
	public static final String AMORT_SETTINGS_PERIOD = "Period";
	public static final String AMORT_SETTINGS_CALC = "Calc";
	public static final String AMORT_SETTINGS_TERM = "Term";
	public static final String AMORT_SETTINGS_YEAR = "Year";
	public static final String AMORT_SETTINGS_MONTH = "Month";
	public static final String AMORT_SETTINGS_DAY = "Day";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.layout.settings);
		// Must run before the dialog is first built, so onCreateDialog has a valid date when
		// nothing has been saved yet.
		getTodaysDate();
		//set up listeners
		ListPreference lvType = (ListPreference)findPreference("lvType");
		ListPreference lvPeriod = (ListPreference)findPreference("lvPeriod");
		ListPreference lvCalc = (ListPreference)findPreference("lvCalc");
		final CheckBoxPreference ckDate = (CheckBoxPreference)findPreference("ckDate");
		EditTextPreference etTerm = (EditTextPreference)findPreference("etTerm");
		
		
		lvType.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){

			@Override
			public boolean onPreferenceChange(Preference preference,
					Object prefValue) {
				// prefValue is the new value before the preference stores it. Returning true lets
				// the preference store it as well.
				String sType = prefValue.toString();
				SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, Settings.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = mSettings.edit();
				prefEditor.putString(AMORT_SETTINGS_TYPE, sType);
				prefEditor.commit();
				
				return true;
			}
			
		});
		lvPeriod.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object prefValue) {
				String sPeriod = prefValue.toString();
				SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, Settings.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = mSettings.edit();
				prefEditor.putString(AMORT_SETTINGS_PERIOD, sPeriod);
				prefEditor.commit();
				
				return true;
			}
		});
		lvCalc.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object prefValue) {
				String sCalc = prefValue.toString();
				SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, Settings.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = mSettings.edit();
				prefEditor.putString(AMORT_SETTINGS_CALC, sCalc);
				prefEditor.commit();
				
				return true;
			}
		});
		etTerm.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newTerm) {
				// The term is stored as the raw string typed in, with no parsing or range check
				// here.
				String sTerm = newTerm.toString();
				SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, Settings.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = mSettings.edit();
				prefEditor.putString(AMORT_SETTINGS_TERM, sTerm);
				prefEditor.commit();
				
				return true;
			}
		});
		ckDate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				boolean bolCk = false;
				// By the time this listener runs, the click has already toggled the box. So the
				// picker opens only when the box is being turned on, and unticking just returns
				// false.
				if(ckDate.isChecked()){
				showDialog(DATE_DIALOG_ID);
				bolCk = true;
				}
				return bolCk;
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int Id) {
		// Any Id other than DATE_DIALOG_ID falls through and returns null.
		Dialog dialog = null;
		switch(Id){
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, 
								new DatePickerDialog.OnDateSetListener(){
									@Override
									public void onDateSet(DatePicker view,
											int iYear, int iMonth, int iDay) {
										SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, Settings.MODE_PRIVATE);
										SharedPreferences.Editor prefEditor = mSettings.edit();
										prefEditor.putInt(AMORT_SETTINGS_YEAR, iYear);
										prefEditor.putInt(AMORT_SETTINGS_MONTH, iMonth);
										prefEditor.putInt(AMORT_SETTINGS_DAY, iDay);
										prefEditor.commit();
										}
								}, iYear, iMonth, iDay);
				break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int Id, Dialog dialog) {
		switch(Id){
		case DATE_DIALOG_ID:
			SharedPreferences mSettings = getSharedPreferences(AMORT_SETTINGS, Settings.MODE_PRIVATE);
			// Only Year is tested, because onDateSet always writes Year, Month and Day together in
			// one commit.
			if(mSettings.contains(AMORT_SETTINGS_YEAR)){
				iYear = mSettings.getInt(AMORT_SETTINGS_YEAR, 0);
				iMonth = mSettings.getInt(AMORT_SETTINGS_MONTH, 0);
				iDay = mSettings.getInt(AMORT_SETTINGS_DAY, 0);
			}
			((DatePickerDialog)dialog).updateDate(iYear, iMonth, iDay);
				break;
		}
	}

	private void getTodaysDate() {
		// Uses the device's default time zone and locale to decide what today is.
		Calendar cal = Calendar.getInstance();
		iDay = cal.get(Calendar.DAY_OF_MONTH);
		iMonth = cal.get(Calendar.MONTH);
		iYear = cal.get(Calendar.YEAR);
	}
}
