// Stand-in for the AppConnect SDK's string helper.
package cn.yn.adconnect;

class StringUtils {
	static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
