/*
 * Fetches game version support and the app configuration on a background thread. Version support
 * goes into static AppInfoUtil settings. The config sets PlatformSdk.enabled and is copied field
 * by field into preferences under fixed keys. Either part is skipped when its request returns
 * null, so earlier values stay in place; nothing overrides onPostExecute.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.entity.GameVersionSupport;
import com.dramevo.multiplayer.data.parse.AppConfig;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.WebApi;

public class LoadAppConfigTask extends AsyncTask<Void, Void, AppConfig> {

	@Override
	protected AppConfig doInBackground(Void... params) {

		// Version support is applied first and does not depend on whether the config request
		// succeeds.
		GameVersionSupport gameVersionSupport = WebApi.getGameVersionSupport();
		if (gameVersionSupport != null) {
			AppInfoUtil.setGameVersionList(gameVersionSupport.getGameVersionList());
			AppInfoUtil.setNewEnterGameVersionMatch(gameVersionSupport.getNewEnterGameVersionMatch());
			AppInfoUtil.setMiniGameVersionPreciseMatch(gameVersionSupport.getMiniGameVersionPreciseMatch());

			AppInfoUtil.setFloatWindowUnsupported(gameVersionSupport.getCurrentAppVersionUnSupportFloatWindowGameVersion());
		}

		AppConfig appConfig = WebApi.getAppConfig();
		if (appConfig != null) {
			// The statistics flag follows the server config on every successful load.
			PlatformSdk.enabled = appConfig.isStatisticsAPI();



			PreferenceHelper.getInstance().saveNotice(appConfig.getNotice());
			PreferenceHelper.getInstance().put("isShowAllHonorWall",appConfig.isShowAllHonorWall());
            // Objects and lists are stored as Gson JSON strings, so readers must deserialize them
            // into matching types.
            PreferenceHelper.getInstance().put("PosterInfo",new Gson().toJson(appConfig.getPoster()));

			PreferenceHelper.getInstance().put("gameVersionList",new Gson().toJson(appConfig.getGameVersion()));

			PreferenceHelper.getInstance().put("advert3rdIsShow",appConfig.isShow3thAd());
			// This key is always written false, whatever the config contains.
			PreferenceHelper.getInstance().put("advert12thIsShow",false);
			PreferenceHelper.getInstance().put("videoAdvertTaskTimes",Integer.valueOf(appConfig.getVideoAdTimes()));
			PreferenceHelper.getInstance().put("openDiamondBox",appConfig.getOpenDiamondBox());
			PreferenceHelper.getInstance().put("survivalIntroduceUrl",appConfig.getPlayIntroduceUrl());




			PreferenceHelper.getInstance().put("isOpenAntiCheating",appConfig.isOpenAntiCheating());
			PreferenceHelper.getInstance().put("antiCheatingLimitTime",appConfig.getAntiCheatingLimitTime());

			PreferenceHelper.getInstance().put("supportFloatWindowGameVersions",new Gson().toJson(appConfig.getSupportFloatWindowGameVersions()));

			PreferenceHelper.getInstance().put("isOpenEmergenciesMechanism",appConfig.isOpenEmergenciesMechanism());
			PreferenceHelper.getInstance().put("paymethods",new Gson().toJson(appConfig.getPayMethods()));
			PreferenceHelper.getInstance().put("isShowAd",appConfig.isShowAd());
			PreferenceHelper.getInstance().put("isShowSubscribe",appConfig.isSubscribe());
			// Activities config goes through its own preference helper method instead of a plain
			// put.
			PreferenceHelper.getInstance().saveActivitiesConfig(appConfig.getActivitiesConfig());
			PreferenceHelper.getInstance().put("isShowRecommendGame",appConfig.isShowRecommendGame());
			PreferenceHelper.getInstance().put("onlineRecommendGameVersion",Integer.valueOf(appConfig.getRecommendGameVersion()));

			PreferenceHelper.getInstance().put("isOpenUpdateSO",appConfig.isOpenUpdateSO());
			PreferenceHelper.getInstance().put("isOpenMorePay",appConfig.isOpenMorePay());

		}
		// Returns null when the config request failed; the preferences then keep their earlier
		// values.
		return appConfig;
	}
}
