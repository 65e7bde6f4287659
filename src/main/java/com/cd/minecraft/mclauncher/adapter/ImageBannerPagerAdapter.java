/*
 * Builds the pages of a ViewPager banner, one per Level in the supplied list, each showing the
 * world name and two image buttons for game type and time of day. instantiateItem inflates a page
 * and picks the button backgrounds from the level's current values. It also wires click handlers
 * that change the same Level objects held in the shared list and pass them to Level.save. The
 * change-map button opens a WorldDialogFragment built from the map name list and change listener
 * given to the constructor. Pages are added to the container at index 0 and removed again in
 * destroyItem.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.fragment.WorldDialogFragment;
import com.cd.minecraft.mclauncher.task.IMapChangeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.dramevo.minecraft.mceditor.Level;

public class ImageBannerPagerAdapter extends PagerAdapter {
	private Activity context;
	private List<Level> topBannerData;
	private ArrayList<String> mapNameList;
	DisplayImageOptions options;
	private IMapChangeListener iMapChangeListener;
	private FragmentManager fragmentManager;
	private boolean isDownloadImageIn3G;
	/**
	 * Length of one time cycle; the first half of each cycle counts as day and the second half as
	 * night, both when choosing the icon and in the time setters below.
	 */
	public static final int DAY_LENGTH = 19200;

	public ImageBannerPagerAdapter(Activity context,
			List<Level> imageList, ArrayList<String> mapNameList,FragmentManager fragmentManager, IMapChangeListener iMapChangeListener) {
		this.context = context;
		this.topBannerData = imageList;
		this.mapNameList = mapNameList;
		this.fragmentManager = fragmentManager;
		this.iMapChangeListener = iMapChangeListener;
		// Image options: thumb placeholder while loading, memory and disk caching, EXIF
		// orientation honoured and RGB_565 bitmaps.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.thumb)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		// The page count follows the level list directly, so the list must not be null.
		return topBannerData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself as the page key, so a page matches only
		// that same view.
		return view.equals(object);
	}

	int w = 0;
	int h = 0;

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		final Level entity = topBannerData.get(position);
		final View view = context.getLayoutInflater().inflate(
				R.layout.top_image_layout, null);
		ImageView bannerImage = (ImageView) view.findViewById(R.id.imageView);
		Button btnChangeMap = (Button)view.findViewById(R.id.btn_change_map);
		ImageView btn_game_mode = (ImageView)view.findViewById(R.id.btn_game_mode);
		ImageView btn_game_time = (ImageView)view.findViewById(R.id.btn_game_time);
		TextView mapName = (TextView)view.findViewById(R.id.map_name);
		LinearLayout bg_top_text = (LinearLayout)view.findViewById(R.id.bg_top_text);
		bg_top_text.setAlpha(0.5f);
		// Only game type 1 gets chuangzao_btn; every other value, including 0, shows shencun_btn.
		if(entity.getGameType() == 1){
			btn_game_mode.setBackgroundResource(R.drawable.chuangzao_btn);
		}else{
			btn_game_mode.setBackgroundResource(R.drawable.shencun_btn);
		}
		// Compares the time with the midpoint of its own cycle: for time 25000 the cycle starts at
		// 19200 and the midpoint is 28800, so the baitian_btn icon is shown. For non-negative
		// times this matches the time % DAY_LENGTH test used by the click handler.
		if(entity.getTime() < (DAY_LENGTH/2) + DAY_LENGTH * (entity.getTime()/DAY_LENGTH)){
			btn_game_time.setBackgroundResource(R.drawable.baitian_btn);
		}else{
			btn_game_time.setBackgroundResource(R.drawable.wanshang_btn);
		}
		btn_game_mode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the level from the list at click time, flips type 1 to 0 or any other
				// value to 1, sets this button's background to match and saves.
				if(topBannerData.get(position).getGameType() == 1){
					//生存模式
					topBannerData.get(position).setGameType(0);
					v.setBackgroundResource(R.drawable.shencun_btn);
					Level.save(topBannerData.get(position));
				}else{
					//创造模式
					topBannerData.get(position).setGameType(1);
					v.setBackgroundResource(R.drawable.chuangzao_btn);
					Level.save(topBannerData.get(position));
				}
			}
		});
		btn_game_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles by cycle half: time 25000 (first half) jumps to 28800, while time 30000
				// (second half) goes back to 19200, the start of its own cycle rather than the
				// next one.
				if(topBannerData.get(position).getTime() % DAY_LENGTH < (DAY_LENGTH/2)){
					//当前是白天
					setTimeToNight(position);
					v.setBackgroundResource(R.drawable.wanshang_btn);
				}else{
					//当前是夜晚
					setTimeToMorning(position);
					v.setBackgroundResource(R.drawable.baitian_btn);
				}
			}
		});
		mapName.setText(entity.getWorldName());
		// Looks for a file named db in the world folder and falls back to level.db when it is
		// absent.
		File dbFile = new File(entity.getWorldMapFolder(), "db");
		if(!dbFile.exists()){
			dbFile = new File(entity.getWorldMapFolder(), "level.db");
		}
		 ((ViewPager) container).addView(view,0);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		btnChangeMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog fragment is created on each click, using the map names and change
				// listener held since construction.
				WorldDialogFragment alertDialogFragment = WorldDialogFragment
						.newInstance(mapNameList, iMapChangeListener);
				alertDialogFragment.show(fragmentManager, null);
			}
		});

		return view;
	}
	/**
	 * Same change as the game-type click handler, but without touching any view.
	 */
	private void setGameType(int position,int gameType){
		Level level = topBannerData.get(position);
		level.setGameType(gameType);
		Level.save(level);
	}
	private void setTimeToMorning(int position){
		Level level = topBannerData.get(position);
		// Rounds down to the start of the cycle, e.g. 30000 becomes 19200.
		level.setTime(level.getTime()/DAY_LENGTH * DAY_LENGTH);
		Level.save(level);
	}
	private void setTimeToNight(int position){
		Level level = topBannerData.get(position);
		// Start of the cycle plus half a cycle, e.g. 25000 becomes 19200 + 9600 = 28800.
		level.setTime(level.getTime()/DAY_LENGTH * DAY_LENGTH + (DAY_LENGTH/2));
		Level.save(level);
		}
	private void setPlayerHealthToFull(Level level){
		level.getPlayer().setHealth((short) 20);
		Level.save(level);
	}

	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
