/*
 * newInstance hands over the tab's props and type filters as fields. onCreateView builds the list
 * with an empty PropsMallAdapter and fills it through changeData, which copies the props matching
 * selectedTypeId into a fresh list. The filter button opens FilterPopupWindow with the current
 * type, and a pick comes back through onItemClick to narrow the list. A buy asks for confirmation
 * and then sends WebApi.buyProps for one unit; on code 1 the reply's diamond and gold balances go
 * into AccountCenter and a pay-success broadcast is sent.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.adapter.PropsMallAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyPropsParam;
import com.dramevo.multiplayer.data.entity.BuyPropsResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PropsFilter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.util.AvatarLoader;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.FilterPopupWindow;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the props mall: the tab's props in a list, narrowed to one props type once a type is
 * picked in the filter pop-up. A row's buy button buys one of its props, paid in its pay type
 * (diamonds or gold) on the server, once the user confirms.
 */
public class PropsMallFragment extends Fragment implements FilterPopupWindow.OnFilterSelectedListener {

    /**
     * This is the full tab list. The adapter only ever gets filtered copies, so filtering never
     * changes it.
     */
    private List<PropsItem> propsItems = new ArrayList<>();
    /**
     * This stays an empty list when newInstance gets null, so the pop-up always receives a list.
     */
    private List<PropsFilter> filters = new ArrayList<>();
    /**
     * A null value means no type has been picked yet, and every prop is shown.
     */
    private String selectedTypeId;
    private PropsMallAdapter adapter;

    public static PropsMallFragment newInstance(List<PropsItem> propsItems, List<PropsFilter> filters, String gameType) {
        PropsMallFragment fragment = new PropsMallFragment();
        fragment.propsItems = propsItems;
        if (filters != null) {
            fragment.filters = filters;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_props_mall, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvPropsMall);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; the changeData call at the end of onCreateView fills it.
        adapter = new PropsMallAdapter(getActivity(), new ArrayList<PropsItem>(), R.layout.list_props_mall_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new BaseAdapter.OnClickListener<PropsItem>() {
            @Override
            public void onClickListener(ViewHolder holder, PropsItem item) {
                buy(item);
            }
        });
        final View filterButton = view.findViewById(R.id.tvPropsFilter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is passed so the pop-up knows it, and this fragment
                // receives the pick through onItemClick.
                new FilterPopupWindow(getActivity(), filters, selectedTypeId, PropsMallFragment.this).showBelow(filterButton);
            }
        });
        changeData();
        return view;
    }

    private void buy(final PropsItem item) {
        final Context context = getActivity();
        // The confirm text holds the prop's name and its price formatted by
        // AvatarLoader.formatPrice.
        CustomDialog.showConfirm(context, context.getString(R.string.props_buy_confirm, item.getPropsName(),
                AvatarLoader.formatPrice(item.getPropsPrice())), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each confirmed tap buys exactly one unit of the prop.
                WebApi.buyProps(context, new BuyPropsParam(item.getPropsId(), 1), new ApiCallback<HttpResponse<BuyPropsResult>>() {
                    @Override
                    public void onSuccess(HttpResponse<BuyPropsResult> response) {
                        if (response.getCode() == 1 && response.getData() != null) {
                            // Both balances are taken from the server's reply rather than worked
                            // out locally, so the account shows what the server reports after the
                            // purchase.
                            AccountCenter.NewInstance().setDiamonds(response.getData().getDiamonds());
                            AccountCenter.NewInstance().setGold(response.getData().getGold());
                            // The broadcast goes out only after both balances have been set.
                            context.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.pay.success"));
                            ToastUtils2.showToast(context, context.getString(R.string.props_buy_success, item.getPropsName()));
                        } else {
                            // Any code other than 1, or code 1 with no data, shows the server's
                            // message instead.
                            ToastUtils2.showToast(context, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils2.showToast(context, message);
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(PropsFilter f) {
        // A new pick replaces the previous type, and the list is rebuilt right away.
        selectedTypeId = f.getTypeId();
        changeData();
    }

    /**
     * Shows the tab's props of the picked type (all of them before a type is picked) again, so a
     * change of the account (a new VIP) is taken into account.
     */
    public void changeData() {
        // Before onCreateView there is no adapter yet; the filter is applied when onCreateView
        // calls this.
        if (adapter == null) {
            return;
        }
        List<PropsItem> shown = new ArrayList<>();
        for (PropsItem item : propsItems) {
            // The match uses equals on the selected id. With type "2" picked, only props whose
            // type id is "2" stay, and a prop with a null type id never matches a picked type.
            if (selectedTypeId == null || selectedTypeId.equals(item.getPropsTypeId())) {
                shown.add(item);
            }
        }
        // The adapter receives a new list each time, so propsItems itself is never handed to it.
        adapter.changeAllData(shown);
    }
}
