/*
 * Lists the mail stored locally by MailManage and reloads it from that store whenever it may have
 * changed: on opening, after GetNewMailMessages finishes its fetch, and after the server confirms
 * a read or a delete. showMails always rebuilds the whole list from the store, so the store is the
 * one source for what is shown. A tap opens the mail in a dialog and tells the server only for
 * unread mail; a long press asks the server to delete. Each server success also broadcasts
 * MeFragment.actionUpdateMsgState.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.GetNewMailMessages;
import com.dramevo.multiplayer.data.sqlite.MailMessage;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * My messages (springboard page 30): the mail kept by MailManage, fetched anew on opening. A tap
 * shows a mail and marks it read, a long press deletes it.
 */
public class MailFragment extends TemplateFragment implements GetNewMailMessages.OnGetNewMailFinishedListener {

    /**
     * These are the status values stored on MailMessage. A status of 1 shows the unread dot and 0
     * hides it; read() calls the server only for status 1.
     */
    private static final int STATUS_UNREAD = 1;
    private static final int STATUS_READ = 0;

    /**
     * This list backs the adapter and is indexed by list position in the click listeners, so it
     * must stay in step with what the list shows.
     */
    private final List<MailMessage> mails = new ArrayList<>();
    private BaseListAdapter<MailMessage> adapter;
    private TextView emptyText;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mail);
        emptyText = getViewById(R.id.tvMailEmpty);
        ListView list = getViewById(R.id.lvMail);
        adapter = new BaseListAdapter<MailMessage>(mContext, mails, R.layout.list_item_mail) {
            @Override
            public void convert(ViewHolder2 holder, MailMessage mail) {
                ((TextView) holder.getView(R.id.tvMailTitle)).setText(mail.getTitle());
                ((TextView) holder.getView(R.id.tvMailDate)).setText(DateFormat.format("yyyy-MM-dd", mail.getSendDate()));
                // INVISIBLE rather than GONE keeps the dot's space, so rows lay out the same
                // whether the mail is read or not.
                holder.getView(R.id.vMailUnread).setVisibility(mail.getStatus() == STATUS_UNREAD ? View.VISIBLE : View.INVISIBLE);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                read(mails.get(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                delete(mails.get(position));
                // Returning true consumes the long press, so the normal click and its read dialog
                // do not also fire.
                return true;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shows what is already stored first, so the list is filled while the fetch runs.
        showMails();
        new GetNewMailMessages(this).executeOnExecutor(App.executor);
    }

    @Override
    public void onGetNewMailFinished() {
        // The fetch can finish after the fragment is detached; isAdded keeps its views from being
        // touched then.
        if (isAdded()) {
            showMails();
        }
    }

    private void showMails() {
        // The list is cleared and refilled rather than replaced, so the adapter keeps the same
        // list reference while entries removed from the store drop out.
        mails.clear();
        mails.addAll(MailManage.newInstance().show());
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(mails.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void read(final MailMessage mail) {
        // The dialog shows even for mail already read; only the server call below is skipped.
        CustomDialog.showMessage(mContext, mail.getTitle() + "\n\n" + mail.getContent());
        if (mail.getStatus() != STATUS_UNREAD) {
            return;
        }
        WebApi.readMail(mContext, mail.getId(), new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // The local status changes only after the server confirms. It is written back to
                // the store because showMails reloads from there; on error the mail stays unread
                // and can be tapped again.
                mail.setStatus(STATUS_READ);
                MailManage.newInstance().insertOrReplace(mail);
                mContext.sendBroadcast(new Intent(MeFragment.actionUpdateMsgState));
                if (isAdded()) {
                    showMails();
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private void delete(final MailMessage mail) {
        WebApi.deleteMail(mContext, mail.getId(), new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // The mail is removed from the store only after the server accepts the delete; on
                // error the list is left as it was.
                MailManage.newInstance().remove(mail.getId());
                mContext.sendBroadcast(new Intent(MeFragment.actionUpdateMsgState));
                if (isAdded()) {
                    showMails();
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }
}
