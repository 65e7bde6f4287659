/*
 * newInstance stores the user id in the arguments. initData reads it back, loads that user's
 * partner with WebApi.getPartner on App.executor, and fills the name and sex icon in
 * onPostExecute. The sure button only dismisses the dialog.
 */
package com.dramevo.multiplayer.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.models.Partner;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * A user's partner, shown over the user's profile: the partner's name and sex.
 */
public class PartnerDialogFragment extends BaseDialogFragment {

    /**
     * This is the argument key. initData reads it from getArguments() without a null check, so the
     * fragment has to be created through newInstance.
     */
    private static final String ARGS_USER_ID = "params.userId";

    public static PartnerDialogFragment newInstance(long userId) {
        PartnerDialogFragment fragment = new PartnerDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARGS_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_partner_dialog);
        getViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final long userId = getArguments().getLong(ARGS_USER_ID);
        new AsyncTask<Void, Void, Partner>() {
            @Override
            protected Partner doInBackground(Void... params) {
                // getPartner returns its result directly, so it runs here on the executor rather
                // than on the main thread.
                return WebApi.getPartner(userId);
            }

            @Override
            protected void onPostExecute(Partner partner) {
                // A null partner leaves the layout defaults in place. A null mContentView means
                // there is no view to fill, so nothing is touched.
                if (partner == null || mContentView == null) {
                    return;
                }
                ((TextView) getViewById(R.id.tvPartnerName)).setText(partner.getNickName());
                SexType.setSexIcon(partner.getSex(), (ImageView) getViewById(R.id.ivPartnerSex), mContext);
            }
        }.executeOnExecutor(App.executor);
    }
}
