/*
 * Shows a form that either registers a new account or edits the signed-in user's profile:
 * nickname, sex, introduction text and avatar. newInstance stores the mode, username, password and
 * an extra value as arguments, and initData fills the form for that mode, loading from the stored
 * account in update mode. Tapping the avatar picks an image, crops it into a fixed temp file and
 * previews it. On submit, a new avatar is uploaded first, its URL goes into picUrl, and then
 * submitUserInfo sends the form to the web API. The fields sex, picUrl, iconChances and hasNewIcon
 * carry state between these callbacks, and the submit button stays disabled while a request runs.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.GetPicNropTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.UploadCallback;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.AvatarLoader;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.GameSettingUtils;
import com.dramevo.multiplayer.util.PhotoUtils;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.WheelView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

public class UpdateUserInfoFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, UploadCallback, UpCompletionHandler {

    /**
     * Mode values passed to newInstance as type, which initData and submitUserInfo branch on. Only
     * TYPE_REGISTER builds the form with username and password. TYPE_OTHER has no case in
     * initData, so the form starts blank in that mode.
     */
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_REGISTER_ALT = 3;
    /**
     * Request code used to open the introduction editor from llGotoIntroduce. onActivityResult
     * compares the incoming result code against this same value.
     */
    public static final int REQUEST_CODE_INTRODUCE = 12398;
    /**
     * Bundle keys: param1 holds the username, param2 the password, param3 the mode and param4 the
     * extra value forwarded to registerUser.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private static final int LEVEL_0 = 0;
    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;
    private static final int LEVEL_4 = 4;

    /**
     * Passed to requestPermissions for the storage permissions. onRequestPermissionsResult only
     * forwards to super, so after granting, the user taps the avatar again to open the picker.
     */
    private final int permissionRequestCode = 123;

    //输入数据相关
    private String userName = "";
    private String password;
    private int type;
    /**
     * Sex is encoded as 1 for the boy button and 0 for the girl button, as onCheckedChanged shows.
     * selectedSex holds a wheel choice until the sex dialog is confirmed.
     */
    private int sex = 1;
    private int selectedSex = 1;
    /**
     * URL sent in the form. In update mode it starts as the account's current avatar, and it is
     * replaced after an upload completes.
     */
    private String picUrl;
    /**
     * Static, so every instance shares it. initData resets it to the default date when registering
     * and to the account's value when updating.
     */
    public static String birthday = ToastUtils2.getDefaultBirthday();

    //头像上传相关
    private boolean hasNewIcon;
    private String uploadedKey;
    /**
     * Crop output target. startCrop deletes it beforehand, so if it exists after the crop returns,
     * the crop activity wrote a new image.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), "Fernhill/Icon/temp.jpg");
    private Uri tempUri = Uri.fromFile(tempFile);
    //头像修改机会
    private int iconChances = 6;


    private String extraArg;
    private String argParam1;
    private String argParam2;

    private Context context;
    private EditText nickNameEdit;
    private RadioGroup sexGroup;
    private RadioButton boyButton, girlButton;
    private LinearLayout sexLayout;
    private RoundImageView iconView;
    private TextView introduceText;
    private RelativeLayout submitButton;
    private ProgressBar progressBar;

    /**
     * Host activity cast in onAttach and cleared in onDetach, so notifyFragmentInteraction does
     * nothing while detached.
     */
    private FragmentInteractionListener listener;

    private static final String PAGE_NAME = "UpdateUserInfoFragment";

    public UpdateUserInfoFragment() {
    }

    /**
     * Packs the four values into the arguments bundle, and onCreate reads them back out.
     */
    public static UpdateUserInfoFragment newInstance(String param1, String param2, int type, String param4) {
        UpdateUserInfoFragment fragment = new UpdateUserInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, type);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
            type = getArguments().getInt(ARG_PARAM3);
            extraArg = getArguments().getString(ARG_PARAM4);
            // A null username becomes an empty string, so userName is never null when it is passed
            // to registerUser.
            userName = (argParam1 == null ? "" : argParam1);
            password = argParam2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views and registers this fragment as their click and check listener. The
        // progress bar starts hidden and appears only while an avatar upload runs.
        View rootView = inflater.inflate(R.layout.fragment_update_user_info, container, false);
        submitButton = (RelativeLayout) rootView.findViewById(R.id.btnSure);
        iconView = (RoundImageView) rootView.findViewById(R.id.ivIcon);
        nickNameEdit = (EditText) rootView.findViewById(R.id.etNickName);
        introduceText = (TextView) rootView.findViewById(R.id.tvIntroduce);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        sexGroup = (RadioGroup) rootView.findViewById(R.id.rgSexSelector);
        boyButton = (RadioButton) rootView.findViewById(R.id.rbSexBoy);
        girlButton = (RadioButton) rootView.findViewById(R.id.rbSexGirl);
        sexLayout = (LinearLayout) rootView.findViewById(R.id.llGotoSex);
        submitButton.setOnClickListener(this);
        rootView.findViewById(R.id.llGotoIntroduce).setOnClickListener(this);
        iconView.setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(this);
        progressBar.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context is set here rather than earlier, so initData and every click handler depend
        // on the activity already being created.
        context = getActivity();
        initData();
    }

    /**
     * Fills the form according to the mode and sets up the avatar-change allowance.
     */
    private void initData() {
        if (AccountCenter.isLogin()) {
            sexLayout.setVisibility(View.GONE);
        }

        // Does nothing when logged out. The next line then sets the allowance to 0, which lets a
        // logged-out user pick an avatar immediately.
        fetchIconChances(false);
        if (!AccountCenter.isLogin()) {
            iconChances = 0;
        }

        switch (type) {
            case TYPE_REGISTER:
                sex = 1;
                boyButton.setChecked(true);
                birthday = ToastUtils2.getDefaultBirthday();
                break;
            case TYPE_UPDATE:
                AccountCenter acc = AccountCenter.NewInstance();
                sex = acc.getSex();
                // Stored values above 1 are clamped to 1, so only 0 or 1 reach the radio buttons.
                // For example, a stored 2 checks the boy button.
                if (sex > 1)
                    sex = 1;
                if (sex == 1) {
                    boyButton.setChecked(true);
                } else {
                    girlButton.setChecked(true);
                }
                nickNameEdit.setText(acc.getNickName());
                // A missing stored birthday falls back to the default date, so birthday is never
                // null in update mode.
                birthday = (acc.getBirthday() == null ? ToastUtils2.getDefaultBirthday() : acc.getBirthday());
                picUrl = acc.getPicUrl();
                introduceText.setText(acc.getDetails());
                AvatarLoader.loadAvatar(context, iconView, picUrl);
                break;
            case TYPE_REGISTER_ALT:
                sex = 1;
                birthday = ToastUtils2.getDefaultBirthday();
                boyButton.setChecked(true);
                break;
        }
    }

    public void notifyFragmentInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The host must implement FragmentInteractionListener. Otherwise the cast failure is rethrown
     * with a message naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        int ID = v.getId();
        switch (ID) {
            case R.id.btnSure:
                String nickName = nickNameEdit.getText().toString();
                String introduction = introduceText.getText().toString();
                // The button is disabled before validation to block double taps, and each failed
                // check turns it back on.
                submitButton.setEnabled(false);
                // Checks run in this order: empty nickname, nickname shorter than 3 characters,
                // dirty word in the nickname, dirty word in the introduction. For example, "ab"
                // stops at the length check.
                if (nickName.length() == 0) {
                    ToastUtils2.showToast(context, getString(R.string.inputNickName));
                    submitButton.setEnabled(true);
                } else if (nickName.length() < 3) {
                    ToastUtils2.showToast(context, getString(R.string.nick_name_more_than_3));
                    submitButton.setEnabled(true);
                } else if (ToastUtils2.containsDirtyWord(nickName)) {
                    ToastUtils2.showToast(context, getString(R.string.dirty_word_username));
                    submitButton.setEnabled(true);
                } else if (ToastUtils2.containsDirtyWord(introduction)) {
                    ToastUtils2.showToast(context, getString(R.string.dirty_word_user_content));
                    submitButton.setEnabled(true);
                } else {
                    // With a new avatar, the form is not sent here. The upload reports back
                    // through onUploadSuccess or onUploadFailed, and the success path submits the
                    // form.
                    if (hasNewIcon) {
                        submitButton.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        PlatformSdk.getInstance().uploadFile("head-pic", PhotoUtils.ICON_KEY, PhotoUtils.ICON_FILE, this);

                    } else {
                        submitUserInfo(introduction, nickName);
                    }
                }
                break;
            case R.id.ivIcon:
                // The allowance gates the avatar tap. Below 5 opens the picker, exactly 5 shows
                // the out-of-chances message, and anything else (including the starting 6) shows a
                // loading message.
                if (iconView.isEnabled() && iconChances < 5) {
                    // On API 23 and later, 0 is the granted value. If either storage permission is
                    // missing, both are requested and the tap ends without opening the picker.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int WRITE = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int READ = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (READ != 0 || WRITE != 0) {
                            ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                            return;
                        }
                    }
                    pickImage();
                } else if (iconView.isEnabled() && iconChances == 5) {
                    ToastUtils2.showToast(context, R.string.update_user_icon_chance_out);
                } else {
                    ToastUtils2.showToast(context, io.rong.imkit.R.string.other_loading);
                }
                break;

            case R.id.llGotoIntroduce:
                // Opens the introduction editor. Its text comes back in onActivityResult and fills
                // introduceText.
                TemplateUtils.startTemplateForResult((Activity) context, IntroduceFragment.class, context.getString(R.string.introduce), REQUEST_CODE_INTRODUCE);
                MobclickAgent.onEvent(context, PAGE_NAME, "gotoIntroduce");
                break;

            default:
                break;
        }
    }

    /**
     * Uses request code 1. onActivityResult chains that result into the crop step, which uses code
     * 2.
     */
    private void pickImage() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(Intent.createChooser(pick, getString(R.string.select_icon)), 1);
    }

    /**
     * Builds the form and sends it. Success reaches handleRegisterResult, and errors choose a
     * message by mode.
     */
    private void submitUserInfo(final String introduction, final String nickName) {
        RegisterForm registerForm;
        // Only TYPE_REGISTER includes username and password in the form. TYPE_REGISTER_ALT and
        // update use the shorter constructor.
        if (type == TYPE_REGISTER) {
            registerForm = new RegisterForm(sex, userName, picUrl, introduction, birthday, nickName, password);
        } else {
            registerForm = new RegisterForm(sex, picUrl, introduction, birthday, nickName);
        }
        // Captured before the request so that reportEvent can measure the request time from it.
        final long startTime = System.currentTimeMillis();
        WebApi.registerUser(context, type, userName, extraArg, registerForm, new ApiCallback() {
            @Override
            public void onSuccess(Object res) {
                handleRegisterResult((User) res);
            }

            @Override
            public void onError(String errMsg) {
                // Each isAdded guard skips the toast if the fragment has been removed while the
                // request was running. An error containing "nikeName exist" gets the
                // nickname-taken message in the register and update modes.
                submitButton.setEnabled(true);
                switch (type) {
                    case TYPE_REGISTER:
                    case TYPE_REGISTER_ALT:
                        if (errMsg != null && errMsg.contains("nikeName exist")) {
                            if (isAdded())
                                ToastUtils2.showToast(context, context.getString(R.string.net_nickname_exist));
                        } else {
                            if (isAdded())
                                ToastUtils2.showToast(context, context.getString(R.string.other_register_failure));
                        }
                        break;
                    case TYPE_UPDATE:
                        if (errMsg != null && errMsg.contains("nikeName exist")) {
                            if (isAdded())
                                ToastUtils2.showToast(context, context.getString(R.string.net_nickname_exist));
                        } else {
                            if (isAdded())
                                ToastUtils2.showToast(context, context.getString(R.string.net_info_update_fails));
                        }
                        break;
                    default:
                        if (isAdded())
                            ToastUtils2.showToast(context, context.getString(R.string.net_info_update_fails));
                        break;
                }

            }

            // A null user skips the mode handling and only restores the button and progress bar at
            // the end.
            public void handleRegisterResult(User user) {
                if (user != null) {
                    PlatformSdk.getInstance().reportEvent("Web Server", "register", "success", startTime);
                    switch (type) {
                        case TYPE_REGISTER:
                        case TYPE_REGISTER_ALT:
                            try {
                                // The returned user is stored as JSON. A result of 0 takes the
                                // success path: load friend status, set a result on the host
                                // activity and finish it. Any other value shows the failure toast.
                                int result = GameSettingUtils.saveUserJson(context, new Gson().toJson(user));
                                if (result == 0) {
                                    ToastUtils2.showToast(context, context.getString(R.string.other_register_success));
                                    WebApi.loadFriendStatus(context);
                                    Intent intent = new Intent();
                                    ((Activity) context).setResult(12306, intent);
                                    ((Activity) context).finish();
                                } else {
                                    ToastUtils2.showToast(context, context.getString(R.string.other_register_failure));
                                }
                            } catch (Exception e) {
                                // Exceptions from saving are reported to the analytics agent
                                // instead of propagating.
                                MobclickAgent.reportError(context, e);
                            }
                            break;
                        case TYPE_UPDATE:
                            // Copies the fields the server returned into the shared account object
                            // and persists them before showing success and finishing.
                            AccountCenter acc = AccountCenter.getObject();
                            acc.setPicUrl(user.getPicUrl());
                            acc.setBirthday(user.getBirthday());
                            acc.setNickName(user.getNickName());
                            acc.setSex(user.getSex());
                            acc.setDetails(user.getDetails());
                            AccountCenter.saveUserInfo(context);
                            ToastUtils2.showToast(context, context.getString(R.string.net_info_update_success));
                            ((Activity) context).finish();
                            break;
                    }
                }
                // Runs after success, after failure and when the user is null, so the button and
                // progress bar are restored in all of these cases.
                submitButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private final static int ROLE_A = 1;
    private final static int ROLE_B = 2;
    private Dialog sexDialog;

    /**
     * Builds a full-screen wheel dialog for choosing sex. Quit dismisses it and keeps the old
     * value, while confirm copies selectedSex into sex.
     */
    private void showSexDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_select_sex, null);
        sexDialog = new Dialog(context, R.style.DialogFullscreen);
        sexDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        sexDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        sexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sexDialog.setContentView(view);
        sexDialog.setCanceledOnTouchOutside(false);

        WheelView dpSelectSex = (WheelView) view.findViewById(R.id.dpSelectSex);

        // Clamps to 1 so that setSelection receives only 0 or 1.
        if (sex > 1)
            sex = 1;

        dpSelectSex.setSelection(sex);
        dpSelectSex.setItems(Arrays.asList(SexType.getSexDate()));
        dpSelectSex.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String item) {
                // The wheel position is shifted down by one, so position 2 gives 1 and position 1
                // gives 0.
                selectedSex = position - 1;
            }
        });

        view.findViewById(R.id.tvQuit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.dismiss();
            }
        });

        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = selectedSex;
                sexDialog.dismiss();
            }
        });

        sexDialog.show();
    }

    /**
     * Handles three results: code 1 (image picked) starts the crop, code 2 (crop done) decodes the
     * temp file, and a result code equal to REQUEST_CODE_INTRODUCE sets the introduction.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // On API 24 and later the picked URI goes straight to the crop. Older versions
                    // first convert it with PhotoUtils.getPathFromUri.
                    if (Build.VERSION.SDK_INT >= 24) {
                        startCrop(uri, 2);
                    } else {
                        Uri path = PhotoUtils.getPathFromUri(context, uri);
                        startCrop(path, 2);
                    }

                }
            }
        } else if (requestCode == 2) {
            if (tempFile.exists()) {
                Bitmap bitmap = PhotoUtils.decodeBitmap(context, tempUri);
                if (bitmap != null) {
                    iconView.setImageBitmap(bitmap);
                    hasNewIcon = true;
                    // Records the key that onUploadSuccess appends to the base user-picture URL to
                    // build picUrl.
                    uploadedKey = PhotoUtils.ICON_KEY;

                } else {
                    ToastUtils2.showToast(context, context.getString(R.string.icon_select_fails));
                }
            } else {
                ToastUtils2.showToast(context, context.getString(R.string.icon_select_fails));
            }
        } else if (resultCode == REQUEST_CODE_INTRODUCE) {
            // A missing introduce extra clears the text instead of leaving the old one.
            String introduction = data.getStringExtra("introduce");
            if (introduction != null) {
                introduceText.setText(introduction);
            } else {
                introduceText.setText("");
            }
        }
    }

    /**
     * Asks for a square 1:1 crop scaled to 300 by 300. return-data is false, so the JPEG arrives
     * only through tempUri and not in the result intent.
     */
    private void startCrop(Uri fileUri, int requestCode) {
        if (tempFile.exists())
            tempFile.delete();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fileUri, "image/*");
        intent.putExtra("corp", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket the visible time for the analytics
        // agent.
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    /**
     * Upload completion handler. It reads "key" from the response JSON and appends it to the base
     * user-picture URL. A missing key throws, which re-enables the button, and a null response
     * does the same.
     */
    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        if (res != null) {
            try {
                String iconKey = res.getString("key");
                picUrl = UrlConstant.getUserPicUrl() + iconKey;
                resolvePicUrl(picUrl);
            } catch (Exception e) {
                submitButton.setEnabled(true);
                ToastUtils2.showToast(context, R.string.net_icon_upload_fails);
            }
        } else {
            ToastUtils2.showToast(context, R.string.net_icon_upload_fails);
            submitButton.setEnabled(true);
        }
    }

    /**
     * Runs GetPicNropTask on the app executor with "?nrop" appended to the URL, and hands the
     * result to onPicUrlResolved. fetchIconChances runs right after the task is scheduled, not
     * after it finishes.
     */
    private void resolvePicUrl(String curl) {
        new GetPicNropTask(curl + "?nrop", context, picUrl, new DataCallback() {
            @Override
            public void postData(Object data) {
                onPicUrlResolved((String) data);
            }

            // The picUrl parameter shadows the field. A non-null value submits the form. A null
            // value in update mode restores and reloads the account's existing avatar, and any
            // null value re-enables the button and hides the progress bar.
            public void onPicUrlResolved(String picUrl) {
                UpdateUserInfoFragment.this.picUrl = picUrl;
                if (UpdateUserInfoFragment.this.picUrl != null) {
                    submitUserInfo(introduceText.getText().toString(), nickNameEdit.getText().toString());
                } else if (UpdateUserInfoFragment.this.picUrl == null && type == TYPE_UPDATE) {
                    UpdateUserInfoFragment.this.picUrl = AccountCenter.NewInstance().getPicUrl();
                    AvatarLoader.loadAvatar(context, iconView, UpdateUserInfoFragment.this.picUrl);
                }
                if (picUrl == null) {
                    submitButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                }
                EventLogger.logEvent("UpdateInfoIcon", "User");
            }
        }).executeOnExecutor(App.EXECUTOR);
        fetchIconChances(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rbSexBoy:
                sex = 1;
                break;
            case R.id.rbSexGirl:
                sex = 0;
                break;
        }
    }

    /**
     * Runs only when logged in. Code 1 takes the count from the response, code 2 sets it to 0, and
     * any other code leaves it unchanged. A network error shows a toast and sets it to 3, which
     * permits picking.
     */
    private void fetchIconChances(boolean showProgressDialog) {
        if (AccountCenter.isLogin())
            WebApi.uploadIcon(context, showProgressDialog, IntConstant.UPLOAD_ICON_PERSONAL, new ApiCallback() {
                @Override
                public void onSuccess(Object res) {
                    HttpResponse<Integer> data = (HttpResponse<Integer>) res;
                    handleIconChances(data);
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtils2.showToast(context, R.string.territory_enter_tip_territory_net_error);
                    iconChances = 3;
                }

                public void handleIconChances(HttpResponse<Integer> data) {
                    if (data != null) {
                        if (data.getCode() == 1) {
                            // Unboxes the count sent by the server. For example, 5 makes the next
                            // avatar tap show the out-of-chances message.
                            iconChances = data.getData().intValue();
                            iconView.setEnabled(true);
                        } else if (data.getCode() == 2) {
                            iconChances = 0;
                            iconView.setEnabled(true);
                        }
                    }
                }
            });
    }

    @Override
    public void onUploadSuccess() {
        // The URL is built from uploadedKey, which the crop result set, and the form is sent right
        // away. The button is re-enabled without waiting for the form request to finish.
        picUrl = UrlConstant.getUserPicUrl() + uploadedKey;
        submitUserInfo(introduceText.getText().toString(), nickNameEdit.getText().toString());
        EventLogger.logEvent("UpdateInfoIcon", "User");
        fetchIconChances(true);
        submitButton.setEnabled(true);
    }

    @Override
    public void onUploadFailed() {
        // Only the button is restored, so picUrl and hasNewIcon keep their values and the next
        // submit tries the upload again.
        submitButton.setEnabled(true);
    }
}
