// Stand-in for the AppConnect SDK's points callback.
package cn.yn.adconnect;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int points);

	void getUpdatePointsFailed(String error);
}
