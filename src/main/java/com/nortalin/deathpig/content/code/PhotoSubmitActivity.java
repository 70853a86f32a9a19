/*
 * Shows a three-column grid of pictures and adds camera shots taken through ImagePicker's grid
 * activity. mListPhoto1 is the adapter's backing list: it starts with one blank PictureInfo, and
 * each returned image is appended as a new PictureInfo with its name and path. The adapter is then
 * refreshed once.
 */
package com.nortalin.deathpig.content.code;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.Adapter4PhotoAddCamera;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.model.PictureInfo;
import com.nortalin.deathpig.utils.NullUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSubmitActivity extends BaseActivity {

    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;

    protected List<File> fileList1;
    protected List<PictureInfo> mListPhoto1 = new ArrayList<>();
    private Adapter4PhotoAddCamera mAdapter4Photo;
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_submit);
        ButterKnife.bind(this);
        setTitle("喷码照片上传");
        // The blank entry is added first, so picked images always come after it, starting at index
        // 1.
        mListPhoto1.add(new PictureInfo());
        mAdapter4Photo = new Adapter4PhotoAddCamera(mListPhoto1);
        rvPhoto.setAdapter(mAdapter4Photo);
        rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    @OnClick(R.id.btn1)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        // "TAKE" set to true asks the picker to open the camera directly.
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        // Request code 6655 is the one onActivityResult matches.
        startActivityForResult(intent, 6655);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any non-null result data for 6655 is read.
        if (requestCode == 6655 && NullUtil.isNotNull(data)) {
            // The picked items arrive as a serializable ArrayList under "extra_result_items"; each
            // is copied into the list, and the adapter is refreshed after the loop.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for (int i = 0; i < images.size(); i++) {
                PictureInfo disInfoBean = new PictureInfo();
                disInfoBean.setName(images.get(i).name);
                disInfoBean.setPath(images.get(i).path);
                mListPhoto1.add(disInfoBean);
            }
            mAdapter4Photo.notifyDataSetChanged();
        }
    }
}
