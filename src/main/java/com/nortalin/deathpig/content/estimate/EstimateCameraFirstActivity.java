/*
 * Runs the first step of photo-based weight estimation. It loads the pen-location list from the
 * server and lets the user take a photo on a camera screen, then pick a pen and type a nickname.
 * It then uploads the photo to OSS object storage and sends the photo's public URL, the measured
 * distance and the focal length to the AI weighing service. State passes between steps through
 * fields: onActivityResult fills file_name, file_url and doubRanging, the picker fills
 * fenceAddress and fenceAddressValue, and each network callback starts the next call in the order
 * uploadPhoto, uploadInfo, uploadResultInfo. In develop mode the weight is saved directly;
 * otherwise a result screen opens, and its result code 77 closes this one.
 */
package com.nortalin.deathpig.content.estimate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.model.EstimateBean;
import com.nortalin.deathpig.model.HttpAiResultBean;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultPengsheBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.PengsheBean;
import com.nortalin.deathpig.model.param.HttpParamBean;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.nortalin.deathpig.weight.ImageLoader;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用于实现第一次OSS拍照
 */
public class EstimateCameraFirstActivity extends BaseActivity {

    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.tv_lansheweizhi)
    TextView tvLansheweizhi;
    @BindView(R.id.ll_lansheweizhi)
    LinearLayout llLansheweizhi;
    @BindView(R.id.edt_zhuzhibiecheng)
    EditText edtZhuzhibiecheng;
    @BindView(R.id.btn_start)
    Button btnStart;

    /**
     * Pen locations from initData, replaced as a whole on each good load. The picker's selected
     * index is used directly as an index into this list, so picker rows and list entries must stay
     * in the same order.
     */
    private List<PengsheBean> mListLanshe = new ArrayList<>();
    /**
     * Rebuilt from mListLanshe every time the pen row is tapped, so it always shows the latest
     * loaded list.
     */
    private OptionsPickerView<Object> lansheOptions;

    /**
     * Object name for the upload, made anew for every photo taken in onActivityResult, so a retake
     * is stored under a different key.
     */
    private String file_name;
    /**
     * Local path of the taken photo. It stays null until the first photo; until then the start
     * button refuses to upload, and a tap on the photo opens the camera directly instead of the
     * choice dialog.
     */
    private String file_url;
    /**
     * Kept as the raw string extra and parsed with Double.parseDouble only when the AI and save
     * requests are built.
     */
    private String doubFocalLength;
    /**
     * Distance from the camera screen's ranging extra; a missing or empty value is stored as 0.
     */
    private Double doubRanging;

    /**
     * Label of the chosen pen, shown on screen and required before upload; fenceAddressValue holds
     * the matching value that is sent with it.
     */
    private String fenceAddress;
    private String fenceAddressValue;
    private String pigName;
    /**
     * Weight returned by the AI service, set only when it answers with code 200.
     */
    private Double actualAppraisal;
    /**
     * Public URL of the uploaded photo, set only after the OSS upload succeeds and then sent to
     * both the AI service and the save request.
     */
    private String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate_camera_first);

        // Binding must follow setContentView so the annotated fields are non-null before code
        // below uses them, such as tvLansheweizhi in develop mode.
        ButterKnife.bind(this);
        setTitle("第一步 估重拍照");

        // Read once here and never changed afterwards.
        doubFocalLength = getIntent().getStringExtra("doubFocalLength");
        initData();

        // Develop mode pre-fills the pen as 无 with value -1 and the nickname as 无, so only a photo
        // is needed to pass the start-button checks.
        if (MainConfig.isDevelop) {
            fenceAddress = "无";
            tvLansheweizhi.setText(fenceAddress);
            fenceAddressValue = "-1";
            edtZhuzhibiecheng.setText("无");
        }
    }

    /**
     * 加载栏舍位置列表
     */
    private void initData() {
        // Only the token goes in the body; the URL also carries the token string from KvUtil.
        Map<String, Object> map = new HashMap<>();
        map.put("token", KvUtil.getToken());
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<HttpResultPengsheBean> postRequest = OkGo.<HttpResultPengsheBean>post(KvUtil.getServerAddress() + "/farmerApp/rangingDataController/getFenceAddressDictList.do" + KvUtil.getUrlTokenStr()).tag(this);
        postRequest.upJson(jsonObject).execute(new JSONCallBack<HttpResultPengsheBean>(HttpResultPengsheBean.class) {
            @Override
            public void onSuccess(Response<HttpResultPengsheBean> response) {
                HttpResultPengsheBean bean = response.body();
                // The list is replaced only when the code check passes and data is present;
                // otherwise it keeps its previous contents, which start out empty.
                if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                    if (NullUtil.isNotNull(bean.getData())) {
                        List<PengsheBean> mlist = bean.getData();
                        mListLanshe.clear();
                        mListLanshe.addAll(mlist);
                    }
                }
                // Dismissed on every success response, even when the code check fails.
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultPengsheBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, "连接出错");
                MProgressDialog.dismissProgress();
            }
        });
    }


    @OnClick({R.id.ll_lansheweizhi, R.id.btn_start, R.id.img_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //拍照
            case R.id.img_photo:
                Intent intent = new Intent();
                intent.setClass(this, CameraNatarioActivity.class);
                intent.putExtra("CAMERA_TYPE", "1");
                // The first shot goes straight to the camera. Once a photo exists, the user picks
                // between previewing it and reshooting. The camera and the result screen share
                // request code 99 and are told apart by result code in onActivityResult.
                if (NullUtil.isNull(file_url)) {
                    startActivityForResult(intent, 99);
                } else {
                    new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("请选择您要进行的操作")
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                // 取消 sits on the positive button and only closes the dialog.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setNeutralButton("预览图片", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the local file in a full-screen viewer anchored on imgPhoto,
                            // with saving turned off.
                            new XPopup.Builder(mContext).asImageViewer(imgPhoto, file_url, new ImageLoader()).isShowSaveButton(false).show();
                        }
                    })
                            .setNegativeButton("重新拍摄", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityForResult(intent, 99);
                                }
                            })
                            .show();

                }
                break;
            //选择栏舍位置
            case R.id.ll_lansheweizhi:
                // Labels are copied in list order, so the picker's index options1 maps straight
                // back to mListLanshe.
                if (NullUtil.isNotNull(mListLanshe)) {
                    // 选项1
                    List<Object> options1Items = new ArrayList<>();
                    for (int i = 0; i < mListLanshe.size(); i++) {
                        options1Items.add(mListLanshe.get(i).getLabel());
                    }
                    //条件选择器
                    lansheOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            fenceAddressValue = mListLanshe.get(options1).getValue();
                            fenceAddress = mListLanshe.get(options1).getLabel();
                            tvLansheweizhi.setText(mListLanshe.get(options1).getLabel());
                        }
                    }).setSubmitText("确定")//确定按钮文字
                            .setCancelText("取消")//取消按钮文字
                            .setTitleText("请选择栏舍位置")//标题
                            .setSubCalSize(18)//确定和取消文字大小
                            .setTitleSize(20)//标题文字大小
                            .setTitleColor(Color.BLACK)//标题文字颜色
                            .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))//确定按钮文字颜色
                            .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))//取消按钮文字颜色
                            .setTitleBgColor(ContextCompat.getColor(mContext, R.color.white))//标题背景颜色
                            .setBgColor(ContextCompat.getColor(mContext, R.color.white))//滚轮背景颜色
                            .setContentTextSize(18)//滚轮文字大小
                            .setCyclic(false, false, false)//循环与否
                            .setSelectOptions(0, 0, 0)  //设置默认选中项
                            .setOutSideCancelable(true)//点击外部dismiss
                            .isDialog(false)//是否显示为对话框样式
                            .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                            .build();
                    lansheOptions.setPicker(options1Items);
                    lansheOptions.show();
                }
                break;
            case R.id.btn_start:
                // Checks run in the order photo, pen, nickname, and only the first missing item is
                // reported; the upload starts only when all three are present.
                if (!NullUtil.isNotNull(file_url)) {
                    ToastUtil.showError(mContext, "请拍摄估重照片");
                } else if (NullUtil.isNull(fenceAddress)) {
                    ToastUtil.showError(mContext, "请选择栏舍位置");
                } else if (NullUtil.isNull(edtZhuzhibiecheng.getText().toString())) {
                    ToastUtil.showError(mContext, "请输入猪只别称");
                } else {
                    uploadPhoto();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 上传到OSS
     */
    private void uploadPhoto() {
        // The progress dialog is meant to cover the whole upload-then-infer chain; on upload
        // failure hideProgress closes it.
        showProgress("上传估重信息中...");
        ClientConfiguration conf = new ClientConfiguration();
        // 15 s connect and socket timeouts, at most 5 concurrent requests and up to 2 retries, so
        // one failing upload is tried at most 3 times.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();

        // The provider fetches credentials for the client from this token endpoint.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider("http://sts.example:7080");

        OSS oss = new OSSClient(mContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        // The key is objectMainPhotoPath plus file_name, and the data is read from the file at
        // file_url. onSuccess builds img from the same key, so the two must stay in step.
        PutObjectRequest put = new PutObjectRequest("video-bucket-v1", MainConfig.objectMainPhotoPath + file_name, file_url);

// 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged; nothing on screen changes.
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // The public URL is built from the bucket host and the request's key rather than
                // read from the result.
                img = "https://video-bucket-v1.oss.example/" + MainConfig.objectMainPhotoPath + file_name;
                uploadInfo();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                hideProgress();
                // Only a client-side exception is printed; a service exception is dropped after
                // the toast.
                toastError("图片上传失败");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts distance, focal length and the uploaded image URL as JSON to the AI weighing service.
     * On code 200 it stores the weight and nickname, then either saves right away in develop mode
     * or passes every collected value to EstimateCameraResultActivity.
     */
    private void uploadInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("distance", doubRanging);
        map.put("camera_equf", Double.parseDouble(doubFocalLength));
        map.put("img_url", img);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<HttpAiResultBean> postRequest = OkGo.<HttpAiResultBean>post(MainConfig.AI_ADDRESS + "/weight_infer/pig_weight").tag(this);
        postRequest.upJson(jsonObject).execute(new JSONCallBack<HttpAiResultBean>(HttpAiResultBean.class) {
            @Override
            public void onSuccess(Response<HttpAiResultBean> response) {
                HttpAiResultBean bean = response.body();
                // Dismissed before the body is checked, so the dialog closes on every success
                // response, including a null body or a non-200 code.
                MProgressDialog.dismissProgress();
                if (NullUtil.isNotNull(bean)) {
                    // The service reports success as the string 200. Any other code is shown as
                    // the code followed by 校准出错, and the flow stops.
                    if ("200".equals(bean.getCode())) {
                        actualAppraisal = bean.getPig_weight();
                        // The nickname is read at response time, so edits made while the request
                        // was running are included.
                        pigName = edtZhuzhibiecheng.getText().toString();
                        if (MainConfig.isDevelop) {
                            uploadResultInfo();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("file_url", file_url);
                            intent.putExtra("fenceAddress", fenceAddress);
                            intent.putExtra("fenceAddressValue", fenceAddressValue);
                            intent.putExtra("pigName", pigName);
                            intent.putExtra("actualAppraisal", actualAppraisal);
                            intent.putExtra("img", img);
                            // camera_equf is passed as the raw string, while distance is passed as
                            // a Double.
                            intent.putExtra("camera_equf", doubFocalLength);
                            intent.putExtra("distance", doubRanging);
                            intent.setClass(mContext, EstimateCameraResultActivity.class);
                            // Request code 99 again; if this screen returns result code 77,
                            // onActivityResult finishes this activity too.
                            startActivityForResult(intent, 99);
                        }
                    } else {
                        toast(bean.getCode() + ":校准出错");
                    }
                }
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
     * Develop-mode save. It wraps every collected value in an EstimateBean inside HttpParamBean
     * along with the token, posts it as Gson JSON, and on a passing code check shows a toast and
     * finishes.
     */
    private void uploadResultInfo() {
        MProgressDialog.showProgress(mContext, "估重数据保存中");
        HttpParamBean<EstimateBean> httpParamBean = new HttpParamBean<>();
        EstimateBean bean = new EstimateBean();
        bean.setFenceAddress(fenceAddress);
        bean.setFenceValue(fenceAddressValue);
        bean.setPigName(pigName);
        bean.setImg(img);
        bean.setActualAppraisal(actualAppraisal);
        bean.setCamera_equf(Double.parseDouble(doubFocalLength));
        bean.setDistance(doubRanging);
        httpParamBean.setRangingDataList(bean);
        httpParamBean.setToken(KvUtil.getToken());
        PostRequest<HttpResultBean> postRequest = OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + "/farmerApp/rangingDataController/insertRangingData.do" + KvUtil.getUrlTokenStr()).tag(this);
        postRequest.upJson(new Gson().toJson(httpParamBean)).execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBean> response) {
                HttpResultBean bean = response.body();
                // The activity finishes only when the code check passes; the progress dialog is
                // dismissed either way.
                if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
                    Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, "连接出错");
                MProgressDialog.dismissProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 99 from the camera means a new photo, and 77 from the result screen ends the
        // flow. Any other code, such as a back press, leaves the current state as it was.
        if (99 == requestCode) {

            switch (resultCode) {
                case 99:
                    if (NullUtil.isNotNull(data)) {
                        //生成系统文件名
                        file_name = KvUtil.getG001() + "_" + System.currentTimeMillis() + ".png";
                        file_url = data.getStringExtra("file_url");
                        String ranging = data.getStringExtra("ranging");
                        // A null or empty ranging extra becomes the string 0 before parsing,
                        // giving 0.0.
                        doubRanging = Double.valueOf(NullUtil.isNull(ranging) ? "0" : ranging);
                        // Shows the local file so the user can check the shot before uploading.
                        Glide.with(mContext).load(file_url).into(imgPhoto);
                    }
                    break;
                case 77:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
