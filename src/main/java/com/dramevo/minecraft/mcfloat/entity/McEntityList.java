/*
 * Loads bundled JSON raw resources into Animal and PackItem lists with Gson and keeps them in
 * static caches for the whole process. setContext must be called first, because every read goes
 * through the stored Context. The first getItemList call loads all item files and fills the icon
 * lookup in the same pass. Callers then get fresh copies of cached items, while getIcon reads the
 * shared map directly.
 */
package com.dramevo.minecraft.mcfloat.entity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class McEntityList {
	private static Context mContent;
	private static List<Animal> animalList;
	private static HashMap<Integer, ArrayList<PackItem>> itemMap = new HashMap<Integer, ArrayList<PackItem>>();
	private static HashMap<String, String> iconMap = new HashMap<String, String>();
	public static void setContext(Context context){
		mContent = context;
	}
	
	/**
	 * Copies the resource into a string in 1024-char chunks decoded as UTF-8; an IOException is
	 * printed and whatever was read before it is returned, so the text can be partial or empty.
	 */
	public static String readJsonFile(int resId) {
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		Reader reader;
		try {
			InputStream is = mContent.getResources().openRawResource(resId);
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return writer.toString();
	}
	
	public static List<Animal> getAnimalList() throws IOException {
		// Parsed only once; later calls hand back the same cached list object.
		if (animalList != null) {
			return animalList;
		}
		String text = readJsonFile(R.raw.mc_animal_list);
		Type type = new TypeToken<List<Animal>>(){}.getType();
		animalList = new Gson().fromJson(text, type);
		return animalList;
	}
	
	public static ArrayList<PackItem> getItemList(int typeId) throws IOException {
		// An empty map means nothing is loaded yet. Each loadItemList adds one entry keyed by its
		// resource id, so typeId matches only when it is one of those ids; any other value returns
		// null.
		if (itemMap.keySet().size() == 0) {
			loadItemList(R.raw.mc_item_blocks);
			loadItemList(R.raw.mc_item_ore);
			loadItemList(R.raw.mc_item_tool);
			loadItemList(R.raw.mc_item_food);
			loadItemList(R.raw.mc_item_plant);
			loadItemList(R.raw.mc_item_dye);
			loadItemList(R.raw.mc_item_others);
			// Runs after all seven loads because it walks whatever the map holds at that moment.
			loadIcon();
		}
		if (itemMap.containsKey(typeId)) {
			return cloneItemList(itemMap.get(typeId));
		}
		return null;
	}
	
	private static void loadItemList(int resId) {
		String text = readJsonFile(resId);
		Type type = new TypeToken<List<PackItem>>(){}.getType();
		ArrayList<PackItem> items = new Gson().fromJson(text, type);
		itemMap.put(resId, items);
	}
	
	private static void loadIcon() {
		Set<Integer> keys = itemMap.keySet();
		for (Integer key : keys) {
			List<PackItem> items = itemMap.get(key);
			for (PackItem packItem : items) {
				// Key is typeId-subId, e.g. typeId 5 and subId 2 give "5-2", mapping to icon + "#"
				// + name; a repeated pair overwrites the earlier entry in HashMap iteration order.
				iconMap.put(String.format("%d-%d", packItem.getTypeId(), packItem.getSubId()), packItem.getIcon() + "#" + packItem.getName());
			}
		}
	}
	
	public static String getIcon(String key) {
		return iconMap.get(key);
	}

	/**
	 * Hands out new PackItem objects so callers can change them without altering the cached lists.
	 */
	private static ArrayList<PackItem> cloneItemList(ArrayList<PackItem> items) {
		ArrayList<PackItem> retList = new ArrayList<PackItem>(items.size());
		for (PackItem item : items) {
			retList.add(item.clone());
		}
		return retList;
	}
}
