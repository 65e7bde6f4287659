/*
 * Runs the menu of the float window laid over the game. The constructor wires every menu button
 * and the exit button to this listener. The exit button asks before leaving the game, and any
 * other button opens its panel. Opening maps the item to a panel layout, with cloud games using
 * the other player list and backup layouts, hides the other panels and unselects the other
 * buttons. The first time a panel opens, its view object is built and cached by layout id.
 * currentItem remembers the last item opened so that onShow reopens it, and the manager's chat
 * flag tracks whether the chat panel is showing.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.pmfloat.views.BackupMapView;
import com.dramevo.minecraft.pmfloat.views.GameRulesView;
import com.dramevo.minecraft.pmfloat.views.PlayerListView;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.view.CustomDialog;

/**
 * The menu of the open float window: each item shows its panel beside the menu, made the first
 * time it is opened. A cloud game has the newer player list and backup panels, and its host the
 * game rules; the last item leaves the game after a confirmation.
 */
public class FloatMenu implements View.OnClickListener {
    /**
     * Menu buttons that open panels. open() marks the clicked one selected and all others
     * unselected. The exit button is wired on its own because it opens a dialog instead of a
     * panel.
     */
    private static final int[] ITEMS = {R.id.btnMenuPlayers, R.id.btnMenuChat, R.id.btnMenuFocus, R.id.btnMenuGoto,
            R.id.btnMenuShare, R.id.btnMenuGoods, R.id.btnMenuAnimal, R.id.btnMenuBag, R.id.btnMenuBackup,
            R.id.btnMenuRules, R.id.btnMenuConfig};
    /**
     * Every panel layout, cloud variants included. open() sets each one GONE except the panel of
     * the clicked item, so a layout left out of this list would not be hidden by a menu click.
     */
    private static final int[] PANELS = {R.id.float_player_list_layout, R.id.float_pm_player_list_layout,
            R.id.float_chart_layout, R.id.float_focus_layout, R.id.goto_layout, R.id.float_share_layout,
            R.id.float_goods_layout, R.id.float_animal_layout, R.id.float_bag_layout, R.id.float_backup_layout,
            R.id.float_pm_backup_layout, R.id.float_rules_layout, R.id.float_config_layout};

    private final Activity game;
    private final View mainView;
    private final FloatViewManager manager;
    private final boolean cloud;
    /**
     * Panel objects keyed by layout id. createPanel builds each one on its first opening, and it
     * is kept for the life of the menu, so a panel keeps its state between openings.
     */
    private final SparseArray<Object> panels = new SparseArray<Object>();
    /**
     * Starts on the players item, so the first onShow opens the player list.
     */
    private int currentItem = R.id.btnMenuPlayers;

    public FloatMenu(Activity game, View mainView, FloatViewManager manager, boolean cloud) {
        this.game = game;
        this.mainView = mainView;
        this.manager = manager;
        this.cloud = cloud;
        for (int id : ITEMS) {
            mainView.findViewById(id).setOnClickListener(this);
        }
        mainView.findViewById(R.id.btnMenuExit).setOnClickListener(this);
        McController controller = McController.getObject();
        // The rules button shows only in a cloud game where a controller exists and reports this
        // player as host. Anywhere else it is GONE, so its panel can't be reached.
        mainView.findViewById(R.id.btnMenuRules).setVisibility(cloud && controller != null && controller.isHost() ? View.VISIBLE : View.GONE);
        // a click inside the panel stays there instead of closing the window
        mainView.findViewById(R.id.llFloatPanel).setClickable(true);
        // a new game starts with nothing taken
        FloatMyBagView.takenItems.clear();
    }

    /** The window has opened: the panel open last is shown again. */
    public void onShow() {
        // Goes through open, so a panel not built yet is created here, and the backup and bag
        // updates run on every reshow.
        open(currentItem);
    }

