/*
 * Renders three DeathInfo records through DeathInfoAdapter in a real RecyclerView. For each row it
 * checks the review text and its colour, then checks that the date shows the record's updateAt.
 * dstatus decides whether a row counts as reviewed. Only for reviewed rows does qualifiedType pick
 * between the unqualified and qualified texts.
 */
package com.nortalin.deathpig.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.model.DeathInfo;
import com.nortalin.deathpig.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The report list shows each record's review state: C10 not reviewed, else reviewed and (un)qualified. */
@RunWith(RobolectricTestRunner.class)
public class DeathInfoAdapterTest {

    @Test
    public void reviewStateTextAndColour() {
        List<DeathInfo> records = new ArrayList<>();
        // C10 is expected to read as not reviewed even though its qualifiedType is "1".
        records.add(record("C10", "1"));
        // With C20, qualifiedType "1" is expected to give the unqualified text in red.
        records.add(record("C20", "1"));
        // With C20, a null qualifiedType is expected to give the qualified text in green.
        records.add(record("C20", null));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(new DeathInfoAdapter(records));
        // Idling lets the list lay out its rows, so the view holders below exist.
        shadowOf(Looper.getMainLooper()).idle();

        String[] texts = {"未审核", "已审核(不合格)", "已审核(合格)"};
        int[] colours = {R.color.orange, R.color.red, R.color.green};
        for (int i = 0; i < 3; i++) {
            TextView info = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_info);
            assertEquals(texts[i], info.getText().toString());
            // getCurrentTextColor returns a colour int, so the resource id is first resolved
            // through the activity.
            assertEquals(activity.getColor(colours[i]), info.getCurrentTextColor());
        }
        TextView date = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_date);
        // The expected date comes from the same helper, so the test does not depend on the date
        // pattern or the time zone.
        assertEquals(DateUtils.millis2StringDefault(1700000000000L), date.getText().toString());
    }

    private static DeathInfo record(String dstatus, String qualifiedType) {
        DeathInfo d = new DeathInfo();
        d.setDstatus(dstatus);
        d.setQualifiedType(qualifiedType);
        d.setUpdateAt(1700000000000L);
        return d;
    }
}
