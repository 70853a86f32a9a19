/*
 * Lets the user start AI weight estimation once the device's lens calibration value is known. Each
 * time the screen starts, it asks the server for a value stored under this device's id. If one is
 * found, it sets the ready flag, and the start button opens the capture screen with that value.
 * Otherwise, or when calibration is tapped, a camera screen returns a photo and a distance. The
 * photo goes to object storage, an AI service derives the value from it, and the value is saved to
 * the server before capture opens. The static value and the flag are the state these asynchronous
 * steps share.
 */
package com.nortalin.deathpig.content.estimate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.nortalin.deathpig.App;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.model.HttpAiResultBean;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultFocalLength;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.param.FocalLength;
import com.nortalin.deathpig.model.param.HttpParamBean;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.DeviceIdUtils;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EstimateActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_list)
    TextView tvRightList;
    @BindView(R.id.ll_cv_info)
    LinearLayout llCvInfo;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.ll_calibration)
    LinearLayout llCalibration;
    /**
     * Set only by a successful server lookup or save, and cleared by the calibration entry. It
     * decides whether start proceeds and which branch initDevice takes.
     */
    Boolean isHaveUuid = false;

    /**
     * Static, so the last known calibration value outlives this activity instance. It is handed to
     * the capture screen as a string and may be overwritten by the AI result.
     */
    private static String doubFocalLength;

    private String file_url;
    private String file_name;
    private String img;
    /**
     * Distance returned by the camera screen. It defaults to "0" and is sent to the AI service as
     * an integer.
     */
    private String strRanging = "0";
    private String deviceId;

    /**
     * Permission action passed to the CH34x driver for its USB permission request.
     */
    private static final String ACTION_USB_PERMISSION = "cn.wch.wchusbdriver.USB_PERMISSION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate);
        ButterKnife.bind(this);
        setTitle("AI估重");
        if (!MainConfig.isDevelop) {
            setRight("历史记录",mActivity, EstimateListActivity.class);
        }
        checkUUID();
    }

    /**
     * 从后台获取本设备的镜头参数
     */
    private void checkUUID() {
        // Both callbacks dismiss the progress dialog. A non-200 code or empty data leaves
        // isHaveUuid and the stored value as they were; they are not cleared.
        MProgressDialog.showProgress(mContext, "加载镜头参数中...");
        //获取deviceId
        deviceId = DeviceIdUtils.getDeviceId(mContext);
        final Map<String, Object> map = new HashMap<>();
        map.put("token", KvUtil.getToken());
        map.put("key", deviceId);
        JSONObject jsonObject = new JSONObject(map);
        // The token goes both in the JSON body and in the URL suffix from KvUtil. The key is the
        // device id, so each device has its own stored value.
        PostRequest<HttpResultFocalLength> postRequest = OkGo.<HttpResultFocalLength>post(KvUtil.getServerAddress() + "/farmerApp/rangingAddressController/getRangingAddressByKey.do" + KvUtil.getUrlTokenStr()).tag(this);
        postRequest.upJson(jsonObject).execute(new JSONCallBack<HttpResultFocalLength>(HttpResultFocalLength.class) {

            @Override
            public void onSuccess(Response<HttpResultFocalLength> response) {
                HttpResultFocalLength bean = response.body();
                if (200 == bean.getCode() && NullUtil.isNotNull(bean.getData())) {
                    // Only the first record of the returned list is used.
                    doubFocalLength = bean.getData().get(0).getRangingValue();
                    isHaveUuid = true;
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultFocalLength> response) {
                super.onError(response);
                ToastUtil.showError(mContext, "连接出错");
                MProgressDialog.dismissProgress();
            }

        });
    }

    @OnClick({R.id.ll_calibration, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_calibration:
                // Clearing the flag forces initDevice into the calibration branch even when a
                // value is already stored.
                isHaveUuid = false;
                initDevice();
                break;
            case R.id.btn_start:
                if (isHaveUuid) {
                    initDevice();
                } else {
                    // Without a stored value, start never touches the USB device; the user is only
                    // asked to calibrate first.
                    MessageDialog.show((AppCompatActivity) mContext, "温馨提示", "为能计算出更准确的数据，请先进行镜头参数校准", "取消", "确定")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    return false;
                                }
                            });
                }
                break;
        }
    }

    /**
     * 初始化设备
     */
    private void initDevice() {
        // A new driver replaces App.driver on every call, so anything reading App.driver
        // afterwards sees the one created here.
        App.driver = new CH34xUARTDriver((UsbManager) getSystemService(Context.USB_SERVICE), this, ACTION_USB_PERMISSION);
        // The dialog cannot be dismissed by tapping outside it, and confirming it ends the process
        // through System.exit.
        if (!App.driver.UsbFeatureSupported()) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您的手机不支持USB HOST，请更换其他手机再试！")
                    .setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    System.exit(0);
                                }
                            }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        // Keeps the screen on for as long as this window is shown; the flag is set before the
        // device is opened.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // -1 means failure and 0 means success. Any other return value falls through with no
        // message and no navigation.
        int retVal = App.driver.ResumeUsbList();
        if (retVal == -1)// ResumeUsbList方法用于枚举CH34X设备以及打开相关设备
        {
            Toast.makeText(mContext, "打开设备失败!", Toast.LENGTH_SHORT).show();
            App.driver.CloseDevice();
        } else if (retVal == 0) {
            if (!App.driver.UartInit()) {//对串口设备进行初始化操作
                Toast.makeText(mContext, "设备初始化失败!", Toast.LENGTH_SHORT).show();
                App.driver.CloseDevice();
                return;
            }
            // The device is closed straight after a successful UART init, so this step only checks
            // that the adapter can be opened and initialised; nothing here keeps it open.
            App.driver.CloseDevice();
            Intent intent = new Intent();
            // Example: after a calibration tap the flag is false, so the camera screen opens with
            // request 99. After a lookup that returned "812.5", the capture screen opens with that
            // string.
            if (isHaveUuid) {
                if (NullUtil.isNotNull(doubFocalLength)) {
                    intent.setClass(this, EstimateCameraFirstActivity.class);
                    intent.putExtra("doubFocalLength", doubFocalLength);
                    startActivity(intent);
                } else {
                    toast("请先进行镜头参数校准");
                }
            } else {
                intent.setClass(mContext, CameraNatarioActivity.class);
                intent.putExtra("CAMERA_TYPE", "2");
                // Request code 99 is matched in onActivityResult, which starts the upload chain.
                startActivityForResult(intent, 99);
            }
        }
    }

    /**
     * 阿里云上传照片
     */
    private void uploadPhoto() {
        // On upload failure hideProgress closes this indicator. On success, control passes to
        // getFocalLength without closing it here.
        showProgress("上传校准信息中...");
        // 创建OSSClient的配置
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // Socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog(); // 开启OSS日志
//构造一个OSSClient实例
        OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider("http://sts.example:7080");
        OSS oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        // The object key is the main photo path prefix plus file_name, and file_url is the local
        // file returned by the camera screen.
        PutObjectRequest put = new PutObjectRequest("sample-bucket", MainConfig.objectMainPhotoPath + file_name, file_url);
        // 上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is rebuilt from the same key, so the AI service reads the exact
                // object just written.
                img = "https://sample-bucket.oss.example/" + MainConfig.objectMainPhotoPath + file_name;
                getFocalLength();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                hideProgress();
                toastError("图片上传失败");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取校准值
     */
    private void getFocalLength() {
        // A distance that NullUtil reports as null falls back to "0". parseInt needs whole-number
        // text: "150" gives 150, but "150.5" would throw NumberFormatException.
        if (NullUtil.isNull(strRanging)) {
            strRanging = "0";
        }
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("img_url", img);
        mapParam.put("distance", Integer.parseInt(strRanging));
        JSONObject jsonObject = new JSONObject(mapParam);
        ((PostRequest)OkGo.<HttpAiResultBean>post(MainConfig.AI_ADDRESS + "/weight_infer/camera_equf").tag(this)).upJson(jsonObject).execute(new JSONCallBack<HttpAiResultBean>(HttpAiResultBean.class) {
            @Override
            public void onSuccess(Response<HttpAiResultBean> response) {
                HttpAiResultBean result = response.body();
                // This service's code is compared as a string, unlike the numeric code in the
                // device lookup.
                if ("200".equals(result.getCode())) {
                    // A zero result keeps the previous value, so a stored "812.5" survives, while
                    // a result of 790.0 becomes "790.0". Either way the value is then saved.
                    if (result.getCamera_equf().doubleValue() != 0) {
                        doubFocalLength = result.getCamera_equf() + "";
                    }
                    uploadFocalLength();
                } else {
                    // A non-200 code shows the code and message and ends the chain here.
                    toast(result.getCode() + ":" + result.getMessage());
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpAiResultBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, "连接出错");
                MProgressDialog.dismissProgress();
            }

        });
    }

    /**
     * 上传镜头
     */
    private void uploadFocalLength() {
        // Saves the pair of device id and value under the user token. On success the flag is set,
        // so later start taps skip calibration, and capture opens directly with the new value.
        HttpParamBean<FocalLength> httpParamBean = new HttpParamBean<>();
        FocalLength focalLength = new FocalLength();
        focalLength.setRangingAddress(deviceId);
        focalLength.setRangingValue(doubFocalLength);
        httpParamBean.setRangingAddressList(focalLength);
        httpParamBean.setToken(KvUtil.getToken());
        ((PostRequest) OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + "/farmerApp/rangingAddressController/insertRangingAddress.do" + KvUtil.getUrlTokenStr()).tag(this)).upJson(new Gson().toJson(httpParamBean)).execute(
                new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultBean> response) {
                        HttpResultBean bean = response.body();
                        // Navigation happens only when CheckHttpCodeUtil accepts the returned code
                        // and message.
                        if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                            isHaveUuid = true;
                            Intent intent = new Intent();
                            intent.putExtra("doubFocalLength", doubFocalLength);
                            intent.setClass(mContext, EstimateCameraFirstActivity.class);
                            startActivity(intent);
                        }
                        MProgressDialog.dismissProgress();
                    }

                    @Override
                    public void onError(Response<HttpResultBean> response) {
                        super.onError(response);
                        ToastUtil.showError(mContext, "连接出错");
                        MProgressDialog.dismissProgress();
                    }
                }
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate as well, and again on returning from the camera or capture screens,
        // so the flag and value are refreshed from the server each time.
        checkUUID();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 99 with a result intent is handled; if the camera screen returns no intent,
        // nothing happens.
        if (requestCode == 99 && NullUtil.isNotNull(data)) {
            // The name is the getG001 value, an underscore, the current time in milliseconds and
            // ".png", so repeated calibrations get distinct object keys.
            file_name = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".png";
            file_url = data.getStringExtra("file_url");
            // This may be null if the extra is absent; getFocalLength then falls back to "0".
            strRanging = data.getStringExtra("ranging");
            uploadPhoto();
        }
    }

}
