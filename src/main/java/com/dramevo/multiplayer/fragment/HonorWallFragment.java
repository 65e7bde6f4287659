/*
 * Grid of the honors of the user named in the arguments. initData starts UserInfoTask for that
 * user id, and postData swaps the honor list into the adapter. A "no honor" text appears whenever
 * the list is empty.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.HonorAdapter;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.loader.UserInfoTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.template.TemplateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's honor wall: every honor the user won, from the user's profile. Argument
 * "honorWallFragment.otherId": the user.
 */
public class HonorWallFragment extends TemplateFragment implements DataCallback<UserInfo> {

    public static final String OTHER_ID = "honorWallFragment.otherId";

    private final List<Honor> honors = new ArrayList<>();
    private HonorAdapter adapter;
    private TextView noHonorText;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_honor_wall);
        noHonorText = getViewById(R.id.tvNotGetHonor);
        adapter = new HonorAdapter(mContext, honors, R.layout.list_honor_item);
        ((GridView) getViewById(R.id.gvHonorWall)).setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments, the task is asked for user 0.
        long userId = getArguments() != null ? getArguments().getLong(OTHER_ID) : 0L;
        new UserInfoTask(mContext, userId, this).executeOnExecutor(App.executor);
    }

    @Override
    public void postData(UserInfo userInfo) {
        // The task can finish after the fragment is detached, when its views must not be touched.
        if (!isAdded()) {
            return;
        }
        // Cleared before filling, so a second result replaces the first instead of adding to it.
        honors.clear();
        if (userInfo != null && userInfo.getHonor() != null) {
            honors.addAll(userInfo.getHonor());
        }
        adapter.notifyDataSetChanged();
        // A failed load (null userInfo) shows the same "no honor" text as a user with no honors.
        noHonorText.setVisibility(honors.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
