/*
 * Shows a dialog listing world names from its arguments, reports the picked position to a
 * listener, then closes. newInstance sets the listener directly and, when the listener is a
 * Fragment, also stores it as the target fragment. openWorld prefers the direct field and falls
 * back to the target, which is all that remains when the system recreates the dialog from its
 * arguments.
 */
package com.cd.minecraft.mclauncher.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.task.IMapChangeListener;

import java.util.ArrayList;

public class WorldDialogFragment extends DialogFragment implements
		View.OnClickListener {
	private IMapChangeListener mapChangeListener;

	/**
	 * Read from the "data" argument in onCreate; the adapter shows it in list order, so a click
	 * position indexes into it.
	 */
	private ArrayList<String> mMapList;

	public WorldDialogFragment() {
		// empty constructor
	}

	public static WorldDialogFragment newInstance(ArrayList<String> data,
			IMapChangeListener mapChangeListener) {
		WorldDialogFragment f = new WorldDialogFragment();
		f.setMapChangeListener(mapChangeListener);
		// A listening fragment is also kept as the target, which outlives a recreation.
		if (mapChangeListener instanceof Fragment) {
			f.setTargetFragment((Fragment) mapChangeListener, 0);
		}
		Bundle args = new Bundle();
		args.putStringArrayList("data", data);
		f.setArguments(args);
		return f;
	}

	public void setMapChangeListener(IMapChangeListener mapChangeListener) {
		this.mapChangeListener = mapChangeListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMapList = getArguments().getStringArrayList("data");
		setCancelable(true);
		// Uses no frame on a Holo light dialog theme; setCancelable(true) lets the back key close
		// it.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_world_select, container,
				false);
		
		ListView lv = (ListView) v.findViewById(R.id.list);
		lv.setTextFilterEnabled(true);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.world_list_item, mMapList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				openWorld(position);

			}
		});
		Button dismissBtn = (Button) v.findViewById(R.id.button_dismiss);
		dismissBtn.setOnClickListener(this);

		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_dismiss:
			dismiss();
			break;
		default:
			break;
		}

	}


	/**
	 * Passes the position, not the name, so the listener must index the same list it supplied. The
	 * dialog is dismissed whether or not a listener was found.
	 */
	protected void openWorld(int position) {
		
		IMapChangeListener listener = mapChangeListener;
		if (listener == null && getTargetFragment() instanceof IMapChangeListener) {
			listener = (IMapChangeListener) getTargetFragment();
		}
		if (listener != null) {
			listener.OnChangeMapListener(position);
		}
		dismiss();
	}
}
