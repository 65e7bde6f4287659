/*
 * Handles a finished-download broadcast. It looks up the downloaded file's path by id, reads the
 * type and target name saved in PrefUtils under keys ending in that id, and runs one of four
 * Runnables on a new thread. Each worker copies or unzips the file into the matching folder on
 * external storage, first checking with isInside that the target stays within that folder. Skin,
 * texture and script workers record or select the new item in preferences and then delete the
 * download. The map worker renames the unzipped world if needed, rewrites its level name and sends
 * a local ACTION_WORLD_RELOAD broadcast.
 */
package com.cd.minecraft.mclauncher.provider;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.cd.minecraft.mclauncher.utils.DownloadManagerPro;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.cd.minecraft.mclauncher.utils.ZipUtils;

import de.greenrobot.common.io.FileUtils;

import java.io.File;
import java.io.IOException;

import net.zhuoweizhang.mcpelauncher.CoffeeScriptCompiler;
import net.zhuoweizhang.mcpelauncher.Utils;
import net.zhuoweizhang.mcpelauncher.patch.PatchUtils;
import net.zhuoweizhang.pocketinveditor.Level;
import net.zhuoweizhang.pocketinveditor.io.LevelDataConverter;

public class DownloadManagerBroadcastReceiver extends BroadcastReceiver {

