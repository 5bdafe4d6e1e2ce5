// Stand-in for the Winks ad SDK's start-up call: it starts nothing.
package com.isw.android.corp.util;

import android.content.Context;

public class WinksApplication {
	public static void onCreate(Context context) {
	}
}
