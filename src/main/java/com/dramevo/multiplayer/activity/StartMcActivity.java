/*
 * Turns the saved server reply into a running game controller. onCreate reads the JSON stored
 * under StringConstant.START_MC_INFO, parses it with Gson into the result class matching the
 * controllerType extra (and, for ONLINE, the isHost flag) and hands it to a McController or
 * TerritoryController created on this activity. The controller can show or hide the spinner
 * through setLoadingVisible. The game's return arrives in onActivityResult with
 * FINISH_MAIN_ACTIVITY_ACTIVITY; the activity then merges the result into its own intent, sets it
 * as its result, stops the controller and finishes.
 */
package com.dramevo.multiplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.entity.EnterRealmsResult;
import com.dramevo.multiplayer.data.entity.EnterTerritoryResult;
import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.router.TerritoryController;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.google.gson.Gson;
import com.lanlalin.game.entity.CreateGameResult;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.EnterGameResult;

/**
 * The loading screen between a room/cloud/realm/territory entry and the game. It starts the
 * controller for the entry StartMc saved (the "controllerType" extra picks which, the JSON under
 * StringConstant.START_MC_INFO is the server's reply); once the router is launching, the
 * controller opens the game from here with this activity's intent. When the game closes, the
 * controller stops and the result goes back to the screen that opened this one.
 */
public class StartMcActivity extends Activity {

    private ProgressBar pbLoading;
    /**
     * Kept so the controller can be stopped; it is set to null after stop, so onActivityResult and
     * onDestroy never stop it twice.
     */
    private Controller mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_mc);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);

        Gson gson = new Gson();
        String configInfo = PreferenceHelper.getInstance().getString(StringConstant.START_MC_INFO);
        ControllerType type = (ControllerType) getIntent().getSerializableExtra("controllerType");
        // Without a type or a saved reply there is nothing to start, so the screen closes at once.
        if (type == null || configInfo.isEmpty()) {
            finish();
            return;
        }
        switch (type) {
            case ONLINE:
                // The host gets the create-game reply and a joiner the enter-game reply; both are
                // parsed from the same saved JSON, so the caller's isHost flag must match the
                // reply that was saved.
                if (getIntent().getBooleanExtra("isHost", false)) {
                    mController = McController.newInstance(this).setCreateGameResult(gson.fromJson(configInfo, CreateGameResult.class));
                } else {
                    mController = McController.newInstance(this).setEnterGameResult(gson.fromJson(configInfo, EnterGameResult.class));
                }
                break;
            case CLOUD:
                mController = McController.newInstance(this).setEnterCloudResult(gson.fromJson(configInfo, EnterCloudResult.class));
                break;
            case REALMS:
            // Realms and block man parse the same reply class; the type is passed along with it to
            // tell them apart.
            case BLOCK_MAN:
                mController = McController.newInstance(this).setEnterRealmsResult(type, gson.fromJson(configInfo, EnterRealmsResult.class));
                break;
            case TERRITORY:
                mController = TerritoryController.newInstance(this).setEnterTerritoryResult(gson.fromJson(configInfo, EnterTerritoryResult.class));
                break;
        }
    }

    /**
     * Public so the controller can show or hide the spinner; as it touches a view it has to run on
     * the main thread.
     */
    public void setLoadingVisible(boolean visible) {
        pbLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the game's own return is handled here; other request codes leave the activity open.
        if (requestCode == IntConstant.FINISH_MAIN_ACTIVITY_ACTIVITY) {
            // The controller may have written KickOut into this activity's intent while in game.
            Intent result = getIntent();
            // The returned extras are merged over this activity's intent; when both hold the same
            // key, the value from data wins.
            if (data != null) {
                result.putExtras(data);
            }
            // The result is set before finish, so the screen that opened this one receives it.
            setResult(resultCode, result);
            if (mController != null) {
                mController.stop();
                mController = null;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Covers leaving without the game's result, such as back while loading; after
        // onActivityResult the field is already null.
        if (mController != null) {
            mController.stop();
            mController = null;
        }
        super.onDestroy();
    }
}
