/*
 * Mutable record of one dead-pig report that can be passed between Android components as a
 * Parcelable. It covers codes, Y/N flags, contract, farmer and shed links, head count, death and
 * photo coordinates, timestamps, media references, department and review data. writeToParcel,
 * readFromParcel and the Parcel constructor must handle all fields in exactly the same order and
 * with matching types, because a Parcel is read back by position with no field names. Boxed Long
 * timestamps use writeValue and readValue so that null survives the round trip. CREATOR rebuilds
 * instances through the protected Parcel constructor.
 */
package com.nortalin.deathpig.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeathInfo implements Parcelable {
    private String id;  //注意：传入本地ID, 新增时可空
    private String dcode;  //死猪单号
    /**
     * The Y and N markers are plain Strings, so compare them with equals. Any other value,
     * including null, is stored and parcelled unchanged.
     */
    private String dstatus;  //状态Y:处理中N:已结束
    private String types;  //状态Y:部分上报N:全部上报
    private String contractid;  //合同编码
    private String checknum;  //圈号
    private String farmerid;  //养殖户编码
    private String farmername;  //养殖户名称
    private String shedaddress;  //栏舍
    private String batchcode;  //栏舍编码
    /**
     * A primitive int, so an unset count reads as 0 rather than null. It is parcelled with
     * writeInt and readInt, not writeValue.
     */
    private int amount;  //数量
    private String daddress;  //地址
    /**
     * Coordinates are Strings. Converting them to numbers for any distance work is left to the
     * caller, and a missing coordinate is null.
     */
    private String lat;  //离位-纬度
    private String lon;  //离位-经度
    private String imgDistance;  //拍照处距，单位：米（M）
    /**
     * A boxed Long so that a death date can be absent. It is parcelled with writeValue, which tags
     * the type and accepts null, unlike writeLong.
     */
    private Long ddate;  //死亡日期
    private String videoimg;  //死猪图片
    private String obcheckimg;  //异常件图片
    private String video;  //视频地址
    /**
     * A whole Base64 image can make this String large, and it is written into the Parcel in full.
     * When an instance is put into an Intent, it counts toward the limited Binder transaction
     * buffer.
     */
    private String videoFirstFrame;  //视频首帧Base64 data:image/jpeg;base64,
    private String deptId;  //部门ID
    private String deptName;  //部门名称
    private String distance;  //死亡距离
    private String delFlag; //0：数据有效  2：数据无效
    private String imgLat;//拍照处纬度
    private String imgLon;//拍照处经度
    private Long createdAt;//创建毫秒数时间戳
    private Long updateAt;//更新毫秒数时间戳
    private String qualifiedType;// qualifiedType合格类型0:合格 1:不合格
    private String checkby; //审核人id
    private Long checkat;  //审核时间
    private String checkOpinion; //审核意见
    private String noCodePhoto;//没有耳标图片
    private String buryVideo;//掩埋视频

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getChecknum() {
        return checknum;
    }

    public void setChecknum(String checknum) {
        this.checknum = checknum;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getDaddress() {
        return daddress;
    }

    public void setDaddress(String daddress) {
        this.daddress = daddress;
    }

    public String getDcode() {
        return dcode;
    }

    public void setDcode(String dcode) {
        this.dcode = dcode;
    }

    public Long getDdate() {
        return ddate;
    }

    public void setDdate(Long ddate) {
        this.ddate = ddate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgDistance() {
        return imgDistance;
    }

    public void setImgDistance(String imgDistance) {
        this.imgDistance = imgDistance;
    }

    public String getImgLat() {
        return imgLat;
    }

    public void setImgLat(String imgLat) {
        this.imgLat = imgLat;
    }

    public String getImgLon() {
        return imgLon;
    }

    public void setImgLon(String imgLon) {
        this.imgLon = imgLon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getShedaddress() {
        return shedaddress;
    }

    public void setShedaddress(String shedaddress) {
        this.shedaddress = shedaddress;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public String getVideoimg() {
        return videoimg;
    }

    public void setVideoimg(String videoimg) {
        this.videoimg = videoimg;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoFirstFrame() {
        return videoFirstFrame;
    }

    public void setVideoFirstFrame(String videoFirstFrame) {
        this.videoFirstFrame = videoFirstFrame;
    }

    public String getQualifiedType() {
        return qualifiedType;
    }

    public void setQualifiedType(String qualifiedType) {
        this.qualifiedType = qualifiedType;
    }

    public String getCheckby() {
        return checkby;
    }

    public void setCheckby(String checkby) {
        this.checkby = checkby;
    }

    public Long getCheckat() {
        return checkat;
    }

    public void setCheckat(Long checkat) {
        this.checkat = checkat;
    }

    public String getCheckOpinion() {
        return checkOpinion;
    }

    public void setCheckOpinion(String checkOpinion) {
        this.checkOpinion = checkOpinion;
    }

    public String getObcheckimg() {
        return obcheckimg;
    }

    public void setObcheckimg(String obcheckimg) {
        this.obcheckimg = obcheckimg;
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

    /**
     * Leaves every reference field null and amount at 0. Code reading a fresh instance must
     * null-check the Long timestamps before unboxing them.
     */
    public DeathInfo() {

    }

    /**
     * Returns 0 because no field written here is a file descriptor, so CONTENTS_FILE_DESCRIPTOR
     * does not apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fields in a fixed order, starting with noCodePhoto and buryVideo; the flags
     * argument is ignored. For example, if a new String were written right after amount but not
     * read there, readers would put its text into batchcode, and every later field would shift by
     * one slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These two Strings come before amount, so readers must take them before calling readInt.
        dest.writeString(this.noCodePhoto);
        dest.writeString(this.buryVideo);
        // The third slot; readers call readInt at the same position.
        dest.writeInt(this.amount);
        dest.writeString(this.batchcode);
        dest.writeString(this.checknum);
        dest.writeString(this.contractid);
        // writeValue stores a type tag ahead of the long, so null can be written as well. Readers
        // cast the result of readValue back to Long.
        dest.writeValue(this.createdAt);
        dest.writeString(this.daddress);
        dest.writeString(this.dcode);
        dest.writeValue(this.ddate);
        dest.writeString(this.delFlag);
        dest.writeString(this.deptId);
        dest.writeString(this.deptName);
        dest.writeString(this.distance);
        dest.writeString(this.dstatus);
        dest.writeString(this.farmerid);
        dest.writeString(this.farmername);
        dest.writeString(this.id);
        dest.writeString(this.imgDistance);
        dest.writeString(this.imgLat);
        dest.writeString(this.imgLon);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.shedaddress);
        dest.writeString(this.types);
        dest.writeValue(this.updateAt);
        dest.writeString(this.videoimg);
        dest.writeString(this.obcheckimg);
        dest.writeString(this.video);
        dest.writeString(this.videoFirstFrame);
        dest.writeString(this.qualifiedType);
        dest.writeString(this.checkby);
        dest.writeValue(this.checkat);
        dest.writeString(this.checkOpinion);
    }

    /**
     * Fills this existing instance from a Parcel, in the same order as the Parcel constructor.
     * Every field is overwritten, so no earlier state remains. The Parcelable mechanism itself
     * does not call this method.
     */
    public void readFromParcel(Parcel source) {
        this.noCodePhoto=source.readString();
        this.buryVideo=source.readString();
        this.amount = source.readInt();
        this.batchcode = source.readString();
        this.checknum = source.readString();
        this.contractid = source.readString();
        // readValue reads the type tag written by writeValue. The result is cast to Long, which
        // gives null when null was written.
        this.createdAt = (Long) source.readValue(Long.class.getClassLoader());
        this.daddress = source.readString();
        this.dcode = source.readString();
        this.ddate = (Long) source.readValue(Long.class.getClassLoader());
        this.delFlag = source.readString();
        this.deptId = source.readString();
        this.deptName = source.readString();
        this.distance = source.readString();
        this.dstatus = source.readString();
        this.farmerid = source.readString();
        this.farmername = source.readString();
        this.id = source.readString();
        this.imgDistance = source.readString();
        this.imgLat = source.readString();
        this.imgLon = source.readString();
        this.lat = source.readString();
        this.lon = source.readString();
        this.shedaddress = source.readString();
        this.types = source.readString();
        this.updateAt = (Long) source.readValue(Long.class.getClassLoader());
        this.videoimg = source.readString();
        this.obcheckimg = source.readString();
        this.video = source.readString();
        this.videoFirstFrame = source.readString();
        this.qualifiedType = source.readString();
        this.checkby = source.readString();
        this.checkat = (Long) source.readValue(Long.class.getClassLoader());
        this.checkOpinion = source.readString();
    }

    /**
     * CREATOR uses this constructor. Its body repeats readFromParcel step for step, so both
     * sequences must be changed together with writeToParcel.
     */
    protected DeathInfo(Parcel in) {
        this.noCodePhoto=in.readString();
        this.buryVideo=in.readString();
        this.amount = in.readInt();
        this.batchcode = in.readString();
        this.checknum = in.readString();
        this.contractid = in.readString();
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
        this.daddress = in.readString();
        this.dcode = in.readString();
        this.ddate = (Long) in.readValue(Long.class.getClassLoader());
        this.delFlag = in.readString();
        this.deptId = in.readString();
        this.deptName = in.readString();
        this.distance = in.readString();
        this.dstatus = in.readString();
        this.farmerid = in.readString();
        this.farmername = in.readString();
        this.id = in.readString();
        this.imgDistance = in.readString();
        this.imgLat = in.readString();
        this.imgLon = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.shedaddress = in.readString();
        this.types = in.readString();
        this.updateAt = (Long) in.readValue(Long.class.getClassLoader());
        this.videoimg = in.readString();
        this.obcheckimg = in.readString();
        this.video = in.readString();
        this.videoFirstFrame = in.readString();
        this.qualifiedType = in.readString();
        this.checkby = in.readString();
        this.checkat = (Long) in.readValue(Long.class.getClassLoader());
        this.checkOpinion = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances, for example when a
     * DeathInfo extra is read back from an Intent.
     */
    public static final Parcelable.Creator<DeathInfo> CREATOR = new Parcelable.Creator<DeathInfo>() {
        @Override
        public DeathInfo createFromParcel(Parcel source) {
            return new DeathInfo(source);
        }

        @Override
        public DeathInfo[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, used when a Parcel holds
            // a typed DeathInfo array.
            return new DeathInfo[size];
        }
    };
}
