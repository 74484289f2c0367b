/*
 * Exercises GroupDAO against a database under Robolectric's application, opening a new DAO before
 * each test. The assertions rest on the seeded script data, five top-5 rows and ten top-10 rows,
 * and cover seeding, reseeding on upgrade, a create-update-delete round trip and what failed
 * writes return.
 */
package com.s4d.apps.appgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.s4d.apps.appgroups.db.DBHelper;
import com.s4d.apps.appgroups.db.GroupDAO;
import com.s4d.apps.appgroups.dto.GroupDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupDAOTest {

    private GroupDAO dao;

    @Before
    public void setUp() {
        dao = new GroupDAO(RuntimeEnvironment.getApplication());
        dao.open();
    }

    private GroupDto group(String name, String seccion) {
        GroupDto g = new GroupDto();
        g.setName(name);
        g.setUrl("https://t.me/" + name);
        g.setUrl2("tg://resolve?domain=" + name);
        g.setImagen("bots_group");
        g.setSeccion(seccion);
        return g;
    }

    @Test
    public void scriptSeedsBothSections() {
        assertEquals(5, dao.getGroups("top5").size());
        assertEquals(10, dao.getGroups("top10").size());
        GroupDto first = dao.getGroups("top5").get(0);
        assertEquals("Stickers", first.getName());
        assertEquals("stickers_group", first.getImagen());
        assertEquals("https://t.me/example_stickers_top5", first.getUrl());
    }

    @Test
    public void upgradeReloadsTheScript() {
        // A sixth top-5 row, so finding five afterwards shows the upgrade dropped it and reloaded
        // the script.
        dao.createGroup(group("extra", "top5"));
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        // onUpgrade is called directly on another helper's writable database, from version 1 to 2,
        // instead of changing a version number.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertEquals(5, dao.getGroups("top5").size());
    }

    @Test
    public void createUpdateDeleteAndList() {
        GroupDto created = dao.createGroup(group("nuevo", "otra"));
        assertEquals("nuevo", created.getName());
        assertEquals("otra", created.getSeccion());

        created.setName("cambiado");
        assertTrue(dao.updateGroup(created));
        assertEquals("cambiado", dao.getGroups("otra").get(0).getName());

        dao.deleteGroup(created);
        assertTrue(dao.getGroups("otra").isEmpty());
        // Deleting the "otra" row leaves the seeded sections as they were.
        assertEquals(5, dao.getGroups("top5").size());

        // After deleteTablaGroups even the seeded top-10 section comes back empty, so it clears
        // every section.
        dao.deleteTablaGroups();
        assertTrue(dao.getGroups("top10").isEmpty());
    }

    @Test
    public void failedWritesReportNothing() {
        GroupDto unknown = group("nadie", "top5");
        // An id no row has, so the update must report false instead of inserting.
        unknown.setId(9999);
        assertFalse(dao.updateGroup(unknown));
        // A null name makes createGroup return null rather than throw.
        assertNull(dao.createGroup(group(null, "top5")));
    }
}
