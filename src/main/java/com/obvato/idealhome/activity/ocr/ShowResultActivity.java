/*
 * Shows OCR recognition output, or an error message, in a near full-screen text box, and lets the
 * user retake a photo or go back. onCreate reads the screen size and three intent extras before
 * initViews, which sizes the text box and two buttons from those dimensions and fills the box. The
 * retake button passes devcode on to the camera activity. The back button and the hardware back
 * key both finish this screen and open the main test activity.
 */
package com.obvato.idealhome.activity.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.utils.ConfigPrefs;

public class ShowResultActivity extends Activity implements View.OnClickListener{

	/** 屏幕宽 */
	private int screenWidth;
	/** 屏幕高 */
	private int screenHeight;
	/** 度量宽 */
	private DisplayMetrics display = new DisplayMetrics();
	private Button btn_repeat_takePic,btn_back;
	private String recogResult = "";
	private EditText et_recogPicture;
	private String[] recogPictureLines;
	private String recogPictureItem = "";
	private String exception = "";
	private String devcode = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 窗体名称无
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 取得屏幕
		getWindowManager().getDefaultDisplay().getMetrics(display);
		screenWidth = display.widthPixels;
		screenHeight = display.heightPixels;
		setContentView(R.layout.activity_show_result);
		// 获取前页面数据
		Intent intent = getIntent();
		recogResult = intent.getStringExtra("recogResult");
		exception = intent.getStringExtra("exception");
		devcode = intent.getStringExtra("devcode");
		// 初始化界面UI
		initViews();
	}
	
	@SuppressWarnings("deprecation")
	private void initViews() {
		// 识别结果文本框
		et_recogPicture = (EditText) findViewById(R.id.et_recogPicture);
		btn_repeat_takePic = (Button) findViewById(R.id.btn_repeat_takePic);
		btn_repeat_takePic.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		// The text box takes the full width and 90% of the height, so a 1080x1920 screen gives
		// 1080x1728 and leaves the last tenth for the buttons below it.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth,(int)(screenHeight * 0.9));
		et_recogPicture.setLayoutParams(param);
		// Each button is 15% of the screen width; back is pinned right and retake left, both below
		// the text box.
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams( (int)(screenWidth * 0.15), RelativeLayout.LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param2.addRule(RelativeLayout.BELOW, R.id.et_recogPicture);
		btn_back.setLayoutParams(param2);
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams( (int)(screenWidth * 0.15), RelativeLayout.LayoutParams.WRAP_CONTENT);
		param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param1.addRule(RelativeLayout.BELOW, R.id.et_recogPicture);
		btn_repeat_takePic.setLayoutParams(param1);
		// A non-empty exception takes precedence; otherwise recogResult must be non-null, because
		// it is split directly.
		if(exception != null && !exception.equals("")){
			et_recogPicture.setText(exception);
		} else {
			// Each comma-separated field becomes its own line with a trailing newline, so "A,B"
			// displays as "A\nB\n".
			recogPictureLines = recogResult.split(",");
			for (int i = 0; i < recogPictureLines.length; i++) {
				if (recogPictureItem.equals("")) {
					recogPictureItem = recogPictureLines[i] + "\n";
				} else {
					recogPictureItem = recogPictureItem + recogPictureLines[i] + "\n";
				}
			}
			et_recogPicture.setText(recogPictureItem);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_repeat_takePic:
				Intent intent = new Intent(ShowResultActivity.this, CamerasV2Activity.class);
				intent.putExtra("", ConfigPrefs.getInt(getApplicationContext(), "", 2));
				intent.putExtra("devcode", devcode);
				intent.putExtra("flag", 0);
				// finish() runs before startActivity; the new activity still launches, and this
				// screen leaves the back stack.
				ShowResultActivity.this.finish();
				startActivity(intent);
				break;
			case R.id.btn_back:
				Intent intent1 = new Intent(ShowResultActivity.this, TestMainActivity.class);
				ShowResultActivity.this.finish();
				startActivity(intent1);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(ShowResultActivity.this, TestMainActivity.class);
			ShowResultActivity.this.finish();
			startActivity(intent);
		}
		// Returning true reports every key as handled, so keys other than back, and repeated back
		// events, get no default handling here.
		return true;
	}
}
