/*
 * Opens a GroupDAO for the activity's whole life, loads the top-5 section and makes sure the
 * container holds the list fragment, which it then uses as its OnActivityInteractionListener. The
 * first push of groups waits for onPostCreate, and each top-5 or top-10 menu choice clears the
 * fragment, reloads from the DAO and pushes the new list with the item's title as heading. The
 * groups field keeps the last loaded list for getGroups, and onDestroy closes the DAO.
 */
package com.s4d.apps.appgroups;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.s4d.apps.appgroups.db.GroupDAO;
import com.s4d.apps.appgroups.dto.GroupDto;
import com.s4d.apps.appgroups.utiles.Constants;

import java.util.List;

/**
 * Hosts ListaGroupsFragment and pushes to it the groups of the section chosen in the menu.
 */
public class PantallaPrincipalActivity extends AppCompatActivity {

    /**
     * Whatever fragment sits in R.id.contenedor must implement this, or the cast in onCreate
     * throws ClassCastException; onParentInteractionClear always comes before the next
     * onParentInteraction.
     */
    public interface OnActivityInteractionListener {
        void onParentInteraction(List<GroupDto> groups, String seccion);
        void onParentInteractionClear();
    }

    private GroupDAO groupDAO;
    private List<GroupDto> groups;
    private OnActivityInteractionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pantalla_principal);

        groupDAO = new GroupDAO(this);
        groupDAO.open();
        groups = groupDAO.getGroups(Constants.SEC_TOP5);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contenedor, ListaGroupsFragment.newInstance(0)).commitNow();
        }
        // Runs on fresh and recreated starts alike, so the listener is whichever fragment instance
        // the manager now holds; commitNow above is synchronous, which is what makes a newly added
        // fragment findable here.
        listener = (OnActivityInteractionListener) getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's views exist from onStart on.
        listener.onParentInteraction(groups, getString(R.string.top5));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String seccion;
        if (item.getItemId() == R.id.menu_top5) {
            seccion = Constants.SEC_TOP5;
        } else if (item.getItemId() == R.id.menu_top10) {
            seccion = Constants.SEC_TOP10;
        } else {
            // Items other than the two sections go to the framework's default handling, and the
            // shown list is left untouched.
            return super.onOptionsItemSelected(item);
        }
        listener.onParentInteractionClear();
        groups = groupDAO.getGroups(seccion);
        // The heading is the item's title rather than the section key, so choosing top 10 shows
        // "Top 10", as PantallaPrincipalActivityTest checks.
        listener.onParentInteraction(groups, item.getTitle().toString());
        return true;
    }

    public List<GroupDto> getGroups() {
        return groups;
    }

    @Override
    protected void onDestroy() {
        groupDAO.close();
        super.onDestroy();
    }
}
