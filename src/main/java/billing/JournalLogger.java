/*
 * Appends timestamped lines to a file and mirrors each line to logcat, but only when enabled is
 * true; neither enabled nor fileName is set within this class.
 */
package billing;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JournalLogger {

	private static SimpleDateFormat dateFormat; 
	private static boolean enabled;
	private static String fileName;
	
	private static String timestamp() {
		// Created lazily; the pattern holds the day of the month and the time but no month, for
		// example "07-14:03:09".
		if (dateFormat == null) dateFormat = new SimpleDateFormat("dd-HH:mm:ss");
		return dateFormat.format(new Date());
	}
	
	public static void writeLine(String textLine) {
		if (!enabled) return;
		File file = new File("sdcard", fileName);
		String data = timestamp() + " " + textLine;
		Log.d("ax", "to journal: " + data);
		try {
			// Opened in append mode and closed on each call, so each call adds exactly one line.
			FileWriter fw = new FileWriter(file, true);
			fw.append(data).append("\n");
			fw.flush();
			fw.close();
		} catch (IOException e) {
			Log.w("ax", "AxJournal axWright() ERROR: " + e);
		}
	}
	
}
