/*
 * Shows the Beijing time kept in MyApp and the time in a city picked from two wheels. onCreate
 * makes sure a SQLite copy of the city table exists on external storage and opens it. It then
 * builds a country wheel from the distinct countries in t_city and a city wheel from that
 * country's rows. Picking a city loads its hour offset into difftime. A TimeThread posts message 1
 * every second; the handler advances the shared time by one second when nothing else has, then
 * prints it and, once an offset is known, the city time.
 */
package cn.yn.zyl.adjusttime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.yn.adconnect.AppConnect;

import com.ant.liao.GifView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class AdjustTimeWorldTime extends Activity {
	
	private final static String FILE_DIR="AdjustTime";

	private static String cooID="";
	private int clickSound;
	public SQLiteDatabase db=null;
	public SharedPreferences shp;
	public GifView msgTip;
	private SoundPool soundPool;
	protected MyApp application =null;
	private TextView tvBeijingTime;
	private TextView tvLocalCityTime;
	private TextView tvLocalCity;
	private WheelView country;
	private WheelView city;
	private boolean scrolling = false;
	private List<String> countries = new ArrayList<String>(); 
	/**
	 * Hour offset of the selected city. The starting -1000 fails the handler's -100 test, so the
	 * city time stays blank until updateCityTime finds a row.
	 */
	private float difftime=-1000;
	private long shownTime;	// the stored Beijing time as this screen last showed it
	private TimeThread clock;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application =(MyApp)getApplication();
		cooID = application.cooID;
		
		setContentView(R.layout.time); 
		shp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// initial soundpool
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);   
		clickSound = soundPool.load(this, R.raw.click, 1);  	
		
		try {
			File file=new File(Environment.getExternalStorageDirectory()+"/"+FILE_DIR+"/time.db3");
			// Copies only when the file is missing. If the copy fails or the card is not mounted,
			// openDatabase throws, the exception is logged and db stays null, which initView
			// checks.
			if (!file.exists()) { 
				//the sqlite database is not exists, should copy from resources
				initDatabase();
			}
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
		clock = new TimeThread();
		clock.start();
		
	}

	@Override
	protected void onDestroy() {
		// Ends the tick loop. An interrupt during sleep, or one that arrives while sending and is
		// seen by the next sleep, throws InterruptedException and breaks out.
		clock.interrupt();
		soundPool.release();
		if (db != null) db.close();
		super.onDestroy();
	}

	private void initDatabase() {
		// Without a mounted card only a toast is shown and no file is created.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist == false) {      
			Toast.makeText(this, "请插入外部SD存储卡", Toast.LENGTH_LONG).show();
		}else{
			try {
				String fileName=Environment.getExternalStorageDirectory().getAbsolutePath();
				fileName+="/"+FILE_DIR;
				File file=new File(Environment.getExternalStorageDirectory()+"/"+FILE_DIR);
				if (!file.exists()) { 
					file.mkdirs();
				}
		      
				fileName+="/time.db3";		
				BufferedInputStream finput = new BufferedInputStream(getResources().openRawResource(R.raw.time));
				BufferedOutputStream foutput = new BufferedOutputStream(new FileOutputStream(new File(fileName) ));
				byte[] buff = new byte[20 * 1024];
				
				// read returns -1 at end of stream, which ends the loop; up to 20 KB is moved per
				// pass.
				while (true) {
					int len = finput.read(buff);
					if (len <= 0) break;
					foutput.write(buff, 0, len);
				}
				foutput.flush();
				foutput.close();
				finput.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				// Removes a partial copy so the next launch sees no file and copies again; a
				// FileNotFoundException is only logged.
				new File(Environment.getExternalStorageDirectory()+"/"+FILE_DIR+"/time.db3").delete();
			}
	     }
	}
	
	/**
	 * Overloads the Context method of the same name and starts AdjustTimeService through it.
	 */
	public void startService(){
		Intent intentService = new Intent(this, AdjustTimeService.class);
    	startService(intentService);
	}
	
	/**
	 * Same rule as the service's copy: 1 for positive points; -1 with a dialog when points are not
	 * positive and the stored open count (default 1) is at least 5; otherwise 0.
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
							String showChannel = AppConnect.getInstance(AdjustTimeWorldTime.this).getConfig("showChannel"+application.verCode, "");
							if(showChannel!=null && showChannel.indexOf(application.curChannelID)!=-1)
								AppConnect.getInstance(AdjustTimeWorldTime.this).showAppOffers(AdjustTimeWorldTime.this);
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
	private void initView(){  	
        tvBeijingTime = (TextView)findViewById(R.id.tvBeijingTime);
        tvLocalCityTime = (TextView)findViewById(R.id.tvLocalTime);
        tvLocalCity = (TextView)findViewById(R.id.localcity);
        // Shows the last fetched time at once instead of waiting for the first tick.
        if(application.beijingDate!=null){
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	tvBeijingTime.setText(sdf.format(application.beijingDate));
        }
        if (db == null) return;	// no table to fill the wheels from
		country = (WheelView) findViewById(R.id.country);
        country.setVisibleItems(3);
        country.setViewAdapter(new CountryAdapter(this));
        city = (WheelView) findViewById(R.id.city);
        city.setVisibleItems(15);    
        country.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// While the country wheel is flung, intermediate changes are ignored, and
				// onScrollingFinished does one refresh for the final position.
				if (!scrolling) {
					updateCities(city, newValue);
					updateCityTime();
				}
			}
		});
		city.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateCityTime();
				}
			}
		});
		country.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				updateCities(city, country.getCurrentItem());
				updateCityTime();
			}
		});
		// Moving from the initial index 0 to 2 goes through the country changing listener, which
		// loads the first city list and that city's offset.
		country.setCurrentItem(2);
	}
	
	private void updateCityTime(){
		int countryItem= country.getCurrentItem();
		CountryAdapter countryAdapter= (CountryAdapter)country.getViewAdapter();
		CharSequence countryName=countryAdapter.getItemText(countryItem);
		
		int cityItem= city.getCurrentItem();
		@SuppressWarnings("unchecked")
		ArrayWheelAdapter<String> cityAdapter= (ArrayWheelAdapter<String>)city.getViewAdapter();
		CharSequence  cityName=cityAdapter.getItemText(cityItem);
		String sql="select difftime from t_city where country=? and city=?";
		tvLocalCity.setText(countryName+"："+cityName);
		// If no row matches, difftime keeps its previous value.
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(countryName), String.valueOf(cityName)});
		if(cursor!=null && cursor.getCount()!=0){
			if(cursor.moveToNext()){
				difftime=cursor.getFloat(0);
			}
			cursor.close();
		}
	}
	
	/**
	 * Updates the city wheel
	 */
	private void updateCities(WheelView city, int index) {
		String sql="select city from t_city where country=?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(countries.get(index))});
		if(cursor!=null && cursor.getCount()!=0){
			// The array is sized from the row count so each city fills one slot. A country with no
			// rows leaves the city wheel's old adapter in place.
			String[] cities = new String[cursor.getCount()];
			int i=0;
			while(cursor.moveToNext()){
				cities[i++]=cursor.getString(0);
			}
			cursor.close();
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cities);
			adapter.setTextSize(18);
			city.setViewAdapter(adapter);
			// Resets to the first city; both callers then run updateCityTime so the offset
			// follows.
			city.setCurrentItem(0);
		}
	}

	/**
	 * Country adapter
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
	        
		protected CountryAdapter(Context context) {
			super(context, R.layout.country_layout, 0);

			// Loads the country list only once per activity, since the same list backs every
			// adapter built here.
			if(countries.size()==0){
				String sql="select distinct country from t_city";
				countries.clear();
				Cursor cursor = db.rawQuery(sql, null);
				while(cursor.moveToNext()){
					countries.add(cursor.getString(0));
				}
				cursor.close();
			}
			
			setItemTextResource(R.id.country_name);
		}
	
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			ImageView img = (ImageView) view.findViewById(R.id.flag);
			// Every country row uses the same image.
			img.setImageResource(R.drawable.date);
			return view;
		}
                
		@Override
		public int getItemsCount() {
			return countries.size();
		}
	        
		@Override
		protected CharSequence getItemText(int index) {
			return countries.get(index);
		}
    }

	/**
	 * Created with the activity on its main thread, so handleMessage runs there and may update the
	 * views.
	 */
	private Handler mHandler = new Handler() {  
		  public void handleMessage(Message msg) {  
		   super.handleMessage(msg);
		   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		   switch (msg.what) {  
			case 1:
				if (application.beijingDate != null) {
					long t = application.beijingDate.getTime();
					// If the shared time still equals what this screen last showed, nothing else
					// has moved it, so this screen adds one second. If the service or another
					// screen changed it, the new value is shown as is. For example, 10:00:00 shown
					// and still 10:00:00 gives 10:00:01, while a fresh fetch of 10:00:05 is shown
					// unchanged.
					if (t == shownTime) application.beijingDate.setTime(t += 1000);	// no other screen ticked it
					shownTime = t;
					tvBeijingTime.setText(sdf.format(application.beijingDate));
					if(difftime>-100){
						// difftime is in hours, so 8 adds 28,800,000 ms and -5.5 subtracts
						// 19,800,000 ms.
						long cityTime= t +(long)(3600000*difftime);
						Date d = new Date(cityTime);
						tvLocalCityTime.setText(sdf.format(d));
					}
				}
				break;
		   }
		  }
	};
	
	class TimeThread extends Thread {
		  @Override  
		  public void run() {
			  do {  
				  try {  
				    // Sleeps first, so the first tick comes about one second after the thread
				    // starts.
				    Thread.sleep(1000);  
				    mHandler.sendEmptyMessage(1);  
				   } catch (InterruptedException e) {  
				    break;
				   }
			  } while (true);
		  }
	}

}
