/*
 * Lets the user edit the stored profile (name, sex and intro) and change the avatar. Current
 * values are read from shared preferences into hints and radio buttons. saveData sends the edited
 * or fallback values through ModelUser and writes them back to preferences only after the server
 * returns code 0. The avatar flow runs through a popup and activity results: camera or gallery,
 * then a square crop into the file named by mCropUri, then upLoadAvatar. Both successful saves set
 * RESULT_OK so the caller can refresh.
 */
package com.brarovia.csdvideo.controller.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.application.CsdApplication;
import com.brarovia.csdvideo.model.net.ModelUser;
import com.brarovia.csdvideo.model.net.OnCompleteListener;
import com.brarovia.csdvideo.model.utils.AndroidUtil;
import com.brarovia.csdvideo.model.utils.GlideUtils;
import com.brarovia.csdvideo.model.utils.ImageUtil;
import com.brarovia.csdvideo.model.utils.SharePreUtil;
import com.brarovia.csdvideo.view.ChoosePhotoPop;
import com.soundcloud.android.crop.Crop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料设置
 */

public class PersonalIntroActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.sex_man)
    RadioButton mSexMan;
    @BindView(R.id.sex_woman)
    RadioButton mSexWoman;
    @BindView(R.id.et_intro)
    EditText mEtIntro;
    @BindView(R.id.activity_personal_intro)
    LinearLayout mActivityPersonalIntro;

    /**
     * Network model shared by the profile save and the avatar upload.
     */
    private ModelUser model;
    /**
     * Session credentials read once in initView and passed with every request.
     */
    private String token, secret;
    private ChoosePhotoPop popWindow;
    /**
     * Target file of the square crop; set by createImageFile, and it must be set before any crop
     * starts because both the upload and the avatar display read it.
     */
    private   Uri mCropUri;
    /**
     * Crop source: the camera output file, or, in the gallery path, the Uri returned by the
     * picker.
     */
    private   Uri mMakePhotoUri;
    private   Uri mChoosePhotoUri;
    /**
     * Request codes that onActivityResult uses to tell a camera return from a gallery return; the
     * crop library's own code marks the crop return.
     */
    private final int REQUEST_CODE_CAPTURE_CAMERA = 1002;
    private final int REQUEST_CODE_CAPTURE_GALLERY = 1003;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_PHOTO = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_intro);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setVisibility(View.VISIBLE);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(R.string.save);
        mTitle.setText(R.string.change_intro);

        model = new ModelUser();
        // Read once here, so a session change while this screen is open is not picked up.
        token = CsdApplication.getInstance().getUserToken();
        secret = CsdApplication.getInstance().getUserSecret();
        GlideUtils.load(this, SharePreUtil.getUserAvatar(this), mIvAvatar);
        // The current name and intro are shown as hints, not text; saveData sends the hint for an
        // untouched field.
        mEtUsername.setHint(SharePreUtil.getUserName(this));

        if (AndroidUtil.strIsEmpty(SharePreUtil.getUserIntro(this))) {
            mEtIntro.setHint(SharePreUtil.getUserIntro(this));
        } else {
            mEtIntro.setHint(SharePreUtil.getUserIntro(this));
        }
        String sex = SharePreUtil.getUserSex(this);
        // "1" means man, matching saveData; any other stored value checks the woman button.
        if (sex.equals("1")) {
            mSexMan.setChecked(true);
            mSexWoman.setChecked(false);
        } else {
            mSexMan.setChecked(false);
            mSexWoman.setChecked(true);
        }
    }


    @OnClick({R.id.back_img, R.id.iv_avatar, R.id.title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                hideSoftInput();
                finish();
                break;
            case R.id.title_right:
                saveData();
                break;
            case R.id.iv_avatar:
                hideSoftInput();
                showChoosePhoto();
                // A new popup is built on every avatar tap and shown at the bottom centre of the
                // tapped view's window.
                popWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * 保存编辑信息
     */
    private void saveData() {
        // Trimmed so a name of only spaces counts as empty and falls back to the hint.
        String userName = mEtUsername.getText().toString().trim();
        // An empty intro field falls back to its hint, the stored intro, as the name does below.
        String intro = AndroidUtil.strIsEmpty(mEtIntro.getText().toString()) ? mEtIntro.getHint().toString() : mEtIntro.getText().toString().trim();
        // "1" for man and "2" for woman, matching what initView reads; the value stays empty if
        // neither button is checked.
        String sex = "";
        if (mSexMan.isChecked()) {
            sex = "1";
        } else if (mSexWoman.isChecked()) {
            sex = "2";
        }
        // Copied into effectively final locals so the callback can store exactly the values that
        // were sent.
        String finalSex = sex;
        String finalUName;
        if (AndroidUtil.strIsEmpty(userName)) {
            finalUName = mEtUsername.getHint().toString();
        } else {
            finalUName = userName;
        }
        // Checked after the fallback, so even an untouched name must pass validation before any
        // request is made.
        if (AndroidUtil.isInvalidUserName(finalUName)) {
            showToast(R.string.user_not_match);
            return;
        }
        // Dismissed first thing in both callbacks, so a JSON error inside onSuccess still leaves
        // the dialog closed.
        mProgressDialog.show();
        model.saveUserInfo(this, token, secret, finalUName, finalSex, intro, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                mProgressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    // Code 0 is the only success; preferences change only then, so a rejected save
                    // leaves the stored profile as it was.
                    if (code == 0) {
                        setResult(RESULT_OK);
                        SharePreUtil.putUserIntro(PersonalIntroActivity.this, intro);
                        SharePreUtil.putUserSex(PersonalIntroActivity.this, finalSex);
                        SharePreUtil.putUserName(PersonalIntroActivity.this, finalUName);
                        showToast(R.string.change_success);
                        finish();
                        hideSoftInput();

                    } else {
                        // Error text from the server is passed through unicode2String before it is
                        // shown.
                        String msg = AndroidUtil.unicode2String(object.getString("msg"));
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                showToast(getString(R.string.net_error) + error);
            }
        });
    }

    /**
     * 选择相机或从相册获取
     */
    private void showChoosePhoto() {
        popWindow = new ChoosePhotoPop(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before either choice is handled.
                popWindow.dismiss();
                switch (v.getId()) {
                    case R.id.take_photo:
                        int needPermission = ContextCompat.checkSelfPermission(PersonalIntroActivity.this, Manifest.permission.CAMERA);
                        // Without the camera permission, only the request is made; the capture
                        // does not start in this pass.
                        if (needPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PersonalIntroActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_PHOTO);
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//打开相机的意图
                            // Capture needs mounted external storage because the photo is written
                            // into a folder there.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                createImageFile();//生成拍照原图和裁切图两个文件的Uri
                                // The camera writes the full image to mMakePhotoUri, so the result
                                // intent's data is not needed later.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mMakePhotoUri);
                                startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMERA);
                            } else {
                                showToast(R.string.sd_tip);
                            }
                        }
                        break;
                    case R.id.pick_photo:
                        if (ContextCompat.checkSelfPermission(PersonalIntroActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //请求权限
                            ActivityCompat.requestPermissions(PersonalIntroActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_PHOTO);
                        } else {
                                // The picker is limited to one image, with grid cells sized to a
                                // third of the screen width; its result arrives with
                                // REQUEST_CODE_CAPTURE_GALLERY.
                                Matisse.from(PersonalIntroActivity.this)
                                        .choose(MimeType.ofImage())//是显示全部还是gif还是jpg还是png 如果想全部写ofAll
                                        .countable(true)//启用选择计数器
                                        .maxSelectable(1)//设置照片的最大张数
                                        .gridExpectedSize(ImageUtil.getScreenWidth(PersonalIntroActivity.this)/3)//设置每个条目的大小
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置横竖
                                        .thumbnailScale(1)//设置缩略图大小
                                        .imageEngine(new GlideEngine())//设置加载引擎
                                        .forResult(REQUEST_CODE_CAPTURE_GALLERY);//设置请求码

                        }
                        break;
                }
            }
        });
    }

    /**
     * Only the folder is created here. The two files are named with the same millisecond stamp t,
     * as t.jpg for the photo and t_crop.jpg for the crop, so each capture gets its own pair. Both
     * Uris are stored in fields before the method returns.
     */
    private File createImageFile() {
        long currentTimeMillis = System.currentTimeMillis();
        File file = new File(Environment.getExternalStorageDirectory(), "csdyunketang/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File photoFile = new File(file, currentTimeMillis + ".jpg");
        //裁切的文件
        mCropUri = Uri.fromFile(new File(file, currentTimeMillis + "_crop.jpg"));
        mMakePhotoUri = Uri.fromFile(photoFile);//转换成uri通过uri去找到
        return photoFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_CAMERA:
                // A cancelled capture or crop returns here without changing anything.
                if (resultCode != RESULT_OK)
                    return;
                //裁切拍照得到的图片
                Crop.of(mMakePhotoUri, mCropUri).asSquare().start(this);
                break;
            case Crop.REQUEST_CROP:
                if (resultCode != RESULT_OK)
                    return;
                upLoadAvatar();
                break;
            case REQUEST_CODE_CAPTURE_GALLERY:
                if (resultCode != RESULT_OK)
                    return;
                // Called only so mCropUri names a fresh crop file; the photo Uri it sets is
                // replaced on the next line by the picked image.
                createImageFile();
                // Matisse returns a list; with maxSelectable(1), only the first entry is taken.
                mMakePhotoUri = Matisse.obtainResult(data).get(0);
                Crop.of(mMakePhotoUri, mCropUri).asSquare().start(this);

                break;
        }
    }

    /**
     * 上传头像到服务器
     */
    private void upLoadAvatar() {
        // Uploads the cropped file at mCropUri, which the crop step has just written.
        File file = new File(mCropUri.getPath());
        model.upLoadFace(this, token, secret, CsdApplication.getInstance().getUid(), file, new OnCompleteListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    if (code == 0) {
                        setResult(RESULT_OK);
                        showToast(R.string.upload_avatar_success);
                        // The local crop is shown straight away, while the preference stores the
                        // server's small image address for later loads.
                        mIvAvatar.setImageURI(mCropUri);
                        JSONObject data = object.getJSONObject("data");
                        String small = data.getString("small");//头像的小图
                        SharePreUtil.putUserAvatar(PersonalIntroActivity.this, small);
                        // The crop file is deleted only after a successful upload; on failure it
                        // remains in the folder.
                        File cropFile = new File(mCropUri.getPath());
                        if (cropFile.exists()) {
                            cropFile.delete();
                        }
                    } else {
                        String msg = object.getString("msg");
                        showToast(AndroidUtil.unicode2String(msg));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Unlike saveData, no progress dialog is shown for the upload, so there is none to
                // dismiss here.
                showToast(getString(R.string.net_error) + error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Hides the keyboard only when an input method is active and some view has focus, because
        // the window token comes from the focused view.
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (manager.isActive() && focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of Back is handled here; held-key repeats go to the superclass.
        // Returning true consumes the event after finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hideSoftInput();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
