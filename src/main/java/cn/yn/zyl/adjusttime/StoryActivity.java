/*
 * Shows a randomly chosen text story in a full-screen view that keeps the screen awake. onCreate
 * sets up the window and layout, then findViews caches the text view and cover layer and loads one
 * raw text resource. onResume dims the cover layer, then picks and loads a fresh random resource
 * each time the activity comes to the foreground. Because onResume runs right after onCreate, the
 * text shown at launch is the one onResume picks. Both loads read the whole resource, decode it as
 * GBK, reset the scroll to the top and silently ignore any exception.
 */
package cn.yn.zyl.adjusttime;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

public class StoryActivity extends Activity{
	private TextView tvTxt;
	private int     curResID;
	private LinearLayout coverLayer;
	public SharedPreferences shp;

	public boolean mBound = false;
	
	/**
	 * Dispatches on msg.what: the values 1 and 2 break with no action, and any other value matches
	 * no case, so handling a message changes nothing.
	 */
	public class MessageHandler extends Handler { 
		public int type ;
		 public MessageHandler(Looper looper) { 
		  super(looper); 
		 } 
		 @Override
		 public void handleMessage(Message msg) {        
			  switch (msg.what) { 
			  case 1: 
			   break; 
			  case 2: 
			   break; 
			  } 
		 } 
		} 
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		
		// The no-title feature has to be requested before setContentView, or the framework rejects
		// the request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.story); 
		shp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		findViews();

	}

	private void findViews() {
		tvTxt    = (TextView) findViewById(R.id.tvTxt);
		coverLayer=(LinearLayout)findViewById(R.id.coverlayer);
		tvTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		try {
			// nextInt(15) yields 0 to 14, and both 13 and 14 fall to the else branch. So mramsdyy
			// is picked for 9, 13 and 14, a 3 in 15 chance, against 1 in 15 for each other text.
			int num=new Random().nextInt(15);
			
			if(num==0){
				curResID = R.raw.xh1_1;
			}
			else if(num==1)
			{
				curResID = R.raw.xh1_2;
			}
			else if(num==2)
			{
				curResID = R.raw.xh2_1;
			}
			else if(num==3)
			{
				curResID = R.raw.xh2_2;
			}
			else if(num==4)
			{
				curResID = R.raw.gushi;
			}
			else if(num==5)
			{
				curResID = R.raw.story1_1;
			}
			else if(num==6)
			{
				curResID = R.raw.story1_2;
			}
			else if(num==7)
			{
				curResID = R.raw.story2_1;
			}
			else if(num==8)
			{
				curResID = R.raw.story2_2;
			}
			else if(num==9)
			{
				curResID = R.raw.mramsdyy;
			}
			else if(num==10)
			{
				curResID = R.raw.sndal;
			}
			else if(num==11)
			{
				curResID = R.raw.aqdzh;
			}
			else if(num==12)
			{
				curResID = R.raw.yymxdcl;
			}
			else
			{
				curResID = R.raw.mramsdyy;
			}

			// The buffer is sized by available() and filled by a single read. The bytes are then
			// decoded as GBK, so the raw files must be stored in that encoding.
			InputStream in = getResources().openRawResource(curResID); 
			int length = in.available();  
			byte [] buffer = new byte[length];   
			in.read(buffer);  
			String res = EncodingUtils.getString(buffer, "GBK");  
			tvTxt.setText(res);
			// Moves the view back to the top, so a new text does not open at the previous scroll
			// position.
			tvTxt.scrollTo(0, 0);
			
			
			in.close(); 
		} catch (Exception e) { 
		}
	}
	public static boolean start_record=true;

	@Override
	protected void onResume() { 
		super.onResume(); 
		 
		tvTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Sets the cover layer's background to alpha 150 out of 255, about 59% opaque, on every
		// resume.
		coverLayer.getBackground().setAlpha(150);/*0~255透明度值*/ 
		try {
			// Uses the same draw and odds as findViews, so each return to the activity replaces
			// the story shown.
			int num=new Random().nextInt(15);
			
			if(num==0){
				curResID = R.raw.xh1_1;
			}
			else if(num==1)
			{
				curResID = R.raw.xh1_2;
			}
			else if(num==2)
			{
				curResID = R.raw.xh2_1;
			}
			else if(num==3)
			{
				curResID = R.raw.xh2_2;
			}
			else if(num==4)
			{
				curResID = R.raw.gushi;
			}
			else if(num==5)
			{
				curResID = R.raw.story1_1;
			}
			else if(num==6)
			{
				curResID = R.raw.story1_2;
			}
			else if(num==7)
			{
				curResID = R.raw.story2_1;
			}
			else if(num==8)
			{
				curResID = R.raw.story2_2;
			}
			else if(num==9)
			{
				curResID = R.raw.mramsdyy;
			}
			else if(num==10)
			{
				curResID = R.raw.sndal;
			}
			else if(num==11)
			{
				curResID = R.raw.aqdzh;
			}
			else if(num==12)
			{
				curResID = R.raw.yymxdcl;
			}
			else
			{
				curResID = R.raw.mramsdyy;
			}
						
			InputStream in = getResources().openRawResource(curResID); 
			int length = in.available();  
			byte [] buffer = new byte[length];   
			in.read(buffer);  
			String res = EncodingUtils.getString(buffer, "GBK");  
			tvTxt.setText(res);
			tvTxt.scrollTo(0, 0);
			
			
			in.close(); 
		} catch (Exception e) { 
		}

	} 
	
	
}
