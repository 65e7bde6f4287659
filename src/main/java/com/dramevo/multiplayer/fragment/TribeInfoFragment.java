/*
 * Shows one tribe's details, lists its members when it is the user's own tribe, and lets a user
 * with no tribe apply to join. createView builds the views and a member adapter over the shared
 * members list. initData reads the tribe id from the arguments and starts LoadTribeInfoTask with
 * this fragment as its DataChangeListener. onDataChange fills the texts, sets the apply button
 * from TribeCenter, and for the own tribe starts GetTribeMemberListTask, whose callback refills
 * members. onClick sends the join request with the tribeId kept from initData, so createView and
 * initData must both run before a click.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.loader.GetTribeMemberListTask;
import com.dramevo.multiplayer.data.loader.LoadTribeInfoTask;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * A tribe's info page ("tribe.id"; "me.or.others.info" is 1 from a user's info page): name, level,
 * chief, members and description. A user without a tribe may apply to join it; the members are
 * listed when it is the user's own tribe.
 */
public class TribeInfoFragment extends TemplateFragment implements DataChangeListener<Tribe>, View.OnClickListener {
    /**
     * Read from the arguments in initData, and 0 when there are none. onClick sends this id, not
     * the id of the tribe that was later loaded.
     */
    private long tribeId;
    private TextView nameText;
    private TextView levelText;
    private TextView chiefText;
    private TextView membersText;
    private TextView descText;
    private Button applyButton;
    /**
     * Backing list of memberAdapter. The adapter reads this same instance, so the list is cleared
     * and refilled in place, never replaced, and then notifyDataSetChanged is called.
     */
    private final List<TribeMember> members = new ArrayList<>();
    private BaseListAdapter<TribeMember> memberAdapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_info);
        nameText = getViewById(R.id.tvTribeName);
        levelText = getViewById(R.id.tvTribeLevel);
        chiefText = getViewById(R.id.tvTribeChief);
        membersText = getViewById(R.id.tvTribeMembers);
        descText = getViewById(R.id.tvTribeDesc);
        applyButton = getViewById(R.id.btnTribeApply);
        applyButton.setOnClickListener(this);
        // Each row shows the member's nick name and level. The level is formatted with the same
        // tribe_search_level string as the tribe's own level.
        memberAdapter = new BaseListAdapter<TribeMember>(mContext, members, R.layout.list_tribe_member_item) {
            @Override
            public void convert(ViewHolder2 holder, TribeMember member) {
                ((TextView) holder.getView(R.id.tvMemberName)).setText(member.getNickName());
                ((TextView) holder.getView(R.id.tvMemberLevel)).setText(mContext.getString(R.string.tribe_search_level, member.getLv()));
            }
        };
        ((ListView) getViewById(R.id.lvTribeMember)).setAdapter(memberAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments the id falls back to 0, and the loader is still started with it.
        tribeId = getArguments() == null ? 0 : getArguments().getLong("tribe.id");
        // Hidden until onDataChange knows whether the user already has a tribe, so it cannot be
        // tapped before the tribe is shown.
        applyButton.setVisibility(View.GONE);
        // Runs on the shared App.executor, and its result comes back through onDataChange.
        new LoadTribeInfoTask(mContext, tribeId, this).executeOnExecutor(App.executor);
    }

    @Override
    public void onDataChange(Tribe tribe, String paidLabel, String price) {
        // The load may finish after the fragment has left its activity; mContext and the views
        // would then be used off screen, so the result is dropped. A null tribe leaves the page as
        // it was.
        if (!isAdded() || tribe == null) {
            return;
        }
        nameText.setText(tribe.getName());
        levelText.setText(mContext.getString(R.string.tribe_search_level, tribe.getLv()));
        chiefText.setText(tribe.getChief());
        // Shown as current over maximum, e.g. 12 and 30 give "12/30".
        membersText.setText(tribe.getCurUsers() + "/" + tribe.getMaxUsers());
        descText.setText(tribe.getDesc());
        // Counts as own tribe only when the user has a tribe and its id equals the loaded one. The
        // null check keeps getTribeId from being compared when the user has no tribe.
        boolean own = TribeCenter.shareInstance().getTribe() != null && TribeCenter.shareInstance().getTribeId() == tribe.getId();
        // Visibility depends only on whether the user has a tribe, not on which tribe is shown.
        applyButton.setVisibility(TribeCenter.shareInstance().getTribe() == null ? View.VISIBLE : View.GONE);
        if (own) {
            new GetTribeMemberListTask(tribe.getId(), new DataCallback<List<TribeMember>>() {
                @Override
                public void postData(List<TribeMember> data) {
                    // Cleared even when data is null, so a failed member load shows an empty list
                    // rather than stale rows.
                    members.clear();
                    if (data != null) {
                        members.addAll(data);
                    }
                    memberAdapter.notifyDataSetChanged();
                }
            }).executeOnExecutor(App.executor);
        }
    }

    @Override
    public void onClick(View v) {
        // Disabled before the request so repeated taps do not send several applications. It stays
        // disabled after a success and is enabled again on any failure.
        applyButton.setEnabled(false);
        WebApi.applyTribe(mContext, tribeId, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                if (!isAdded()) {
                    return;
                }
                // Code 1 means the application was accepted. Any other code shows the server's
                // message, and a null result shows the generic failure string.
                if (result != null && result.getCode() == 1) {
                    showToast(R.string.tribe_apply_sent);
                } else {
                    applyButton.setEnabled(true);
                    showToast(result == null ? mContext.getString(R.string.tribe_notification_failed) : result.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                if (isAdded()) {
                    applyButton.setEnabled(true);
                    showToast(message);
                }
            }
        });
    }
}
