package cn.yn.adconnect;

import android.os.AsyncTask;
import android.widget.Toast;

class InstallReportTask extends AsyncTask<Void, Void, Boolean>
{
  final AppConnect appConnect;
  private String installId = "";

  public InstallReportTask(AppConnect paramAppConnect, String paramString)
  {
    this.appConnect = paramAppConnect;
    this.installId = paramString;
  }
  
  protected Boolean sendInstallRequest(Void[] paramArrayOfVoid)
  {
    String str1 = ServerUrls.getBaseUrl() + AppConnect.installPath;
    String str2 = AppConnect.baseParams + "&" + AppConnect.installIdKey + "=" + this.installId;
    String str3 = str2 + "&x=" + AppConnect.toHexDigest(("developer@mail.example" + AppConnect.userId + this.appConnect.appId + this.installId).toLowerCase().getBytes()).toLowerCase();
    String str4 = AppConnect.httpHelper.sendRequest(str1, str3);
    if (!StringUtils.isEmpty(str4) && str1.contains("receiver/install?"))
    	 return this.appConnect.handleInstallResponse(str4);
    return Boolean.valueOf(false);
  }

  protected void handleInstallResult(Boolean paramBoolean)
  {
    if (!"true".equals(this.appConnect.installResult) && !"false".equals(this.appConnect.installResult) && InstallFlags.needRetry)
    {
      AppConnect.getInstance(this.appConnect.context).submitInstall(this.installId, 0);
      InstallFlags.needRetry = false;
    }
    
    if (!StringUtils.isEmpty(this.appConnect.installMessage))
    {
      if (this.appConnect.toastEnabled) {
        Toast.makeText(this.appConnect.context, this.appConnect.installMessage, 1).show();
      }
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
