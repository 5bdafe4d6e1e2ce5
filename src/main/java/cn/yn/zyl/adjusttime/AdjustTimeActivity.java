/*
 * Main tabbed screen. onCreate starts the update check, registers the ad view class and builds
 * three tabs (time query, stories, world time), which a radio group switches between; two other
 * radio buttons open offer pages instead of tabs. Each resume reads a per-version remote config
 * and shows the extra buttons and the sprite ad only if the current channel id appears in it. It
 * also increments a stored open counter that AdjustTimeMng checks for the trial. Back asks before
 * killing the process, and onStop closes the ad connection.
 */
package cn.yn.zyl.adjusttime;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.yn.adconnect.AppConnect;
import cn.yn.zyl.vcsir.kz.KAM;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.IOException;

public class AdjustTimeActivity extends TabActivity
  implements RadioGroup.OnCheckedChangeListener
{
  private RadioButton authorSoftware;
  private RadioButton storybook;
  private TabHost tabhost;
  private Intent iQuery, iSetting, iStorys, iWorld;
  private Intent intentService = null;
  private RadioGroup mainTab;
  private RadioButton buySoftware, radioSoftware;  
  public static boolean start_phonerecord = true;
  public boolean mBound = false;
  public ProgressDialog p_dialog;
  protected MyApp application = null;
  public static boolean isDelPic = false;
  /**
   * Replaced on every onCreate; the MessageHandler it holds ignores all messages.
   */
  public static Handler messageHandler;
  private Looper looper;
  public SharedPreferences shp;
  private String shADValue = "false";
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);    
	// The update check runs on any network, not only Wi-Fi.
	UmengUpdateAgent.setUpdateOnlyWifi(false);
	UmengUpdateAgent.update(this);
	application = (MyApp) getApplication();
    // Must come before setContentView, because Android rejects window features requested after
    // content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.main);
    shp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    initAd();
    looper = Looper.myLooper();
	// onCreate runs on the main thread, so this handler is bound to the main looper.
	messageHandler = new MessageHandler(looper);
    mainTab = (RadioGroup) findViewById(R.id.main_tab);
    mainTab.setOnCheckedChangeListener(this);
    tabhost = getTabHost();
    iQuery = new Intent(this, AdjustTimeMng.class);
    // The tags "iQuery", "iStorys" and "iWorld" must match the strings used in onCheckedChanged,
    // or switching does nothing.
    tabhost.addTab(tabhost.newTabSpec("iQuery")
    	.setIndicator(this.getResources().getString(R.string.search), this.getResources().getDrawable(R.drawable.search25))
        .setContent(iQuery));
    
    iStorys = new Intent(this, StoryActivity.class);    
    tabhost.addTab(tabhost.newTabSpec("iStorys")
        .setIndicator(this.getResources().getString(R.string.rest), this.getResources().getDrawable(R.drawable.ic_rest25))
        .setContent(iStorys));  
    

    iWorld = new Intent(this, AdjustTimeWorldTime.class);    
    tabhost.addTab(tabhost.newTabSpec("iWorld")
        .setIndicator(this.getResources().getString(R.string.rest), this.getResources().getDrawable(R.drawable.ic_rest25))
        .setContent(iWorld));      
    // Selects the query tab at startup.
    tabhost.setCurrentTabByTag("iQuery");  
  }

	@Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Buttons 0, 5 and 1 switch tabs; buttons 2 and 3 open ad library pages and leave the current
    // tab unchanged.
    switch (checkedId) {
      case R.id.radio_button0:
    	tabhost.setCurrentTabByTag("iQuery");  
        break;
      case R.id.radio_button5:
      	tabhost.setCurrentTabByTag("iWorld");  
        break;  
      case R.id.radio_button1:
      	tabhost.setCurrentTabByTag("iStorys");  
        break;  
      case R.id.radio_button2:
    	  AppConnect.getInstance(this).showAppOffers(this);
        break;    
      case R.id.radio_button3:
    	  AppConnect.getInstance(this).showMore(this);
        break;       
      default:
        break;
    }
  }
	@Override  
    public boolean dispatchKeyEvent(KeyEvent event) {  
        // Both down and up events of the back key are consumed, so the default finish never runs.
        // Only the first down event (repeat count 0) opens the dialog, so holding the key does not
        // stack dialogs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {  
            if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)  
            {  

            	exitApp();

            }          
            return true;  
        }  
        return super.dispatchKeyEvent(event); 
    }  

		public void initAd()
		{
			AppConnect.getInstance(this);
			// Registers the class name the ad library uses for its ad view.
			AppConnect.getInstance(this).setAdViewClassName("cn.yn.zyl.component.MyAdView");
		}
		
		public void startAd() {
			KAM.getInstance().showKuguoSprite(this, 0);	
		}
		
		public void stopAd() {
			AppConnect.getInstance(this).close();
		}
		
		private void exitApp()
		{		
			// Uncancelable dialog asking whether to exit. Confirming kills the app's own process
			// at once, so no further lifecycle callbacks run; cancelling just dismisses it.
			new AlertDialog.Builder(this) 
			.setTitle("系统提示:") 
			.setMessage("是否要退出本系统吗？") 
			.setIcon(R.drawable.ic_launcher) 
			.setCancelable(false) 
			.setPositiveButton("确定", new DialogInterface.OnClickListener() { 

				@Override 
				public void onClick(DialogInterface dialog, 
						int which) { 
					android.os.Process.killProcess(android.os.Process.myPid());
				} 
			}) 
			.setNegativeButton("取消", new DialogInterface.OnClickListener() { 

				@Override 
				public void onClick(DialogInterface dialog, int id) { 

				} 
			}) 
			.show(); 		
		}
	/**
	 * Runs "input keyevent" as a separate process; for example, keycode 4 gives "input keyevent
	 * 4". A failure to start the process is only printed.
	 */
	public void simulateKeyEvent(int keycode){
        String keyCommand = "input keyevent " + keycode;
        Runtime runtime = Runtime.getRuntime();
        try {
        	runtime.exec(keyCommand);
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();	
	    MobclickAgent.onResume(this);
	    // The buttons are looked up on every resume before their visibility is set.
	    storybook = (RadioButton) findViewById(R.id.radio_button1);
	    radioSoftware = (RadioButton) findViewById(R.id.radio_button2);
	    authorSoftware = (RadioButton) findViewById(R.id.radio_button3);
	    // The key joins "showChannel" with the version code. The value is tested with a substring
	    // search, so config "a,b" with channel "b" shows the buttons and starts the ad.
	    String showChannel = AppConnect.getInstance(AdjustTimeActivity.this).getConfig("showChannel" + application.verCode,"");
	    if (showChannel!=null && showChannel.indexOf(application.curChannelID)!=-1) {
	    	radioSoftware.setVisibility(View.VISIBLE);
	    	authorSoftware.setVisibility(View.VISIBLE);
	    	storybook.setVisibility(View.VISIBLE);
	    	startAd();	    	
	    } else {
	    	radioSoftware.setVisibility(View.GONE);
	    	authorSoftware.setVisibility(View.GONE);
	    	storybook.setVisibility(View.GONE);	    	
	    }
		// Defaults to 1, so the first resume stores 2, and after four resumes it holds 5, the
		// trial limit in AdjustTimeMng.
		int times = shp.getInt("adjusttime_open_times", 1);
		SharedPreferences.Editor localEditor = shp.edit();
		localEditor.putInt("adjusttime_open_times", ++times);
		// commit writes synchronously, so the new count is on disk before onResume returns.
		localEditor.commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	    // Pairs with the analytics onResume call so that session time is measured.
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
    	// The ad connection is closed on every stop, before the superclass handles it.
    	stopAd();
		super.onStop();
	}
	
	public class MessageHandler extends Handler {
		public int type = 0;

		public MessageHandler(Looper looper) {
			super(looper);
		}
		   @Override
		    public void handleMessage(Message msg) {
		    }
	}
	
	
}
