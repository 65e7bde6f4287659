/*
 * Displays an explanatory text, chosen by the mode argument, either from a localized text file in
 * assets or from a fixed string resource. onCreate reads the mode and text arguments and keeps the
 * activity as context. onCreateView inflates the text view, and onActivityCreated fills it. The
 * host activity must implement FragmentInteractionListener, or onAttach throws. Page-view
 * analytics start in onResume and end in onPause under the same page name.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WhatGrowthValueFragment extends Fragment {
    /**
     * Values for the mode argument that select the text source in onActivityCreated.
     */
    public static final int MODE_FILE = 0;
    public static final int MODE_RESOURCE = 1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays 0, which is MODE_FILE, when no arguments are set.
     */
    private int mode;
    private String text;

    private FragmentInteractionListener listener;

    private TextView contentView;
    private Context context;


    public static WhatGrowthValueFragment newInstance(int _mode, String text) {
        WhatGrowthValueFragment fragment = new WhatGrowthValueFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, _mode);
        args.putString(ARG_PARAM2, text);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; arguments
     * are passed through newInstance instead.
     */
    public WhatGrowthValueFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getInt(ARG_PARAM1);
            text = getArguments().getString(ARG_PARAM2);
        }
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_what_growth_value, container, false);
        contentView = (TextView) view.findViewById(R.id.tvContext);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any other mode value leaves the text view as the layout defines it.
        switch (mode) {
            case MODE_FILE:
                contentView.setText(readTextFromAssets());
                break;
            case MODE_RESOURCE:
                contentView.setText(context.getText(R.string.cloudIntroduceContext));
                break;
        }
    }

    public void notifyInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the activity, so a host that does not implement the
            // listener fails at attach time.
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so notifyInteraction does nothing after the fragment leaves its activity.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so each visible period is counted
        // once.
        MobclickAgent.onPageStart("WhatGrowthValueFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WhatGrowthValueFragment");
    }

    private String readTextFromAssets() {
        String success;

        try {
            //从assets目录下读取txt文件
            InputStream input = this.getResources().getAssets().open(this.getString(R.string.localization_prefix)
                    + "_what_growth_value.txt");
            InputStreamReader fileReader = new InputStreamReader(input, "UTF-8");
            BufferedReader bf = new BufferedReader(fileReader);
            StringBuilder builder = new StringBuilder();
            String content;
            while ((content = bf.readLine()) != null) {
                // Every line, including the last, gets a "\n", so the result ends with a newline
                // and original line endings become "\n".
                builder.append(content);
                builder.append("\n");
            }
            bf.close();
            fileReader.close();
            input.close();
            success = builder.toString();
        } catch (IOException e) {
            Log.e("NexFragment", "读取数据失败。。。" + e.toString());
            // On a read failure the text view is set to an empty string.
            success = "";
        }
        return success;
    }
}