    /** The window has closed back to the icon: no panel, the chat included, is seen. */
    public void onHide() {
        manager.isChatShowing = false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnMenuExit) {
            confirmExit();
        } else {
            // Any other wired button is a menu item. Its id goes to open, and panelOf maps an id
            // it does not list to the player list.
            open(view.getId());
        }
    }

    private void open(int item) {
        currentItem = item;
        int panel = panelOf(item);
        for (int id : PANELS) {
            mainView.findViewById(id).setVisibility(id == panel ? View.VISIBLE : View.GONE);
        }
        for (int id : ITEMS) {
            mainView.findViewById(id).setSelected(id == item);
        }
        // Set on every open, so moving from the chat to another panel clears the flag.
        manager.isChatShowing = item == R.id.btnMenuChat;
        // Runs after the visibility pass, so the panel's view is already shown when its object is
        // built. For example, opening Backup twice in a cloud game builds one BackupMapView and
        // afterwards only refreshes its slots.
        if (panels.get(panel) == null) {
            panels.put(panel, createPanel(panel));
        }
        // backup slots are bound once the panel is made (its listeners exist), and again each time it shows;
        // the bag shows the items taken since it last showed
        if (panels.get(panel) instanceof BackupMapView) {
            ((BackupMapView) panels.get(panel)).refreshSlots();
        } else if (panels.get(panel) instanceof FloatMyBagView) {
            ((FloatMyBagView) panels.get(panel)).clearSelectedItems();
        }
    }

    private int panelOf(int item) {
        switch (item) {
            case R.id.btnMenuChat:
                return R.id.float_chart_layout;
            case R.id.btnMenuFocus:
                return R.id.float_focus_layout;
            case R.id.btnMenuGoto:
                return R.id.goto_layout;
            case R.id.btnMenuShare:
                return R.id.float_share_layout;
            case R.id.btnMenuGoods:
                return R.id.float_goods_layout;
            case R.id.btnMenuAnimal:
                return R.id.float_animal_layout;
            case R.id.btnMenuBag:
                return R.id.float_bag_layout;
            case R.id.btnMenuBackup:
                // One Backup button with two layouts. With cloud true it opens
                // float_pm_backup_layout, built as BackupMapView; otherwise it opens
                // float_backup_layout, built as FloatBackupMapView.
                return cloud ? R.id.float_pm_backup_layout : R.id.float_backup_layout;
            case R.id.btnMenuRules:
                return R.id.float_rules_layout;
            case R.id.btnMenuConfig:
                return R.id.float_config_layout;
            default:
                // The players button and any id not listed above.
                return cloud ? R.id.float_pm_player_list_layout : R.id.float_player_list_layout;
        }
    }

    /**
     * Builds one object per layout id from PANELS; the cloud-side views also take the panel id. An
     * id not listed builds the plain player list.
     */
    private Object createPanel(int panel) {
        switch (panel) {
            case R.id.float_chart_layout:
                return new FloatChartView(game, mainView, manager);
            case R.id.float_focus_layout:
                return new FloatFocusView(game, mainView);
            case R.id.goto_layout:
                return new FloatGotoView(game, mainView);
            case R.id.float_share_layout:
                return new FloatShareView(game, mainView);
            case R.id.float_goods_layout:
                return new FloatGoodsView(game, mainView);
            case R.id.float_animal_layout:
                return new FloatAnimalView(game, mainView);
            case R.id.float_bag_layout:
                return new FloatMyBagView(game, mainView);
            case R.id.float_backup_layout:
                return new FloatBackupMapView(game, mainView);
            case R.id.float_pm_backup_layout:
                return new BackupMapView(game, mainView, panel);
            case R.id.float_rules_layout:
                return new GameRulesView(game, mainView, panel);
            case R.id.float_config_layout:
                return new FloatConfigView(game, mainView);
            case R.id.float_pm_player_list_layout:
                return new PlayerListView(game, mainView, panel);
            default:
                return new FloatPlayerListView(game, mainView);
        }
    }

    private void confirmExit() {
        // Yes/no dialog over the game activity. Cancel only closes it; sure closes it and finishes
        // the activity, which ends the game.
        CustomDialog customDialog = new CustomDialog(game, R.layout.dialog_app_yes_no);
        final Dialog dialog = customDialog.getDialog();
        View view = customDialog.getView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(R.string.float_exit_game_msg);
        view.findViewById(R.id.btnCancel).setOnClickListener(new CancelListener(this, dialog));
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the activity finishes, so it is not left showing
                // on a finishing activity.
                game.finish();
            }
        });
        dialog.show();
    }

    /**
     * Listener for the exit dialog's cancel button. confirmExit gives it the menu and the dialog.
     */
    static class CancelListener
        implements View.OnClickListener
    {
        final FloatMenu menu;
        final Dialog dialog;

        CancelListener(FloatMenu menu, Dialog dialog)
        {
            this.menu = menu;
            this.dialog = dialog;
        }

        public void onClick(View view)
        {
            // Closes the dialog captured at creation. The clicked view is unused.
            this.dialog.dismiss();
        }
    }
}
