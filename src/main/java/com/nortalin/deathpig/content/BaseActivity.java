/*
 * Serves as the common parent screen. onCreate wraps the window's content area in a vertical
 * LinearLayout that holds the shared title bar layout, and the overridden setContentView appends
 * each subclass layout beneath it, so subclasses must call super.onCreate before setting their own
 * layout. Each instance also opens its own greenDAO session, which onDestroy closes, and
 * getResources holds the font scale at the default. It offers helpers for toasts, progress
 * dialogs, and the title bar's title, back and right-hand buttons. Four permission checks show an
 * explanatory dialog, request through EasyPermissions, and run again on grant through their
 * request codes.
 */
package com.nortalin.deathpig.content;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.dao.DaoManager;
import com.nortalin.deathpig.dao.DaoMaster;
import com.nortalin.deathpig.dao.DaoSession;
import com.nortalin.deathpig.utils.IntentUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends AppCompatActivity {

    /**
     * Both point to this activity once onCreate has run and are null before then, so helpers that
     * use mContext must not be called earlier.
     */
    protected Activity mActivity;
    protected Context mContext;

    /**
     * The root every layout is inflated into; only initContentView sets it, so setContentView has
     * no parent to attach to before super.onCreate.
     */
    private LinearLayout parentLinearLayout;
    private Toolbar mToolbar;
    private TextView mTvRight, mTvTitle;
    private TextView tv_right;
    private TextView tv_contenttop_title;
    private ImageView img_contenttop_back;
    private Toast toast;

    public static final int PERMISSIONS_CODE_CAMERA = 100;
    public static final int PERMISSIONS_CODE = 101;
    public static final int PERMISSIONS_CODE_LOCATION = 103;
    public static final int PERMISSIONS_CODE_DOWNLOAD = 104;
    public static final int C_REQUEST_CODE_ADD_PHOTO_01 = 6655;
    public static final int C_REQUEST_CODE_ADD_PHOTO_02 = 8447;
    public static final int C_REQUEST_CODE_ADD_PHOTO_03 = 8703;

    public static final int C_REQUEST_CODE_ADD_PHOTO_04 = 8959;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, because the title bar views exist only
        // after activity_base is inflated into the new root.
        initContentView(R.layout.activity_base);

        tv_contenttop_title = (TextView) findViewById(R.id.tv_contenttop_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        img_contenttop_back = this.findViewById(R.id.img_contenttop_back);
        // The back arrow finishes the activity directly rather than going through onBackPressed.
        img_contenttop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.mActivity = this;
        this.mContext = this;
        // Runs on every creation, so each activity instance holds its own helper and session over
        // the same database file.
        initGreenDao();
        //是否是分享打开
        MainConfig.IS_SHARE_OPPRN = false;
    }

    /**
     * Created in initGreenDao and read through getDaoSession; it stays null until onCreate reaches
     * initGreenDao.
     */
    private DaoSession daoSession;
    private DaoMaster.DevOpenHelper devOpenHelper;

    /**
     * 初始化GreenDao
     */
    private void initGreenDao() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
        // increases, so stored rows do not survive a schema upgrade.
        devOpenHelper = new DaoMaster.DevOpenHelper(this, "buchoubridsdao");
        // Opens the database file for writing, creating it if needed; this runs on the main thread
        // during onCreate.
        SQLiteDatabase database = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called here for its side effect: it resets a non-default font scale
        // before the superclass handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // 字体不随系统改变
        Resources resources = super.getResources();
        // For example, a system font scale of 1.3 fails this test, and updateConfiguration then
        // applies a default Configuration whose fontScale is 1.0, so sp text sizes render as at
        // 100%. At scale 1 nothing is changed and the same Resources object is returned.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void initContentView(int resId) {
        // Clears whatever the window's content container holds and puts one vertical LinearLayout
        // in its place, so activity_base and later subclass layouts stack top to bottom in
        // inflation order.
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        contentParent.removeAllViews();
        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        contentParent.addView(parentLinearLayout);

        //将resId的布局添加该父布局
        LayoutInflater.from(this).inflate(resId, parentLinearLayout, true);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates into the shared root with attachToRoot true, so the subclass layout is added
        // below the title bar instead of replacing it; calling this twice stacks both layouts.
        LayoutInflater.from(this).inflate(layoutResID, parentLinearLayout, true);
    }


    /**
     * onKeyDown按返回键触发finish()
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run; every
        // other key falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This closes DaoManager's connection and the helper opened in initGreenDao.
        DaoManager.closeConnection();
        devOpenHelper.close();
    }

    /**
     * 封装toast
     */
    public void toast(String msg) {
        // Messages that NullUtil.isNotNull rejects are skipped; toastSuccess and toastError below
        // pass their text on without this check.
        if (NullUtil.isNotNull(msg)) {
            ToastUtil.show(mContext, msg);
        }
    }

    /**
     * 封装toast
     */
    public void toastSuccess(String msg) {
        ToastUtil.showSuccess(mContext, msg);
    }

    /**
     * 封装toast
     */
    public void toastError(String msg) {
        ToastUtil.showError(mContext, msg);
    }


    /**
     * 设置标题栏中间文字；
     */
    public void setTitle(String advertisingBar) {
        // Also forces the toolbar visible, so calling this after setTitleVisiable(false) shows the
        // bar again. For String arguments this overload is chosen over
        // Activity.setTitle(CharSequence), and it writes to the custom title view.
        this.mToolbar.setVisibility(View.VISIBLE);
        tv_contenttop_title.setText(advertisingBar);
    }

    /*
    显示进度条
    @param msg 提示文字
     */
    public void showProgress(String msg) {
        MProgressDialog.showProgress(mContext, msg);
    }

    /*
    显示进度条
     */
    public void showProgress() {
        // Uses a fixed loading text; both overloads go through MProgressDialog, which hideProgress
        // dismisses without needing a reference to the dialog.
        MProgressDialog.showProgress(mContext, "加载中...");
    }


    /*
    隐藏进度条
     */
    public void hideProgress() {
        MProgressDialog.dismissProgress();
    }

    /**
     * 设置是否展示返回button，针对没有返回的页面
     */
    public void setBackVisiable(boolean isVisiable) {
        if (isVisiable == true) {
            img_contenttop_back.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the bar, whereas setTitleVisiable uses GONE,
            // which removes the toolbar from the layout entirely.
            img_contenttop_back.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置是否展示title
     */
    public void setTitleVisiable(boolean isVisiable) {
        if (isVisiable == true) {
            this.mToolbar.setVisibility(View.VISIBLE);
        } else {
            this.mToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边按钮name路径
     */
    public void setRight(String rightname, Activity mActivity, Class<? extends Activity> mClazz) {
        // Each setRight variant replaces any listener set earlier on the same view; the click
        // navigates from the Activity passed in, which need not be this one.
        tv_right.setText(rightname);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.skipAnotherActivity(mActivity, mClazz);
            }
        });
    }

    /**
     * 设置右边按钮name和点击事件
     */
    public void setRight(String rightname, View.OnClickListener onClickListener) {
        tv_right.setText(rightname);
        tv_right.setOnClickListener(onClickListener);
    }

    /**
     * 设置右边按钮name路径以及需要传递的参数
     */
    public void setRighteExtra(String rightname, Activity mActivity, Class<? extends Activity> mClazz, HashMap<String, String> map) {
        // The map is captured by reference, so the click passes on whatever entries the map holds
        // at that moment, including changes made after this call.
        tv_right.setText(rightname);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.skipActivitywithExtra(mActivity, mClazz, map);
            }
        });
    }

    /**
     * 是否展示返回键
     */
    protected boolean isShowBacking() {
        return true;
    }


    @AfterPermissionGranted(PERMISSIONS_CODE_CAMERA)//权限申请的请求码
    public boolean checkPermissionsCamera() {
        // Audio, camera and both storage permissions; the check succeeds only if every one of them
        // is already granted.
        String perms[] = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Have permission, do the thing!
            return true;
        } else {
            // Do not have permissions, request them now
            MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "为了进行拍照录像及本地存储，需要申请拍摄、麦克风、读写存储权限", "确定", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // The cast holds because mContext is this AppCompatActivity; the
                            // system prompt for the missing permissions follows the in-app
                            // explanation dialog.
                            EasyPermissions.requestPermissions((AppCompatActivity) mContext, "为了进行拍照录像及本地存储，需要申请拍摄、麦克风、读写存储权限",
                                    PERMISSIONS_CODE_CAMERA, perms);
                            return false;
                        }
                    }).setCancelButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    return false;
                }
            });
            // Returns false at once without waiting for the dialog; if the user later grants
            // everything, EasyPermissions invokes this method again through its annotation, and
            // that call's return value is not used.
            return false;
        }
    }


    @AfterPermissionGranted(PERMISSIONS_CODE_LOCATION)//权限申请的请求码
    public boolean checkPermissionsLocation() {
        // Location plus network and Wi-Fi state permissions; unlike the camera check, this one
        // explains itself with a platform AlertDialog.
        String perms[] = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
        };
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Have permission, do the thing!
            return true;
        } else {
            // Do not have permissions, request them now
            new AlertDialog.Builder(mContext)
                    .setTitle("温馨提示")
                    .setMessage("为了标记拍摄地点，需要获取精准位置信息权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EasyPermissions.requestPermissions((AppCompatActivity) mContext,
                                    "为了标记拍摄地点，需要获取精准位置信息权限",
                                    PERMISSIONS_CODE_LOCATION, perms);
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog: no request is made, and the method has
                        // already returned false.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
            return false;
        }
    }


    @AfterPermissionGranted(PERMISSIONS_CODE)//权限申请的请求码
    public boolean checkPermissions() {
        // The union of the camera and location lists, ten permissions in all, requested in one
        // prompt under PERMISSIONS_CODE.
        String perms[] = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
        };
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Have permission, do the thing!
            return true;
        } else {
            // Do not have permissions, request them now
            new AlertDialog.Builder(mContext)
                    .setTitle("温馨提示")
                    .setMessage("为了进行拍摄，并且标记拍摄地点，需要获取拍摄、麦克风、读写存储权限和精准位置信息权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EasyPermissions.requestPermissions((AppCompatActivity) mContext,
                                    "为了进行拍摄，并且标记拍摄地点，需要获取拍摄、麦克风、读写存储权限和精准位置信息权限",
                                    PERMISSIONS_CODE, perms);
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
            return false;
        }
    }

    @AfterPermissionGranted(PERMISSIONS_CODE_DOWNLOAD)//权限申请的请求码
    public boolean checkPermissionsDownload() {
        // Storage read and write plus network state, checked together; if any one is missing, the
        // dialog is shown.
        String perms[] = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
        };
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Have permission, do the thing!
            return true;
        } else {
            // Do not have permissions, request them now
            new AlertDialog.Builder(mContext)
                    .setTitle("温馨提示")
                    .setMessage("为了进行下载文件，需要获取本地读写存储权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EasyPermissions.requestPermissions((AppCompatActivity) mContext,
                                    "为了进行下载文件，需要获取本地读写存储权限",
                                    PERMISSIONS_CODE_DOWNLOAD, perms);
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
            return false;
        }
    }
}
