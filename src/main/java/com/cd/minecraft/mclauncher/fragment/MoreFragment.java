/*
 * Builds the settings-style page of shortcuts and keeps its account header in step with the stored
 * login. onCreateView inflates the layout, and onActivityCreated binds the rows to one shared
 * click listener. If a nickname is saved, onActivityCreated shows the name and avatar and starts a
 * login task. It also registers a local receiver for "LOGIN_DONE", which redraws the header
 * whenever login state changes, and onDestroy unregisters that receiver. The click listener
 * dispatches on view id, either to management screens or to the feedback, update check and about
 * pages.
 */
package com.cd.minecraft.mclauncher.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.DownloadManagerActivity;
import com.dramevo.multiplayer.App;
import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.task.UserLoginTask;
import com.cd.minecraft.mclauncher.utils.CommonHelper;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.fragment.AboutUsFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import net.zhuoweizhang.mcpelauncher.ui.ManageScriptsActivity;
import net.zhuoweizhang.mcpelauncher.ui.ManageSkinsActivity;
import net.zhuoweizhang.mcpelauncher.ui.ManageTexturepacksActivity;

/**
 * onItemClick is declared for the interface only, and nothing in this class registers the fragment
 * as an item click listener.
 */
public class MoreFragment extends Fragment implements AdapterView.OnItemClickListener {

	private RelativeLayout appsearch_feedback;
	private RelativeLayout check_update_key;

	private Activity mContext;
	private RelativeLayout login_relativelayout;
	private RelativeLayout map_relativelayout;
	private RelativeLayout plugins_relativelayout;
	private RelativeLayout texture_relativelayout;
	private RelativeLayout skin_relativelayout;
	private RelativeLayout appsearch_about_key;
	
	private TextView manager_account_nick;
	private ImageView manager_account_icon;
	private String nickName;
	private final String FORCE = "1";

    private DisplayMetrics mDisplayMetrics;

	/**
	 * Built once in onActivityCreated and shared by the first avatar load and by later loads in
	 * the receiver, so it is null before that method runs.
	 */
	DisplayImageOptions options;
	private ImageView user_logo;
	private BroadcastReceiver mReceiver;
	private LocalBroadcastManager mLocalBroadcastManager;

	@Override
    public void onCreate(Bundle sis) {
		super.onCreate(sis);
    }

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver and the click listener both read mContext, so it must be set before either
		// can fire.
		mContext = getActivity();

		appsearch_feedback = (RelativeLayout) getView().findViewById(R.id.appsearch_feedback);
		check_update_key = (RelativeLayout) getView().findViewById(R.id.check_update_key);
		login_relativelayout = (RelativeLayout)getView().findViewById(R.id.login_relativelayout);
		appsearch_about_key = (RelativeLayout)getView().findViewById(R.id.appsearch_about_key);
		map_relativelayout = (RelativeLayout)getView().findViewById(R.id.map_relativelayout);
		plugins_relativelayout = (RelativeLayout)getView().findViewById(R.id.plugins_relativelayout);
		texture_relativelayout = (RelativeLayout)getView().findViewById(R.id.texture_relativelayout);
		skin_relativelayout = (RelativeLayout)getView().findViewById(R.id.skin_relativelayout);

		manager_account_nick = (TextView)getView().findViewById(R.id.manager_account_nick);
		manager_account_icon = (ImageView)getView().findViewById(R.id.manager_account_icon);
		user_logo = (ImageView) getView().findViewById(R.id.user_logo);
		
		/* setup listener */
		appsearch_feedback.setOnClickListener(onClickListener);
		check_update_key.setOnClickListener(onClickListener);
		login_relativelayout.setOnClickListener(onClickListener);
		appsearch_about_key.setOnClickListener(onClickListener);
		map_relativelayout.setOnClickListener(onClickListener);
		plugins_relativelayout.setOnClickListener(onClickListener);
		texture_relativelayout.setOnClickListener(onClickListener);
		skin_relativelayout.setOnClickListener(onClickListener);
		
		// Shows the thumb drawable while the avatar loads and caches the result in memory and on
		// disk. RGB_565 uses 16 bits per pixel instead of the 32 of ARGB_8888, halving bitmap
		// memory at the cost of alpha.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.thumb)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		nickName = PrefUtils.getNickName(mContext);
		// An empty nickname means no saved login, so the header keeps its layout defaults and no
		// login task starts. The check calls length() directly, so it relies on getNickName
		// returning a non-null string.
		if (nickName.length() > 0) {
			String picUrl = PrefUtils.getLoginPicImage(mContext);
			manager_account_nick.setText(nickName);
			ImageLoader.getInstance().displayImage(picUrl, user_logo, options);

			String openId = PrefUtils.getOpenId(mContext);
			App application = (App) mContext.getApplication();
			String mUUID = App.devicesId;
			// Logs in again in the background with the stored nickname and open id plus the static
			// device id held on App.
			UserLoginTask mAuthTask = new UserLoginTask(mContext, nickName, openId, mUUID);
			mAuthTask.execute((Void) null);
		}

