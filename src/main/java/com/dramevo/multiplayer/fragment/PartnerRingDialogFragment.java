/*
 * Lets the user pick one of the rings they own and set it as the partner ring. The ring matching
 * the id passed to newInstance is preselected, and then the map of owned rings is fetched. Each
 * entry in that map is turned into a PropsItem carrying its quantity, and the items are sorted and
 * shown in a grid where a tap changes the selection. Confirming sends the chosen id to the server;
 * on success the listener receives the new id and the dialog closes. The click handlers and the
 * network callbacks share selectedRing, ringItems and the adapter.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.adapter.PropsRingAdapter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.RingProp;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PartnerRingDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private PageLoadingView loadingView;

    private MyGridView ringGrid;
    private PropsRingAdapter ringAdapter;
    private OnRingChangeListener listener;

    /**
     * Set from the constructor and replaced by grid taps; while it is null, the confirm button
     * does nothing.
     */
    private PropsItem selectedRing;
    private List<PropsItem> ringItems;
    /**
     * Maps ring id to owned quantity as returned by the server; null until the response arrives.
     */
    private Map<String, Integer> ownedRings;

    public PartnerRingDialogFragment() {
    }

    /**
     * Private so callers go through newInstance; the listener and the ring are held only in
     * fields, not in the arguments.
     */
    private PartnerRingDialogFragment(OnRingChangeListener listener, String partnerRingId) {
        this.listener = listener;
        this.selectedRing = ToastUtils2.findPropsItem(partnerRingId);
    }

    public static PartnerRingDialogFragment newInstance(OnRingChangeListener listener, String partnerRingId) {
        return new PartnerRingDialogFragment(listener, partnerRingId);
    }

    public void setListener(OnRingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_partner_ring_dialog);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        ringGrid = (MyGridView) getViewById(R.id.gvRings);

        getViewById(R.id.btnCancel).setOnClickListener(this);
        getViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // recreated by the system, the dialog has lost its listener and ring: it closes
        if (listener == null) {
            // Dismissal is posted to the content view's message queue instead of being called
            // directly, so it runs after the current setup pass has finished.
            mContentView.post(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            });
            return;
        }
        // The adapter keeps this same list instance, so populateRings can add to it and then call
        // notifyDataSetChanged to show the new items.
        ringItems = new ArrayList<>();
        ringAdapter = new PropsRingAdapter(mContext, ringItems, R.layout.list_item_partner_rings);
        ringGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedRing = ringItems.get(position);
                notifyGiftChange();
            }
        });
        ringGrid.setAdapter(ringAdapter);
        // Highlights the preselected ring in the adapter before the owned list has arrived.
        notifyGiftChange();
        requestOwnedRings();
    }

    private void populateRings() {

        if (ownedRings != null) {
            for (String ringId : ownedRings.keySet()) {
                // Ids that the local lookup does not know are skipped; the owned quantity is
                // written onto the item that the lookup returns.
                PropsItem ring = ToastUtils2.findPropsItem(ringId);
                if (ring != null) {
                    ring.setQty(ownedRings.get(ringId));
                    ringItems.add(ring);
                }
            }
            sortRings();
            ringAdapter.notifyDataSetChanged();
        } else {
            loadingView.failed();
        }
    }

    // Sorted by level first, then stably by quantity, so quantity decides and level breaks ties
    private void sortRings() {
        // Worked example: A (lv 3, qty 2), B (lv 1, qty 2) and C (lv 2, qty 5) come out of this
        // pass as A, C, B, and out of the quantity pass as C, A, B.
        Collections.sort(ringItems, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByLv((PropsItem) lhs, (PropsItem) rhs);
            }

            public int compareByLv(PropsItem lhs, PropsItem rhs) {
                Integer left = new RingProp(lhs.getPropsId()).invoke().getLv();
                Integer right = new RingProp(rhs.getPropsId()).invoke().getLv();
                // Comparing right to left gives descending order, so the highest level comes
                // first.
                return right.compareTo(left);
            }
        });

        Collections.sort(ringItems, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByQty((PropsItem) lhs, (PropsItem) rhs);
            }

            public int compareByQty(PropsItem lhs, PropsItem rhs) {
                Integer left = lhs.getQty();
                Integer right = rhs.getQty();
                // Also descending, so the largest owned quantity comes first.
                return right.compareTo(left);
            }
        });
    }

    private void requestOwnedRings() {
        WebApi.getPartnerRings(mContext, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((HttpResponse) response);
            }

            public void handleResponse(HttpResponse<Map<String, Integer>> response) {
                // A code other than 1, or code 1 with no data, shows the failed state; on success
                // the rings are populated before the loading view is marked successful.
                if (response.getCode() == 1) {
                    if (response.getData() != null) {
                        ownedRings = response.getData();
                        populateRings();
                        loadingView.success();
                    } else {
                        loadingView.failed();
                    }
                } else {
                    loadingView.failed();
                }
            }

            @Override
            public void onError(String err) {
                loadingView.failed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSure:
                // With no ring selected, confirming is a no-op and the dialog stays open.
                if (selectedRing != null) {
                    applyRing(selectedRing.getPropsId());
                }
                break;
        }
    }

    private void applyRing(String ringId) {
        WebApi.setPartnerRing(mContext, ringId, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((HttpResponse) response);
            }

            public void handleResponse(HttpResponse response) {
                // Code 1 means the ring was set, code 2 and code 3 each show a message, and any
                // other code leaves the dialog unchanged.
                if (response.getCode() == 1) {
                    ToastUtils2.showToast(mContext, mContext.getString(R.string.honor_icon_set_successful));
                    // ringId is the value captured from applyRing's parameter, which is the id
                    // that was sent, not a value read from the response.
                    listener.onRingChange(ringId);
                    dismiss();
                } else if (response.getCode() == 2) {
                    ToastUtils2.showToast(mContext, mContext.getString(R.string.partner_confession_have_partner));
                } else if (response.getCode() == 3) {
                    // Code 3 offers a confirm dialog whose positive action opens
                    // PropsMallActivity.
                    CustomDialog.showConfirmDialog(mContext,
                            mContext.getString(R.string.partner_confession_no_ring), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mContext, PropsMallActivity.class));
                        }
                    });
                }
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    /**
     * Public and callable at any time, so it checks the adapter, which stays null before initData
     * runs or after its early return; it pushes the current selection, or null, into the adapter
     * and redraws.
     */
    public void notifyGiftChange() {
        if (ringAdapter != null) {
            ringAdapter.setSelectedPropsId(selectedRing == null ? null : selectedRing.getPropsId());
            ringAdapter.notifyDataSetChanged();
        }
    }

    public interface OnRingChangeListener {
        void onRingChange(String ringId);
    }

}
