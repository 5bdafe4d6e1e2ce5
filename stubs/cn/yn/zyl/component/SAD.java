// Stand-in for the SAD ad screen: an activity that shows no ad.
package cn.yn.zyl.component;

import android.app.Activity;

public class SAD extends Activity {
}
