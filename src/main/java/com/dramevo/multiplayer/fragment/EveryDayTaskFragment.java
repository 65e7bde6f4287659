/*
 * Screen that reads the user's task state when it opens and completes the sign-in task on a button
 * press. Both requests share TaskCallback. Its signIn flag decides whether a success also stores
 * the new level and growth in AccountCenter, saves them and shows a toast. The same flag decides
 * whether a failure is reported to the user.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.TaskDone;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * Daily tasks (springboard page 5): the user's level and growth, and the daily sign-in task
 * (task 1), whose reply brings the new level and growth.
 */
public class EveryDayTaskFragment extends TemplateFragment {

    private static final int TASK_SIGN_IN = 1;

    private TextView levelText;
    private TextView growthText;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_every_day_task);
        levelText = getViewById(R.id.tvTaskLevel);
        growthText = getViewById(R.id.tvTaskGrowth);
        getViewById(R.id.btnTaskSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApi.completeTask(mContext, TASK_SIGN_IN, new TaskCallback(true));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        WebApi.getTaskDone(mContext, new TaskCallback(false));
    }

    private void show(TaskDone task) {
        // Level and growth are formatted into string resources that take them as arguments.
        levelText.setText(getString(R.string.task_level, task.getLevel()));
        growthText.setText(getString(R.string.task_growth, task.getGrowth()));
    }

    private class TaskCallback implements ApiCallback<TaskDone> {
        private final boolean signIn;

        TaskCallback(boolean signIn) {
            this.signIn = signIn;
        }

        @Override
        public void onSuccess(TaskDone task) {
            // A reply may arrive after the fragment is detached, when getString and the views can
            // no longer be used, so it is dropped.
            if (task == null || !isAdded()) {
                return;
            }
            show(task);
            if (signIn) {
                AccountCenter.NewInstance().setLevel(task.getLevel());
                AccountCenter.NewInstance().setGrowth(task.getGrowth());
                // Level and growth are set on the shared account first, then saveUserInfo writes
                // them out.
                AccountCenter.saveUserInfo(mContext);
                ToastUtils2.showToast(mContext, getString(R.string.task_signed_in));
            }
        }

        @Override
        public void onError(String message) {
            // A failed initial load stays silent; only a failed sign-in shows a toast.
            if (signIn && isAdded()) {
                ToastUtils2.showToast(mContext, getString(R.string.task_sign_in_failed));
            }
        }
    }
}
