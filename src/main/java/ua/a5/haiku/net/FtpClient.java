/*
 * Wraps an Apache Commons Net FTP client for downloading updates. A caller connects (optionally in
 * passive mode) and logs in, which also enters the working folder; it then lists files, opens file
 * streams and finally closes the connection. The list and stream calls retry once, after
 * completing a pending command, when the first attempt yields nothing. Connect and login report
 * failure as false, while the other calls give null or throw IOException.
 */
package ua.a5.haiku.net;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;
import org.apache.commons.net.ftp.FTPReply;

import ua.a5.haiku.utils.StringUtils;

public class FtpClient {

  private FTPClient ftpClient;
  private String host;
  private String workingFolder;
  private boolean isWorkingFolderSpecified = false;

  /**
   * The no-argument constructor sets the default host and folder; the other constructors chain to
   * it and then overwrite one value each.
   */
  public FtpClient() {
    ftpClient = new FTPClient();
    host = "ftp.server.example";
    workingFolder = "Haiku/data";
  }

  public FtpClient( String host ) {
    this();
    this.host = host;
  }

  public FtpClient( String host, String workingFolder ) {
    this(host);
    this.workingFolder = workingFolder;
  }

  public boolean connect(boolean usePassiveMode) {

    if ( StringUtils.isNullOrEmpty(host) ) {
      Log.d("##", "Ftp host is not specified.");
      return false;
    }

    // Only an IOException counts as failure here, and passive mode is switched on only after the
    // socket has opened.
    try {
      ftpClient.connect(host);
      if (usePassiveMode == true ) {
        ftpClient.enterRemotePassiveMode();
        ftpClient.enterLocalPassiveMode();
      }
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public boolean connectWithPassiveMode() {
    return connect( true );
  }

  public boolean connectAndLoginPassiveMode() {
    // Short-circuit evaluation keeps login from running when the connection failed.
    return connectWithPassiveMode() && login();
  }

  public boolean login() {
    final String username = "ftp_user@mail.example";
    final String password = "PASSWORD_PLACEHOLDER";
    return login(username, password);
  }

  public boolean login(String username, String password) {
    if (ftpClient==null) {
      Log.d("##", "FtpClient is not initialized.");
      return false;
    }

    boolean isLoginSuccess;
    try {
      isLoginSuccess = ftpClient.login(username, password);
      // The folder change runs only after a successful login; its result goes to
      // isWorkingFolderSpecified and does not change the value returned.
      if( isLoginSuccess  && ! StringUtils.isNullOrEmpty(workingFolder) ) {
        setWorkingFolder(workingFolder);
      }
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    return isLoginSuccess;
  }

  public boolean logout() throws IOException {
    return ftpClient.logout();
  }

  public void disconnect() throws IOException {
    ftpClient.disconnect();
  }

  public void closeConnection() throws IOException {
    if (ftpClient != null) {
      // disconnect runs in finally, so the socket is closed even when logout throws; that
      // exception still reaches the caller afterwards.
      try {
        logout();
      } finally {
        disconnect();
      }
    }
  }

  public boolean setWorkingFolder(String dirToList) throws IOException {
    isWorkingFolderSpecified = ftpClient.changeWorkingDirectory(dirToList);
    return isWorkingFolderSpecified;
  }

  public FTPFile[] getFileList() throws IOException {
    FTPFile[] ftpFileList = ftpClient.listFiles();
    // An empty folder and a failed listing look the same here. So the reply is logged and, if
    // completing a pending transfer succeeds, the listing is requested once more.
    if (ftpFileList==null || ftpFileList.length==0) {
      checkReplyState();
      if (tryToCompletePendingCommand()) {
        Log.d("##", "Retrieve input stream again...");
        ftpFileList = ftpClient.listFiles();
        Log.d("##", "List files retrieved ok - " + (ftpFileList!=null && ftpFileList.length>0));
      }
    }
    return ftpFileList;
  }

  public FTPFile[] getFileList(String path, FTPFileFilter ftpFileFilter) throws IOException {
    return ftpClient.listFiles(path, ftpFileFilter);
  }

  public InputStream getFileInputStream(String filename) throws IOException {
    // A null stream means the transfer did not start; the same one-time retry as in getFileList
    // applies.
    InputStream inputStream = ftpClient.retrieveFileStream(filename);
    if (inputStream==null) {
      checkReplyState();
      if (tryToCompletePendingCommand()) {
        Log.d("##", "Retrieve input stream again...");
        inputStream = ftpClient.retrieveFileStream(filename);
        Log.d("##", "Input stream for " + filename + " retrieved ok - " + (inputStream != null) );
      }
    }
    return inputStream;
  }

  private void checkReplyState() {
    int replyCode = ftpClient.getReplyCode();
    String replyString = ftpClient.getReplyString();
    Log.d("##", "FtpClient getFileInputStream() failed: Reply code=" + replyCode +
        "; Reply string=" + replyString);

    if(replyCode == FTPReply.CLOSING_DATA_CONNECTION) {
      Log.d("##", "Seems data connection was closed.");
    }
  }

  /**
   * Commons Net needs this after a stream from retrieveFileStream has been read, before the next
   * command on the control connection.
   */
  public boolean tryToCompletePendingCommand() throws IOException {
    Log.d("##", "Trying to complete pending command...");
    boolean completePendingCommand = ftpClient.completePendingCommand();
    Log.d("##", "FtpClient getFileInputStream() failed: do completePendingCommand() - " + completePendingCommand );
    return completePendingCommand;
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

}
