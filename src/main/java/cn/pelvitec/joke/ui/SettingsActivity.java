/*
 * Lets the user pick one of four reading backgrounds and one of eight voices, and saves each
 * choice through ShareUtil as a resource ID under the "style" and "voice" keys. onCreate binds the
 * buttons and then redraws the saved state: a check mark on the chosen style button, that drawable
 * as the background, and blue text on the chosen voice button. Each click follows the same
 * pattern: reset the whole group, mark the tapped button, then write the new flag.
 */
package cn.pelvitec.joke.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.pelvitec.joke.R;
import cn.pelvitec.util.ShareUtil;

public class SettingsActivity extends Activity implements View.OnClickListener {

	/**
	 * Style buttons 1 to 4 map to drawables read_bg_1, read_bg_2, read_bg_6 and read_bg_7. This
	 * mapping is repeated in initStyleView and onClick, so both places must change together.
	 */
	private Button style1;
	private Button style2;
	private Button style3;
	private Button style4;
	/**
	 * Root layout whose background previews the selected style.
	 */
	private LinearLayout myView;
	
	/**
	 * Voice buttons 1 to 8 map one-to-one to the string resources voice1 to voice8, whose IDs are
	 * the values stored under "voice".
	 */
	private Button voice1;
	private Button voice2;
	private Button voice3;
	private Button voice4;
	private Button voice5;
	private Button voice6;
	private Button voice7;
	private Button voice8;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_settings);
		
		// initView must run first, because both init methods below dereference the button fields
		// it assigns and would throw NullPointerException without it.
		initView();
		initStyleView();
		initVoiceBtn();
	}

	private void initView() {
		
		myView = (LinearLayout) findViewById(R.id.myView);
		
		style1 = (Button) findViewById(R.id.style1);
		style2 = (Button) findViewById(R.id.style2);
		style3 = (Button) findViewById(R.id.style3);
		style4 = (Button) findViewById(R.id.style4);
		
		style1.setOnClickListener(this);
		style2.setOnClickListener(this);
		style3.setOnClickListener(this);
		style4.setOnClickListener(this);
		
		voice1 = (Button) findViewById(R.id.voice1);
		voice2 = (Button) findViewById(R.id.voice2);
		voice3 = (Button) findViewById(R.id.voice3);
		voice4 = (Button) findViewById(R.id.voice4);
		voice5 = (Button) findViewById(R.id.voice5);
		voice6 = (Button) findViewById(R.id.voice6);
		voice7 = (Button) findViewById(R.id.voice7);
		voice8 = (Button) findViewById(R.id.voice8);
		
		voice1.setOnClickListener(this);
		voice2.setOnClickListener(this);
		voice3.setOnClickListener(this);
		voice4.setOnClickListener(this);
		voice5.setOnClickListener(this);
		voice6.setOnClickListener(this);
		voice7.setOnClickListener(this);
		voice8.setOnClickListener(this);
	}
	
	/**
	 * Reads the saved style, marks only its button and applies it as the background. A stored
	 * value that matches none of the four cases leaves every button unmarked, but it is still
	 * passed to getDrawable.
	 */
	private void initStyleView(){
		int style = ShareUtil.getIntance(this).readFlag("style", R.drawable.read_bg_1);
		// Clearing first leaves at most one check mark after the switch.
		clearBtnText();
		switch (style) {
		case R.drawable.read_bg_1:
			style1.setText("√");
			break;
		case R.drawable.read_bg_2:
			style2.setText("√");
			break;
		case R.drawable.read_bg_6:
			style3.setText("√");
			break;
		case R.drawable.read_bg_7:
			style4.setText("√");
			break;
		}
		
		myView.setBackgroundDrawable(getResources().getDrawable(style));
	}
	
	/**
	 * Resets all eight voice buttons to black and then turns the saved one blue. A value that
	 * matches no case falls into default and leaves all eight black.
	 */
	private void initVoiceBtn(){
		int flag = ShareUtil.getIntance(this).readFlag("voice", R.string.voice1);
		
		initVoiceColor();
		switch (flag) {
		case R.string.voice1:
			voice1.setTextColor(getResources().getColor(R.color.blue));
			break;
		case R.string.voice2:
			voice2.setTextColor(getResources().getColor(R.color.blue));
			break;
		case R.string.voice3:
			voice3.setTextColor(getResources().getColor(R.color.blue));
			break;
		case R.string.voice4:
			voice4.setTextColor(getResources().getColor(R.color.blue));
			break;
		case R.string.voice5:
			voice5.setTextColor(getResources().getColor(R.color.blue));
			break;
		case R.string.voice6:
			voice6.setTextColor(getResources().getColor(R.color.blue));
			break;
		case R.string.voice7:
			voice7.setTextColor(getResources().getColor(R.color.blue));
			break;
		case R.string.voice8:
			voice8.setTextColor(getResources().getColor(R.color.blue));
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.style1:
			clearBtnText();
			
			style1.setText("√");
			ShareUtil.getIntance(this).writeFlag("style", R.drawable.read_bg_1);
			myView.setBackgroundDrawable(getResources().getDrawable(R.drawable.read_bg_1));
			break;

		case R.id.style2:
			clearBtnText();
			
			style2.setText("√");
			ShareUtil.getIntance(this).writeFlag("style", R.drawable.read_bg_2);
			myView.setBackgroundDrawable(getResources().getDrawable(R.drawable.read_bg_2));
			break;
		case R.id.style3:
			clearBtnText();
			
			style3.setText("√");
			ShareUtil.getIntance(this).writeFlag("style", R.drawable.read_bg_6);
			myView.setBackgroundDrawable(getResources().getDrawable(R.drawable.read_bg_6));
			break;
		case R.id.style4:
			clearBtnText();
			
			style4.setText("√");
			ShareUtil.getIntance(this).writeFlag("style", R.drawable.read_bg_7);
			myView.setBackgroundDrawable(getResources().getDrawable(R.drawable.read_bg_7));
			break;

		case R.id.voice1:
			initVoiceColor();
			voice1.setTextColor(getResources().getColor(R.color.blue));
			ShareUtil.getIntance(this).writeFlag("voice", R.string.voice1);
			break;
		case R.id.voice2:
			initVoiceColor();
			voice2.setTextColor(getResources().getColor(R.color.blue));
			ShareUtil.getIntance(this).writeFlag("voice", R.string.voice2);
			break;
		case R.id.voice3:
			initVoiceColor();
			voice3.setTextColor(getResources().getColor(R.color.blue));
			ShareUtil.getIntance(this).writeFlag("voice", R.string.voice3);
			break;
		case R.id.voice4:
			initVoiceColor();
			voice4.setTextColor(getResources().getColor(R.color.blue));
			ShareUtil.getIntance(this).writeFlag("voice", R.string.voice4);
			break;
		case R.id.voice5:
			initVoiceColor();
			voice5.setTextColor(getResources().getColor(R.color.blue));
			ShareUtil.getIntance(this).writeFlag("voice", R.string.voice5);
			break;
		case R.id.voice6:
			initVoiceColor();
			voice6.setTextColor(getResources().getColor(R.color.blue));
			ShareUtil.getIntance(this).writeFlag("voice", R.string.voice6);
			break;
		case R.id.voice7:
			initVoiceColor();
			voice7.setTextColor(getResources().getColor(R.color.blue));
			ShareUtil.getIntance(this).writeFlag("voice", R.string.voice7);
			break;
		case R.id.voice8:
			initVoiceColor();
			voice8.setTextColor(getResources().getColor(R.color.blue));
			ShareUtil.getIntance(this).writeFlag("voice", R.string.voice8);
			break;

		default:
			break;
		}
	}

	/**
	 * Resets all voice buttons to black; callers then recolour a single one blue.
	 */
	private void initVoiceColor() {
		
		voice1.setTextColor(getResources().getColor(R.color.black));
		voice2.setTextColor(getResources().getColor(R.color.black));
		voice3.setTextColor(getResources().getColor(R.color.black));
		voice4.setTextColor(getResources().getColor(R.color.black));
		voice5.setTextColor(getResources().getColor(R.color.black));
		voice6.setTextColor(getResources().getColor(R.color.black));
		voice7.setTextColor(getResources().getColor(R.color.black));
		voice8.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * Removes the check mark from all four style buttons.
	 */
	private void clearBtnText(){
		style1.setText("");
		style2.setText("");
		style3.setText("");
		style4.setText("");
	}
}
