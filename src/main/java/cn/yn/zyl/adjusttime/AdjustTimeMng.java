/*
 * Shows the local time beside a network-derived Beijing time and lets the user set the device
 * clock from it. onCreate starts a thread that parses a millisecond timestamp from a time server
 * into beijingDate, plus a one-second ticker thread and a service. Each tick posts message 1 to a
 * main-thread handler, which redraws the local time and advances beijingDate by one second.
 * Message 2, sent after a successful fetch, hides the loading animation. beijingDate is shared by
 * the fetch thread, the handler and the application object, and point balances from the ad library
 * are cached in the application and in preferences.
 */
package cn.yn.zyl.adjusttime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.yn.adconnect.AppConnect;
import cn.yn.adconnect.UpdatePointsNotifier;

import com.ant.liao.GifView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

public class AdjustTimeMng extends Activity implements UpdatePointsNotifier {

	public GifView msgTip;
	private Button btnDate;
	private int clickSound;
	private TextView tvBeijingTime, tvLocalTime;
	public SharedPreferences shp;
	protected MyApp application = null;
	private Date beijingDate = null;
	private SoundPool soundPool;
	/**
	 * Static, and overwritten from the application on each onCreate.
	 */
	private static String cooID = "";
	private TimeThread clock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApp) getApplication();
		cooID = application.cooID;
		setContentView(R.layout.find);
		shp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        //声音播放
        soundPool=new SoundPool(10, AudioManager.STREAM_SYSTEM,5);
        // The pool allows up to 10 streams on the system audio stream; the returned sound id is
        // played by the date button.
        clickSound=soundPool.load(this, R.raw.click, 1);  
		initView();
		// Runs on its own thread, and until it succeeds beijingDate stays null, so message 1
		// updates only the local time.
		postData();

		clock = new TimeThread();
		clock.start();
		startService();
	}

	// 刷新积分接口
	@Override
	public void getUpdatePoints(String currencyName, int points) {
		// Stored in two places: spendPoints reads the preference copy, and checkLicense reads the
		// application copy.
		application.points = points;
		SharedPreferences.Editor localEditor = shp.edit();
		localEditor.putInt("adjusttime_points", points);
		localEditor.commit();
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}

	public void startService() {
		Intent intentService = new Intent(this, AdjustTimeService.class);
		startService(intentService);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks for a fresh balance on each resume; the result arrives through getUpdatePoints.
		AppConnect.getInstance(this).getPoints(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hands the current Beijing time to the application so other screens can read it while
		// this one is paused.
		application.beijingDate = beijingDate;
	}

	@Override
	protected void onDestroy() {
		// The interrupt wakes the ticker from sleep and ends its loop; otherwise it would keep
		// posting to the handler after destroy.
		clock.interrupt();
		soundPool.release();
		super.onDestroy();
	}

	// 检查授权
	private int checkLicense() {
		// Returns 1 when points are positive and -1 when there are no points and the open count is
		// at least 5, after showing the expiry dialog. In every other case it returns 0; for
		// example, 0 points and 3 opens give 0.
		int result = 0;
		int npoints = application.points;
		if (npoints <= 0) {
			int times = shp.getInt("adjusttime_open_times", 1);
			if (times >= 5) {
			    AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle("系统提示：").setMessage("您的试用已经到期，请到精品菜单赢取免费积分，积分超过60分，可永久免费使用此版本！")
			    		.setIcon(R.drawable.ic_launcher).setCancelable(false)
			    	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			    		@Override
			        		public void onClick(DialogInterface dialog, int which) {
						    	// On confirm, the offers page opens only if the channel appears in
						    	// the per-version config, which is the same test the main activity
						    	// uses.
						    	String showChannel = AppConnect.getInstance(AdjustTimeMng.this).getConfig("showChannel" + application.verCode,"");
						    	if (showChannel!=null && showChannel.indexOf(application.curChannelID)!=-1) {
						    		AppConnect.getInstance(AdjustTimeMng.this).showAppOffers(AdjustTimeMng.this);
						    	}
			    		}
			    	});
				    AlertDialog alert = builder.create();
				    alert.show();
				result = -1;
			}
		} else {
			result = 1;
		}
		return result;
	}

	private void initView() {
		tvBeijingTime = (TextView) findViewById(R.id.tvBeijingTime);
		tvLocalTime = (TextView) findViewById(R.id.tvLocalTime);
		btnDate = (Button) findViewById(R.id.datetime);
		msgTip = (GifView) findViewById(R.id.msgTip);
		msgTip.setGifImage(R.drawable.loading);	
		btnDate.setBackgroundResource(R.drawable.date);
		btnDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					  soundPool.play(clickSound, 1, 1, 0, 0, 1); 
					  ShellUtil shell = new ShellUtil();  
				        // Formats the time for "date -s"; for example, 14:03:04 plus the 4 seconds
				        // added below gives a time part of 140308.
				        SimpleDateFormat sdf = new  SimpleDateFormat("yyyyMMdd.HHmmss" );
				        // Sets the clock 4000 ms ahead of the displayed time. If the fetch has not
				        // succeeded, beijingDate is null, the exception is caught and printed, and
				        // nothing is set.
				        Date d=new Date(beijingDate.getTime()+4000);
				        String cmd="date -s "+sdf.format(d);
				        Log.v("adjusttime", cmd);
				        shell.execCommand(cmd);						  
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Created during field initialisation on the main thread, so it processes messages there and
	 * may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Date d = null;
			long t = 0;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			switch (msg.what) {
			case 1:
				d = new Date();
				tvLocalTime.setText(sdf.format(d));
				if (beijingDate!=null) {
					// Advances by exactly 1000 ms per tick instead of asking the server again.
					t = beijingDate.getTime()+1000;
					beijingDate.setTime(t);
					tvBeijingTime.setText(sdf.format(beijingDate));
					application.beijingDate = beijingDate;
				}
				break;
			case 2:
				msgTip.setVisibility(View.GONE);
				// Message 2 is sent only after beijingDate is set, so there is no null check. It
				// also advances the time one second, so the first value shown is one second past
				// the parsed time.
				t = beijingDate.getTime()+1000;
				beijingDate.setTime(t);
				tvBeijingTime.setText(sdf.format(beijingDate));
				application.beijingDate = beijingDate;
				break;
			}
		};
	};

	class TimeThread extends Thread {
		@Override
		public void run() {
			do {
				try {
					// The sleep comes first, so the first tick arrives after one second.
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					break;
				}
			} while (true);
		}
	}

	private void spendPoints() {
		// Spends one point only while the stored balance is below 60, the threshold for permanent
		// use in the trial dialog; a stored 60 spends nothing. The application copy is decremented
		// at once, without waiting for the server.
		int npoints = shp.getInt("adjusttime_points", 0);
		if (npoints < 60) {
			AppConnect.getInstance(this).spendPoints(1, this);
			application.points--;
		}		
	}
	
	private void postData() {
		new Thread(){
			@Override
			public void run() {
				String destUrl = Constants.timeServerUrl;

				try {
					// Any exception ends the thread without a message; beijingDate stays null and
					// the loading animation stays visible.
					sendRequestFromHttpClient(destUrl);
				} catch (Exception e) {

				}		
		}}.start();
		
	}
	
    public boolean sendRequestFromHttpClient(String path) throws Exception {
    	HttpClient client=new HttpClient();
    	PostMethod post = new PostMethod(path);
    	client.executeMethod(post);
    	
    	String responseString=post.getResponseBodyAsString();
    	// The body is read into a string before the connection is released, so the release loses
    	// nothing.
    	post.releaseConnection();
    	String reg = "window.baidu_time\\((\\d+)\\);";
    	Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
    	Matcher matcher = pattern.matcher(responseString);
		// Only the first match is used; the captured digits are taken as epoch milliseconds.
		if (matcher.find()) {
			long t = Long.parseLong(matcher.group(1).trim());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t);
			// Assigned on the background thread; message 2 then moves the display update to the
			// main thread.
			beijingDate = c.getTime();
			mHandler.sendEmptyMessage(2);
		}
    	// Returns false whether or not a timestamp was found.
    	return false;
    }

    public boolean sendNtscRequestFromHttpClient(String path) throws Exception {
    	HttpClient client=new HttpClient();
    	PostMethod post = new PostMethod(path);
    	client.executeMethod(post);
    	
    	String responseString=post.getResponseBodyAsString();
    	post.releaseConnection();
    	// Needs the exact tag layout; groups 1 to 6 capture year, month, day, hour, minute and
    	// second.
    	String reg = "<ntsc><time><year>(\\d+)</year><month>(\\d+)</month><day>(\\d+)</day><Weekday></Weekday><hour>(\\d+)</hour><minite>(\\d+)</minite><second>(\\d+)</second><Millisecond></Millisecond></time></ntsc>";
    	Pattern pattern = Pattern.compile(reg);
    	Matcher matcher = pattern.matcher(responseString);
		if (matcher.find()) {
			int year = Integer.parseInt(matcher.group(1).trim());
			int month = Integer.parseInt(matcher.group(2).trim());
			int day = Integer.parseInt(matcher.group(3).trim());
			int hour = Integer.parseInt(matcher.group(4).trim());
			int minute = Integer.parseInt(matcher.group(5).trim());
			int second = Integer.parseInt(matcher.group(6).trim());
            Calendar c = Calendar.getInstance();
			// Calendar months start at zero, so month 3 in the response becomes index 2.
			// Milliseconds keep the value from getInstance, because set does not clear them.
			c.set(year, month - 1, day, hour, minute, second);
			beijingDate = c.getTime();
			application.beijingDate = beijingDate;
			mHandler.sendEmptyMessage(2);
		}
    	return false;
    }

}
