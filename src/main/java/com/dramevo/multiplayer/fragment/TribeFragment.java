/*
 * Builds the tribe page from several background loads that all begin in initTribe. The tribe info
 * task calls onDataChange, which stores the tribe in TribeCenter and then starts the map,
 * territory and open-price loads. Each load answers on its own callback and fills one view or
 * list, so they can finish in any order. Buying tickets, opening the territory and coming back
 * from other screens all end by reloading the territory or the whole tribe.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevo.multiplayer.App;
import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.TicketPriceAdapter;
import com.dramevo.multiplayer.adapter.TribeMapAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.BuyTicketResult;
import com.dramevo.multiplayer.data.entity.EnterTerritoryResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.data.entity.TribeTerritoryData;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.data.loader.GetTerritoryDataTask;
import com.dramevo.multiplayer.data.loader.LoadTicketsTask;
import com.dramevo.multiplayer.data.loader.LoadTribeInfoTask;
import com.dramevo.multiplayer.data.loader.LoadTribeMapTask;
import com.dramevo.multiplayer.data.loader.LoadTribeTerritoryPriceTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.interfaces.OnLoadTribeMapListener;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The tribe page of the home screen: the user's tribe, its territory (time left, tickets, opening
 * it with tickets, buying tickets, entering it) and its maps, or a hint when the user has no tribe.
 */
