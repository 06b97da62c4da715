/*
 * Only inflates the info layout; this code sets no text of its own.
 */
package prirator.com.calculator;

import android.app.Activity;
import android.os.Bundle;

// Shows the app's name, its version and what it does.
public class Info extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
	}
}
