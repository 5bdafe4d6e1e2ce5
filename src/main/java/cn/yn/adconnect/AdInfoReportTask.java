package cn.yn.adconnect;

import android.os.AsyncTask;

class AdInfoReportTask extends AsyncTask<Void, Void, Boolean>
{
  final AppConnect appConnect;
  AdInfo adInfo;
  String reportParams;

  AdInfoReportTask(AppConnect paramAppConnect,AdInfo paramAdInfo)
  {
	  appConnect = paramAppConnect;
	  adInfo = paramAdInfo;
	  reportParams = "&publisher_app_id=" + appConnect.appId + "&publisher_user_id=" + AppConnect.userId + "&" + AppConnect.baseParams;
  }
  
  protected Boolean sendReport(Void[] paramArrayOfVoid)
  {
    AppConnect.httpHelper.sendRequest(this.adInfo.getReportUrl(), this.reportParams);
    return null;
  }

@Override
protected Boolean doInBackground(Void[] params) {
	return sendReport(params);
}
  
  
}
