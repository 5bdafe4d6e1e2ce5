/*
 * Keeps the device clock set from a web time page and periodically triggers ad screens. onCreate
 * starts two timers. The first fires after 10 s and then every 30 s: postData starts a thread that
 * POSTs to Constants.timeServerUrl, pulls a millisecond timestamp out of the reply and hands it to
 * setDate, which stores it in MyApp.beijingDate and runs a shell date command. After the first
 * successful set, the 30 s timer is replaced by an hourly one. The second timer fires after 20 s
 * and then every 30 min; it checks a remote config value and posts message 1 so startAd runs on
 * the handler's looper.
 */
package cn.yn.zyl.adjusttime;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.yn.adconnect.AppConnect;
import cn.yn.adconnect.UpdatePointsNotifier;
import cn.yn.zyl.component.SAD;
import cn.yn.zyl.vcsir.kz.KAM;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

public class AdjustTimeService extends Service implements UpdatePointsNotifier{
	
	/**
	 * Static so the timer tasks can reach it. It is built in onCreate on the looper of the thread
	 * running onCreate, so messages sent from timer threads are handled on that thread.
	 */
	public static Handler messageHandler;
	public SharedPreferences shp;
	protected MyApp application =null;
	private Date beijingDate = null;
	public boolean isAdjusted=false;
	private Looper looper;
	public Timer timer1 = new Timer();
	public Timer timer2 = new Timer();
	
	@Override
	public void onCreate() {
		super.onCreate();
		application=(MyApp)getApplication();
		shp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		looper = Looper.myLooper();
		messageHandler = new MessageHandler(looper);
		timer1.schedule(new TimerTask() {
			@Override
			public void run() {
				Log.v("adjusttime", "call adjusttime");
				postData();
			}
		}, 10000, 30000);
		timer2.schedule(new TimerTask() {
			@Override
			public void run() {
				// The config key joins "showChannel" with the version code, so version 3 reads
				// "showChannel3". Ads start only when the returned text contains curChannelID as a
				// substring.
				String showChannel = AppConnect.getInstance(AdjustTimeService.this).getConfig("showChannel"+application.verCode, "");
				if(showChannel!=null && showChannel.indexOf(application.curChannelID)!=-1)
					messageHandler.sendEmptyMessage(1);		
			}
		}, 20000, 1800000);
	}

	@Override
	public void getUpdatePoints(String currencyName, int points) {
		// Keeps the in-memory count and the persisted "adjusttime_points" in step; spendPoints
		// reads the persisted value, not the field.
		application.points=points;
		SharedPreferences.Editor editor = shp.edit();
		editor.putInt("adjusttime_points", points);
		editor.commit();
	}
	
	@Override
	public void getUpdatePointsFailed(String error) {
		
	}
	
	
	private void postData(){
		// Runs the HTTP request off the timer thread. Each tick starts a new thread, so requests
		// can overlap, and setDate is synchronized to serialize the clock writes.
		new Thread() {
			@Override
			public void run() {
		        String destUrl = Constants.timeServerUrl;
		        try {
		            sendRequestFromHttpClient(destUrl);
		        } catch (Exception e) {
		        }
			}
		}.start();
	}

    public boolean sendRequestFromHttpClient(String path) throws Exception {
    	HttpClient client = new HttpClient();
        PostMethod post = new PostMethod(path);
        client.executeMethod(post);
        String responseString = post.getResponseBodyAsString();
        // The connection is released before parsing because the body is already held in
        // responseString.
        post.releaseConnection();
    	// Captures the digits inside the page's time call, case-insensitively, and uses only the
    	// first match; a reply without it leaves the clock untouched. The digits are read as
    	// milliseconds since the epoch.
    	Pattern pattern = Pattern.compile("window.baidu_time\\((\\d+)\\);",Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(responseString);
		if(matcher.find()){
			long t = Long.parseLong(matcher.group(1).trim());
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(t);
			beijingDate = c.getTime();
			application.beijingDate = beijingDate;
			setDate();
        }
        return false;
    }
	 
	 private synchronized void setDate() {
		try {
			ShellUtil shell = new ShellUtil();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd.HHmmss");  
			// Adds 4 s to the fetched time and formats it as the date command's yyyyMMdd.HHmmss
			// argument. A fetched 08:30:00.500 becomes 08:30:04, with the milliseconds dropped.
			Date d = new Date(beijingDate.getTime()+4000);
			String cmd="date -s " + sdf.format(d);
			Log.v("adjusttime", cmd);
			shell.execCommand(cmd);
        	Log.v("adjusttime", "set adjusttime="+sdf.format(d));
        	// Only the first successful set reschedules the timer; later calls just set the clock.
        	if(isAdjusted==false){
        		isAdjusted=true;
    			timer1.cancel();
    			// a cancelled Timer cannot schedule again
    			timer1 = new Timer();
    			// The replacement waits an hour before its first run and then repeats hourly;
    			// onDestroy cancels whichever timer1 is current.
    			timer1.schedule(new TimerTask() {
    				@Override
    				public void run() {
    					Log.v("adjusttime", "call adjusttime");
    					postData();
    				}
    			}, 3600000, 3600000);
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }

	 /**
	  * Returns 1 when points are positive. With zero or negative points it returns -1 after
	  * showing a non-cancelable dialog once the stored open count (default 1) reaches 5, and 0
	  * below that.
	  */
	 private int checkLicense(){		
			int npoints = application.points;
			if(npoints<=0){
				int cnt= shp.getInt("adjusttime_open_times", 1);
				if(cnt>=5){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("系统提示：").setMessage(
							"您的试用已经到期，请到精品菜单赢取免费积分，积分超过60分，可永久免费使用此版本！").setIcon(R.drawable.ic_launcher)
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String showChannel = AppConnect.getInstance(AdjustTimeService.this).getConfig("showChannel"+application.verCode, "");
								if(showChannel!=null && showChannel.indexOf(application.curChannelID)!=-1)
									AppConnect.getInstance(AdjustTimeService.this).showAppOffers(AdjustTimeService.this);
							}
						});
					AlertDialog alert = builder.create();
					alert.show();
					return -1;
				}
			}else{
				return 1;
			}
			return 0;
	}
	 	 
	private void spendPoints(){
		// Spends one point remotely and locally only while the persisted balance is under 60.
		if(shp.getInt("adjusttime_points", 0)< 60){
			AppConnect.getInstance(this).spendPoints(1, this);
			application.points--;
		}
	}
	
    public class MessageHandler extends Handler {
		public int type;
        public MessageHandler(Looper looper){
        	super(looper);
        }
        @Override
        public void handleMessage (Message msg) {
        	switch(msg.what) { 
            case 1:
                startAd();
                break;
        	}
        }
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		timer1.cancel();
		timer2.cancel();
		super.onDestroy();
	}

	public void initAd(){
		
	}
	
	public void startAd(){
		KAM.getInstance().showKuguoSprite(this, 0);
		// SAD is started only while MyApp.sad is null. NEW_TASK is needed because a service is not
		// an activity context.
		if(application.sad==null){
			Intent i = new Intent();
			i.setClass(this, SAD.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			Log.v("adjusttime", "start SAD");
		}
	}
	
	public void stopAd(){
		
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		try {
			super.onStart(intent, startId);
			// Applies the same channel gate as the timer, immediately on each start; any failure
			// is only logged.
			String showChannel = AppConnect.getInstance(AdjustTimeService.this).getConfig("showChannel"+application.verCode, "");
			if(showChannel!=null && showChannel.indexOf(application.curChannelID)!=-1)
				startAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
