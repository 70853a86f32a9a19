/*
 * Carries one record along three paths: greenDAO rows, Gson bodies and Parcels passed between
 * screens. The full constructor takes the fields in declaration order, and the Parcel constructor
 * and writeToParcel move them in that same order. Strings and boxed numbers may be null on every
 * path, and the parcel methods keep those nulls. Adding or moving a field means changing the
 * constructor and both parcel methods together, keeping the DAO's property order in step.
 */
package com.nortalin.deathpig.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * A dead-pig record: kept locally as a draft (greenDAO table DEA_DAMOY, key ddate) and sent to
 * uploadDecontaMinate.do with Gson. Field order is the property order of DeaDamoyDao.
 */
@Entity
public class DeaDamoy implements Parcelable {
    /**
     * The primary key, and the only value the utils delete by. As a boxed Long it stays null on a
     * bean built with the empty constructor until it is set.
     */
    @Id
    private Long ddate;
    /**
     * The fields from tempUserId to reservedField8 are plain strings that are stored and parcelled
     * like the rest; nothing in this class reads or checks them.
     */
    private String tempUserId;
    private String tempImgFilePath;
    private String tempImgFilePath2;
    private String tempImgFileName;
    private String tempImgFileName2;
    private String tempVideoFilePath;
    private String tempVideoFilePath2;
    private String tempVideoFileName;
    private String tempVideoFileName2;
    private String tempVideoFirstFrame;
    private String tempVideoFirstFrameName;
    private String reservedField1;
    private String reservedField2;
    private String reservedField3;
    private String reservedField4;
    private String reservedField5;
    private String reservedField6;
    private String reservedField7;
    private String reservedField8;
    private String noCodePhoto;
    /**
     * Video and picture fields hold strings only; nothing here checks that they point to existing
     * files.
     */
    private String buryVideo;
    private String buryvideopic;
    private String checknum;
    private String dstatus;
    private String checkby;
    /**
     * Unlike the strings, this Date crosses the parcel as its millisecond count, so only that
     * count survives the trip.
     */
    private Date checkat;
    private String dcode;
    private String batchcode;
    private String contractid;
    private String farmerid;
    private String farmername;
    private String shedaddress;
    private String daddress;
    private String distance;
    /**
     * Boxed, so an unset count stays null through storage and parcels; unboxing a null amount to
     * int throws.
     */
    private Integer amount;
    private String video;
    private String videoimg;
    private String obcheckimg;
    private String videoFirstFrame;
    /**
     * Coordinates are kept as text exactly as given. Nothing here parses or range-checks them, so
     * a bad value fails only where a caller converts it.
     */
    private String lon;
    private String lat;
    private String lons;
    private String lats;
    private String imgLon;
    private String imgLat;
    private String imgDadAddress;
    /**
     * g1 is persisted and parcelled like the others and comes last in both orders.
     */
    private String g1;

    /**
     * Leaves every field null for callers to fill with setters; Gson also uses a no-argument
     * constructor when one exists.
     */
    public DeaDamoy() {
    }

    /**
     * Parameters follow the field order exactly. A new field must go in at the same position here:
     * with so many neighbouring String parameters, a shift would put values into the wrong fields
     * without any compile error.
     */
    public DeaDamoy(Long ddate, String tempUserId, String tempImgFilePath, String tempImgFilePath2,
            String tempImgFileName, String tempImgFileName2, String tempVideoFilePath,
            String tempVideoFilePath2, String tempVideoFileName, String tempVideoFileName2,
            String tempVideoFirstFrame, String tempVideoFirstFrameName, String reservedField1,
            String reservedField2, String reservedField3, String reservedField4,
            String reservedField5, String reservedField6, String reservedField7,
            String reservedField8, String noCodePhoto, String buryVideo, String buryvideopic,
            String checknum, String dstatus, String checkby, Date checkat, String dcode,
            String batchcode, String contractid, String farmerid, String farmername,
            String shedaddress, String daddress, String distance, Integer amount, String video,
            String videoimg, String obcheckimg, String videoFirstFrame, String lon, String lat,
            String lons, String lats, String imgLon, String imgLat, String imgDadAddress,
            String g1) {
        this.ddate = ddate;
        this.tempUserId = tempUserId;
        this.tempImgFilePath = tempImgFilePath;
        this.tempImgFilePath2 = tempImgFilePath2;
        this.tempImgFileName = tempImgFileName;
        this.tempImgFileName2 = tempImgFileName2;
        this.tempVideoFilePath = tempVideoFilePath;
        this.tempVideoFilePath2 = tempVideoFilePath2;
        this.tempVideoFileName = tempVideoFileName;
        this.tempVideoFileName2 = tempVideoFileName2;
        this.tempVideoFirstFrame = tempVideoFirstFrame;
        this.tempVideoFirstFrameName = tempVideoFirstFrameName;
        this.reservedField1 = reservedField1;
        this.reservedField2 = reservedField2;
        this.reservedField3 = reservedField3;
        this.reservedField4 = reservedField4;
        this.reservedField5 = reservedField5;
        this.reservedField6 = reservedField6;
        this.reservedField7 = reservedField7;
        this.reservedField8 = reservedField8;
        this.noCodePhoto = noCodePhoto;
        this.buryVideo = buryVideo;
        this.buryvideopic = buryvideopic;
        this.checknum = checknum;
        this.dstatus = dstatus;
        this.checkby = checkby;
        this.checkat = checkat;
        this.dcode = dcode;
        this.batchcode = batchcode;
        this.contractid = contractid;
        this.farmerid = farmerid;
        this.farmername = farmername;
        this.shedaddress = shedaddress;
        this.daddress = daddress;
        this.distance = distance;
        this.amount = amount;
        this.video = video;
        this.videoimg = videoimg;
        this.obcheckimg = obcheckimg;
        this.videoFirstFrame = videoFirstFrame;
        this.lon = lon;
        this.lat = lat;
        this.lons = lons;
        this.lats = lats;
        this.imgLon = imgLon;
        this.imgLat = imgLat;
        this.imgDadAddress = imgDadAddress;
        this.g1 = g1;
    }

