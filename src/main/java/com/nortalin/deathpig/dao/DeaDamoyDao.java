/*
 * Maps DeaDamoy objects to rows of the SQLite table DEA_DAMOY and back, supplying the hooks that
 * greenDAO's AbstractDao calls when it inserts, queries, refreshes and updates. The nested
 * Properties list 48 columns, and each ordinal is used twice: as the cursor column index on reads
 * and, plus one, as the statement parameter index on writes. Writes go through the two bindValues
 * overloads, and reads go through readKey and the two readEntity methods. The key Ddate ties them
 * together: it lives in the _id column, is filled from the row id after insert, and through hasKey
 * decides whether an entity counts as stored. A column change has to be made at the same position
 * in Properties, createTable, both bindValues overloads and both readEntity methods.
 */
package com.nortalin.deathpig.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nortalin.deathpig.model.DeaDamoy;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEA_DAMOY".
*/
public class DeaDamoyDao extends AbstractDao<DeaDamoy, Long> {

    /**
     * Table name held as a constant, but createTable and dropTable spell the same name out again
     * in their SQL, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "DEA_DAMOY";

    /**
     * Properties of entity DeaDamoy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a key flag and a column name.
         * The ordinal is the cursor index that readEntity reads and one less than the parameter
         * index that bindValues binds. Ddate is the only entry flagged as key, and it maps to _id,
         * which createTable declares INTEGER PRIMARY KEY, so SQLite treats it as the row id.
         */
        public final static Property Ddate = new Property(0, Long.class, "ddate", true, "_id");
        /**
         * From here on every property except Checkat and Amount is a String in a TEXT column,
         * bound with bindString and read with getString; this class never parses or checks those
         * values.
         */
        public final static Property TempUserId = new Property(1, String.class, "tempUserId", false, "TEMP_USER_ID");
        public final static Property TempImgFilePath = new Property(2, String.class, "tempImgFilePath", false, "TEMP_IMG_FILE_PATH");
        public final static Property TempImgFilePath2 = new Property(3, String.class, "tempImgFilePath2", false, "TEMP_IMG_FILE_PATH2");
        public final static Property TempImgFileName = new Property(4, String.class, "tempImgFileName", false, "TEMP_IMG_FILE_NAME");
        public final static Property TempImgFileName2 = new Property(5, String.class, "tempImgFileName2", false, "TEMP_IMG_FILE_NAME2");
        public final static Property TempVideoFilePath = new Property(6, String.class, "tempVideoFilePath", false, "TEMP_VIDEO_FILE_PATH");
        public final static Property TempVideoFilePath2 = new Property(7, String.class, "tempVideoFilePath2", false, "TEMP_VIDEO_FILE_PATH2");
        public final static Property TempVideoFileName = new Property(8, String.class, "tempVideoFileName", false, "TEMP_VIDEO_FILE_NAME");
        public final static Property TempVideoFileName2 = new Property(9, String.class, "tempVideoFileName2", false, "TEMP_VIDEO_FILE_NAME2");
        public final static Property TempVideoFirstFrame = new Property(10, String.class, "tempVideoFirstFrame", false, "TEMP_VIDEO_FIRST_FRAME");
        public final static Property TempVideoFirstFrameName = new Property(11, String.class, "tempVideoFirstFrameName", false, "TEMP_VIDEO_FIRST_FRAME_NAME");
        /**
         * ReservedField1 to ReservedField8 occupy ordinals 12 to 19 and are handled exactly like
         * the other text columns.
         */
        public final static Property ReservedField1 = new Property(12, String.class, "reservedField1", false, "RESERVED_FIELD1");
        public final static Property ReservedField2 = new Property(13, String.class, "reservedField2", false, "RESERVED_FIELD2");
        public final static Property ReservedField3 = new Property(14, String.class, "reservedField3", false, "RESERVED_FIELD3");
        public final static Property ReservedField4 = new Property(15, String.class, "reservedField4", false, "RESERVED_FIELD4");
        public final static Property ReservedField5 = new Property(16, String.class, "reservedField5", false, "RESERVED_FIELD5");
        public final static Property ReservedField6 = new Property(17, String.class, "reservedField6", false, "RESERVED_FIELD6");
        public final static Property ReservedField7 = new Property(18, String.class, "reservedField7", false, "RESERVED_FIELD7");
        public final static Property ReservedField8 = new Property(19, String.class, "reservedField8", false, "RESERVED_FIELD8");
        public final static Property NoCodePhoto = new Property(20, String.class, "noCodePhoto", false, "NO_CODE_PHOTO");
        public final static Property BuryVideo = new Property(21, String.class, "buryVideo", false, "BURY_VIDEO");
        public final static Property Buryvideopic = new Property(22, String.class, "buryvideopic", false, "BURYVIDEOPIC");
        public final static Property Checknum = new Property(23, String.class, "checknum", false, "CHECKNUM");
        public final static Property Dstatus = new Property(24, String.class, "dstatus", false, "DSTATUS");
        public final static Property Checkby = new Property(25, String.class, "checkby", false, "CHECKBY");
        /**
         * Checkat is the only Date property; it is kept in an INTEGER column as milliseconds from
         * getTime() and rebuilt with new Date(long), so a Date 1500 ms after the epoch is stored
         * as 1500.
         */
        public final static Property Checkat = new Property(26, java.util.Date.class, "checkat", false, "CHECKAT");
        public final static Property Dcode = new Property(27, String.class, "dcode", false, "DCODE");
        public final static Property Batchcode = new Property(28, String.class, "batchcode", false, "BATCHCODE");
        public final static Property Contractid = new Property(29, String.class, "contractid", false, "CONTRACTID");
        public final static Property Farmerid = new Property(30, String.class, "farmerid", false, "FARMERID");
        public final static Property Farmername = new Property(31, String.class, "farmername", false, "FARMERNAME");
        public final static Property Shedaddress = new Property(32, String.class, "shedaddress", false, "SHEDADDRESS");
        public final static Property Daddress = new Property(33, String.class, "daddress", false, "DADDRESS");
        public final static Property Distance = new Property(34, String.class, "distance", false, "DISTANCE");
        /**
         * Amount is an Integer in an INTEGER column; bindValues widens it to long for bindLong and
         * readEntity reads it back with getInt, so 12 is bound as 12L to parameter 36 and returns
         * as 12 from index offset + 35.
         */
        public final static Property Amount = new Property(35, Integer.class, "amount", false, "AMOUNT");
        public final static Property Video = new Property(36, String.class, "video", false, "VIDEO");
        public final static Property Videoimg = new Property(37, String.class, "videoimg", false, "VIDEOIMG");
        public final static Property Obcheckimg = new Property(38, String.class, "obcheckimg", false, "OBCHECKIMG");
        public final static Property VideoFirstFrame = new Property(39, String.class, "videoFirstFrame", false, "VIDEO_FIRST_FRAME");
        public final static Property Lon = new Property(40, String.class, "lon", false, "LON");
        public final static Property Lat = new Property(41, String.class, "lat", false, "LAT");
        public final static Property Lons = new Property(42, String.class, "lons", false, "LONS");
        public final static Property Lats = new Property(43, String.class, "lats", false, "LATS");
        public final static Property ImgLon = new Property(44, String.class, "imgLon", false, "IMG_LON");
        public final static Property ImgLat = new Property(45, String.class, "imgLat", false, "IMG_LAT");
        public final static Property ImgDadAddress = new Property(46, String.class, "imgDadAddress", false, "IMG_DAD_ADDRESS");
        /**
         * G1 is the last property, ordinal 47, which makes 48 columns in all; it binds to
         * parameter 48 and is read from offset + 47.
         */
        public final static Property G1 = new Property(47, String.class, "g1", false, "G1");
    }


    /**
     * Builds the DAO from a DaoConfig, which gives AbstractDao the table's column setup; this form
     * passes no DaoSession.
     */
    public DeaDamoyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above but also hands AbstractDao the DaoSession this DAO belongs to; neither
     * constructor adds state of its own.
     */
    public DeaDamoyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gets IF NOT EXISTS, so running it on a database that
        // already has the table does nothing; with false, SQLite rejects it and execSQL fails when
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column here must have a Property with the same name and a matching type; the
        // trailing comments give each column's ordinal and field. _id as INTEGER PRIMARY KEY
        // aliases the row id, so an insert that leaves it unbound gets an id chosen by SQLite. No
        // column is NOT NULL, so any field, including the key on insert, may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEA_DAMOY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ddate
                "\"TEMP_USER_ID\" TEXT," + // 1: tempUserId
                "\"TEMP_IMG_FILE_PATH\" TEXT," + // 2: tempImgFilePath
                "\"TEMP_IMG_FILE_PATH2\" TEXT," + // 3: tempImgFilePath2
                "\"TEMP_IMG_FILE_NAME\" TEXT," + // 4: tempImgFileName
                "\"TEMP_IMG_FILE_NAME2\" TEXT," + // 5: tempImgFileName2
                "\"TEMP_VIDEO_FILE_PATH\" TEXT," + // 6: tempVideoFilePath
                "\"TEMP_VIDEO_FILE_PATH2\" TEXT," + // 7: tempVideoFilePath2
                "\"TEMP_VIDEO_FILE_NAME\" TEXT," + // 8: tempVideoFileName
                "\"TEMP_VIDEO_FILE_NAME2\" TEXT," + // 9: tempVideoFileName2
                "\"TEMP_VIDEO_FIRST_FRAME\" TEXT," + // 10: tempVideoFirstFrame
                "\"TEMP_VIDEO_FIRST_FRAME_NAME\" TEXT," + // 11: tempVideoFirstFrameName
                "\"RESERVED_FIELD1\" TEXT," + // 12: reservedField1
                "\"RESERVED_FIELD2\" TEXT," + // 13: reservedField2
                "\"RESERVED_FIELD3\" TEXT," + // 14: reservedField3
                "\"RESERVED_FIELD4\" TEXT," + // 15: reservedField4
                "\"RESERVED_FIELD5\" TEXT," + // 16: reservedField5
                "\"RESERVED_FIELD6\" TEXT," + // 17: reservedField6
                "\"RESERVED_FIELD7\" TEXT," + // 18: reservedField7
                "\"RESERVED_FIELD8\" TEXT," + // 19: reservedField8
                "\"NO_CODE_PHOTO\" TEXT," + // 20: noCodePhoto
                "\"BURY_VIDEO\" TEXT," + // 21: buryVideo
                "\"BURYVIDEOPIC\" TEXT," + // 22: buryvideopic
                "\"CHECKNUM\" TEXT," + // 23: checknum
                "\"DSTATUS\" TEXT," + // 24: dstatus
                "\"CHECKBY\" TEXT," + // 25: checkby
                "\"CHECKAT\" INTEGER," + // 26: checkat
                "\"DCODE\" TEXT," + // 27: dcode
                "\"BATCHCODE\" TEXT," + // 28: batchcode
                "\"CONTRACTID\" TEXT," + // 29: contractid
                "\"FARMERID\" TEXT," + // 30: farmerid
                "\"FARMERNAME\" TEXT," + // 31: farmername
                "\"SHEDADDRESS\" TEXT," + // 32: shedaddress
                "\"DADDRESS\" TEXT," + // 33: daddress
                "\"DISTANCE\" TEXT," + // 34: distance
                "\"AMOUNT\" INTEGER," + // 35: amount
                "\"VIDEO\" TEXT," + // 36: video
                "\"VIDEOIMG\" TEXT," + // 37: videoimg
                "\"OBCHECKIMG\" TEXT," + // 38: obcheckimg
                "\"VIDEO_FIRST_FRAME\" TEXT," + // 39: videoFirstFrame
                "\"LON\" TEXT," + // 40: lon
                "\"LAT\" TEXT," + // 41: lat
                "\"LONS\" TEXT," + // 42: lons
                "\"LATS\" TEXT," + // 43: lats
                "\"IMG_LON\" TEXT," + // 44: imgLon
                "\"IMG_LAT\" TEXT," + // 45: imgLat
                "\"IMG_DAD_ADDRESS\" TEXT," + // 46: imgDadAddress
                "\"G1\" TEXT);"); // 47: g1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op; with false, it fails. All rows
        // are lost, and createTable has to run again before any other method of the DAO touches
        // the database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEA_DAMOY\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity's 48 fields into a prepared statement, where parameter i takes the
     * property with ordinal i - 1. A field is bound only when it is non-null; because the bindings
     * are cleared first, a skipped parameter stays NULL in the row. This overload works on
     * greenDAO's DatabaseStatement wrapper, and the SQLiteStatement overload below repeats the
     * same mapping, so the two must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeaDamoy entity) {
        // A statement can be reused from one entity to the next; without clearing, a field that is
        // null now would keep whatever was bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // The key goes to parameter 1. When it is null nothing is bound, so on insert SQLite
        // assigns the next row id and updateKeyAfterInsert copies it back into the entity.
        Long ddate = entity.getDdate();
        if (ddate != null) {
            stmt.bindLong(1, ddate);
        }
 
        // Parameters 2 to 48 follow the order of Properties; swapping two blocks would silently
        // store values in the wrong columns, because most columns are TEXT and accept any string.
        String tempUserId = entity.getTempUserId();
        if (tempUserId != null) {
            stmt.bindString(2, tempUserId);
        }
 
        String tempImgFilePath = entity.getTempImgFilePath();
        if (tempImgFilePath != null) {
            stmt.bindString(3, tempImgFilePath);
        }
 
        String tempImgFilePath2 = entity.getTempImgFilePath2();
        if (tempImgFilePath2 != null) {
            stmt.bindString(4, tempImgFilePath2);
        }
 
        String tempImgFileName = entity.getTempImgFileName();
        if (tempImgFileName != null) {
            stmt.bindString(5, tempImgFileName);
        }
 
        String tempImgFileName2 = entity.getTempImgFileName2();
        if (tempImgFileName2 != null) {
            stmt.bindString(6, tempImgFileName2);
        }
 
        String tempVideoFilePath = entity.getTempVideoFilePath();
        if (tempVideoFilePath != null) {
            stmt.bindString(7, tempVideoFilePath);
        }
 
        String tempVideoFilePath2 = entity.getTempVideoFilePath2();
        if (tempVideoFilePath2 != null) {
            stmt.bindString(8, tempVideoFilePath2);
        }
 
        String tempVideoFileName = entity.getTempVideoFileName();
        if (tempVideoFileName != null) {
            stmt.bindString(9, tempVideoFileName);
        }
 
        String tempVideoFileName2 = entity.getTempVideoFileName2();
        if (tempVideoFileName2 != null) {
            stmt.bindString(10, tempVideoFileName2);
        }
 
        String tempVideoFirstFrame = entity.getTempVideoFirstFrame();
        if (tempVideoFirstFrame != null) {
            stmt.bindString(11, tempVideoFirstFrame);
        }
 
        String tempVideoFirstFrameName = entity.getTempVideoFirstFrameName();
        if (tempVideoFirstFrameName != null) {
            stmt.bindString(12, tempVideoFirstFrameName);
        }
 
        // ReservedField1 to ReservedField8 take parameters 13 to 20, their ordinals 12 to 19 plus
        // one.
        String reservedField1 = entity.getReservedField1();
        if (reservedField1 != null) {
            stmt.bindString(13, reservedField1);
        }
 
        String reservedField2 = entity.getReservedField2();
        if (reservedField2 != null) {
            stmt.bindString(14, reservedField2);
        }
 
        String reservedField3 = entity.getReservedField3();
        if (reservedField3 != null) {
            stmt.bindString(15, reservedField3);
        }
 
        String reservedField4 = entity.getReservedField4();
        if (reservedField4 != null) {
            stmt.bindString(16, reservedField4);
        }
 
        String reservedField5 = entity.getReservedField5();
        if (reservedField5 != null) {
            stmt.bindString(17, reservedField5);
        }
 
        String reservedField6 = entity.getReservedField6();
        if (reservedField6 != null) {
            stmt.bindString(18, reservedField6);
        }
 
        String reservedField7 = entity.getReservedField7();
        if (reservedField7 != null) {
            stmt.bindString(19, reservedField7);
        }
 
        String reservedField8 = entity.getReservedField8();
        if (reservedField8 != null) {
            stmt.bindString(20, reservedField8);
        }
 
        String noCodePhoto = entity.getNoCodePhoto();
        if (noCodePhoto != null) {
            stmt.bindString(21, noCodePhoto);
        }
 
        String buryVideo = entity.getBuryVideo();
        if (buryVideo != null) {
            stmt.bindString(22, buryVideo);
        }
 
        String buryvideopic = entity.getBuryvideopic();
        if (buryvideopic != null) {
            stmt.bindString(23, buryvideopic);
        }
 
        String checknum = entity.getChecknum();
        if (checknum != null) {
            stmt.bindString(24, checknum);
        }
 
        String dstatus = entity.getDstatus();
        if (dstatus != null) {
            stmt.bindString(25, dstatus);
        }
 
        String checkby = entity.getCheckby();
        if (checkby != null) {
            stmt.bindString(26, checkby);
        }
 
        // The Date is stored as its millisecond count; a Date 1500 ms after the epoch is bound as
        // 1500 to parameter 27, the CHECKAT column.
        java.util.Date checkat = entity.getCheckat();
        if (checkat != null) {
            stmt.bindLong(27, checkat.getTime());
        }
 
        String dcode = entity.getDcode();
        if (dcode != null) {
            stmt.bindString(28, dcode);
        }
 
        String batchcode = entity.getBatchcode();
        if (batchcode != null) {
            stmt.bindString(29, batchcode);
        }
 
        String contractid = entity.getContractid();
        if (contractid != null) {
            stmt.bindString(30, contractid);
        }
 
        String farmerid = entity.getFarmerid();
        if (farmerid != null) {
            stmt.bindString(31, farmerid);
        }
 
        String farmername = entity.getFarmername();
        if (farmername != null) {
            stmt.bindString(32, farmername);
        }
 
        String shedaddress = entity.getShedaddress();
        if (shedaddress != null) {
            stmt.bindString(33, shedaddress);
        }
 
        String daddress = entity.getDaddress();
        if (daddress != null) {
            stmt.bindString(34, daddress);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(35, distance);
        }
 
        // The Integer is unboxed and widened to long, since the statement binds integers only
        // through bindLong; amount 7 is bound as 7L to parameter 36.
        Integer amount = entity.getAmount();
        if (amount != null) {
            stmt.bindLong(36, amount);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(37, video);
        }
 
        String videoimg = entity.getVideoimg();
        if (videoimg != null) {
            stmt.bindString(38, videoimg);
        }
 
        String obcheckimg = entity.getObcheckimg();
        if (obcheckimg != null) {
            stmt.bindString(39, obcheckimg);
        }
 
        String videoFirstFrame = entity.getVideoFirstFrame();
        if (videoFirstFrame != null) {
            stmt.bindString(40, videoFirstFrame);
        }
 
        // Coordinates are bound as the strings the entity holds; no number formatting or range
        // check happens here.
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(41, lon);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(42, lat);
        }
 
        String lons = entity.getLons();
        if (lons != null) {
            stmt.bindString(43, lons);
        }
 
        String lats = entity.getLats();
        if (lats != null) {
            stmt.bindString(44, lats);
        }
 
        String imgLon = entity.getImgLon();
        if (imgLon != null) {
            stmt.bindString(45, imgLon);
        }
 
        String imgLat = entity.getImgLat();
        if (imgLat != null) {
            stmt.bindString(46, imgLat);
        }
 
        String imgDadAddress = entity.getImgDadAddress();
        if (imgDadAddress != null) {
            stmt.bindString(47, imgDadAddress);
        }
 
        // G1 closes the list at parameter 48, ordinal 47 plus one.
        String g1 = entity.getG1();
        if (g1 != null) {
            stmt.bindString(48, g1);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, applied to Android's SQLiteStatement
     * directly; AbstractDao calls whichever overload matches the statement it is holding, so both
     * must produce the same parameter layout.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeaDamoy entity) {
        // Cleared for the same reason as above: a reused statement would otherwise keep the
        // previous entity's values in parameters skipped for null fields.
        stmt.clearBindings();
 
        // The index mapping is identical to the other overload: ddate 1, tempUserId 2, reserved
        // fields 13 to 20, checkat 27, amount 36, g1 48.
        Long ddate = entity.getDdate();
        if (ddate != null) {
            stmt.bindLong(1, ddate);
        }
 
        String tempUserId = entity.getTempUserId();
        if (tempUserId != null) {
            stmt.bindString(2, tempUserId);
        }
 
        String tempImgFilePath = entity.getTempImgFilePath();
        if (tempImgFilePath != null) {
            stmt.bindString(3, tempImgFilePath);
        }
 
        String tempImgFilePath2 = entity.getTempImgFilePath2();
        if (tempImgFilePath2 != null) {
            stmt.bindString(4, tempImgFilePath2);
        }
 
        String tempImgFileName = entity.getTempImgFileName();
        if (tempImgFileName != null) {
            stmt.bindString(5, tempImgFileName);
        }
 
        String tempImgFileName2 = entity.getTempImgFileName2();
        if (tempImgFileName2 != null) {
            stmt.bindString(6, tempImgFileName2);
        }
 
        String tempVideoFilePath = entity.getTempVideoFilePath();
        if (tempVideoFilePath != null) {
            stmt.bindString(7, tempVideoFilePath);
        }
 
        String tempVideoFilePath2 = entity.getTempVideoFilePath2();
        if (tempVideoFilePath2 != null) {
            stmt.bindString(8, tempVideoFilePath2);
        }
 
        String tempVideoFileName = entity.getTempVideoFileName();
        if (tempVideoFileName != null) {
            stmt.bindString(9, tempVideoFileName);
        }
 
        String tempVideoFileName2 = entity.getTempVideoFileName2();
        if (tempVideoFileName2 != null) {
            stmt.bindString(10, tempVideoFileName2);
        }
 
        String tempVideoFirstFrame = entity.getTempVideoFirstFrame();
        if (tempVideoFirstFrame != null) {
            stmt.bindString(11, tempVideoFirstFrame);
        }
 
        String tempVideoFirstFrameName = entity.getTempVideoFirstFrameName();
        if (tempVideoFirstFrameName != null) {
            stmt.bindString(12, tempVideoFirstFrameName);
        }
 
        String reservedField1 = entity.getReservedField1();
        if (reservedField1 != null) {
            stmt.bindString(13, reservedField1);
        }
 
        String reservedField2 = entity.getReservedField2();
        if (reservedField2 != null) {
            stmt.bindString(14, reservedField2);
        }
 
        String reservedField3 = entity.getReservedField3();
        if (reservedField3 != null) {
            stmt.bindString(15, reservedField3);
        }
 
        String reservedField4 = entity.getReservedField4();
        if (reservedField4 != null) {
            stmt.bindString(16, reservedField4);
        }
 
        String reservedField5 = entity.getReservedField5();
        if (reservedField5 != null) {
            stmt.bindString(17, reservedField5);
        }
 
        String reservedField6 = entity.getReservedField6();
        if (reservedField6 != null) {
            stmt.bindString(18, reservedField6);
        }
 
        String reservedField7 = entity.getReservedField7();
        if (reservedField7 != null) {
            stmt.bindString(19, reservedField7);
        }
 
        String reservedField8 = entity.getReservedField8();
        if (reservedField8 != null) {
            stmt.bindString(20, reservedField8);
        }
 
        String noCodePhoto = entity.getNoCodePhoto();
        if (noCodePhoto != null) {
            stmt.bindString(21, noCodePhoto);
        }
 
        String buryVideo = entity.getBuryVideo();
        if (buryVideo != null) {
            stmt.bindString(22, buryVideo);
        }
 
        String buryvideopic = entity.getBuryvideopic();
        if (buryvideopic != null) {
            stmt.bindString(23, buryvideopic);
        }
 
        String checknum = entity.getChecknum();
        if (checknum != null) {
            stmt.bindString(24, checknum);
        }
 
        String dstatus = entity.getDstatus();
        if (dstatus != null) {
            stmt.bindString(25, dstatus);
        }
 
        String checkby = entity.getCheckby();
        if (checkby != null) {
            stmt.bindString(26, checkby);
        }
 
        // Same conversion as in the other overload: milliseconds from getTime(), bound as a long.
        java.util.Date checkat = entity.getCheckat();
        if (checkat != null) {
            stmt.bindLong(27, checkat.getTime());
        }
 
        String dcode = entity.getDcode();
        if (dcode != null) {
            stmt.bindString(28, dcode);
        }
 
        String batchcode = entity.getBatchcode();
        if (batchcode != null) {
            stmt.bindString(29, batchcode);
        }
 
        String contractid = entity.getContractid();
        if (contractid != null) {
            stmt.bindString(30, contractid);
        }
 
        String farmerid = entity.getFarmerid();
        if (farmerid != null) {
            stmt.bindString(31, farmerid);
        }
 
        String farmername = entity.getFarmername();
        if (farmername != null) {
            stmt.bindString(32, farmername);
        }
 
        String shedaddress = entity.getShedaddress();
        if (shedaddress != null) {
            stmt.bindString(33, shedaddress);
        }
 
        String daddress = entity.getDaddress();
        if (daddress != null) {
            stmt.bindString(34, daddress);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(35, distance);
        }
 
        // Widened to long for bindLong, as in the other overload.
        Integer amount = entity.getAmount();
        if (amount != null) {
            stmt.bindLong(36, amount);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(37, video);
        }
 
        String videoimg = entity.getVideoimg();
        if (videoimg != null) {
            stmt.bindString(38, videoimg);
        }
 
        String obcheckimg = entity.getObcheckimg();
        if (obcheckimg != null) {
            stmt.bindString(39, obcheckimg);
        }
 
        String videoFirstFrame = entity.getVideoFirstFrame();
        if (videoFirstFrame != null) {
            stmt.bindString(40, videoFirstFrame);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(41, lon);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(42, lat);
        }
 
        String lons = entity.getLons();
        if (lons != null) {
            stmt.bindString(43, lons);
        }
 
        String lats = entity.getLats();
        if (lats != null) {
            stmt.bindString(44, lats);
        }
 
        String imgLon = entity.getImgLon();
        if (imgLon != null) {
            stmt.bindString(45, imgLon);
        }
 
        String imgLat = entity.getImgLat();
        if (imgLat != null) {
            stmt.bindString(46, imgLat);
        }
 
        String imgDadAddress = entity.getImgDadAddress();
        if (imgDadAddress != null) {
            stmt.bindString(47, imgDadAddress);
        }
 
        String g1 = entity.getG1();
        if (g1 != null) {
            stmt.bindString(48, g1);
        }
    }

    /**
     * Reads only the key, from the column at offset. isNull is checked first because getLong
     * cannot express a missing value, so a NULL id yields null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 48 columns that start at offset; offset lets the entity's
     * columns begin mid-row, so offset 5 reads ddate from column 5 and g1 from column 52. Every
     * column is checked with isNull before it is read, so NULL becomes a Java null rather than 0.
     */
    @Override
    public DeaDamoy readEntity(Cursor cursor, int offset) {
        // Arguments are positional and go to the constructor in ordinal order 0 to 47, so adding
        // or moving a column means changing this call at the same position.
        DeaDamoy entity = new DeaDamoy(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ddate
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tempUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tempImgFilePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tempImgFilePath2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tempImgFileName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tempImgFileName2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tempVideoFilePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tempVideoFilePath2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tempVideoFileName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tempVideoFileName2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tempVideoFirstFrame
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tempVideoFirstFrameName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // reservedField1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // reservedField2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // reservedField3
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // reservedField4
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // reservedField5
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // reservedField6
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // reservedField7
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // reservedField8
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // noCodePhoto
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // buryVideo
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // buryvideopic
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // checknum
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // dstatus
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // checkby
            cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)), // checkat
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // dcode
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // batchcode
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // contractid
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // farmerid
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // farmername
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // shedaddress
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // daddress
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // distance
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // amount
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // video
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // videoimg
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // obcheckimg
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // videoFirstFrame
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // lon
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // lat
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // lons
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // lats
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // imgLon
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // imgLat
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // imgDadAddress
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47) // g1
        );
        // The entity is returned as built; this method keeps no reference to it.
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from the row at offset, overwriting all 48 fields. A
     * NULL column sets the field to null, so values that are missing from the row are cleared
     * rather than kept.
     */
    @Override
    public void readEntity(Cursor cursor, DeaDamoy entity, int offset) {
        // The key is overwritten as well, so the entity takes on the row's id even if it held a
        // different ddate before.
        entity.setDdate(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTempUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTempImgFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTempImgFilePath2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTempImgFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTempImgFileName2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTempVideoFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTempVideoFilePath2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTempVideoFileName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTempVideoFileName2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTempVideoFirstFrame(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTempVideoFirstFrameName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Reserved fields come back as the strings stored at indices offset + 12 to offset + 19.
        entity.setReservedField1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReservedField2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReservedField3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReservedField4(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReservedField5(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReservedField6(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReservedField7(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReservedField8(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNoCodePhoto(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBuryVideo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBuryvideopic(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setChecknum(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDstatus(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCheckby(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // CHECKAT's milliseconds are turned back into a new Date; 1500 in the column gives a Date
        // 1500 ms after the epoch.
        entity.setCheckat(cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)));
        entity.setDcode(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBatchcode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setContractid(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFarmerid(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFarmername(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setShedaddress(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setDaddress(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setDistance(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // getInt reads the INTEGER column as an int, which is then boxed into the Integer field.
        entity.setAmount(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setVideo(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setVideoimg(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setObcheckimg(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setVideoFirstFrame(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        // Coordinate columns are read back as strings, unchanged.
        entity.setLon(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setLat(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setLons(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setLats(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setImgLon(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setImgLat(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setImgDadAddress(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setG1(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned. Storing it in ddate makes the entity
     * match its row, so later update, delete and hasKey calls treat it as stored; a row given id
     * 42 sets ddate to 42 and returns 42. If ddate was already set before the insert, the row id
     * equals it, because _id is the row id.
     */
    @Override
    protected final Long updateKeyAfterInsert(DeaDamoy entity, long rowId) {
        // The primitive row id is boxed into the Long key field.
        entity.setDdate(rowId);
        // Returned as the entity's key, the same value just written into ddate.
        return rowId;
    }
    
    /**
     * Returns the entity's key for identity lookups; a null entity gives null instead of throwing,
     * and an unsaved entity gives its null ddate.
     */
    @Override
    public Long getKey(DeaDamoy entity) {
        if(entity != null) {
            return entity.getDdate();
        } else {
            return null;
        }
    }

    /**
     * An entity has a key only when ddate is non-null, so a freshly built one counts as not yet
     * stored until updateKeyAfterInsert fills it in.
     */
    @Override
    public boolean hasKey(DeaDamoy entity) {
        return entity.getDdate() != null;
    }

    /**
     * Returning true marks entities of this table as mutable, which lets AbstractDao write the new
     * key back into an entity after insert through updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
