// Stand-in for the AppConnect SDK's install flags: an unanswered install report is retried once.
package cn.yn.adconnect;

class InstallFlags {
	static boolean needRetry = true;
}
