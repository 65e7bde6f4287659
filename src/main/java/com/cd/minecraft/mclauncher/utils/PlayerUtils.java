/*
 * Stores one player's profile, parsed from a JSON object, in the PLAYER_INFO table and reads
 * single fields back. The JSON constructor opens the database, replaces the table contents and
 * closes every handle before returning. The context-only constructor leaves the handles open for
 * readDb, which closes them after one query, so each instance supports a single read.
 */
package com.cd.minecraft.mclauncher.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cd.minecraft.mclauncher.dao.StudioInfoDao;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerUtils {

	private StudioInfoDao db;
	private SQLiteDatabase dbRead;
	private SQLiteDatabase dbWrite;
	
	public PlayerUtils(Context context){
		db = new StudioInfoDao(context, "db", null, 1);
		dbRead = db.getReadableDatabase();
		dbWrite = db.getWritableDatabase();
	}
	
	public PlayerUtils(Context context, JSONObject result) {
		db = new StudioInfoDao(context, "db", null, 1);
		dbRead = db.getReadableDatabase();
		dbWrite = db.getWritableDatabase();
		jsonParse(result);
		dbWrite.close();
		dbRead.close();
		db.close();
	}

	/**
	 * json解析并存入数据库
	 * 
	 * @param result
	 */
	private void jsonParse(JSONObject result) {
		// All rows are deleted first, so after a successful parse the table holds only this one
		// profile. If any of the five keys is missing, the JSONException is logged and the table
		// is left empty.
		dbWrite.delete("PLAYER_INFO", null, null);
		try {
			
			String nickname = result.getString("nickname");
			String gender = result.getString("gender");
			String city = result.getString("city");
			String minIcon = result.getString("figureurl_qq_1");
			String bigIcon = result.getString("figureurl_qq_2");
			writeDb(nickname, gender, city, minIcon, bigIcon);

		} catch (JSONException e) {
			Log.e("PlayerUtils", "数据添加失败!" + e.toString());
		}
	}

	/**
	 * 数据写入数据库
	 */
	private void writeDb(String nickname, String gender, String city, String minIcon, String bigIcon) {
		ContentValues cv = new ContentValues();
		cv.put("nickname", nickname);
		cv.put("gender", gender);
		cv.put("city", city);
		cv.put("minIcon", minIcon);
		cv.put("bigIcon", bigIcon);
		dbWrite.insert("PLAYER_INFO", null, cv);
		Log.e("PlayerUtils", "数据添加成功！");
	}
	
	/**
	 * 
	 * @param goal (nickname, gender, city, minIcon, bigIcon)
	 * @param condition 有条件的字段
	 * @param result 字段内容
	 */
	public String readDb(String goal, String condition, String result){
		String search = null;
		// The condition column name is concatenated into the selection, while the value is bound
		// through the placeholder. If several rows match, the loop keeps the last one, and null is
		// returned when none match.
		Cursor c = dbRead.query("PLAYER_INFO", new String[] {goal}, condition + "=?", new String[] {result}, null, null, null, null);
		while (c.moveToNext()) {
			search = c.getString(c.getColumnIndex(goal));
		}
		c.close();
		dbRead.close();
		dbWrite.close();
		db.close();
		if (search != null) {
			Log.e("PlayerUtils", "数据查询成功！");
		} else {
			Log.e("PlayerUtils", "数据查询失败！");
		}
		return search;
	}
}
