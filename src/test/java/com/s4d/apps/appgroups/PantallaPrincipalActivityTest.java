/*
 * Drives the main screen under Robolectric against the seeded database, with a new activity for
 * each test. Rows are read by forcing a layout of the RecyclerView, and menu choices go through a
 * menu the activity inflates itself. The tests cover switching sections, what a row shows, the
 * empty placeholder, the share and join buttons with and without Telegram, and direct edits
 * through the adapter.
 */
package com.s4d.apps.appgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.s4d.apps.appgroups.db.GroupDAO;
import com.s4d.apps.appgroups.dto.GroupDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PantallaPrincipalActivityTest {

    /**
     * Link of the first seeded top-5 row, shared by the share and join tests and by the browser
     * match registered for the no-Telegram case.
     */
    private static final String URL = "https://t.me/example_stickers_top5";

    private PantallaPrincipalActivity act;

    @Before
    public void setUp() {
        act = Robolectric.setupActivity(PantallaPrincipalActivity.class);
    }

    /**
     * Under test the list is never laid out on its own, and a RecyclerView only makes children for
     * the space it has. An exact 320 by 10000 px measure and layout gives it room to bind every
     * row of a seeded section, ten at most.
     */
    private List<View> rows() {
        RecyclerView list = act.findViewById(R.id.listadoElem);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 10000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View row : rows()) {
            titles.add(text(row, R.id.titulo));
        }
        return titles;
    }

    /**
     * The PopupMenu only supplies a Menu for onCreateOptionsMenu to inflate into, so
     * onOptionsItemSelected gets a real item with its id and title; the anchor view plays no part.
     */
    private void choose(int itemId) {
        PopupMenu popup = new PopupMenu(act, act.findViewById(R.id.listadoElem));
        act.onCreateOptionsMenu(popup.getMenu());
        act.onOptionsItemSelected(popup.getMenu().findItem(itemId));
    }

    @Test
    public void startsOnTop5AndMenuSwitchesToTop10() {
        // The heading is looked up from the content root, so it is found wherever in the layout it
        // sits.
        assertEquals("Top 5", text(act.findViewById(android.R.id.content), R.id.texto_seccion));
        assertEquals(Arrays.asList("Stickers", "Bots", "News", "Promote", "Funny"), titles());

        // The new heading "Top 10" is the menu item's title, passed on by the activity.
        choose(R.id.menu_top10);
        assertEquals("Top 10", text(act.findViewById(android.R.id.content), R.id.texto_seccion));
        List<String> top10 = titles();
        assertEquals(10, top10.size());
        assertEquals("Offtopic", top10.get(0));
    }

    @Test
    public void rowShowsImageTitleAndHtmlDescription() {
        View row = rows().get(0);
        assertNotNull(((ImageView) row.findViewById(R.id.imagen)).getDrawable());
        assertEquals("Stickers", text(row, R.id.titulo));
        // The seeded description is HTML, and the view holds the rendered text, so plain text is
        // compared.
        assertEquals("Packs de stickers para compartir", text(row, R.id.descripcion));
    }

    @Test
    public void emptySectionShowsOnePlaceholderRow() {
        // A DAO on the activity's context reaches the same database, so after it clears the table,
        // choosing top 10 reloads an empty list.
        GroupDAO dao = new GroupDAO(act);
        dao.open();
        dao.deleteTablaGroups();
        choose(R.id.menu_top10);
        List<View> rows = rows();
        // An empty list still shows one row, the placeholder with the vacio text.
        assertEquals(1, rows.size());
        assertEquals(act.getString(R.string.vacio), text(rows.get(0), R.id.empty_view));
    }

    @Test
    public void shareSendsNameAndUrl() {
        rows().get(0).findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        // Sharing starts a chooser whose wrapped ACTION_SEND intent carries the name as subject
        // and the link as text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Stickers", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void joinOpensUrlInTelegram() {
        View add = rows().get(0).findViewById(R.id.btn_add);
        add.performClick();
        Intent join = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        // Joining targets the Telegram package directly, and the button stays clickable because no
        // dialog came up.
        assertEquals("org.telegram.messenger", join.getPackage());
        assertEquals(URL, join.getDataString());
        assertTrue(add.isClickable());
    }

    @Test
    public void joinWithoutTelegramAsksToOpenBrowser() {
        // With activity checks on, starting an intent that nothing resolves fails, so the
        // Telegram-targeted intent finds no handler while the plain VIEW intent for URL resolves
        // to the browser registered below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)), browser);
        View add = rows().get(0).findViewById(R.id.btn_add);

        add.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog can't be dismissed without an answer, and the join button stays unclickable
        // until one is given.
        assertFalse(shadowOf((Dialog) dialog).isCancelable());
        assertFalse(add.isClickable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browse = shadowOf(act).getNextStartedActivity();
        assertEquals(URL, browse.getDataString());
        // The positive answer opens the same link with no package set, so any browser may take it.
        assertNull(browse.getPackage());
        assertTrue(add.isClickable());

        add.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative answer starts nothing and still makes the button clickable again.
        assertNull(shadowOf(act).getNextStartedActivity());
        assertTrue(add.isClickable());
    }

    @Test
    public void adapterEditsChangeTheRows() {
        RecyclerView list = act.findViewById(R.id.listadoElem);
        // The cast requires the list's adapter to be the fragment's nested GroupAdapter.
        ListaGroupsFragment.GroupAdapter adapter = (ListaGroupsFragment.GroupAdapter) list.getAdapter();
        // Without animations a removed row leaves at once
        list.setItemAnimator(null);
        GroupDto sinImagen = new GroupDto();
        sinImagen.setName("Nuevo");
        // Spaces and a bold tag around the text; the row shows "Sin imagen", trimmed with the tag
        // stripped, and with no imagen set it shows no drawable.
        sinImagen.setDescripcion(" <b>Sin</b> imagen ");

        // Inserted at position 1, so it becomes the second of six rows.
        adapter.addItem(1, sinImagen);
        View row = rows().get(1);
        assertEquals("Nuevo", text(row, R.id.titulo));
        assertEquals("Sin imagen", text(row, R.id.descripcion));
        assertNull(((ImageView) row.findViewById(R.id.imagen)).getDrawable());
        assertEquals(6, titles().size());

        // Removing position 0 drops "Stickers", which moves "Nuevo" to the top.
        adapter.removeItem(0);
        assertEquals(Arrays.asList("Nuevo", "Bots", "News", "Promote", "Funny"), titles());

        // updateList replaces the whole content instead of merging into it.
        adapter.updateList(new ArrayList<>(Arrays.asList(sinImagen)));
        assertEquals(Arrays.asList("Nuevo"), titles());

        adapter.clear();
        // Clearing the adapter brings back the single placeholder row.
        assertEquals(act.getString(R.string.vacio), text(rows().get(0), R.id.empty_view));
    }
}