		//register Broadcast
		IntentFilter filter = new IntentFilter();

		filter.addAction("LOGIN_DONE");

		// Re-reads the nickname from preferences on each "LOGIN_DONE". A non-empty name shows the
		// name and avatar. An empty one puts back the account menu label and hides the logo, so a
		// logout broadcast clears the header.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				PreferenceManager.getDefaultSharedPreferences(mContext);
				if (intent.getAction().equals("LOGIN_DONE")) {
					nickName = PrefUtils.getNickName(mContext);
					if (nickName.length() > 0) {
						String picUrl = PrefUtils.getLoginPicImage(mContext);

						manager_account_nick.setText(nickName);
						ImageLoader.getInstance().displayImage(picUrl, user_logo, options);
						user_logo.setVisibility(View.VISIBLE);
					} else {
						manager_account_nick.setText(mContext.getString(R.string.main_menu_account));
						user_logo.setVisibility(View.GONE);
					}
				}
			}
		};

		// Registered on the application context's local broadcast manager, so only in-process
		// broadcasts reach it, and it stays registered until onDestroy.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext.getApplicationContext());
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();  
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onActivityCreated, so the receiver, which touches this
		// fragment's views, is not called after the fragment is destroyed.
		mLocalBroadcastManager.unregisterReceiver(mReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View pageView = inflater.inflate(R.layout.settings, container, false);
	    
		return pageView;
	}

	/**
	 * One listener serves every row, and any id not matched below does nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
				Intent intent;
                switch(v.getId()) {                                       
					// Every screen here is started with request code 0, and this class does not
					// override onActivityResult, so no result is acted on.
					case R.id.login_relativelayout:
						intent = new Intent(getActivity(), AccountActivity.class);
						intent.putExtra("nick_name",nickName);
						startActivityForResult(intent, 0);
						break;
					case R.id.map_relativelayout:
						intent = new Intent(getActivity(), DownloadManagerActivity.class);
						// The category and title extras tell the download screen what to list and
						// what to show as its heading.
						intent.putExtra("category", "minecraftWorlds");
						intent.putExtra("title", mContext.getString(R.string.main_menu_map));
						startActivityForResult(intent, 0);					
						break;
					case  R.id.plugins_relativelayout:
						intent = new Intent(getActivity(), ManageScriptsActivity.class);
						intent.putExtra("category", "minecraftScripts");
						intent.putExtra("title", mContext.getString(R.string.main_menu_plugins));
						startActivityForResult(intent, 0);		
						break; 
					case R.id.texture_relativelayout:
						intent = new Intent(getActivity(), ManageTexturepacksActivity.class);
						intent.putExtra("category", "minecraftTexture");
						intent.putExtra("title", mContext.getString(R.string.main_menu_textures));						
						startActivityForResult(intent, 0);		
						break;
					case R.id.skin_relativelayout:
						intent = new Intent(getActivity(), ManageSkinsActivity.class);
						intent.putExtra("title", mContext.getString(R.string.main_menu_skin));						
						intent.putExtra("category", "minecraftScripts");
						startActivityForResult(intent, 0);
						break;			
					case R.id.appsearch_feedback:
						FeedbackAgent agent = new FeedbackAgent(getActivity());
						agent.startFeedbackActivity();						
						break;
					case R.id.check_update_key:
						// Asks for an update check. The listener set below shows the "no update"
						// message when the response is null or reports no update.
						UmengUpdateAgent.update(getActivity());
						UmengUpdateAgent.setUpdateAutoPopup(true);  
						UmengUpdateAgent.setUpdateOnlyWifi(false);
						UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
								@Override
								public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
									if (null == updateInfo || !updateInfo.hasUpdate) {
										// 显示没有更新
										CommonHelper.display(getActivity(), R.string.about_no_update);
									}	
								}

							});
						break;
					case R.id.appsearch_about_key:
						// The about page opens through the template helper, which is given the
						// fragment class and its title.
						TemplateUtils.startTemplate(getActivity(), AboutUsFragment.class, mContext.getString(R.string.aboutMe));
						break;
                }  
            }  
		};

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {		
	}

}
