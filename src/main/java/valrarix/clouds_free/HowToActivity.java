/*
 * Sets the inherited free-version flag and full-version package name, then runs the base screen's
 * creation.
 */
package valrarix.clouds_free;

import android.os.Bundle;

public class HowToActivity extends valrarix._engine.HowToActivity {
	
	public void onCreate(Bundle savedInstanceState) {
		FULL_VERSION_PACKAGE = "valrarix.clouds";
		
		IS_FREE_VERSION = true;
		
		super.onCreate(savedInstanceState);
	}
}
