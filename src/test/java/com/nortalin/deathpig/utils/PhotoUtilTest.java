/*
 * Checks PhotoUtil's conversion between one comma-joined path string and a PictureInfo list. Blank
 * and empty pieces are dropped when parsing, so a string with a blank piece and a trailing comma
 * still gives two entries. Joining skips an entry with no path, and null parses to an empty list.
 */
package com.nortalin.deathpig.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortalin.deathpig.model.PictureInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Drafts and uploads keep photo lists as one comma-joined field. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUtilTest {

    @Test
    public void photoListRoundTripDropsBlanks() {
        List<PictureInfo> photos = PhotoUtil.strToPhotos("/a/1.png, ,http://oss.example/b/2.png,");
        assertEquals(2, photos.size());
        assertEquals("http://oss.example/b/2.png", photos.get(1).getPath());
        // A PictureInfo with no path is added, and it must not show up in the joined string.
        photos.add(new PictureInfo());
        assertEquals("/a/1.png,http://oss.example/b/2.png", PhotoUtil.photosToStr(photos));
        assertTrue(PhotoUtil.strToPhotos(null).isEmpty());
    }
}
