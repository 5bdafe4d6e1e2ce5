/*
 * Background task that posts an ad's report URL with a query string built from the publisher app
 * id, the user id and the shared base parameters; the HTTP call runs in doInBackground, off the
 * main thread.
 */
package cn.yn.adconnect;

import android.os.AsyncTask;

class AdInfoReportTask extends AsyncTask<Void, Void, Boolean>
{
  final AppConnect appConnect;
  AdInfo adInfo;
  String reportParams;

  AdInfoReportTask(AppConnect appConnect,AdInfo adInfo)
  {
	  this.appConnect = appConnect;
	  this.adInfo = adInfo;
	  // Built once when the task is constructed, so any later change to the static user id or base
	  // parameters does not reach this task.
	  reportParams = "&publisher_app_id=" + appConnect.appId + "&publisher_user_id=" + AppConnect.userId + "&" + AppConnect.baseParams;
  }
  
  protected Boolean sendReport(Void[] params)
  {
    AppConnect.httpHelper.sendRequest(this.adInfo.getReportUrl(), this.reportParams);
    return null;
  }

@Override
protected Boolean doInBackground(Void[] params) {
	return sendReport(params);
}
  
  
}