    public Long getDdate() {
        return ddate;
    }

    /**
     * Changing the key of a stored bean makes a later updateBean target the row with the new key,
     * not the old one. deleteBean also deletes by this value.
     */
    public void setDdate(Long ddate) {
        this.ddate = ddate;
    }

    public String getTempUserId() {
        return tempUserId;
    }

    public void setTempUserId(String tempUserId) {
        this.tempUserId = tempUserId;
    }

    public String getTempImgFilePath() {
        return tempImgFilePath;
    }

    public void setTempImgFilePath(String tempImgFilePath) {
        this.tempImgFilePath = tempImgFilePath;
    }

    public String getTempImgFilePath2() {
        return tempImgFilePath2;
    }

    public void setTempImgFilePath2(String tempImgFilePath2) {
        this.tempImgFilePath2 = tempImgFilePath2;
    }

    public String getTempImgFileName() {
        return tempImgFileName;
    }

    public void setTempImgFileName(String tempImgFileName) {
        this.tempImgFileName = tempImgFileName;
    }

    public String getTempImgFileName2() {
        return tempImgFileName2;
    }

    public void setTempImgFileName2(String tempImgFileName2) {
        this.tempImgFileName2 = tempImgFileName2;
    }

    public String getTempVideoFilePath() {
        return tempVideoFilePath;
    }

    public void setTempVideoFilePath(String tempVideoFilePath) {
        this.tempVideoFilePath = tempVideoFilePath;
    }

    public String getTempVideoFilePath2() {
        return tempVideoFilePath2;
    }

    public void setTempVideoFilePath2(String tempVideoFilePath2) {
        this.tempVideoFilePath2 = tempVideoFilePath2;
    }

    public String getTempVideoFileName() {
        return tempVideoFileName;
    }

    public void setTempVideoFileName(String tempVideoFileName) {
        this.tempVideoFileName = tempVideoFileName;
    }

    public String getTempVideoFileName2() {
        return tempVideoFileName2;
    }

    public void setTempVideoFileName2(String tempVideoFileName2) {
        this.tempVideoFileName2 = tempVideoFileName2;
    }

    public String getTempVideoFirstFrame() {
        return tempVideoFirstFrame;
    }

    public void setTempVideoFirstFrame(String tempVideoFirstFrame) {
        this.tempVideoFirstFrame = tempVideoFirstFrame;
    }

    public String getTempVideoFirstFrameName() {
        return tempVideoFirstFrameName;
    }

    public void setTempVideoFirstFrameName(String tempVideoFirstFrameName) {
        this.tempVideoFirstFrameName = tempVideoFirstFrameName;
    }

    public String getReservedField1() {
        return reservedField1;
    }

    public void setReservedField1(String reservedField1) {
        this.reservedField1 = reservedField1;
    }

    public String getReservedField2() {
        return reservedField2;
    }

    public void setReservedField2(String reservedField2) {
        this.reservedField2 = reservedField2;
    }

    public String getReservedField3() {
        return reservedField3;
    }

    public void setReservedField3(String reservedField3) {
        this.reservedField3 = reservedField3;
    }

    public String getReservedField4() {
        return reservedField4;
    }

    public void setReservedField4(String reservedField4) {
        this.reservedField4 = reservedField4;
    }

