/*
 * Shows jokes one at a time from XML assets and keeps the current id in the index field, which is
 * stored together with the font size in the private preferences file "info". The next and previous
 * buttons, a shake of the phone and the jump dialog's seek bar each change index and then call
 * showInfo. showInfo picks the asset block for that id and asks getJoke for the nearest existing
 * joke in the direction of travel. The options menu opens the jump dialog, a share chooser,
 * BackupActivity and a font-size dialog. Saving a joke opens a JokeDao through isNotSaved, which
 * save must call first, and closes it afterwards.
 */
package cn.pelvitec.joke.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvitec.joke.R;
import cn.pelvitec.joke.db.JokeDao;
import cn.pelvitec.joke.entity.Joke;
import cn.pelvitec.joke.util.ShakeDetector;
import cn.pelvitec.joke.xml.PullXmlParser;

import com.admogo.AdMogoListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class ReadActivity extends Activity implements AdMogoListener {
	/** 调用日志标识 */
	private static final String TAG = "ReadActivity";
	/** 第一个id值 */
	private static final int FIRST = 1;
	/** 最小id */
	private static final int min_num = 0;
	/** 最大id */
	private static final int max_num = 20000;
	/** 当前笑话的id */
	private int index = 1;
	/** popupwindow */
	private PopupWindow mPopupWindow;
	/** TextView 各种控件 */
	private TextView progressText;
	private TextView title_view, text_view;
	/** ImageButton各种按钮 */
	private ImageButton previous_button, next_button, backup_button;
	/** ProgressBar进度条 */
	private ProgressBar progressBar;
	/** 滚动条 */
	private ScrollView scrollView;
	/** seekbar */
	private SeekBar seekBar;
	/** 震动 */
	private Vibrator vibe;
	/** RadioGroup内容 用于设置字体大小*/
	private RadioGroup fontsize;
	/** RadioButton内容：小号字体 用于设置字体大小*/
	private RadioButton setsmall;
	/** RadioButton内容：中号字体 用于设置字体大小*/
	private RadioButton setmiddle;
	/** RadioButton内容：大号字体 用于设置字体大小*/
	private RadioButton setbig;
	/** dao 用于对数据库进行操作*/
	private JokeDao jokeDao;
	/** detector 检测手机的摇晃*/
	private ShakeDetector shakeDetector;
	/** 长按监听器 */
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener(){

		@Override
		public boolean onLongClick(View v) {
			Log.i(TAG, "onLongClick");
			// Only the text area reacts to a long press. Returning true consumes the press, so the
			// plain click listener on the same ScrollView does not also fire.
			switch(v.getId()){ 
               case R.id.text_show:
            	   showPopWindow();
            	   break;
               default:
            	   break;
			}
			return true;
		}
		
	};
	/** OnShakeListener 摇晃 */
	private ShakeDetector.OnShakeListener shakeListener = new ShakeDetector.OnShakeListener(){

		@Override
		public void onShake() {
			// The Vibrator is fetched again on each shake and buzzes for 100 ms before stepping
			// forward.
			vibe = (Vibrator) ReadActivity.this.
                    getSystemService(Context.VIBRATOR_SERVICE);//震动,通过Activity中的getSystemService(VIBRATOR_SERVICE)获取。
            vibe.vibrate(100);
            index ++;
			showInfo(true);
		}
		
	};
	/** onClickListener */
	private View.OnClickListener listener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.backup:
				save();
				break;
			case R.id.previous:
				// Stepping back searches downward (flag false), so if the id before is missing the
				// next lower existing joke is shown.
				index --;
				showInfo(false);
				break;
			case R.id.next:
				index ++;
				showInfo(true);
				break;
			case R.id.text_show:
				// A tap on the text area closes the popup that a long press opened.
				if(mPopupWindow != null && mPopupWindow.isShowing())
					mPopupWindow.dismiss();
				break;
			default:
				break;
				
			}
		}
		
	};
	/** checkedChangeListener 字体大小选择的监听器 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener  = 
		new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Small, middle and big are stored as codes 0, 1 and 2 and mapped to text sizes 15, 20
			// and 25. init and setting read back these same codes.
			if(checkedId == setsmall.getId()){
				writeFlag("font_size",0);
				text_view.setTextSize(15);
			}
			else if(checkedId == setmiddle.getId()){
				writeFlag("font_size",1);
				text_view.setTextSize(20);
			}
			else{
				writeFlag("font_size",2);
				text_view.setTextSize(25);
			}
		}
	};
	/** seekBar的监听器 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener(){

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// The search direction comes from comparing the new progress with the current index.
			// For example, dragging from 500 to 300 gives false, so a missing id 300 is searched
			// downward. An equal value counts as forward.
			boolean flag = true;//true向后算，false向前算
			if(progress < index)
				flag = false;
			index = progress;
			showInfo(flag);
		}
		
	};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.read);
        // initNum must run before showInfo so the saved id is loaded. init must also run first
        // because showInfo writes into the views it finds.
        initNum();
        init();
        showInfo(true);
        rock();
    }
    /** 初始化变量
     * 
     */
    private void initNum(){
    	Log.i(TAG, "initNum");
    	// On first run no "read_id" is stored, so reading starts at FIRST (1).
    	index = readFlag("read_id");
    }
    /** 初始化控件
     * 
     */
    private void init(){
    	title_view = (TextView)findViewById(R.id.title);
    	text_view = (TextView)findViewById(R.id.text);
    	previous_button = (ImageButton)findViewById(R.id.previous);
    	next_button = (ImageButton)findViewById(R.id.next);
    	backup_button = (ImageButton)findViewById(R.id.backup);
    	progressText = (TextView)findViewById(R.id.progressText);
    	progressBar = (ProgressBar)findViewById(R.id.progressBar);
    	scrollView = (ScrollView)findViewById(R.id.text_show);
    	// Any stored code other than 0, 1 or 2 leaves the layout's own text size. On first run the
    	// default FIRST gives 1, which means size 20.
    	int size = readFlag("font_size");
    	if(size == 0)
    		text_view.setTextSize(15);
    	if(size == 1)
    		text_view.setTextSize(20);
    	if(size == 2)
    		text_view.setTextSize(25);
    	backup_button.setOnClickListener(listener);
    	previous_button.setOnClickListener(listener);
    	next_button.setOnClickListener(listener);
    	scrollView.setOnLongClickListener(longClickListener);
		scrollView.setOnClickListener(listener);
    }
    /** 更新进度显示
	 * 
	 */
	private void initProgress(int i){
		Log.i(TAG, "initProgress");
		// For example, id 250 shows "250/20000", and the bar is scaled to the same max_num.
		progressText.setText(i+"/"+max_num);
    	progressBar.setMax(max_num);
    	progressBar.setProgress(i);
	}
    /**摇晃手机
     * 
     */
    private void rock(){
    	shakeDetector = new ShakeDetector(this);
		shakeDetector.registerOnShakeListener(shakeListener);
		shakeDetector.start();
    }
    @Override
    protected void onPause(){
    	// The detector is stopped while the activity is paused, so shakes are only handled while
    	// it is in front.
    	shakeDetector.stop();
    	super.onPause();
    }
    @Override
    protected void onResume(){
    	shakeDetector.start();
    	super.onResume();
    }
    @Override
    protected void onDestroy(){
    	shakeDetector.stop();
    	super.onDestroy();
    }
    /** 显示笑话
     * 
     */
	private void showInfo(boolean flag){
		Log.i(TAG, "showInfo");
		Joke joke;
			// Outside 0..max_num only a toast is shown and index is pulled back to that end; nothing
			// is loaded or saved.
			if(index < min_num){
				Toast.makeText(this, "已经是第一个了", Toast.LENGTH_SHORT).show();
				index = min_num;
			}
			else if(index > max_num){
				Toast.makeText(this, "已经是最后一个笑话可", Toast.LENGTH_SHORT).show();
				index = max_num;
			}
			else{
				// Each block file holds a thousand ids. For example, 12345/1000 = 12 gives
				// "12.xml", and ids 0 to 999 use "0.xml".
				String fileName = index/1000+".xml";				
				joke = getJoke(fileName,index,flag);
				// getJoke may have moved this.index to the joke it actually found. The progress
				// display and the saved "read_id" therefore use the found id, not the requested
				// one.
				title_view.setText(joke.getTitle());
				text_view.setText(joke.getText());
				initProgress(index);
				writeFlag("read_id",index);
			}
	}
	/**获取xml中的笑话，找不到时按flag方向继续查找
	 * 
	 * @param fileName xml文件名
	 * @param index 笑话id
	 * @param flag true向后找，false向前找
	 * @return 找到的笑话
	 */
	private Joke getJoke(String fileName,int index,boolean flag){
		Log.i(TAG, "getJokes");
		AssetManager am = getAssets();
		InputStream is=null;
		List<Joke> jokes=null;
		// The block is reopened and parsed for each candidate id until the parser returns a joke.
		// The parameter index shadows the field until the result is written back.
		do{
			try {
				is = am.open(fileName);
				jokes = PullXmlParser.getJokes(is, index);
				is.close();
				// Example: flag true and id 1500 missing moves to 1501 in the same file. A missing
				// 1999 moves to 2000, so the next pass opens "2.xml".
				if (flag == true){
					if(jokes.size() == 0)
						index++;
				}
				else{
					if(jokes.size() == 0)
						index--;
				}
				// Past either end the search turns back, and each id is looked for in its own block.
				if(index < min_num || index > max_num)
					flag = !flag;
				fileName = index/1000+".xml";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} 
		}while(jokes.size() == 0);
		// Writing back the found id makes the next button or shake step on from the joke now on
		// screen.
		this.index = index;
		return jokes.get(0);
	}
	/**对preferences进行操作
	 * 
	 * @param key
	 * @param id
	 */
	private void writeFlag(String key,int id){
		Log.i(TAG, "writeFlag");
		// writeFlag and readFlag share the same private preferences file, so the id and font size
		// persist between launches.
		SharedPreferences settings = getSharedPreferences("info", Activity.MODE_PRIVATE);
		settings.edit().putInt(key, id).commit();
	}
	/**读取preferences的值
	 * 
	 * @param key
	 * @return
	 */
	private int readFlag(String key){
		Log.i(TAG, "readFlag");
		SharedPreferences settings = getSharedPreferences("info", Activity.MODE_PRIVATE);
		// A missing key yields FIRST (1) for both "read_id" and "font_size".
		return settings.getInt(key, FIRST);
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	// The item ids 1 to 4 given here are the ones onOptionsItemSelected switches on.
    	menu.add(0, 1, 0, "跳转").setIcon(R.drawable.cartoon_jump);
    	menu.add(0, 2, 1, "分享").setIcon(R.drawable.cartoon_share);
    	menu.add(0, 3, 2, "收藏").setIcon(R.drawable.cartoon_sdcard);
    	menu.add(0, 4, 3, "设置").setIcon(R.drawable.cartoon_setting);
    	return super.onCreateOptionsMenu(menu);   	
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	switch(item.getItemId()){
    	case 1:
    		showDialog();
    		break;
    	case 2:
    		share();
    		break;
    	case 3:
    		Intent intent = new Intent();
    		intent.setClass(this, BackupActivity.class);
    		startActivity(intent);
    		break;
    	case 4:
    		setting();
    		break;
    	}   	
    	return super.onOptionsItemSelected(item);
    }
    /**  设置
     * 
     */
    private void setting() {
    	Log.i(TAG, "setting");
    	LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View setting = inflater.inflate(R.layout.setting, null);
		fontsize = (RadioGroup)setting.findViewById(R.id.rg_fontsize);
		setsmall = (RadioButton)setting.findViewById(R.id.set_small);
		setmiddle = (RadioButton)setting.findViewById(R.id.set_middle);
		setbig = (RadioButton)setting.findViewById(R.id.set_big);
		// The else branch checks the big option for any code other than 0 or 1.
		int flag = readFlag("font_size");
		if(flag == 0)
			setsmall.setChecked(true);
		else if(flag == 1)
			setmiddle.setChecked(true);
		else
			setbig.setChecked(true);
		// The listener is attached only after the initial check, so opening the dialog does not
		// rewrite the stored size. A change applies as soon as a radio button is picked, and the
		// dialog's button only closes it.
		fontsize.setOnCheckedChangeListener(checkedChangeListener);
		setting.setFocusable(true);
		new AlertDialog.Builder(this).setTitle("请选择字体大小")
		.setIcon(R.drawable.ic_launcher).setView(setting)
		.setPositiveButton("确定", null).show();
	}
	/** 拖动滚动条进行快速跳转
     * 
     */
    private void showDialog(){
    	Log.i(TAG, "showDialog");
    	LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View seekbar = inflater.inflate(R.layout.seekbar, null);
		seekBar = (SeekBar)seekbar.findViewById(R.id.pageSeekBar);
		seekBar.setMax(max_num);
		// setProgress runs before the listener is attached, so opening the dialog does not reload
		// the current joke.
		seekBar.setProgress(index);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		new AlertDialog.Builder(this).setTitle("请拖动您要选择的页面")
		.setIcon(R.drawable.ic_launcher).setView(seekbar)
		.setPositiveButton("确定", null).show();
	}
    /** 弹出popupWindow
     * 
     */
    private void showPopWindow() {
    	Log.i(TAG, "showPopWindow");
		// The popup is shown at the bottom of the text area only when it exists and is not already
		// up.
		if (mPopupWindow != null && !mPopupWindow.isShowing()){
			mPopupWindow.showAtLocation((View) findViewById(R.id.text_show), Gravity.BOTTOM, 0, 0);
		}
	}
	/** 保存笑话到数据库
	 * 
	 */
	private void save() {
		Log.i(TAG, "save");
		// isNotSaved creates and opens jokeDao, so it must run before insert. The close below then
		// covers both the saved and the not-yet-saved branch.
		if(isNotSaved()){
			// A positive result from insert counts as success. The stored title and text are taken
			// from the views, so they match what is on screen.
			if(jokeDao.insert(index, title_view.getText().toString(), text_view.getText().toString()) > 0)
				Toast.makeText(this,"收藏成功", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(this, "已经收藏过", Toast.LENGTH_SHORT).show();
		}
		jokeDao.close();
	}
	/** 判断当前index的笑话是否尚未收藏，同时打开数据库
	 * 
	 * @return 尚未收藏时返回true
	 */
	private boolean isNotSaved() {
		jokeDao = new JokeDao(this);
		jokeDao.open();
		// The DAO is left open on purpose, because save still uses it and closes it.
		return (!jokeDao.IfExist(index));
	}
	/** 分享
	 * 
	 */
	private void share() {
		Log.i(TAG, "share");
		// Sends the joke as plain text with the title as subject and the body as text, through a
		// chooser titled with the activity's title.
		Intent intent=new Intent(Intent.ACTION_SEND); 
		intent.setType("text/plain"); 
		intent.putExtra(Intent.EXTRA_SUBJECT, title_view.getText().toString()); 
		intent.putExtra(Intent.EXTRA_TEXT, text_view.getText().toString()); 
		startActivity(Intent.createChooser(intent, getTitle())); 
	}

	@Override
	public void onClickAd() {

	}

	@Override
	public void onCloseAd() {

	}

	@Override
	public void onCloseMogoDialog() {

	}

	@Override
	public void onFailedReceiveAd() {

	}

	@Override
	public void onReceiveAd() {

	}
}
