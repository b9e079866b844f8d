/*
 * Declares an activity that adds nothing to the default Activity behaviour.
 */
package cn.pelvitec.joke.ui;

import android.app.Activity;

public class AppsActivity extends Activity {
	
}
