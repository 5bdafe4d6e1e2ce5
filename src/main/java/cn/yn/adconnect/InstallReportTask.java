/*
 * Reports an install to the server in the background and reacts to the result on the UI thread.
 * doInBackground appends the install id and a lowercase hex digest, taken over a fixed string plus
 * the user, app and install ids, then hands any nonempty response to handleInstallResponse.
 * onPostExecute may resubmit the install once and shows the install message as a toast.
 */
package cn.yn.adconnect;

import android.os.AsyncTask;
import android.widget.Toast;

class InstallReportTask extends AsyncTask<Void, Void, Boolean>
{
  final AppConnect appConnect;
  private String installId = "";

  public InstallReportTask(AppConnect appConnect, String installId)
  {
    this.appConnect = appConnect;
    this.installId = installId;
  }
  
  protected Boolean sendInstallRequest(Void[] params)
  {
    String url = ServerUrls.getBaseUrl() + AppConnect.installPath;
    String installParams = AppConnect.baseParams + "&" + AppConnect.installIdKey + "=" + this.installId;
    String signedParams = installParams + "&x=" + AppConnect.toHexDigest(("developer@mail.example" + AppConnect.userId + this.appConnect.appId + this.installId).toLowerCase().getBytes()).toLowerCase();
    String response = AppConnect.httpHelper.sendRequest(url, signedParams);
    // The response is parsed only if the URL, built from the base URL and install path, contains
    // the install receiver path; otherwise the result is false.
    if (!StringUtils.isEmpty(response) && url.contains("receiver/install?"))
    	 return this.appConnect.handleInstallResponse(response);
    return false;
  }

  protected void handleInstallResult(Boolean result)
  {
    // Resubmits only when installResult is neither "true" nor "false" and the retry flag is set;
    // clearing the flag keeps the new task from retrying again.
    if (!"true".equals(this.appConnect.installResult) && !"false".equals(this.appConnect.installResult) && InstallFlags.needRetry)
    {
      AppConnect.getInstance(this.appConnect.context).submitInstall(this.installId, 0);
      InstallFlags.needRetry = false;
    }
    
    if (!StringUtils.isEmpty(this.appConnect.installMessage))
    {
      if (this.appConnect.toastEnabled) {
        Toast.makeText(this.appConnect.context, this.appConnect.installMessage, Toast.LENGTH_LONG).show();
      }
      // Toasts are suppressed only for this one message when disabled, because the flag is turned
      // back on afterwards.
      this.appConnect.toastEnabled = true;
    }
  }

  @Override
protected Boolean doInBackground(Void[] params) {
	return sendInstallRequest(params);
}

@Override
protected void onPostExecute(Boolean result) {
	handleInstallResult(result);
}
  
  
}
