package com.dramevo.multiplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: hands its intent's extras (openPage, gameId, isActivity, jumpVip...) on to
 * HomeActivity and closes.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class).putExtras(getIntent()));
        finish();
    }
}
