/*
 * Shows the about screen and paints its root layout with the drawable saved under the "style"
 * flag, passing read_bg_1 as the default, so it uses the same background SettingsActivity stores.
 */
package cn.pelvitec.joke.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.pelvitec.joke.R;
import cn.pelvitec.util.ShareUtil;

//关于——————————————ABOUT_JOKE
public class AboutActivity extends Activity {
	
	private LinearLayout myView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		myView = (LinearLayout) findViewById(R.id.myView);
		
		int style = ShareUtil.getIntance(this).readFlag("style", R.drawable.read_bg_1);
		myView.setBackgroundDrawable(getResources().getDrawable(style));
	}
	
}
