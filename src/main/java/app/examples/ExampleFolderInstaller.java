/*
 * Copies two asset folders of example pictures into a folder on external storage once, recording
 * each folder as done in default shared preferences so later calls skip it. installExamples reads
 * both flags and stores the preferences in a static field that copyAssetFolder then uses, so it
 * must be the entry point. Each copied file's path is registered with ProUpgradeHelper so those
 * pictures are never counted against its daily limit.
 */
package app.examples;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import app.pro.ProUpgradeHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ExampleFolderInstaller {

	private static final String baseDir = 
			Environment.getExternalStorageDirectory().getPath() + "/Stereo Explorer";
	private static SharedPreferences prefs;
	
	public static void installExamples(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean doneMPO = 
				prefs.getBoolean("sp_example_folder_is_done_mpo", false);
		boolean doneJPG = 
				prefs.getBoolean("sp_example_folder_is_done_jpg", false);
		if (!doneMPO) {
			copyAssetFolder(context, "Stereo-MPO", 
					"sp_example_folder_is_done_mpo");
		}
		if (!doneJPG) {
			copyAssetFolder(context, "Stereo-JPG", 
					"sp_example_folder_is_done_jpg");
		}
	}

	private static void copyAsset(Context context,
			AssetManager assetManager, String dir,
			String sourceFolder, String destinationFile) {
		try {
			// The destination file keeps the asset's name, so the folder on storage mirrors the
			// asset folder.
			File file = new File(dir + "/" + sourceFolder, destinationFile);
			FileOutputStream fos = new FileOutputStream(file);
			InputStream inputStream = assetManager.open(
					sourceFolder + "/" + destinationFile);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = inputStream.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			inputStream.close();
			ProUpgradeHelper.addSelfImageHash(context, file.getPath());
		} catch (Exception e) {
		}
	}
	
	private static void copyAssetFolder(Context context, String sourceFolder, String doneFlag) {
		AssetManager assetManager = context.getAssets();
		File file = new File(baseDir + "/" + sourceFolder);
		if (!file.exists()) {
			//create folder
			file.mkdirs();
		}
		try {
			String[] files = assetManager.list(sourceFolder);
			for (int i = 0; i < files.length; i++) {
				copyAsset(context, assetManager, baseDir, sourceFolder, files[i]);
			}
			// Reached only if listing the assets did not throw; a file whose copy fails is passed
			// over silently in copyAsset and does not stop this flag from being set.
			prefs.edit().putBoolean(doneFlag, true).commit();
		} catch (Exception e) {
			Log.e("ax", "get assets error: " + e);
		}
	}
}
