/*
 * Screen that edits a self-introduction. The sure button puts the trimmed text into a result
 * intent for the hosting activity and then closes through finish. Nothing is loaded into the field
 * at start.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.template.TemplateFragment;

/**
 * Edits the self-introduction of the profile form; the text goes back as extra "introduce" under
 * the result code UpdateUserInfoFragment.REQUEST_CODE_INTRODUCE.
 */
public class IntroduceFragment extends TemplateFragment implements View.OnClickListener {

    private EditText introduceEdit;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_introduce);
        introduceEdit = getViewById(R.id.etIntroduce);
        Button sureButton = getViewById(R.id.btnSure);
        sureButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (activity != null) {
            // The request code constant is used as the result code, so the caller has to compare
            // the result code against REQUEST_CODE_INTRODUCE. Text "  hi  " comes back as "hi".
            activity.setResult(UpdateUserInfoFragment.REQUEST_CODE_INTRODUCE,
                    new Intent().putExtra("introduce", introduceEdit.getText().toString().trim()));
        }
        // Called even when no activity is attached, in which case no result is set.
        finish();
    }
}
