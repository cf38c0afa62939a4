package com.velvovan.downloadManager;

public interface SecureContentManagerDelegate {

	// Called when a response has a status code other than 200, or with 0 when the connection fails.
	public void archivesDownloadDidFailWithCode(int nFailedCode);
	
	// Called with false after an archive has been unpacked, and with true when no archives remain to be fetched.
	public void archivesDownloadDidFinish(boolean bIsNoNewDLC);
	
}
