// Stand-in for the KAM ad SDK's resource loader: the SDK's art is not here, so every name
// gets a plain grey placeholder.
package cn.yn.zyl.vcsir.kz.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ResourceLoader {
	public static Drawable getDrawable(Context context, String name) {
		return new ColorDrawable(Color.GRAY);
	}
}
