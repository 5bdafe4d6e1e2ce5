// Stand-in for the AppConnect SDK's server addresses: there is no ad server here.
package cn.yn.adconnect;

class ServerUrls {
	static String getBaseUrl() {
		return "";
	}
}
