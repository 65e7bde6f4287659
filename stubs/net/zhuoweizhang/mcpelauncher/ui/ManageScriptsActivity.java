/*
 * Stand-in for BlockLauncher's ui.ManageScriptsActivity (the launcher's own scripts manager, not
 * served): a plain screen in its place that names what it stands for.
 */
package net.zhuoweizhang.mcpelauncher.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ManageScriptsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Manage scripts");
        setContentView(text);
    }
}
