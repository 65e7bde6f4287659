/*
 * Collects feedback text and optional contact details and sends them as a "feedback" analytics
 * event through MobclickAgent. Sending is triggered by the action_feedback menu item, whose
 * listener checks the text, sends the event and closes the activity.
 */
package com.cd.minecraft.mclauncher;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.utils.CommonHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends ActionBarActivity {

	private TextView feedbackTextView;
	private TextView contactInfo;
	private Activity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_fragme);
		mContext = this;
		feedbackTextView = (TextView) findViewById(R.id.content_edit_text);
		contactInfo = (TextView) findViewById(R.id.contact_edit_text);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.main_menu_feedback));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.feedback, menu);

		MenuItem actionViewItem = menu.findItem(R.id.action_feedback);
		actionViewItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				final boolean result;
				String contents = feedbackTextView.getText().toString();
				final String contact = contactInfo.getText().toString();
				// Blank or whitespace-only feedback shows the empty_contents message and keeps the
				// screen open.
				if (contents.trim().length() <= 0) {
					CommonHelper.display(FeedbackActivity.this, getResources().getString(R.string.empty_contents));
					result = false;
				} else {
					try {
						// Contents and contact are joined into one string stored under the
						// "feedback" key.
						String feedbackStr = "contents:" + contents + "/r/ncontactInfo:" + contact;
						Map<String, String> event = new HashMap<>();
						event.put("feedback", feedbackStr);
						MobclickAgent.onEvent(mContext, "feedback", event);
					} catch (Exception e) {
					}
					// The activity closes whether or not the analytics call threw.
					finish();
					result = true;
				}
				return result;
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean showItem;
		switch (item.getItemId()) {
		// Up/home closes the screen; other items go to the superclass.
		case android.R.id.home:
			this.finish();
			showItem = true;
			break;
		default:
			showItem = super.onOptionsItemSelected(item);
		}
		return showItem;
	}
}
