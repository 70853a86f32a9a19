/*
 * Round-trips report drafts through DeaDamoyDaoUtils on Robolectric's SQLite. Two drafts with
 * different farmer ids are inserted and one of them is updated. The connection is then closed and
 * reopened, and queries by farmer id must return only that farmer's draft, with the updated
 * values, until it is deleted.
 */
package com.nortalin.deathpig.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortalin.deathpig.dao.daoutils.DeaDamoyDaoUtils;
import com.nortalin.deathpig.model.DeaDamoy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Report drafts saved on the phone (DEA_DAMOY) through the real DaoManager / DaoMaster on SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DeaDamoyDaoUtilsTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own utils.
     */
    private final DeaDamoyDaoUtils utils = new DeaDamoyDaoUtils(RuntimeEnvironment.getApplication());

    /**
     * Closed after every test so the next one opens its own connection.
     */
    @After
    public void close() {
        utils.close();
    }

    @Test
    public void draftInsertUpdateQueryDelete() {
        // The two drafts differ by one millisecond of ddate and by farmer id.
        DeaDamoy mine = draft(1700000000000L, "f1");
        assertTrue(utils.insertBean(mine));
        assertTrue(utils.insertBean(draft(1700000000001L, "f2")));
        mine.setAmount(3);
        mine.setDstatus("C10");
        // Amount and status change after the insert, so the read-back checks the update and not
        // the insert.
        assertTrue(utils.updateBean(mine));

        utils.close(); // read back through a new connection
        List<DeaDamoy> found = utils.queryBeanByFarmerId("f1");
        // Only the f1 draft matches, although two rows exist.
        assertEquals(1, found.size());
        assertEquals(Long.valueOf(1700000000000L), found.get(0).getDdate());
        assertEquals(Integer.valueOf(3), found.get(0).getAmount());
        assertEquals("C10", found.get(0).getDstatus());

        assertTrue(utils.deleteBean(mine));
        // Deleting f1's draft leaves f2's in place.
        assertTrue(utils.queryBeanByFarmerId("f1").isEmpty());
        assertEquals(1, utils.queryBeanByFarmerId("f2").size());
    }

    /**
     * Builds a draft with only ddate and farmer id set.
     */
    private static DeaDamoy draft(long ddate, String farmerId) {
        DeaDamoy d = new DeaDamoy();
        d.setDdate(ddate);
        d.setFarmerid(farmerId);
        return d;
    }
}
