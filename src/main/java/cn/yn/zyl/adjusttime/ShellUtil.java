package cn.yn.zyl.adjusttime;

import java.io.DataOutputStream;

public class ShellUtil {
	// runs cmd in a root shell and waits for it to end
	public void execCommand(String cmd) throws Exception {
		Process process = Runtime.getRuntime().exec("su");
		DataOutputStream os = new DataOutputStream(process.getOutputStream());
		os.writeBytes(cmd + "\n");
		// exit ends the root shell after cmd, so waitFor returns once cmd has finished.
		os.writeBytes("exit\n");
		os.flush();
		os.close();
		process.waitFor();
	}
}