	private Context mContext;

	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved first; for a base
	 * /s/skins and the name "../x", the canonical path is /s/x and the result is false.
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = file.getCanonicalPath();
		// The trailing separator excludes the base itself and sibling folders whose names only
		// share a prefix, such as /s/skins2 against /s/skins.
		return path.startsWith(basePath + File.separator);
	}

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {

		// 接受下载完成后的intent
		long id = intent.getExtras().getLong("extra_download_id");

		if (id >= 0) {
			// Stored so that worker threads can still reach getDir and the application context
			// after onReceive returns.
			mContext = context;
			// 获取下载的文件信息

			DownloadManager dm = new DownloadManager(
					context.getContentResolver(), context.getPackageName());
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			DownloadManagerPro mDownloadManagerPro = new DownloadManagerPro(dm);

			if (mDownloadManagerPro != null) {
				String fileNamePath = mDownloadManagerPro.getFileName(id);
				if (fileNamePath != null) {
					// The scheme prefix is removed so the rest can be used directly as a File
					// path.
					fileNamePath = fileNamePath.replace("file://", "");

					// The type was saved under the id, so download 42 reads "download_type_42";
					// the name keys below follow the same pattern.
					String dlType = PrefUtils.getString(mContext,
							"download_type_" + id);

					// The ".js" extension is checked before the saved type, so any script file
					// goes to the script worker whatever type was stored.
					if (fileNamePath.endsWith(".js")) {
						// 脚本mod下载完成后自动应用mod
						String scriptName = PrefUtils.getString(context,
								"script_download_" + id);
						ScriptModThread mapThread = new ScriptModThread(fileNamePath,
								scriptName);
						// Copying and unzipping run on a separate thread because onReceive runs on
						// the main thread.
						new Thread(mapThread).start();

					} else if (dlType.equals("texture")) {
						// 资源包下载完成
						String scriptName = PrefUtils.getString(context,
								"texture_download_" + id);
						UnzipTextureThread mapThread = new UnzipTextureThread(fileNamePath,
								scriptName);
						new Thread(mapThread).start();

					} else if (dlType.equals("skin")) {
						// 皮肤下载完成
						String scriptName = PrefUtils.getString(context,
								"skin_download_" + id);
						SkinModThread mapThread = new SkinModThread(fileNamePath,
								scriptName);
						new Thread(mapThread).start();

					} else if (dlType.equals("map")) {
						// 地图下载完成解压缩
						String map = PrefUtils.getString(context,
								"map_download_" + id);
						UnzipWorldsMapThread mapThread = new UnzipWorldsMapThread(
								fileNamePath, map);
						new Thread(mapThread).start();

					}

				}
			}

		}
	}

	private final class SkinModThread implements Runnable {

		private String filePath;
		private String scriptName;

		public SkinModThread(String path, String name) {
			filePath = path;
			scriptName = name;
		}

		@Override
		public void run() {
			File desFolder = new File(Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftSkin");
			File fileScriptFile = new File(filePath);
			// The skin is always stored as <name>.jpg in the skin folder, whatever the downloaded
			// file's extension.
			File desFile = new File(desFolder, scriptName + ".jpg");
			try {
				if (!isInside(desFolder, desFile)) {
					return;
				}
				FileUtils.copyFile(fileScriptFile, desFile);
				SharedPreferences sh = Utils.getPrefs(1);
				String data = sh.getString("skins_history", "");
				// The history is a colon-joined list of absolute paths; an empty value becomes the
				// single path, and a later skin b is added as "…/a.jpg:…/b.jpg".
				if (data.length() > 0) {
					data = data + ":" + desFile.getAbsolutePath();
				} else {
					data = desFile.getAbsolutePath();
				}

				SharedPreferences.Editor p = sh.edit();
				p.putString("skins_history", data);
				p.apply();
				p.commit();
				SharedPreferences.Editor p1 = Utils.getPrefs(0).edit();
				SharedPreferences.Editor p2 = Utils.getPrefs(1).edit();

				// The copied skin becomes the selected player_skin; the p1 editor receives no
				// changes.
				p2.putString("player_skin", desFile.getAbsolutePath());
				p1.apply();
				p2.apply();
				p1.commit();
				p2.commit();
				// The download is deleted only after every earlier step succeeds; any exception
				// returns early and leaves it in place.
				fileScriptFile.delete();
			} catch (Exception e) {
			}
		}

	}

	private final class ScriptModThread implements Runnable {

		private String filePath;
		private String scriptName;

		public ScriptModThread(String path, String name) {
			filePath = path;
			scriptName = name;
		}

		@Override
		public void run() {
			File destinationFolder = new File(
					Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftScripts");
			File fileScriptFile = new File(filePath);
			File desti = new File(destinationFolder, scriptName + ".js");
			try {
				if (!isInside(destinationFolder, desti)) {
					return;
				}
				FileUtils.copyFile(fileScriptFile, desti);
				// Detection runs on the downloaded file, and the compiled output goes into the
				// app's private "modscripts" directory under the name that outputName derives.
				if (CoffeeScriptCompiler.isCoffeeScript(fileScriptFile)) {
					File outFile = new File(mContext.getDir("modscripts", 0),
							CoffeeScriptCompiler.outputName(scriptName + ".js"));
					if (!isInside(mContext.getDir("modscripts", 0), outFile)) {
						return;
					}
					CoffeeScriptCompiler.compileFile(fileScriptFile, outFile);
				} else {
					// Plain scripts are copied unchanged into the same private directory, each
					// path-checked like the compiled case.
					File outFile = new File(mContext.getDir("modscripts", 0),
							scriptName + ".js");
					if (!isInside(mContext.getDir("modscripts", 0), outFile)) {
						return;
					}
					PatchUtils.copy(fileScriptFile, outFile);
				}
				fileScriptFile.delete();
			} catch (Exception e) {
			}
		}

	}

	private final class UnzipTextureThread implements Runnable {

		private String filePath;
		private String scriptName;

		public UnzipTextureThread(String path, String name) {
			filePath = path;
			scriptName = name;
		}

		@Override
		public void run() {
			File fileScriptFile = new File(filePath);
			File worldsFolder = new File(
					Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftTexture");
			// The texture pack is stored as <name>.zip in the texture folder and is not extracted
			// here.
			File destiantionFolder = new File(worldsFolder, scriptName + ".zip");
			try {
				if (!isInside(worldsFolder, destiantionFolder)) {
					return;
				}
				FileUtils.copyFile(fileScriptFile, destiantionFolder);
				SharedPreferences sh = Utils.getPrefs(0);
				String data = sh.getString("textures_history", "");
				if (data.length() > 0) {
					data = data + ":" + destiantionFolder.getAbsolutePath();
				} else {
					data = destiantionFolder.getAbsolutePath();
				}

				SharedPreferences.Editor p = sh.edit();
				p.putString("textures_history", data);
				p.apply();
				p.commit();

				SharedPreferences.Editor p1 = Utils.getPrefs(0).edit();
				SharedPreferences.Editor p2 = Utils.getPrefs(1).edit();

				// The pack is enabled and its path selected, and the demo flag is cleared so the
				// downloaded pack is the one in effect.
				p1.putBoolean("zz_texture_pack_enable", true);
				p2.putString("texturePack", destiantionFolder.getAbsolutePath());
				p1.putBoolean("zz_texture_pack_demo", false);
				p1.apply();
				p2.apply();
				p1.commit();
				p2.commit();

				fileScriptFile.delete();
			} catch (Exception e) {
			}
		}

	}

	private final class UnzipWorldsMapThread implements Runnable {

		private String filePath;
		private String mapName;

		public UnzipWorldsMapThread(String path, String name) {
			filePath = path;
			mapName = name;
		}

		@Override
		public void run() {
			// Each level is created on its own because mkdir does not create missing parent
			// folders.
			File worldsFolderGames = new File(
					Environment.getExternalStorageDirectory(), "games");
			if (!worldsFolderGames.exists()) {
				worldsFolderGames.mkdir();
			}
			File worldsFolderMojang = new File(
					Environment.getExternalStorageDirectory(),
					"games/com.mojang");
			if (!worldsFolderMojang.exists()) {
				worldsFolderMojang.mkdir();
			}
			File worldsFolder = new File(
					Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftWorlds");
			if (!worldsFolder.exists()) {
				worldsFolder.mkdir();
			}
			String mapFolder = ZipUtils.zipToDirectory(filePath,
					worldsFolder.getPath() + File.separator);
			// An empty name from zipToDirectory means no folder was produced, so nothing more is
			// done.
			if (mapFolder.length() > 0) {
				try {
					String destinaFolder = mapFolder;
					// The extracted folder is renamed to the saved map name only when the two
					// differ and the new path stays inside the worlds folder; otherwise the
					// extracted name is used.
					if (!mapName.equals(mapFolder)
							&& isInside(worldsFolder, new File(worldsFolder, mapName))) {
						File gb2312File = new File(worldsFolder.getPath()
								+ File.separator + mapFolder);
						gb2312File.renameTo(new File(worldsFolder.getPath()
								+ File.separator + mapName));
						destinaFolder = mapName;
					}
					Level level = LevelDataConverter
							.read(new File(worldsFolder.getPath()
									+ File.separator + destinaFolder,
									"level.dat"));
					// The level name becomes the saved name with the fixed tag text removed,
					// followed by a fixed bracketed suffix.
					level.setLevelName(mapName.replace("(多玩mc盒子授权发布)", "")
							+ " [mc神器]");
					LevelDataConverter
							.write(level,
									new File(worldsFolder.getPath()
											+ File.separator + destinaFolder,
											"level.dat"));
					// Local listeners get a signal to reload their world lists after the new world
					// is written.
					Intent intent = new Intent("ACTION_WORLD_RELOAD");
					LocalBroadcastManager.getInstance(
							mContext.getApplicationContext()).sendBroadcast(
							intent);
				} catch (Exception e) {
					Log.e("error", String.valueOf(e.getMessage()));
				}
			}
		}

	}
}