public class TribeFragment extends Fragment implements DataChangeListener<Tribe>, OnLoadTribeMapListener,
        View.OnClickListener, TicketPriceAdapter.OnItemClickListener, BuyTerritoryTicketFragment.TicketBuyListener {
    private LinearLayout tribeLayout;
    private TextView noTribeText;
    private TextView nameText;
    private TextView descText;
    private TextView membersText;
    /**
     * Backing list of the map adapter. It is cleared and refilled in place rather than replaced,
     * because the adapter holds this same list.
     */
    private List<TribeMap> tribeMaps = new ArrayList<>();
    private TribeMapAdapter mapAdapter;
    private LinearLayout territoryLayout;
    private TextView territoryTimeText;
    private TextView ticketText;
    /**
     * The open-time prices shown in the grid; a tap on one arrives in onItemClick.
     */
    private List<VipPrice> openPrices = new ArrayList<>();
    private TicketPriceAdapter priceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe, container, false);
        tribeLayout = (LinearLayout) view.findViewById(R.id.llTribe);
        noTribeText = (TextView) view.findViewById(R.id.tvNoTribe);
        nameText = (TextView) view.findViewById(R.id.tvTribeName);
        descText = (TextView) view.findViewById(R.id.tvTribeDesc);
        membersText = (TextView) view.findViewById(R.id.tvTribeMembers);
        ListView mapList = (ListView) view.findViewById(R.id.lvTribeMap);
        mapAdapter = new TribeMapAdapter(getActivity(), tribeMaps, R.layout.list_tribe_map_item);
        mapList.setAdapter(mapAdapter);
        territoryLayout = (LinearLayout) view.findViewById(R.id.llTerritory);
        territoryTimeText = (TextView) view.findViewById(R.id.tvTerritoryTime);
        ticketText = (TextView) view.findViewById(R.id.tvTerritoryTickets);
        // this is passed as the item listener, so taps in the grid come back to onItemClick.
        priceAdapter = new TicketPriceAdapter(getActivity(), openPrices, R.layout.list_item_territory_ticket_price, this);
        ((GridView) view.findViewById(R.id.gvTerritoryPrice)).setAdapter(priceAdapter);
        view.findViewById(R.id.btnBuyTicket).setOnClickListener(this);
        view.findViewById(R.id.btnEnterTerritory).setOnClickListener(this);
        // The tribe load starts along with the view, so every time the view is built it is filled
        // from fresh data.
        initTribe();
        return view;
    }

    /** Loads the user's own tribe (the stored copy when offline), then its maps. */
    public void initTribe() {
        // The task reports back to onDataChange through this listener.
        new LoadTribeInfoTask(getActivity(), -1, this).executeOnExecutor(App.executor);
    }

    @Override
    public void onDataChange(Tribe tribe, String paidLabel, String price) {
        if (!isAdded()) {
            return;
        }
        // The tribe is stored before the null check, so a null tribe also clears the shared copy
        // that onItemClick reads the tribe id from.
        TribeCenter.shareInstance().setTribe(tribe);
        // With no tribe, both the tribe and territory blocks are hidden and only the hint shows.
        if (tribe == null) {
            tribeLayout.setVisibility(View.GONE);
            territoryLayout.setVisibility(View.GONE);
            noTribeText.setText(R.string.no_tribe);
            noTribeText.setVisibility(View.VISIBLE);
            return;
        }
        noTribeText.setVisibility(View.GONE);
        tribeLayout.setVisibility(View.VISIBLE);
        nameText.setText(tribe.getName());
        descText.setText(tribe.getDesc());
        membersText.setText(tribe.getCurUsers() + "/" + tribe.getMaxUsers());
        // The map, territory and price loads run in parallel, and none waits for another.
        new LoadTribeMapTask(tribe.getId(), this).executeOnExecutor(App.executor);
        territoryLayout.setVisibility(View.VISIBLE);
        loadTerritory(tribe.getId());
        new LoadTribeTerritoryPriceTask(new DataCallback<List<VipPrice>>() {
            @Override
            public void postData(List<VipPrice> prices) {
                // The price list is replaced on every tribe load, so a reload never shows prices
                // twice.
                openPrices.clear();
                if (prices != null) {
                    openPrices.addAll(prices);
                }
                priceAdapter.notifyDataSetChanged();
            }
        }).executeOnExecutor(App.executor);
    }

    /** The territory's time left and the tribe's tickets. */
    private void loadTerritory(long tribeId) {
        new GetTerritoryDataTask(new DataCallback<TribeTerritoryData>() {
            @Override
            public void postData(TribeTerritoryData data) {
                if (!isAdded()) {
                    return;
                }
                // A null answer counts as zero time left and shows the closed text.
                long left = data == null ? 0 : data.getRemainTime();
                // Seconds are shown as hours, minutes and seconds: 3725 gives 1:02:05. Hours do
                // not wrap, so 90000 gives 25:00:00.
                territoryTimeText.setText(left > 0 ? getString(R.string.territory_remain,
                        String.format("%d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60)) : getString(R.string.territory_closed));
            }
        }, tribeId).executeOnExecutor(App.executor);
        // The ticket count loads separately, so it can arrive before or after the time.
        new LoadTicketsTask(tribeId, new LoadTicketsTask.OnLoadTicketListener() {
            @Override
            public void onLoadTicket(int ticket) {
                if (isAdded()) {
                    ticketText.setText(getString(R.string.territory_tickets, ticket));
                }
            }
        }).executeOnExecutor(App.executor);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBuyTicket) {
            // The dialog is added to the child manager under this tag, and onActivityResult looks
            // it up by the same tag to pass on the pay result.
            BuyTerritoryTicketFragment.newInstance(this).show(getChildFragmentManager(), "BuyTerritoryTicketFragment");
        } else if (v.getId() == R.id.btnEnterTerritory) {
            // The button stays disabled until onPostExecute, so repeated taps cannot start a
            // second enter request.
            v.setEnabled(false);
            new EnterTerritoryTask(v).executeOnExecutor(App.executor);
        }
    }

    /** Opens the territory for the chosen time with the tribe's tickets. */
    @Override
    public void onItemClick(VipPrice price) {
        // Sends the chosen price's product id. On code 1 only the territory block reloads, using
        // the tribe id kept in TribeCenter.
        WebApi.buyTicketByTribe(getActivity(), price.getProductId(), new ApiCallback<HttpResponse<BuyTicketResult>>() {
            @Override
            public void onSuccess(HttpResponse<BuyTicketResult> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.getCode() == 1) {
                    loadTerritory(TribeCenter.shareInstance().getTribeId());
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String message) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The ticket dialog reports the new ticket count, which is shown directly without asking the
     * server again.
     */
    @Override
    public void onBuyTicketSuccess(int ticket, int cost) {
        if (isAdded()) {
            ticketText.setText(getString(R.string.territory_tickets, ticket));
        }
    }

    /** Asks for the territory's server; the game starts through StartMc's tribe broadcast. */
    private class EnterTerritoryTask extends AsyncTask<Void, Void, HttpResponse<EnterTerritoryResult>> {
        /**
         * Kept so that onPostExecute can re-enable the same button that onClick disabled.
         */
        private final View button;

        EnterTerritoryTask(View button) {
            this.button = button;
        }

        @Override
        protected HttpResponse<EnterTerritoryResult> doInBackground(Void... voids) {
            // Runs off the main thread because enterTerritory returns its answer directly rather
            // than through a callback.
            return WebApi.enterTerritory();
        }

        @Override
        protected void onPostExecute(HttpResponse<EnterTerritoryResult> response) {
            // Re-enabled before the isAdded check, so the button comes back even when the page has
            // gone.
            button.setEnabled(true);
            if (!isAdded()) {
                return;
            }
            // Only code 1 with data starts the game. Otherwise the server's message is shown, or a
            // network text when there is none.
            if (response.getCode() == 1 && response.getData() != null) {
                StartMc.newInstance(getActivity()).setEnterTerritoryResult(response.getData()).startMcPeFroTribe();
            } else {
                Toast.makeText(getActivity(), response.getMessage() != null ? response.getMessage()
                        : getString(R.string.territory_enter_tip_territory_net_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoadTribeMap(List<TribeMap> maps) {
        // Refilled in place so the adapter, which shares this list, sees the change when notified.
        tribeMaps.clear();
        if (maps != null) {
            tribeMaps.addAll(maps);
        }
        mapAdapter.notifyDataSetChanged();
    }

    /**
     * Back from a territory game (request 117; the game is left) or a ticket's pay page (14027,
     * handed on to the ticket dialog): the tribe may have changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pay results arrive at this fragment and are passed to the ticket dialog only while it is
        // still attached under its tag.
        Fragment ticketDialog = getChildFragmentManager().findFragmentByTag("BuyTerritoryTicketFragment");
        if (requestCode == 14027 && ticketDialog != null) {
            ticketDialog.onActivityResult(requestCode, resultCode, data);
        }
        // On return from a territory game, StartMc leaves the game before the tribe reloads.
        if (requestCode == IntConstant.FINISH_MAIN_ACTIVITY_FOR_TERRITORY) {
            StartMc.newInstance(getActivity()).leaveGame();
        }
        // Every result, whatever its code, reloads the tribe.
        initTribe();
    }
}
