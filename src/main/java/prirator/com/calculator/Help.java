/*
 * Loads the raw help resource as one UTF-8 string and sets it as the text of the Help_Content view
 * in the help layout.
 */
package prirator.com.calculator;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Scanner;

// Shows the help text kept in res/raw/help.
public class Help extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		Scanner scanner = new Scanner(getResources().openRawResource(R.raw.help), "UTF-8");
		TextView txtHelp = (TextView) findViewById(R.id.Help_Content);
		// The \A delimiter matches only at the start of the input, so next() returns the whole
		// resource as one token; an empty resource would throw NoSuchElementException.
		txtHelp.setText(scanner.useDelimiter("\\A").next());
		scanner.close();
	}
}
