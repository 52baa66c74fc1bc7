/*
 * Shows the user-center tab: a logged-in or logged-out header, profile counts loaded from the
 * server, and a list of ripple rows that each open another screen. onCreateView binds the views
 * and fetches the profile when ProjectApp.ISLOGIN is set; getUserInfo caches the JSON in
 * preferences, and setData copies it into the header. Most screens open with
 * startActivityForResult, and onActivityResult switches on the request code: 0 rechecks login,
 * REQUEST_LOGOUT resets the header, and the album and camera codes lead to a crop screen. The head
 * picture must go through pick or capture, then CutPic2Activity, then dealCutCallBack, which shows
 * the picture and uploads it.
 */
package com.zenvero.yunreader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenvero.yunreader.R;
import com.zenvero.yunreader.app.ProjectApp;
import com.zenvero.yunreader.http.AppHttpClient;
import com.zenvero.yunreader.ui.activity.AccountActivity;
import com.zenvero.yunreader.ui.activity.CollectedActivity;
import com.zenvero.yunreader.ui.activity.CutPic2Activity;
import com.zenvero.yunreader.ui.activity.LoginActivity;
import com.zenvero.yunreader.ui.activity.NewFulisheActivity;
import com.zenvero.yunreader.ui.activity.OrderActivity;
import com.zenvero.yunreader.ui.activity.ReadingReportActivity;
import com.zenvero.yunreader.ui.activity.SettingActivity;
import com.zenvero.yunreader.ui.activity.VIPActivity;
import com.zenvero.yunreader.ui.beans.BaseInfo;
import com.zenvero.yunreader.ui.beans.UserInfo;
import com.zenvero.yunreader.ui.widget.RippleView;
import com.zenvero.yunreader.ui.widget.UploadPicDialog;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.PreferenceManager;
import com.zenvero.yunreader.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements the ripple listener so that the seven rows open their screens from onComplete when a
 * row reports that its ripple is complete.
 */
public class UcFragment extends Fragment implements RippleView.OnRippleCompleteListener {

