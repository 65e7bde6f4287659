/*
 * Displays a list of GameData rooms in a RecyclerView, with an optional extra footer row after the
 * last room. The adapter keeps the caller's list by reference: removeItem and clearItems change
 * that same list and then notify the view. onCreateViewHolder chooses a row layout by view type,
 * and onBindViewHolder fills a GameHolder from one GameData. Row clicks go to the
 * ItemClickListener, footer clicks to the OnFooterClickListener, and avatar taps to
 * ProfileListener, which opens UserInfoActivity. showFooter and hideFooter only flip a flag, so
 * the footer row appears or disappears at the next notify or layout pass.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import android.content.Intent;
import android.os.Bundle;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.AvatarLoader;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.util.GameViewUtils;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.lanlalin.game.entity.GameData;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RecyclerAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    /**
     * The footer type is 0 and the room type is 1; getItemViewType returns one of these and
     * onCreateViewHolder reads it back.
     */
    private static final int TYPE_FOOTER = 0;
    /**
     * This is the caller's own list, assigned without copying, so edits made here are seen by the
     * caller.
     */
    private List<GameData> items;
    Context context;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private OnFooterClickListener footerClickListener;
    /**
     * When true, getItemCount adds one row at index items.size().
     */
    private boolean footerVisible = false;
    public RecyclerAdapter(Context context, List<GameData> objects) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = objects;
    }

    /**
     * Sets only the flag and sends no notify call to the RecyclerView.
     */
    public void showFooter() {
        if (!footerVisible) {
            footerVisible = true;
        }
    }
    public void setOnFooterClickListener(OnFooterClickListener listener) {
        footerClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
    /**
     * Finds the row with indexOf, so it relies on GameData equality to match the item.
     */
    public void updateItem(GameData item) {
        notifyItemChanged(items.indexOf(item));
    }

    /**
     * With 5 items and the footer shown, position 5 is the footer and positions 0 to 4 are rooms.
     */
    public boolean isFooterPosition(int position) {
        return position == items.size() && footerVisible;
    }

    public void hideFooter() {
        if (footerVisible) {
            footerVisible = false;
        }
    }

    /**
     * If the item is not in the list, indexOf gives -1 and items.remove(-1) throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(GameData item) {
        int position = items.indexOf(item);
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 5 items this gives 6 when the footer is shown and 5 when it is hidden.
        return footerVisible ? items.size() + 1 : items.size();
    }
    @Override
    public int getItemViewType(int position) {
        return isFooterPosition(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picks the branch by holder class rather than by view type; each holder class matches one
        // type from onCreateViewHolder.
        if (holder instanceof GameHolder) {

            // Indexing items directly is valid because the only extra row sits at index
            // items.size(), which goes to the footer branch.
            final GameData item = items.get(position);

            GameHolder gameHolder = (GameHolder) holder;
            gameHolder.data = item;
            // Resource format strings place the room id and ping into localized text.
            gameHolder.idView.setText(String.format(context.getString(R.string.roomID), item.getId()));
            gameHolder.nameView.setText(item.getName());
            gameHolder.pingView.setText(String.format(context.getString(R.string.ping), item.getPing()));
            gameHolder.versionView.setText(item.getGameVersion());
            // The net type text is always hidden; the icon set on the next line shows the net type
            // instead.
            gameHolder.netTypeView.setVisibility(View.GONE);
            GameViewUtils.setNetTypeIcon(context, item.getNetType(), gameHolder.netTypeIcon);

            // A non-zero pri value shows rockIcon, and zero hides it. Both cases are set because a
            // recycled holder may keep the state of an earlier row.
            if(item.getPri() != 0){
                gameHolder.rockIcon.setVisibility(View.VISIBLE);
            }else{
                gameHolder.rockIcon.setVisibility(View.GONE);
            }

            gameHolder.mapSizeView.setText(FileSizeUtil.formatSize(context, item.getMapSize()));
            gameHolder.gameModeView.setText(GameType.NewTypeToString(item.getGameType()));
            GameViewUtils.setPingColor(context, gameHolder.pingView, item.getPing());
            AvatarLoader.showCloudAvatar(context, 1, item.getLevel(), gameHolder.iconView, gameHolder.iconBgView, item.getPicUrl());
            AvatarLoader.setGameTypeIcon(context, gameHolder.gameTypeIcon, item.getGameType());

            // The button gets its text but stays hidden, and the player-count progress layout is
            // shown in its place.
            gameHolder.otherButton.setText(context.getString(R.string.joinTheGame));
            gameHolder.otherButton.setVisibility(View.GONE);
            gameHolder.progressLayout.setVisibility(View.VISIBLE);
            gameHolder.progressBar.setMax(item.getMaxGuest());
            // A count of 0 is shown as 1. For example, curGuest 0 with maxGuest 8 draws the bar at
            // 1 of 8 and shows "1" and "8".
            gameHolder.progressBar.setProgress(item.getCurGuest() == 0 ? 1 : item.getCurGuest());
            gameHolder.onlinePlayersView.setText(String.valueOf(item.getCurGuest() == 0 ? 1 : item.getCurGuest()));
            gameHolder.maxPlayersView.setText(String.valueOf(item.getMaxGuest()));
            // For guest users the avatar listener is cleared rather than just left unset, so a
            // listener from an earlier bind of a recycled holder does not remain.
            if(PreferenceHelper.getInstance().isGuest()){
                gameHolder.iconView.setOnClickListener(null);
            }else{
                gameHolder.iconView.setOnClickListener(new ProfileListener(this, item));
            }
            // The tag lets other code get the bound GameData back from the row view.
            gameHolder.itemView.setTag(item);

        } else {
            FooterHolder footerHolder = (FooterHolder) holder;
            // Forces the footer view visible on each bind and saves its adapter position for the
            // click callback.
            holder.itemView.setVisibility(View.VISIBLE);
            footerHolder.position = position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.list_user_room_item, parent, false);
            // Replaces the inflated layout params so the row fills the parent width and wraps its
            // content height.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new GameHolder(view);
        } else {
            holder = new FooterHolder(inflater.inflate(R.layout.list_footer_view, parent, false));
        }

        return holder;
    }

    public interface ItemClickListener {
        void onItemClick(GameData item);
        boolean onItemLongClick(GameData item);
    }
    public interface OnFooterClickListener {
        void onClick(View view, int position);
    }

    /**
     * The whole footer view is clickable, and a click passes on the position saved by the last
     * bind.
     */
    public class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public FooterHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (footerClickListener != null) {
                footerClickListener.onClick(view, position);
            }
        }

        int position;
    }
    /**
     * Finds all child views once per holder. Clicks and long clicks on the row report whichever
     * GameData was bound last.
     */
    public class GameHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        TextView idView;
        TextView nameView;
        TextView pingView;
        TextView versionView;
        TextView netTypeView;
        TextView mapSizeView;
        TextView gameModeView;
        TextView onlinePlayersView;
        TextView maxPlayersView;
        ImageView netTypeIcon;
        ImageView gameTypeIcon;
        RelativeLayout progressLayout;
        RoundProgressBar progressBar;
        Button otherButton;
        RoundImageView iconView;
        RoundImageView iconBgView;

        /**
         * Set in onBindViewHolder and read by the click handlers, so it always refers to the row's
         * current item.
         */
        GameData data;
        ImageView rockIcon;


        public GameHolder(View view) {
            super(view);
            idView = (TextView) view.findViewById(R.id.tvId);
            nameView = (TextView) view.findViewById(R.id.tvName);
            pingView = (TextView) view.findViewById(R.id.tvPing);
            versionView = (TextView) view.findViewById(R.id.tvVersion);
            netTypeView = (TextView) view.findViewById(R.id.tvNetType);
            mapSizeView = (TextView) view.findViewById(R.id.tvMapSize);
            gameModeView = (TextView) view.findViewById(R.id.tvGameMode);
            onlinePlayersView = (TextView) view.findViewById(R.id.tvServerOnlinePlayer);
            maxPlayersView = (TextView) view.findViewById(R.id.tvServerMaxPlayer);
            netTypeIcon = (ImageView) view.findViewById(R.id.ivNetType);
            gameTypeIcon = (ImageView) view.findViewById(R.id.ivGameType);
            progressLayout = (RelativeLayout) view.findViewById(R.id.rlGamePB);
            progressBar = (RoundProgressBar) view.findViewById(R.id.pbProgress);
            otherButton = (Button) view.findViewById(R.id.btnOther);
            iconView = (RoundImageView) view.findViewById(R.id.ivIcon);
            iconBgView = (RoundImageView) view.findViewById(R.id.ivIconBg);
            rockIcon = (ImageView)view.findViewById(R.id.ivRock);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(data);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns the listener's answer as the consumed flag; with no listener the long click
            // is not consumed.
            if (itemClickListener != null) {
                return itemClickListener.onItemLongClick(data);
            }
            return false;
        }
    }

    /**
     * Static, so it keeps explicit references to the adapter, used only for its context, and to
     * the room's data.
     */
    static class ProfileListener implements View.OnClickListener {

        final RecyclerAdapter adapter;
        final GameData data;

        ProfileListener(RecyclerAdapter value, GameData gameData) {
            super();
            adapter = value;
            data = gameData;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // userId comes from the signed-in account, and targetId is the room's id from
            // data.getId() turned into a string.
            bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
            bundle.putString("targetId", (new StringBuilder()).append(data.getId()).append("").toString());
            // Sends the bundle under UserInfoActivity.PARAMS in an Intent started from the
            // adapter's context.
            adapter.context.startActivity(new Intent(adapter.context, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
            // Records an analytics event with GameFragment as its label after the activity is
            // started.
            MobclickAgent.onEvent(adapter.context, "lookAtUserInfo", "GameFragment");
        }
    }
}
