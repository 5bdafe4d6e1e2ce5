// Stand-in for the AppConnect ad and points SDK: no ad server is reached here. It shows no
// ads or walls, answers unpaid (0 points) and holds no online parameters unless a test's own
// call puts one.
package cn.yn.adconnect;

import android.content.Context;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppConnect {
	private static AppConnect instance = null;
	static String userId = "";
	static String baseParams = "";
	static String installPath = "receiver/install?";
	static String installIdKey = "install_id";
	static HttpHelper httpHelper = new HttpHelper();
	final Context context;
	String appId = "";
	String installResult = null;
	String installMessage = null;
	boolean toastEnabled = false;
	private final Map<String, String> configs = new HashMap<String, String>();

	private AppConnect(Context context) {
		this.context = context;
	}

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect(context);
			instance.submitInstall(UUID.randomUUID().toString(), 0);
		}
		return instance;
	}

	void submitInstall(String installId, int delay) {
		new InstallReportTask(this, installId).execute();
	}

	Boolean handleInstallResponse(String response) {
		installResult = String.valueOf(response.contains("true"));
		return Boolean.valueOf(installResult);
	}

	static String toHexDigest(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** Puts an online parameter; only tests call it. A null value removes it. */
	public void setConfig(String key, String value) {
		if (value == null) {
			configs.remove(key);
		} else {
			configs.put(key, value);
		}
	}

	public String getConfig(String key, String defaultValue) {
		String value = configs.get(key);
		return value == null ? defaultValue : value;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("", 0);
	}

	public void spendPoints(int points, UpdatePointsNotifier notifier) {
		notifier.getUpdatePointsFailed("");
	}

	public void showAppOffers(Context context) {
	}

	public void showMore(Context context) {
	}

	public void setAdViewClassName(String className) {
	}

	public void close() {
	}
}