    public String getReservedField5() {
        return reservedField5;
    }

    public void setReservedField5(String reservedField5) {
        this.reservedField5 = reservedField5;
    }

    public String getReservedField6() {
        return reservedField6;
    }

    public void setReservedField6(String reservedField6) {
        this.reservedField6 = reservedField6;
    }

    public String getReservedField7() {
        return reservedField7;
    }

    public void setReservedField7(String reservedField7) {
        this.reservedField7 = reservedField7;
    }

    public String getReservedField8() {
        return reservedField8;
    }

    public void setReservedField8(String reservedField8) {
        this.reservedField8 = reservedField8;
    }

    public String getNoCodePhoto() {
        return noCodePhoto;
    }

    public void setNoCodePhoto(String noCodePhoto) {
        this.noCodePhoto = noCodePhoto;
    }

    public String getBuryVideo() {
        return buryVideo;
    }

    public void setBuryVideo(String buryVideo) {
        this.buryVideo = buryVideo;
    }

    public String getBuryvideopic() {
        return buryvideopic;
    }

    public void setBuryvideopic(String buryvideopic) {
        this.buryvideopic = buryvideopic;
    }

    public String getChecknum() {
        return checknum;
    }

    public void setChecknum(String checknum) {
        this.checknum = checknum;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getCheckby() {
        return checkby;
    }

    public void setCheckby(String checkby) {
        this.checkby = checkby;
    }

    /**
     * Returns the held Date object itself, so changing that object changes this record.
     */
    public Date getCheckat() {
        return checkat;
    }

    /**
     * Keeps the caller's Date object without copying it.
     */
    public void setCheckat(Date checkat) {
        this.checkat = checkat;
    }

    public String getDcode() {
        return dcode;
    }

    public void setDcode(String dcode) {
        this.dcode = dcode;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    /**
     * queryBeanByFarmerId matches on this exact string, so a bean stored with a differently
     * written id is not found for that farmer.
     */
    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public String getShedaddress() {
        return shedaddress;
    }

    public void setShedaddress(String shedaddress) {
        this.shedaddress = shedaddress;
    }

    public String getDaddress() {
        return daddress;
    }

    public void setDaddress(String daddress) {
        this.daddress = daddress;
    }

    /**
     * The distance is stored as text; no unit or format is enforced here.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoimg() {
        return videoimg;
    }

    public void setVideoimg(String videoimg) {
        this.videoimg = videoimg;
    }

    public String getObcheckimg() {
        return obcheckimg;
    }

    public void setObcheckimg(String obcheckimg) {
        this.obcheckimg = obcheckimg;
    }

    public String getVideoFirstFrame() {
        return videoFirstFrame;
    }

    public void setVideoFirstFrame(String videoFirstFrame) {
        this.videoFirstFrame = videoFirstFrame;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLons() {
        return lons;
    }

    public void setLons(String lons) {
        this.lons = lons;
    }

    public String getLats() {
        return lats;
    }

    public void setLats(String lats) {
        this.lats = lats;
    }

    public String getImgLon() {
        return imgLon;
    }

    public void setImgLon(String imgLon) {
        this.imgLon = imgLon;
    }

    public String getImgLat() {
        return imgLat;
    }

    public void setImgLat(String imgLat) {
        this.imgLat = imgLat;
    }

    public String getImgDadAddress() {
        return imgDadAddress;
    }

    public void setImgDadAddress(String imgDadAddress) {
        this.imgDadAddress = imgDadAddress;
    }

    public String getG1() {
        return g1;
    }

    public void setG1(String g1) {
        this.g1 = g1;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Reading one field out of place shifts
     * every later value, and a wrong count leaves the parcel position wrong for whatever follows.
     * The boxed numbers and the date use readValue, so a written null comes back as null.
     */
    protected DeaDamoy(Parcel in) {
        // readValue returns the boxed Long that writeValue wrote, or null; the cast fails only if
        // some other type was written at this position.
        ddate = (Long) in.readValue(Long.class.getClassLoader());
        tempUserId = in.readString();
        // Each readString returns the string written at that position, or null if null was
        // written, so unset paths stay null rather than becoming empty.
        tempImgFilePath = in.readString();
        tempImgFilePath2 = in.readString();
        tempImgFileName = in.readString();
        tempImgFileName2 = in.readString();
        tempVideoFilePath = in.readString();
        tempVideoFilePath2 = in.readString();
        tempVideoFileName = in.readString();
        tempVideoFileName2 = in.readString();
        tempVideoFirstFrame = in.readString();
        tempVideoFirstFrameName = in.readString();
        reservedField1 = in.readString();
        reservedField2 = in.readString();
        reservedField3 = in.readString();
        reservedField4 = in.readString();
        reservedField5 = in.readString();
        reservedField6 = in.readString();
        reservedField7 = in.readString();
        reservedField8 = in.readString();
        noCodePhoto = in.readString();
        buryVideo = in.readString();
        buryvideopic = in.readString();
        checknum = in.readString();
        dstatus = in.readString();
        checkby = in.readString();
        // The date comes back as a Long millisecond count or as null. For a checkat of 1000 ms,
        // writeToParcel writes Long 1000 and this yields new Date(1000); for a null checkat it
        // writes null and checkat stays null.
        Long checkatMs = (Long) in.readValue(Long.class.getClassLoader());
        checkat = checkatMs == null ? null : new Date(checkatMs);
        // After the date, reads resume as plain strings; the date consumed exactly one value.
        dcode = in.readString();
        batchcode = in.readString();
        contractid = in.readString();
        farmerid = in.readString();
        farmername = in.readString();
        shedaddress = in.readString();
        daddress = in.readString();
        distance = in.readString();
        // Follows the same nullable pattern as ddate: an unset amount that was written as null
        // reads back as null rather than 0.
        amount = (Integer) in.readValue(Integer.class.getClassLoader());
        // From video onward come media values and coordinates; like the other strings, each comes
        // back null when it was unset.
        video = in.readString();
        videoimg = in.readString();
        obcheckimg = in.readString();
        videoFirstFrame = in.readString();
        lon = in.readString();
        lat = in.readString();
        lons = in.readString();
        lats = in.readString();
        imgLon = in.readString();
        imgLat = in.readString();
        imgDadAddress = in.readString();
        g1 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in declaration order, the order the Parcel constructor reads them;
        // both writeString and writeValue accept null.
        dest.writeValue(ddate);
        // writeString records null distinctly from an empty string, so the reader can tell the two
        // apart.
        dest.writeString(tempUserId);
        dest.writeString(tempImgFilePath);
        dest.writeString(tempImgFilePath2);
        dest.writeString(tempImgFileName);
        dest.writeString(tempImgFileName2);
        dest.writeString(tempVideoFilePath);
        dest.writeString(tempVideoFilePath2);
        dest.writeString(tempVideoFileName);
        dest.writeString(tempVideoFileName2);
        dest.writeString(tempVideoFirstFrame);
        dest.writeString(tempVideoFirstFrameName);
        dest.writeString(reservedField1);
        dest.writeString(reservedField2);
        dest.writeString(reservedField3);
        dest.writeString(reservedField4);
        dest.writeString(reservedField5);
        dest.writeString(reservedField6);
        dest.writeString(reservedField7);
        dest.writeString(reservedField8);
        dest.writeString(noCodePhoto);
        dest.writeString(buryVideo);
        dest.writeString(buryvideopic);
        dest.writeString(checknum);
        dest.writeString(dstatus);
        dest.writeString(checkby);
        // The conditional has type Long, so a set date is boxed to its millisecond count and a
        // null date writes null without unboxing; the reader casts that value back to Long.
        dest.writeValue(checkat == null ? null : checkat.getTime());
        dest.writeString(dcode);
        dest.writeString(batchcode);
        dest.writeString(contractid);
        dest.writeString(farmerid);
        dest.writeString(farmername);
        dest.writeString(shedaddress);
        dest.writeString(daddress);
        dest.writeString(distance);
        // amount is already an Integer, so nothing is boxed here. A null amount is written as null
        // and reads back as null.
        dest.writeValue(amount);
        dest.writeString(video);
        dest.writeString(videoimg);
        dest.writeString(obcheckimg);
        dest.writeString(videoFirstFrame);
        dest.writeString(lon);
        dest.writeString(lat);
        dest.writeString(lons);
        dest.writeString(lats);
        dest.writeString(imgLon);
        dest.writeString(imgLat);
        dest.writeString(imgDadAddress);
        // The last write must stay matched by the last read in the Parcel constructor.
        dest.writeString(g1);
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcel readers and Intent extras find this static field by the name CREATOR; renaming or
     * removing it breaks unparcelling of this class.
     */
    public static final Creator<DeaDamoy> CREATOR = new Creator<DeaDamoy>() {
        @Override
        public DeaDamoy createFromParcel(Parcel in) {
            // Reads from the parcel's current position, so any data written before this record
            // must already have been consumed.
            return new DeaDamoy(in);
        }

        @Override
        public DeaDamoy[] newArray(int size) {
            // Returns an array of nulls of the requested length for Parcel's typed array readers,
            // which fill in the elements afterwards.
            return new DeaDamoy[size];
        }
    };
}
