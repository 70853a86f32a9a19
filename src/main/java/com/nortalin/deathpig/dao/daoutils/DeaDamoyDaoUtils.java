package com.nortalin.deathpig.dao.daoutils;

import android.content.Context;

import com.nortalin.deathpig.dao.DaoManager;
import com.nortalin.deathpig.dao.DeaDamoyDao;
import com.nortalin.deathpig.model.DeaDamoy;

import java.util.List;

/** Local drafts of dead-pig records (table DEA_DAMOY). Writes report success as a boolean. */
public class DeaDamoyDaoUtils {
    private DaoManager mManager;

    public DeaDamoyDaoUtils(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    private DeaDamoyDao dao() {
        return mManager.getDaoSession().getDeaDamoyDao();
    }

    public boolean insertBean(DeaDamoy bean) {
        try {
            return dao().insert(bean) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateBean(DeaDamoy bean) {
        try {
            dao().update(bean);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes the row with bean's key (ddate); false when there is no bean or key (e.g. no draft was saved). */
    public boolean deleteBean(DeaDamoy bean) {
        try {
            dao().deleteByKey(bean.getDdate());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<DeaDamoy> queryBeanByFarmerId(String farmerId) {
        return dao().queryBuilder().where(DeaDamoyDao.Properties.Farmerid.eq(farmerId)).list();
    }

    public void close() {
        DaoManager.closeConnection();
    }
}
