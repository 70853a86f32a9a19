/*
 * Builds this session's DAO from the master's shared config map and registers it, so entity calls
 * on the session reach that DAO.
 */
package com.nortalin.deathpig.dao;

import com.nortalin.deathpig.model.DeaDamoy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** Session over one database: holds the DAOs and their identity scope. */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deaDamoyDaoConfig;
    private final DeaDamoyDao deaDamoyDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives this session its own identity scope; without the clone, sessions from one
        // master would share one cache of entities.
        deaDamoyDaoConfig = daoConfigMap.get(DeaDamoyDao.class).clone();
        deaDamoyDaoConfig.initIdentityScope(type);
        deaDamoyDao = new DeaDamoyDao(deaDamoyDaoConfig, this);
        registerDao(DeaDamoy.class, deaDamoyDao);
    }

    /**
     * Empties only the cached entities. DaoManager.closeConnection calls this before it drops the
     * session.
     */
    public void clear() {
        deaDamoyDaoConfig.clearIdentityScope();
    }

    public DeaDamoyDao getDeaDamoyDao() {
        return deaDamoyDao;
    }
}