    /**
     * The bound fields are package-private because the generated binder assigns them directly.
     * They are null before onCreateView and again after onDestroyView.
     */
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.unLogin)
    LinearLayout unLogin;
    @Bind(R.id.logedIn)
    RelativeLayout logedIn;
    @Bind(R.id.loginCount)
    TextView loginCount;
    @Bind(R.id.readCount)
    TextView readCount;
    @Bind(R.id.shareCount)
    TextView shareCount;
    @Bind(R.id.wodezhanghu)
    RippleView wodezhanghu;
    @Bind(R.id.wodevip)
    RippleView wodevip;
    @Bind(R.id.fulishe)
    RippleView fulishe;
    @Bind(R.id.wodedingdan)
    RippleView wodedingdan;
    @Bind(R.id.yuedubaogao)
    RippleView yuedubaogao;
    @Bind(R.id.shoucangshudan)
    RippleView shoucangshudan;
    @Bind(R.id.shezhi)
    RippleView shezhi;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.vipImg)
    ImageView vipImg;
    @Bind(R.id.templateName)
    TextView templateName;
    @Bind(R.id.switchBtn)
    TextView switchBtn;
    @Bind(R.id.head)
    RoundedImageView head;
    @Bind(R.id.mycount_iv)
    ImageView mycountIv;
    @Bind(R.id.myvip_iv)
    ImageView myvipIv;
    @Bind(R.id.fls_iv)
    ImageView flsIv;
    @Bind(R.id.wddd_iv)
    ImageView wdddIv;
    @Bind(R.id.ydbg_iv)
    ImageView ydbgIv;
    @Bind(R.id.scsd_iv)
    ImageView scsdIv;
    @Bind(R.id.set_iv)
    ImageView setIv;
    /**
     * Kept in a field so the anonymous item listeners can dismiss it; each tap on head replaces it
     * with a new dialog.
     */
    private UploadPicDialog dialog;
    /**
     * Set in getFromCamera and handed to the camera as EXTRA_OUTPUT. onActivityResult rebuilds the
     * path from the same file instead of reading this field.
     */
    private Uri mOutPutFileUri;
    /**
     * The last profile parsed from the server or the cache. It is null until the first parse, and
     * is passed as extra "bundle" to AccountActivity and ReadingReportActivity, so UserInfo must
     * be Serializable or Parcelable.
     */
    private UserInfo userInfo;

    /**
     * Also used as the preferences key for the cached profile JSON.
     */
    private static final String TAG = "UcFragment";
    /**
     * The request code for SettingActivity; a RESULT_OK from that screen is handled as a logout.
     * Login and VIP use request code 0, which has no constant.
     */
    private static final int REQUEST_LOGOUT = 1;

    /**
     * These request codes share one switch in onActivityResult with 0 and REQUEST_LOGOUT, so all
     * of them must stay distinct.
     */
    public static final int CALLBACK_CAMRA = 666;
    public static final int CALLBACK_ALBUM = 777;
    public static final int CALLBACK_CUT = 888;
    public static final int CALLBACK_EDIT_USERINFO = 999;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_uc, container, false);
        ButterKnife.bind(this, view);

        // Only the logged-in case changes visibility; when logged out, the header keeps the
        // layout's initial state.
        if (ProjectApp.ISLOGIN) {
            unLogin.setVisibility(View.GONE);
            logedIn.setVisibility(View.VISIBLE);
            getUserInfo();
        }

        // These rows route through onComplete, not through @OnClick.
        wodezhanghu.setOnRippleCompleteListener(this);
        wodevip.setOnRippleCompleteListener(this);
        fulishe.setOnRippleCompleteListener(this);
        wodedingdan.setOnRippleCompleteListener(this);
        yuedubaogao.setOnRippleCompleteListener(this);
        shoucangshudan.setOnRippleCompleteListener(this);
        shezhi.setOnRippleCompleteListener(this);
        return view;
    }

    //获取用户基本信息
    private void getUserInfo() {
        //先读取缓存
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            // When offline, the cached JSON is shown at once. The request below is still sent, and
            // a successful reply replaces the cached view.
            String str = PreferenceManager.getValueByKey(TAG);
            if (!StringUtil.isEmpty(str)) {
                userInfo = JSON.parseObject(str, UserInfo.class);
                setData();
            }
        }
        // The server gets ProjectApp.TEMPLATE as the "template" parameter.
        RequestParams params = new RequestParams();
        params.put("template", ProjectApp.TEMPLATE); //业务
        // The handler is created on the main thread, so its callbacks can touch views directly.
        AppHttpClient.get(getActivity(), "/set/getPersonInfo.htm", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("======", response.toString());
                // The response is saved as the cache only when it parses. The offline branch above
                // reads this copy. Once onDestroyView has unbound the views, nothing is shown.
                userInfo = JSON.parseObject(response.toString(), UserInfo.class);
                if (userInfo != null) {
                    PreferenceManager.save(TAG, response.toString());
                    if (head == null) return;
                    setData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e("===", "onFailure:" + responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Requires a non-null userInfo and bound views. A templateVip of 0 selects vip_ico and any
     * other value the gray icon. The picture URL is a fixed host prefix plus getImgUrl, and
     * user_pic shows while it loads.
     */
    private void setData() {
        if (userInfo.getTemplateVip() == 0) {
            //是vip
            vipImg.setImageResource(R.drawable.vip_ico);
        } else {
            vipImg.setImageResource(R.drawable.vip_grayico);
        }
        name.setText(userInfo.getName());
        templateName.setText(userInfo.getTemplateName());
        loginCount.setText(userInfo.getLoginNum());
        shareCount.setText(userInfo.getShareNum());
        readCount.setText(userInfo.getBookNum());
        Picasso.with(getContext()).load("http://www.reader-site.example" + userInfo.getImgUrl())
                .placeholder(R.drawable.user_pic).into(head);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound field to null; the head == null checks in the HTTP callbacks rely on
        // this.
        ButterKnife.unbind(this);
    }

    /**
     * The three ids match the listeners set up by the binder. head opens a dialog for choosing a
     * photo source.
     */
    @OnClick({R.id.login, R.id.head, R.id.switchBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // Request code 0 makes onActivityResult recheck ISLOGIN and load the profile after
                // a successful login.
                startActivityForResult(intent, 0);
                break;
            case R.id.head:
                // Each item dismisses the dialog before it starts the next activity, so the dialog
                // is gone when control comes back to the fragment.
                dialog = new UploadPicDialog(getActivity(), R.layout.dialog_upload_pic);
                dialog.show();
                dialog.findViewById(R.id.item1).setOnClickListener
                        (new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                pickFromAlbum();
                            }
                        });
                dialog.findViewById(R.id.item2).setOnClickListener
                        (new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                getFromCamera();
                            }
                        });

                dialog.findViewById(R.id.cancel).setOnClickListener
                        (new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.switchBtn:
                //vip升级
                Intent vipIntent = new Intent(getActivity(), VIPActivity.class);
                // Also uses code 0, so returning RESULT_OK from the VIP screen reloads the profile
                // when the user is logged in.
                startActivityForResult(vipIntent, 0);
                break;
        }
    }

    private void pickFromAlbum() {
        // The picker returns a content URI in data.getData(), which the CALLBACK_ALBUM branch
        // queries for a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CALLBACK_ALBUM);
    }

    private void getFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is fixed, so each capture overwrites the previous one; the CALLBACK_CAMRA
        // branch rebuilds this same path.
        File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "temp.jpg");
        if (Build.VERSION.SDK_INT >= 24) {
            mOutPutFileUri = FileProvider.getUriForFile(getActivity(),
                    "com.zenvero.yunreader.fileProvider", file);
        } else {
            mOutPutFileUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
        startActivityForResult(intent, CALLBACK_CAMRA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as a cancel, is ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Code 0 is shared by the login and VIP screens; either one reloads the header
                    // only when the user is now logged in.
                    if (ProjectApp.ISLOGIN) {
                        unLogin.setVisibility(View.GONE);
                        logedIn.setVisibility(View.VISIBLE);
                        getUserInfo();
                    }
                    break;
                case REQUEST_LOGOUT:
                    // Only the visibility and the three counts are reset; name, the VIP icon and
                    // head keep their last values.
                    unLogin.setVisibility(View.VISIBLE);
                    logedIn.setVisibility(View.GONE);
                    loginCount.setText("0");
                    shareCount.setText("0");
                    readCount.setText("0");
                    break;
                //从相册返回
                case CALLBACK_ALBUM:
                    Uri selectedImage = data.getData();
                    // The crop screen takes a filesystem path, so the DATA column is read instead
                    // of the URI being passed on.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    String imagePath = c.getString(columnIndex);
                    //跳转到剪辑页面
                    toCutPic(imagePath);
                    c.close();
                    break;
                //从相机返回
                case CALLBACK_CAMRA:
                    // The path is rebuilt from the location used in getFromCamera instead of being
                    // read from the returned intent.
                    String path = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "temp.jpg").getAbsolutePath();
                    toCutPic(path);
                    break;
                //修改了用户信息返回
                case CALLBACK_EDIT_USERINFO:
                    // AccountActivity returned RESULT_OK, so the profile is fetched again to show
                    // its changes.
                    getUserInfo();
                    break;
                case CALLBACK_CUT:
                    // The crop screen returns the path of the cropped file in the "bitmap" extra.
                    dealCutCallBack(resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView and each time the tab comes back, so the icons follow
        // ISLOGIN changes made in the login or settings screens.
        updateIcons();
    }

    /**
     * Picks the normal drawable or its logged-out variant for each of the seven row icons.
     */
    private void updateIcons() {
        if (ProjectApp.ISLOGIN) {
            mycountIv.setImageResource(R.drawable.uc_mycount);
            myvipIv.setImageResource(R.drawable.uc_myvip);
            flsIv.setImageResource(R.drawable.uc_fls);
            wdddIv.setImageResource(R.drawable.uc_wddd);
            ydbgIv.setImageResource(R.drawable.uc_ydbg);
            scsdIv.setImageResource(R.drawable.uc_scsd);
            setIv.setImageResource(R.drawable.uc_set);
        } else {
            mycountIv.setImageResource(R.drawable.uc_mycount_n);
            myvipIv.setImageResource(R.drawable.uc_myvip_n);
            flsIv.setImageResource(R.drawable.uc_fls_n);
            wdddIv.setImageResource(R.drawable.uc_wddd_n);
            ydbgIv.setImageResource(R.drawable.uc_ydbb);
            scsdIv.setImageResource(R.drawable.uc_scsd_n);
            setIv.setImageResource(R.drawable.uc_set_n);
        }

    }

    /**
     * Decoding the file checks that the crop produced a readable image; a null bitmap skips both
     * the preview and the upload.
     */
    private void dealCutCallBack(int resultCode, Intent data) {
        String imagePath = data.getStringExtra("bitmap");
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            Log.e("imagePath", imagePath);
            head.setImageBitmap(bitmap);
            uploadFile(imagePath);
        }
    }

    /**
     * RequestParams.put with a File throws FileNotFoundException when the file is missing, and the
     * upload is then skipped without a message.
     */
    private void uploadFile(String imagePath) {
        //提交表单
        RequestParams params = new RequestParams();
        try {
            params.put("file", new File(imagePath));
        } catch (Exception e) {
            return;
        }
        // Sends the cropped file as the multipart field "file".
        AppHttpClient.post(getActivity(), "/set/headSubmit.htm",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.e("======", response.toString());
                        // The toast and the refetch happen only when the reply parses and
                        // isNoError is true; a parsed error reply changes nothing on screen.
                        BaseInfo baseInfo = JSON.parseObject(response.toString(), BaseInfo.class);
                        if (baseInfo != null) {
                            if (baseInfo.isNoError()) {
                                CommonUtils.showToast("上传成功");
                                // Refetch so the cache and the head image URL follow the server
                                // after the change; not once onDestroyView has unbound the views.
                                if (head == null) return;
                                getUserInfo();//重新获取数据
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // Both failure overloads show the same toast, whatever shape the error
                        // body has.
                        CommonUtils.showToast("上传失败");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        CommonUtils.showToast("上传失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * The result comes back under CALLBACK_CUT and goes to dealCutCallBack.
     */
    private void toCutPic(String path) {
        Intent intent = new Intent(getActivity(), CutPic2Activity.class);
        intent.putExtra("file_Path", path);
        startActivityForResult(intent, CALLBACK_CUT);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The rows that need a login send a logged-out user to LoginActivity with code 0; the VIP
        // and settings rows open in either state.
        switch (rippleView.getId()) {
            //我的账户
            case R.id.wodezhanghu:
                if (ProjectApp.ISLOGIN) {
                    Intent intent = new Intent(getActivity(), AccountActivity.class);
                    // userInfo can still be null here if no profile has been parsed yet.
                    intent.putExtra("bundle", userInfo);
                    // CALLBACK_EDIT_USERINFO makes a RESULT_OK return fetch the profile again.
                    startActivityForResult(intent, CALLBACK_EDIT_USERINFO);
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent1, 0);
                }
                break;
            //我的vip
            case R.id.wodevip:
                Intent intent = new Intent(getActivity(), VIPActivity.class);
                startActivityForResult(intent, 0);
                break;
            //我的福利社
            case R.id.fulishe:
                if (ProjectApp.ISLOGIN) {
                    Intent intent1 = new Intent(getActivity(), NewFulisheActivity.class);
                    startActivity(intent1);
                } else {
                    //去登录
                    Intent intent3 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent3, 0);
                }
                break;
            //我的订单
            case R.id.wodedingdan:
                if (ProjectApp.ISLOGIN) {
                    Intent intent2 = new Intent(getActivity(), OrderActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent4 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent4, 0);
                }
                break;
            //阅读报告
            case R.id.yuedubaogao:
                if (ProjectApp.ISLOGIN) {
                    Intent intent5 = new Intent(getActivity(), ReadingReportActivity.class);
                    intent5.putExtra("bundle", userInfo);
                    startActivity(intent5);
                } else {
                    Intent intent6 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent6, 0);
                }
                break;
            case R.id.shoucangshudan:
                if (ProjectApp.ISLOGIN) {
                    Intent intent7 = new Intent(getActivity(), CollectedActivity.class);
                    startActivity(intent7);
                } else {
                    Intent intent8 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent8, 0);
                }
                break;
            case R.id.shezhi:
                Intent intent9 = new Intent(getActivity(), SettingActivity.class);
                // Returns as REQUEST_LOGOUT, which resets the header to the logged-out state.
                startActivityForResult(intent9, REQUEST_LOGOUT);
                break;
        }
    }
}
