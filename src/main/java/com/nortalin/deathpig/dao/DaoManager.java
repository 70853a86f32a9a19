/*
 * Lazily opens one database session that all callers of getInstance share, since the session and
 * helper are static. init must run before the first getDaoSession, because the helper is built
 * from the stored application context.
 */
package com.nortalin.deathpig.dao;

import android.content.Context;

/**
 * Holds one greenDAO connection to the app's database for the DAO utils. closeConnection closes
 * it; the next getDaoSession opens it again.
 */
public class DaoManager {
    private static final String DB_NAME = "buchoubridsdao";
    private static final DaoManager manager = new DaoManager();

    private static DaoMaster.DevOpenHelper sHelper;
    private static DaoSession sDaoSession;
    private Context context;

    public static DaoManager getInstance() {
        return manager;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first call, or the first after closeConnection, builds the helper and opens the writable
     * database, which creates or upgrades the tables. Later calls return the same session.
     */
    public synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            sHelper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            sDaoSession = new DaoMaster(sHelper.getWritableDatabase()).newSession();
        }
        return sDaoSession;
    }

    public static synchronized void closeConnection() {
        if (sDaoSession != null) {
            sDaoSession.clear();
            sDaoSession = null;
        }
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }
}
