/*
 * Fills the detail screen once, in onCreate, from a single Information object passed by the
 * caller. Nothing on this screen is requested from the network except the picture.
 */
package com.nortalin.deathpig.content;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortalin.deathpig.R;
import com.nortalin.deathpig.model.Information;
import com.nortalin.deathpig.utils.ConvertUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.NullUtil;

/**
 * One article, from the Information in extra "data": title, date, picture and body (the body may
 * hold HTML, which Html.fromHtml also passes plain text through).
 */
public class InformationInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_info);
        setTitle("资讯详情");
        // The starting intent must carry an Information under the key "data", because the lines
        // below read its fields with no null check. The creation time is shown with the pattern
        // yyyy-MM-dd HH:mm. The body goes through nullToStr, so a null content becomes an empty
        // text rather than reaching fromHtml.
        Information information = (Information) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_info_title)).setText(information.getTitle());
        ((TextView) findViewById(R.id.tv_info_date)).setText(ConvertUtil.longDateToStrDate(information.getCreatedAt(), "yyyy-MM-dd HH:mm"));
        // The stored img value is turned into a loadable address by MyUtil.photo2PhotoUrl before
        // Glide fetches it into the picture view.
        Glide.with(this)
                .load(MyUtil.photo2PhotoUrl(information.getImg()))
                .into((ImageView) findViewById(R.id.img_info_photo));
        ((TextView) findViewById(R.id.tv_info_content)).setText(Html.fromHtml(NullUtil.nullToStr(information.getContent())));
    }
}
