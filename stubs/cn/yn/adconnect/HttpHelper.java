// Stand-in for the AppConnect SDK's HTTP helper: there is no ad server here, so every request
// is answered with nothing.
package cn.yn.adconnect;

class HttpHelper {
	String sendRequest(String url, String params) {
		return "";
	}
}
