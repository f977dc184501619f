/*
 * Buffers outgoing log bytes in memory and appends them to timestamped .log files in a save
 * directory, stopping once a file-count or size budget runs out. startLogging must run first: it
 * creates the file name, checks the existing .log files against the count limit and the size
 * budget, and allocates the buffer. writeLog fills the buffer and calls saveLogData when a chunk
 * will not fit or the caller marks an end, and stopLogging flushes whatever is left. Debug mode
 * switches the file prefix to dbg_ and can cap the whole directory by deleting the oldest dbg_
 * file. A separate background thread can dump about 2.5 seconds of logcat output to an appdbg_
 * file.
 */
package kr.pelreto.obd.BCM7000;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.ByteBuffer;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class ObdFileLog {
	private static final String TAG = "ObdFileLog";
	/**
	 * Capacity of every buffer that writeLog fills, so a flush happens at about every 8192 bytes.
	 */
	private static final int LOG_BUFFER_SIZE_LIMIT = 1024*8; // 8 Kilobytes
	/**
	 * Multiplied by 1024 again where it is used, so the default budget becomes 10,485,760 bytes.
	 */
	private static final long LOG_FILE_SIZE_LIMIT = 1024L*10; // 10 kilobytes
	private static final int LOG_FILE_COUNT_DEFAULT = 1000;
	private static final boolean MAXFILETOTALSIZEMODE = true;

	private Context mContext = null;
	private String mLogFileName = null;

	// log size limit control
	private int mMaxFileCount = LOG_FILE_COUNT_DEFAULT;
	/**
	 * Cap on the current file's length, checked in saveLogData. In total-size mode startLogging
	 * replaces it with the remaining directory budget.
	 */
	private long mMaxFileSize = LOG_FILE_SIZE_LIMIT*1024L;
	private boolean mSetMaxFileTotalSizeMode = MAXFILETOTALSIZEMODE; //true: setMaxFileSize means log total size, false: means log file size
	/**
	 * Byte budget for all .log files together, used only when the total-size mode flag is true.
	 */
	private long mSetMaxFileTotalSize = LOG_FILE_SIZE_LIMIT*1024L; //totalsize mode
	/**
	 * Latched true when a size limit is hit, and startLogging then refuses to run. Only setMaxFile
	 * clears it.
	 */
	private boolean mMaxSizeLimit = false;
	private boolean mMaxCountLimit = false;

	/**
	 * Holds the measured directory size only briefly inside saveLogData, and is reset to 0 after
	 * each check.
	 */
	private long mfileSize = 0;
	
	private ByteBuffer mByteBuffer = null;
	private boolean mIsLogging = false;
	private String mLoggingPath = null;

	// debug (communication) logging
	private boolean mIsDebugLogging = false;
	
	/**
	 * 0 means debug files get no directory size cap.
	 */
	private int mnLogFileSizeLIMIT = 0; // MB unit

	/**
	 * Set while a logcat capture thread runs, so a second request is refused until it finishes.
	 */
	private boolean mIsLogcatGrab = false;
	
	public ObdFileLog(Context context) {
		mContext = context;
	}
	
	
	/**
	 * Flushes any bytes still buffered when the object is garbage-collected, through stopLogging.
	 */
	@Override
	protected void finalize() throws Throwable {
		stopLogging();
		Log.d(TAG, "ObdFileLog - onFinalize");
		super.finalize();
	}

	/**
	 * Does nothing until startLogging has set the logging flag and allocated the buffer. On a
	 * flush, the buffered bytes go to disk first and the triggering chunk becomes the first
	 * content of the fresh buffer. It is written only on a later flush.
	 */
	synchronized void writeLog(byte[] data, int dataSize, boolean isEnd) {
		if (mIsLogging == false) {
			return;
		}
		
		if (mByteBuffer == null) {
			return;
		}
		
		if (data != null && dataSize > 0) {
			// Buffer overflow
			if (dataSize > mByteBuffer.remaining() || isEnd == true) {
				// Save log
				saveLogData();
				
				// Allocate new buffer
				mByteBuffer = ByteBuffer.allocate(LOG_BUFFER_SIZE_LIMIT);
				mByteBuffer.put(data, 0, dataSize);
			} else {
				// Put the data in buffer
				mByteBuffer.put(data, 0, dataSize);
			}
		} else {
			// An empty or null chunk with isEnd set is how a caller forces the buffer to disk
			// without adding data.
			if (isEnd == true) {
				// Save log
				saveLogData();
				
				// Allocate new buffer
				mByteBuffer = ByteBuffer.allocate(LOG_BUFFER_SIZE_LIMIT);
			}
		}
	}

	public void setMaxCount(int count) {
		Log.d(TAG, "Log setMaxCount:" + count);
		
		// the count limit can only be raised
		if(mMaxFileCount >= count)
			return;
		
		// Raising the count also clears the count latch, so the next startLogging can succeed. The
		// size latch is left alone.
		mMaxFileCount = count;
		mMaxCountLimit = false;
	}

	/**
	 * Resets both limits and their latches and then tries to start logging immediately. For
	 * example, totalSizeKb 5120 becomes a budget of 5,242,880 bytes.
	 */
	public void setMaxFile(int totalSizeKb, boolean isTotalSizeMode, int maxfilecount) {

		mMaxFileCount = maxfilecount;
		mMaxCountLimit = false;
		
		mSetMaxFileTotalSizeMode = isTotalSizeMode;
		mSetMaxFileTotalSize = totalSizeKb * 1024;
		
		mMaxSizeLimit = false;
		startLogging();
	}

	public void setLoggingPath(String path) {
		mLoggingPath = path;
		
		Log.i(TAG, "setLoggingPath() - " + mLoggingPath);
	}
	
	public boolean startLogging() {
		// The latches stay set until setMaxFile or setMaxCount clears them, so repeated calls fail
		// without touching the disk.
		if (mMaxSizeLimit || mMaxCountLimit) {
			Log.i(TAG, "Log file size or count had been reached the limit!!");
			return false;
		}
	
		// Calling this again while already logging keeps the current file and buffer.
		if (mIsLogging == true && mLogFileName != null) {
			Log.i(TAG, "Logging is already running !!!");
			return true;
		}
		
		String sFilePrefix = "pkt_";
		
		if(isDebugLogging())
			sFilePrefix = "dbg_";
		
		// The name is created before the directory scans because getCurrentSize returns 0 while
		// the name is null. The new file does not exist yet, so every existing .log file is
		// counted.
		mLogFileName = getFileLogName(sFilePrefix);
		
		if (mLogFileName == null || mLogFileName.isEmpty()) {
			Log.i(TAG, "log file name generate fail.");
			return false;
		}

		
		// The count includes .log files of every prefix, not only the prefix chosen above.
		int nFileCount = getCurrentCount();
		
		if(nFileCount >= mMaxFileCount)
		{
			mMaxCountLimit = true;
			Log.i(TAG, "Log file count had been reached the limit!!");
			stopLoggingByLimit();
			return false;
		}
		
		// In total-size mode the budget left is the total minus what is already on disk. For
		// example, 5,242,880 minus 4,000,000 leaves 1,242,880 bytes for the new file.
		long nFileSize = getCurrentSize();

		//max file size update
		mMaxFileSize = mSetMaxFileTotalSizeMode ? mSetMaxFileTotalSize - nFileSize : mMaxFileSize;

		Log.d(TAG, "Log remain("+ mMaxFileSize/1024 + ") setMaxFile:" + mSetMaxFileTotalSize/1024 + "," +
					mSetMaxFileTotalSizeMode + "," + mMaxFileCount + "," + nFileSize);
		
		// A budget under 10 bytes counts as exhausted. saveLogData writes nothing for buffers of
		// 10 bytes or less anyway.
		if(mMaxFileSize < 10 )
		{
			mMaxSizeLimit = true;
			Log.i(TAG, "Log file size had been reached the limit!!");
			stopLoggingByLimit();
			return false;
		}

		
		
		// A fresh buffer on each start discards anything left over from an earlier session.
		mByteBuffer = ByteBuffer.allocate(LOG_BUFFER_SIZE_LIMIT);
		mIsLogging = true;
		Log.i(TAG, "start logging ...");
		return true;
	}
	
	public void stopLogging() {
		if (mIsLogging == false) {
			return;
		}

		mIsLogging = false;
		
		// The flag is cleared before the final save, so any writeLog call that arrives afterwards
		// returns early.
		saveLogData();
		
		Log.i(TAG, "stop logging ...");
	}

	/**
	 * Unlike stopLogging, this does not save. It is called from inside saveLogData and before any
	 * data is buffered.
	 */
	private void stopLoggingByLimit() {
		if (mIsLogging == false) {
			return;
		}

		mIsLogging = false;
		
		Log.i(TAG, "stop logging by limit ...");
	}
	
	public boolean isLogging() {
		return mIsLogging;
	}
	
	/**
	 * Deletes the dbg_ file with the smallest 14-character stamp after the prefix, skipping the
	 * file currently in use. Returns 1 even when nothing was deleted, 0 when no current name
	 * exists, and -1, -2 or -3 when the directory is missing, unlistable or not a directory.
	 */
	private synchronized int reomoveFirstLogFile() {
		String saveDirectoryPath = getSaveDirectoryInExternalSDCard();
		
		if (saveDirectoryPath == null) {
			return -1;
		}
	
		File saveDirectory = new File(saveDirectoryPath);
	
		if (saveDirectory.exists() == false) {
			saveDirectory.mkdir();
		}

		
		
		if (saveDirectory.isDirectory() == true) {

			File[] listFile = saveDirectory.listFiles(new FilenameFilter() {
				public boolean accept(File file, String name) {
					return name.endsWith(".log") && name.startsWith("dbg_");
				}
			});
			
			// No one file in saving directory
			if (listFile == null) {
				return -2;
			} else {
				// Find first 
				if(mLogFileName == null)
					return 0;
				
				// Empty at first, so the length check below fails for the first candidate and it
				// is taken unconditionally.
				String sFirstFile ="";
				
				for (int i = 0; i < listFile.length; i++) {
					
					//cur proc file pass
					if(listFile[i].getAbsolutePath().contains(mLogFileName))
						continue;

					int nPos = listFile[i].getAbsolutePath().indexOf("dbg_");
					if(nPos > 1)
					{
						if(listFile[i].getAbsolutePath().length() > nPos + 18
								&& sFirstFile.length() > nPos + 18)
						{
							// The stamps are fixed-width yyyyMMddHHmmss digits, so string order
							// equals time order. The same offset fits both paths because both come
							// from the same directory.
							if(listFile[i].getAbsolutePath().substring(nPos+4, nPos+18).compareTo(sFirstFile.substring(nPos+4, nPos+18)) < 0)
								sFirstFile = listFile[i].getAbsolutePath();
						}
						else
						{
							sFirstFile = listFile[i].getAbsolutePath();
						}
					}
				}

				if(sFirstFile.length() > 1)
				{
					File fDel = new File(sFirstFile);
					fDel.delete();
					
					Log.d(TAG, "Log:Del " + sFirstFile);
				}
			}
		} else {
			return -3;
		}	
		
		return 1;
	}

	
	/**
	 * Sums the lengths of every .log file except the current one, whatever its prefix. It returns
	 * the same negative codes as the method above for directory problems.
	 */
	private synchronized long getCurrentSize() {
		String saveDirectoryPath = getSaveDirectoryInExternalSDCard();
		
		if (saveDirectoryPath == null) {
			return -1;
		}
	
		File saveDirectory = new File(saveDirectoryPath);
	
		if (saveDirectory.exists() == false) {
			saveDirectory.mkdir();
		}

		
		
		if (saveDirectory.isDirectory() == true) {

			File[] listFile = saveDirectory.listFiles(new FilenameFilter() {
				public boolean accept(File file, String name) {
					return name.endsWith(".log");
				}
			});
			
			// No one file in saving directory
			if (listFile == null) {
				return -2;
			} else {
				long totalsize = 0;
				
				if(mLogFileName == null)
					return 0;
				
				for(int i=0;i < listFile.length;i++)
				{
					//cur file pass
					if(listFile[i].getAbsolutePath().contains(mLogFileName))
						continue;
					
					File fcheck = new File(listFile[i].getAbsolutePath());
					if(fcheck.exists())
					{
						totalsize += fcheck.length();
					}
				}
				
				return totalsize;
			}
		} else {
			return -3;
		}
	}
	
	/**
	 * Counts the .log files other than the current one, or all of them when no name exists yet.
	 */
	private synchronized int getCurrentCount() {
		String saveDirectoryPath = getSaveDirectoryInExternalSDCard();
		
		if (saveDirectoryPath == null) {
			return -1;
		}
	
		File saveDirectory = new File(saveDirectoryPath);
	
		if (saveDirectory.exists() == false) {
			saveDirectory.mkdir();
		}

		
		
		if (saveDirectory.isDirectory() == true) {

			File[] listFile = saveDirectory.listFiles(new FilenameFilter() {
				public boolean accept(File file, String name) {
					return name.endsWith(".log");
				}
			});
			
			// No one file in saving directory
			if (listFile == null) {
				return -2;
			} else {
				
				int nCur = 0;
				
				if(mLogFileName != null)
				{
					for (int i = 0; i < listFile.length; i++) {
						//cur proc file pass
						if(listFile[i].getAbsolutePath().contains(mLogFileName))
							continue;
						
						nCur ++;
					}
				}
				else
					nCur = listFile.length;
				
				return nCur;
			}
		} else {
			return -3;
		}	
		
	}
	
	/**
	 * Counts only the files with the given prefix. The result numbers the next file, so three
	 * existing pkt_ files give 0004.
	 */
	private synchronized int getLogFileCount(String sFilePrefix) {
		String saveDirectoryPath = getSaveDirectoryInExternalSDCard();
		
		if (saveDirectoryPath == null) {
			return -1;
		}
	
		File saveDirectory = new File(saveDirectoryPath);
	
		if (saveDirectory.exists() == false) {
			saveDirectory.mkdir();
		}

		
		
		if (saveDirectory.isDirectory() == true) {

			File[] listFile = saveDirectory.listFiles(new FilenameFilter() {
				public boolean accept(File file, String name) {
					return name.endsWith(".log") && name.startsWith(sFilePrefix);
				}
			});
			
			// No one file in saving directory
			if (listFile == null) {
				return -2;
			} else {
				
				int nCur = 0;
				
				nCur = listFile.length;
				
				
				return nCur;
			}
		} else {
			return -3;
		}	
		
	}	

	/**
	 * Unlike getLogFileCount, this neither creates the directory nor returns error codes. An
	 * unreadable directory counts as 0.
	 */
	private int getLogFileCountIn(String dirPath, final String sFilePrefix) {
		File[] listFile = new File(dirPath).listFiles(new FilenameFilter() {
			public boolean accept(File file, String name) {
				return name.endsWith(".log") && name.startsWith(sFilePrefix);
			}
		});
		return listFile == null ? 0 : listFile.length;
	}

	/**
	 * Writes the buffered bytes to the current file, trimmed to the byte cap. It does not clear
	 * the buffer, so callers that keep logging must allocate a new one.
	 */
	private synchronized void saveLogData(){
		// without debug logging the file count limit applies
		long mMaxFileSize = this.mMaxFileSize;

		
		if(isDebugLogging())
		{
			if(mnLogFileSizeLIMIT > 0)
			{
				// With a debug cap, each file may grow to the full MB limit, and the directory
				// total is kept near that limit by deleting the oldest dbg_ file.
				mMaxFileSize = mnLogFileSizeLIMIT * 1024*1024;
				// The directory size is measured only while mfileSize is below 10. It is reset
				// after each check, so it is measured on every save, and at most one file is
				// removed per save.
				if(mfileSize < 10 )
				{
					mfileSize = getCurrentSize();
					Log.d(TAG, "Log:" + mMaxFileSize + "-" + mfileSize);
					if(mfileSize >= mMaxFileSize)
					{
						reomoveFirstLogFile();
					}
					mfileSize = 0;
				}
			}
		}
		else
		{
			// A negative error code from the scan skips the save entirely and leaves the buffered
			// bytes unwritten.
			int count = getCurrentCount();
				
			if(count < 0)
				return;
			
			// Reaching the count here only stops logging. The buffered bytes are not written.
			if(count >= mMaxFileCount)
			{
				mMaxCountLimit = true;
				stopLoggingByLimit();
				return;
			}
			
			mMaxFileSize = this.mMaxFileSize; 
		}
		
		// For the default vendor this returns null when the directory cannot be created or
		// written.
		String saveDirectoryPath = getSaveDirectoryInExternalSDCard();
		
		if (saveDirectoryPath == null) {
			Log.w(TAG, "Not exist PacketLog save path..");
			return;
		}
		
		int dataSize = 0;
		
		if (mByteBuffer != null) {
			dataSize = mByteBuffer.position();
		}

		// Buffers of 10 bytes or less are never written.
		if (mLogFileName != null && saveDirectoryPath != null && dataSize > 10) {
			// Check existing for the same log file which is already created
			FileOutputStream saveFileOutputStream = null;

			try {
				String fullPathAndName = saveDirectoryPath + "/" + mLogFileName;
				
				File saveFile = new File(fullPathAndName);
				
				// The existing length is needed because the file is opened in append mode and the
				// cap applies to the whole file.
				int origSize = (saveFile.exists() ? (int)saveFile.length() : 0);
				
				saveFileOutputStream = new FileOutputStream(saveFile, true);
				// Only the bytes that fit are written. With a cap of 1,000,000, an existing
				// 995,000 and 8,000 buffered, 5,000 are written and logging stops.
				if ((dataSize + origSize) > mMaxFileSize) {
					dataSize = (int)(mMaxFileSize - origSize);
					Log.w(TAG, "The log file size reached the limit of size " + (mMaxFileSize));
					
					mMaxSizeLimit = true;
					stopLoggingByLimit();
					
				}
				
				// If the file is already over the cap, the computed size is negative and nothing
				// is written.
				if (dataSize > 0) {
					// Save file
					saveFileOutputStream.write(mByteBuffer.array(), 0, dataSize);
				}
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (saveFileOutputStream != null) {
					try {
						saveFileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		}
	
	}
	
	/**
	 * Deletes every regular .log file under the logging path's Log folder, whatever the prefix.
	 * Any exception is swallowed.
	 */
	public synchronized void removeLogFile(final String protocol) {
		if (mLoggingPath == null)
		{
			// The default is a relative path, so it resolves against the process working
			// directory.
			mLoggingPath = "mnt/ext_sdcard";
		}
		// Always uses the logging path, even for vendors whose save directory is external storage.
		String sSavePath = mLoggingPath + "/Log";
		
		try {
			File fPath = new File(sSavePath);

			File[] listFile = fPath.listFiles();

			if (listFile != null) {

				for (int i = 0; i < listFile.length; i++) {
					if (listFile[i].isDirectory() == false && listFile[i].getName().endsWith(".log")) {
						listFile[i].delete();
					}
				}
			}

		} catch (Exception e) {

		}

	}
	
	
	/**
	 * Builds prefix, timestamp, stored code, stored database version and a 4-digit sequence number
	 * into one name. Any exception makes it return an empty string, which startLogging treats as a
	 * failure.
	 */
	private String getFileLogName(String sFilePrefix) {
		String fileLogName = "";
		// 1. getTimeStamp
		long currentTime = System.currentTimeMillis();
		Date date = new Date(currentTime);
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		
		// 2. Log data
		String format = "%s%s_%s_%s_%04d.log";

		// 3. Peripheral code
		String pripherialCode = "";

		// 4. version CBC
		String versionCbc = "";

		int fileNumber = 0;
		
		try {
			ObdPreference obdPreference = ObdPreference.getInstance(mContext);

			// record serial number
			pripherialCode = obdPreference.getPreferenceString("Code");
			versionCbc = obdPreference.getPreferenceString("ObdSetDbVer");

			fileNumber = getLogFileCount(sFilePrefix);
			
			// Placeholders keep the name's field layout when the preferences hold no value.
			if (pripherialCode == null) {
				pripherialCode = "0000000";
			}
			
			if (versionCbc == null) {
				versionCbc = "0.0.0.0";
			}
						
			fileLogName = String.format(format, sFilePrefix, formatter.format(date), pripherialCode, versionCbc, fileNumber+1);
		} catch (Exception e) {
			Log.e(TAG, "ObdFileLog save failed.");
			e.printStackTrace();
		}
		
		Log.d(TAG, "Log:" + fileLogName);
		
		return fileLogName;
	}
	
	/**
	 * Only the default vendor uses the configured logging path's Log folder, and it returns that
	 * path only if the folder exists and is writable. Other vendors get external storage's OBDLog
	 * path unchecked, and the callers create it with mkdir.
	 */
	private String getSaveDirectoryInExternalSDCard() {
		String sSavePath = Environment.getExternalStorageDirectory() + "/OBDLog";
		
		// the default vendor logs under the configured logging path
		if (ObdLibVersion.getTargetVendorID() == ObdLibVersion.OBD_VENDOR_DEFAULT_I){

			// Fills in the default logging path as a side effect, which removeLogFile also relies
			// on.
			if (mLoggingPath == null)
			{
				mLoggingPath = "mnt/ext_sdcard";
			}
			
			File fPath = new File(mLoggingPath + "/Log");
			
			if (fPath.exists() == false) {
				fPath.mkdir();
			}
			
			if (fPath.exists() && fPath.canWrite()) {
				return fPath.getAbsolutePath();
			}
			
			sSavePath = null;
		}
			
		return sSavePath;
	}
	

	
	public void setDebugLogging(boolean bSetting) {
		if(mIsDebugLogging != bSetting)
		{
			// Switching while logging restarts it. Because stopLogging clears the logging flag,
			// startLogging builds a new file name with the new prefix instead of returning early.
			if(isLogging() == true)
			{
				stopLogging();
				mIsDebugLogging = bSetting;
				startLogging();
			}
			else
			{
				mIsDebugLogging = bSetting;
			}
		}
		
	}
	
	/*values above 1 also set the debug log size limit in MB*/
	public void setDebugLogging(Integer setting) {
		boolean bSetting = false;
		// A value of 0 or less turns debug mode off and leaves the stored MB cap as it was.
		if( setting > 0 )
		{
			bSetting = true;
			//1 means no size limit
			if(setting == 1)
				mnLogFileSizeLIMIT = 0;
			else
				mnLogFileSizeLIMIT = setting;
		}
		
		
		// The MB cap above is updated even when the mode itself does not change.
		if(mIsDebugLogging != bSetting)
		{
			if(isLogging() == true)
			{
				stopLogging();
				mIsDebugLogging = bSetting;
				startLogging();
			}
			else
			{
				mIsDebugLogging = bSetting;
			}
		}
		
	}	

	public boolean isDebugLogging() {
		return mIsDebugLogging;
	}	
	
	/**
	 * Returns true as soon as the capture thread starts, not when the file is written.
	 */
	public boolean saveLogcatToFile(String logcatFilePath) {
	
		if(mIsLogcatGrab == true)
			return false;
		
		mIsLogcatGrab = true;
		new Thread(new Runnable()
		{
			public void run()
			{
				// A high thread priority keeps reads flowing during the short capture window.
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
				final String filePath = logcatFilePath;
				final String savePath;
				
				if(filePath == null)
				{
					savePath = getSaveDirectoryInExternalSDCard();
				}
				else if(filePath.endsWith(File.separator))
				{
					// A trailing separator is removed so the format below does not produce a
					// double separator.
					savePath = filePath.substring(0, filePath.length() - 1);
				}
				else
					savePath = filePath;
				
				// The number comes from appdbg_ files in savePath.
				final String logFilePath = String.format("%s/appdbg_%04d.log", savePath, 
						(filePath == null ? getLogFileCount("appdbg_") : getLogFileCountIn(savePath, "appdbg_"))+1);
				
				// The numbering uses the save directory's counter only when no path was given, and
				// otherwise counts appdbg_ files in that path.
				File file = new File(logFilePath);
				FileOutputStream fos = null;
				java.lang.Process process = null;
				LineNumberReader inputreader = null;
				
				try
				{
					if(!file.isDirectory())
					{
						// A file that already has this name is deleted, so the capture never
						// appends to old content.
						file.delete();
						fos = new FileOutputStream(file);
						process = Runtime.getRuntime().exec("logcat -v threadtime ");
						InputStreamReader inputstreamreader = new InputStreamReader(process.getInputStream());
						inputreader = new LineNumberReader(inputstreamreader);
						String line = null;
						long startTime = System.currentTimeMillis();
						int count = 0;
						// The time is checked only between reads, and readLine blocks, so a quiet
						// log can stretch the capture past 2.5 seconds.
						while((System.currentTimeMillis()-startTime) < 2500)
						{
							if(line == null)
								line = inputreader.readLine();
							else
								line = line+"\r\n"+inputreader.readLine();
							count++;
							// Lines are joined with CRLF and written in groups of 32 to reduce the
							// number of write calls.
							if(count%32==0)
							{
								fos.write(line.getBytes());
								line = null;
							}
						}
						// Writes the last partial group of fewer than 32 lines.
						if(line != null)
							fos.write(line.getBytes());
						fos.flush();
						// sync forces the data to storage before the stream is closed.
						fos.getFD().sync();
					}
				}
				catch(Exception e)
				{
					Log.e(TAG, e.toString());
				}
				finally
				{
					if(process != null)
						process.destroy();
					if(inputreader != null)
						try
					{
							inputreader.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
					if(fos != null)
						try
					{
							fos.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				// Cleared only after cleanup, so a new capture cannot start while this file is
				// still open.
				mIsLogcatGrab = false;
			}
		}).start();
		return true;
	}	
}
