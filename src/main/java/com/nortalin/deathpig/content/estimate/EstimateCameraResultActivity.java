/*
 * Shows a captured photo with the fence address, pig name and weight passed in by the calling
 * screen, then posts those values to the server as one record. onCreate copies every input from
 * intent extras into fields, and uploadInfo later reads only those fields, so nothing the user
 * sees here is edited before saving. Tapping the photo opens a full-screen viewer. Tapping the
 * button saves, and a successful save returns result code 77 to the caller and closes the screen.
 */
package com.nortalin.deathpig.content.estimate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.model.EstimateBean;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.param.HttpParamBean;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.ConvertUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.nortalin.deathpig.weight.ImageLoader;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

public class EstimateCameraResultActivity extends BaseActivity {

    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.tv_lansheweizhi)
    TextView tvLansheweizhi;
    @BindView(R.id.tv_zhuzhibiecheng)
    TextView tvZhuzhibiecheng;
    @BindView(R.id.tv_siweiriling)
    TextView tvSiweiriling;
    @BindView(R.id.tv_biaozhunzhongliang)
    TextView tvBiaozhunzhongliang;
    @BindView(R.id.tv_shijiguzhong)
    TextView tvShijiguzhong;
    /**
     * Used for display in imgPhoto and the viewer; the separate img value is the one that is
     * uploaded.
     */
    private String file_url;
    private String fenceAddress;
    private String fenceAddressValue;
    private String pigName;
    private Double actualAppraisal;
    private Double doubRanging;
    private String img;
    /**
     * Kept as the text of the extra and converted to a number only in uploadInfo.
     */
    private String doubFocalLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_estimate_camera_result);
        ButterKnife.bind(this);
        setTitle("第二步 AI估重");

        Intent intent = getIntent();
        file_url = intent.getStringExtra("file_url");

        intent.putExtra("file_url", file_url);
        fenceAddress = intent.getStringExtra("fenceAddress");
        fenceAddressValue = intent.getStringExtra("fenceAddressValue");
        pigName = intent.getStringExtra("pigName");
        // Missing numeric extras become 0, so an absent weight or distance is displayed and
        // uploaded as zero instead of failing.
        actualAppraisal = intent.getDoubleExtra("actualAppraisal", 0);
        doubRanging = intent.getDoubleExtra("distance",0);
        doubFocalLength = intent.getStringExtra("camera_equf");
        img = intent.getStringExtra("img");

        Glide.with(mContext).load(file_url).into(imgPhoto);
        tvLansheweizhi.setText(fenceAddress);
        tvZhuzhibiecheng.setText(pigName);
        // The weight is formatted through ConvertUtil and the unit string is appended after it.
        tvShijiguzhong.setText(ConvertUtil.doubleToStr00(actualAppraisal) + "公斤");


    }


    @OnClick({R.id.img_photo, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_photo:
                // Opens XPopup's image viewer on the same file_url, anchored to imgPhoto, with its
                // save button turned off.
                new XPopup.Builder(mContext)
                        .asImageViewer(imgPhoto, file_url, new ImageLoader())
                        .isShowSaveButton(false)
                        .show();
                break;
            case R.id.btn_start:
                uploadInfo();
                break;
        }
    }

    private void uploadInfo() {
        MProgressDialog.showProgress(mContext, "估重数据保存中");

        HttpParamBean httpParamBean = new HttpParamBean();
        EstimateBean estimateBean = new EstimateBean();
        estimateBean.setFenceAddress(fenceAddress);
        estimateBean.setFenceValue(fenceAddressValue);
        estimateBean.setPigName(pigName);
        estimateBean.setImg(img);
        estimateBean.setActualAppraisal(actualAppraisal);
        // Double.parseDouble throws on a null or non-numeric extra, so the focal length must
        // arrive as a numeric string; the exception is raised before any request is built.
        estimateBean.setCamera_equf(Double.parseDouble(doubFocalLength));
        estimateBean.setDistance(doubRanging);

        // The record is nested in the wrapper together with the session token, and the whole
        // wrapper is serialized by Gson, so the server receives one JSON body holding both.
        httpParamBean.setRangingDataList(estimateBean);
        httpParamBean.setToken(KvUtil.getToken());

        // The token is also appended to the URL through KvUtil; tagging the request with this
        // activity lets OkGo cancel it by that tag.
        PostRequest<HttpResultBean> post = OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + "/farmerApp/rangingDataController/insertRangingData.do" + KvUtil.getUrlTokenStr())
                .tag(this);

        post.upJson(new Gson().toJson(httpParamBean));

        post.execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
            @Override
            public void onSuccess(Response<HttpResultBean> response) {
                HttpResultBean hrb = response.body();

                // checkCode decides success from the server's code and message. Only then do the
                // toast, result 77 and finish run; otherwise the screen stays open and the user
                // can press the button again.
                if (CheckHttpCodeUtil.checkCode(mContext, hrb.getCode(), hrb.getMsg())) {
                    Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                    setResult(77);
                    finish();
                }

                // Dismissed whether or not the code check passed, so a rejected save still closes
                // the spinner.
                MProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Response<HttpResultBean> response) {
                // Network or parse failures land here: the user sees a toast and can retry, since
                // none of the activity's fields changed.
                super.onError(response);
                ToastUtil.showError(mContext, "连接出错");

                MProgressDialog.dismissProgress();
            }
        });
    }
}
