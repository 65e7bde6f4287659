/*
 * Loads the join requests once with GetTribeNotificationTask and shows them through the inner
 * NotificationAdapter, which reads the fragment's list directly. Each row's agree and refuse
 * buttons both go to answer, which picks acceptTribeInvite or rejectTribeInvite and shares one
 * callback for both. Only a code 1 reply removes that request, and it is removed locally; nothing
 * is fetched again.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.App;
import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.TribeNotification;
import com.dramevo.multiplayer.data.loader.GetTribeNotificationTask;
import com.dramevo.multiplayer.interfaces.ResultCallback;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests to join the user's tribe. Each can be agreed to or refused; a handled request
 * leaves the list.
 */
public class NewTribeNotificationFragment extends TemplateFragment implements ResultCallback<List<TribeNotification>> {

    /**
     * The adapter reads this list by position. postData and answer change it and then call
     * notifyDataSetChanged.
     */
    private final List<TribeNotification> notifications = new ArrayList<TribeNotification>();
    private NotificationAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_new_tribe_notification);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new NotificationAdapter();
        ((ListView) getViewById(R.id.lvTribeNotification)).setAdapter(adapter);
        // This load runs once per view creation, and its results arrive in postData.
        new GetTribeNotificationTask(1, this).executeOnExecutor(App.executor);
    }

    @Override
    public void postData(List<TribeNotification> data) {
        // Replaces the whole list. addAll needs a non-null list here.
        notifications.clear();
        notifications.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /** Agrees to or refuses one request; on success it leaves the list, otherwise a toast tells why. */
    private void answer(final TribeNotification notification, boolean agree) {
        ApiCallback<HttpResult> callback = new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                if (!isAdded()) {
                    return;
                }
                if (result != null && result.getCode() == 1) {
                    // The request is removed by object. The callback holds the notification its
                    // row showed, so a shift in positions in the meantime does not matter.
                    notifications.remove(notification);
                    adapter.notifyDataSetChanged();
                } else {
                    // Shows the server's message first, otherwise the generic failure text; the
                    // request stays in the list.
                    showToast(result != null && result.getMessage() != null ? result.getMessage() : getString(R.string.tribe_notification_failed));
                }
            }

            @Override
            public void onError(String msg) {
                if (isAdded()) {
                    showToast(msg != null ? msg : getString(R.string.tribe_notification_failed));
                }
            }
        };
        if (agree) {
            WebApi.acceptTribeInvite(mContext, notification.getId(), callback);
        } else {
            WebApi.rejectTribeInvite(mContext, notification.getId(), callback);
        }
    }

    /**
     * The adapter keeps no copy of its own; every call goes to the fragment's notifications list.
     */
    private class NotificationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notifications.size();
        }

        @Override
        public TribeNotification getItem(int position) {
            return notifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they shift after a removal.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; the text and both listeners are set again below for the
            // request now in the row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_tribe_notification_item, parent, false);
            }
            final TribeNotification notification = getItem(position);
            ((TextView) convertView.findViewById(R.id.tvTribeNotificationMsg)).setText(
                    getString(R.string.tribe_notification_apply, notification.getNickName()));
            ((Button) convertView.findViewById(R.id.btnTribeNotificationAgree)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(notification, true);
                }
            });
            ((Button) convertView.findViewById(R.id.btnTribeNotificationRefuse)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(notification, false);
                }
            });
            return convertView;
        }
    }
}
