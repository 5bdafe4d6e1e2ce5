/*
 * Static values shared app-wide; AdjustTimeService reads timeServerUrl as the page it POSTs to for
 * the current time.
 */
package cn.yn.zyl.adjusttime;

import android.content.Context;
import android.hardware.Camera;

import java.util.Date;

public class Constants {
	public static Date beijingDate = null;
	public static boolean isRuning=false;
	public static boolean isOpen=false;
	public static Context context;
	public static Camera camera;
	public static String timeServerUrl = "http://open.baidu.com/special/time/";
}
