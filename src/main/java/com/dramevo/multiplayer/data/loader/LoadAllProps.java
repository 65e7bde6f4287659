/*
 * Refreshes props, honor walls and occupations in one background pass. Each is fetched from the
 * web API and saved as JSON in preferences, with the cached copy used when the fetch gives
 * nothing. Honor walls and occupations are fetched only when isFlagSet allows it. The results then
 * rewrite the honor and props stores and replace the shared OccupationUtils list; onPostExecute is
 * not overridden, so nothing is posted back.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.util.OccupationUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class LoadAllProps extends AsyncTask<Void, Void, Map<String, PropsItem>> {

	@Override
	protected Map<String, PropsItem> doInBackground(Void... params) {
		Map<String, PropsItem> propsItemMap = WebApi.getPropsMap();
		if (propsItemMap != null) {
			// A non-null map is cached even when it is empty.
			PreferenceHelper.getInstance().savePropsJson(new Gson().toJson(propsItemMap));
		} else {
			propsItemMap = PreferenceHelper.getInstance().getCachedProps();
		}

		List<HonorWall> honorWalls = null;
		// When isFlagSet refuses this key, honorWalls stays null and the cached copy is used
		// below.
		if(ToastUtils2.isFlagSet("loadTotalHonor")){
			honorWalls = WebApi.getHonorWall();
			if (honorWalls!=null&&honorWalls.size()!=0){
				// A fetch that returns entries writes the current time under the same key passed
				// to isFlagSet, then caches the list.
				PreferenceHelper.getInstance().put("loadTotalHonor", System.currentTimeMillis());
				PreferenceHelper.getInstance().saveHonorWallJson(new Gson().toJson(honorWalls));
			}
		}

		// An empty fetch counts as a failure, so an empty server list never replaces the cached
		// one.
		if (honorWalls == null || honorWalls.size() == 0){
			honorWalls=PreferenceHelper.getInstance().getCachedHonorWall();
		}

		// The store is cleared before reinserting, so it ends up holding exactly the chosen list.
		HonorManage.newInstance().removeAll();
		for (HonorWall honorWall:honorWalls){
			HonorManage.newInstance().insertOrReplace(honorWall);
		}
		// An empty props map leaves the existing props rows untouched instead of wiping them.
		if(propsItemMap.size() > 0) {
			PropsManage.newInstance().removeAll();
			Collection<PropsItem> propsItems = propsItemMap.values();
			for (PropsItem item : propsItems) {
				PropsManage.newInstance().insertOrReplace(item);
			}
		}

		List<Occupation> occupations = null;
		if (ToastUtils2.isFlagSet("loadMiniGameOccupation")) {
			occupations = WebApi.getOccupations();
			if (occupations != null && occupations.size() != 0) {
				PreferenceHelper.getInstance().put("loadMiniGameOccupation", System.currentTimeMillis());
				PreferenceHelper.getInstance().saveOccupationsJson(new Gson().toJson(occupations));
			}
		}
		if (occupations == null || occupations.size() == 0) {
			occupations = PreferenceHelper.getInstance().getCachedOccupations();
		}
		// The contents of the shared static list are replaced in place, so holders of that list
		// see the new occupations.
		OccupationUtils.occupations.clear();
		OccupationUtils.occupations.addAll(occupations);
		return propsItemMap;
	}

}
