// Stand-in for the KAM ad SDK: it shows no ad.
package cn.yn.zyl.vcsir.kz;

import android.content.Context;

public class KAM {
	private static final KAM instance = new KAM();

	public static KAM getInstance() {
		return instance;
	}

	public void showKuguoSprite(Context context, int type) {
	}
}
