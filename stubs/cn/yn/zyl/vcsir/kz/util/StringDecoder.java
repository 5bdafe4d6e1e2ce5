// Stand-in for the KAM ad SDK's string decoder: it decodes nothing and hands its input back.
package cn.yn.zyl.vcsir.kz.util;

public class StringDecoder {
	public static String decode(String s) {
		return s;
	}
}
