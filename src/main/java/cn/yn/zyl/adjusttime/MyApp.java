/*
 * Application object shared by AdjustTimeService and AdjustTimeWorldTime. It holds the points
 * balance and the last fetched time, which the service writes and the activity ticks. It also
 * holds the SAD reference and three values read once in onCreate from the package and its manifest
 * meta-data.
 */
package cn.yn.zyl.adjusttime;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import cn.yn.zyl.component.SAD;

import com.isw.android.corp.util.WinksApplication;

import java.util.Date;

public class MyApp extends Application {

	/**
	 * Starting balance until getUpdatePoints overwrites it.
	 */
	public int points = 10;
	public Date beijingDate;
	public String cooID;
	public String curChannelID;
	public int verCode;
	private Handler mainHandler = null;
	public SAD sad = null;
	
	public Handler getMainHandler() {
		return mainHandler;
	}

	public int getPoints() {
		return points;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			WinksApplication.onCreate(this);
			
			// The three reads share one try block. If getChannelID throws, for example when the
			// APP_PID meta-data is absent, curChannelID stays null and verCode stays 0.
			cooID = getCooID();
			curChannelID = getChannelID();
			verCode=getVersionCode();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private String getChannelID() throws Exception {
		ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		return appInfo.metaData.get("APP_PID").toString();
	}

	/**
	 * Failures are swallowed and give the empty string.
	 */
	private String getCooID() {
		String s = "";
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			s = appInfo.metaData.get("cooId").toString();
		} catch (Exception ex) {

		}
		return s;
	}

	public int getVersionCode() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
	    return packInfo.versionCode;
	}
	
	public String getVersionName() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
	    return packInfo.versionName;
	}

}
