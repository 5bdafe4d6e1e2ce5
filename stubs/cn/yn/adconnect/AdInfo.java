// Stand-in for the AppConnect SDK's ad record: no ads are served here, so it reports nowhere.
package cn.yn.adconnect;

class AdInfo {
	String getReportUrl() {
		return "";
	}
}
