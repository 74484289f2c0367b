/*
 * Shows a scrolling list of groups taken from the hosting PantallaPrincipalActivity, and lets each
 * row share a group's URL or open it in Telegram, with a browser as fallback. The fragment takes
 * its first list from the activity in onViewCreated. After that, the activity pushes new lists and
 * a section title through onParentInteraction, or empties the list through
 * onParentInteractionClear. GroupAdapter keeps a reference to whichever list it was last given and
 * binds it into cards, or into a single placeholder row when the list is empty. Both interaction
 * callbacks use the title view and the adapter created during view setup, so they must only arrive
 * after onViewCreated.
 */
package com.s4d.apps.appgroups;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.s4d.apps.appgroups.dto.GroupDto;
import com.s4d.apps.appgroups.utiles.Constants;
import com.s4d.apps.appgroups.utiles.Utiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListaGroupsFragment extends Fragment implements PantallaPrincipalActivity.OnActivityInteractionListener{

    /**
     * Used as the value of the Crashlytics activity key in onCreate.
     */
    protected static final String TAG = ListaGroupsFragment.class.getSimpleName();

    private GroupAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Filled from the ARG_POSITION argument in onCreate; it stays 0 when the fragment was built
     * without arguments.
     */
    private int position;
    /**
     * Last list received from the activity; onParentInteraction hands this same object to the
     * adapter, not a copy.
     */
    private List<GroupDto> groups = new ArrayList<>();
    private TextView txtseccion;

    /**
     * Puts position in the arguments bundle, which the framework restores when it recreates the
     * fragment through the no-argument constructor.
     */
    public static ListaGroupsFragment newInstance(int position) {
        ListaGroupsFragment f = new ListaGroupsFragment();
        Bundle b = new Bundle();
        b.putInt(Constants.ARG_POSITION, position);

        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_listado, container, false);

        txtseccion =(TextView)rootView.findViewById(R.id.texto_seccion);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listadoElem);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags crash reports with this screen's name; any exception from the call is swallowed, so
        // reporting cannot stop the fragment from being created.
        try {
            Crashlytics.setString("actividad ", TAG);
        }catch (Exception e){
        }

        // Arguments are null when the fragment was created without newInstance, which leaves
        // position at 0.
        if (getArguments() != null) {
            position = getArguments().getInt(Constants.ARG_POSITION);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The cast requires the host to be PantallaPrincipalActivity; any other host throws
        // ClassCastException here.
        PantallaPrincipalActivity act = (PantallaPrincipalActivity)getActivity();
        List<GroupDto> data = act.getGroups();

        // The adapter starts on the activity's current list; later lists reach it only through
        // onParentInteraction.
        adapter = new GroupAdapter(data, getActivity());
        recyclerView.setAdapter(adapter);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onParentInteraction(List<GroupDto> groups, String seccion) {
        // Only the reference is replaced; the adapter is pointed at the same list, so later
        // changes made to it by either side show up in both.
        this.groups = groups;
        txtseccion.setText(seccion);
        adapter.updateList(groups);
    }

    @Override
    public void onParentInteractionClear() {
        // The fragment gets a fresh list, while adapter.clear() empties in place the list object
        // the adapter holds, which is the one the activity last passed in.
        groups = new ArrayList<>();
        adapter.clear();
    }

    /**
     * Binds one card per group, or exactly one placeholder row when the list is empty; the view
     * type from getItemViewType decides which holder onCreateViewHolder builds.
     */
    public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Replaced by the constructor argument as soon as the adapter is built.
         */
        private List<GroupDto> elements = Collections.emptyList();
        private Context context;

        public GroupAdapter(List<GroupDto> elements, Context context) {
            this.context = context;
            this.elements = elements;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Example: with zero elements, getItemViewType returns EMPTY_VIEW for position 0, so a
            // row_empty_view holder is built; with any elements, every row gets row_lista.
            if (viewType == Constants.EMPTY_VIEW) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_empty_view, parent, false);
                holder = new EmptyViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_lista, parent, false);
                holder = new GroupListViewHolder(itemView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder vho, int position) {

            // The holder's class, not the element count, picks the branch, and it always matches
            // the layout chosen in onCreateViewHolder.
            if(vho instanceof GroupListViewHolder) {
                final GroupListViewHolder holder = (GroupListViewHolder) vho;
                final GroupDto item = elements.get(position);
                // Holders are recycled, so the image is cleared first; otherwise a row whose name
                // matches no case below would keep the previous row's picture.
                holder.imagen.setImageDrawable(null);
                // A null image name makes the switch on String throw NullPointerException, which
                // the catch absorbs, so the image is left empty in that case too.
                try {
                    // Names not listed here leave the image empty.
                    switch (item.getImagen()){
                        case "stickers_group":
                            holder.imagen.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.stickers_group));
                            break;
                        case "bots_group":
                            holder.imagen.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.bots_group));
                            break;
                        case "news_group":
                            holder.imagen.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.news_group));
                            break;
                        case "promote_group":
                            holder.imagen.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.promote_group));
                            break;
                        case "funny_group":
                            holder.imagen.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.funny_group));
                            break;
                        case "offtopic_group":
                            holder.imagen.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.offtopic_group));
                            break;
                        case "botdevs_group":
                            holder.imagen.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.botdevs_group));
                            break;
                        case "noticias_group":
                            holder.imagen.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.noticias_group));
                            break;
                        case "python_group":
                            holder.imagen.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.python_group));
                            break;
                        case "nodejs_group":
                            holder.imagen.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.nodejs_group));
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.titulo.setText(item.getName());

                // A null description becomes an empty string; the text is trimmed and parsed as
                // HTML, so markup in it is rendered as styled text rather than shown as tags.
                holder.descripcion.setText(  Html.fromHtml( item.getDescripcion()!=null?item.getDescripcion().trim():"") );

                holder.btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Builds a plain-text share with the group name as subject and its URL as
                        // body, or an empty body when the URL is null, and makes the user pick the
                        // target app through a chooser.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, item.getName());
                        sendIntent.putExtra(Intent.EXTRA_TEXT, (item.getUrl()!=null?item.getUrl():""));
                        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.compartir_con)));


                    }
                });

                holder.btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button stays unclickable until the launch succeeds or the fallback
                        // dialog is answered, so repeated taps cannot stack several launches.
                        holder.btn_add.setClickable(false);
                        try {

                            // setPackage limits resolution to that one app, so when it is not
                            // installed startActivity throws instead of handing the link to
                            // another handler.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(item.getUrl()));
                            //Set the package to telegram
                            intent.setPackage("org.telegram.messenger");
                            // NEW_TASK starts the target in a separate task rather than on this
                            // app's back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            //Start the activity directly from the fragment
                            startActivity(intent);
                            holder.btn_add.setClickable(true);



                        } catch (Exception e) {
                            // Telegram not available: offer to open the link in the browser
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setMessage(getResources().getString(R.string.pregunta_navegador));
                            dialog.setIcon(android.R.drawable.ic_dialog_info);
                            // Not cancelable, so the dialog closes only through its two buttons,
                            // and both make the add button clickable again; a dismissal by Back
                            // would otherwise leave it disabled.
                            dialog.setCancelable(false);
                            dialog.setPositiveButton(getResources().getString(R.string.si), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The URL is read again when the user confirms and passed to
                                    // Utiles.invokeWebBrowser together with the hosting activity.
                                    String url = item.getUrl();
                                    Utiles.invokeWebBrowser(getActivity(), url);
                                    holder.btn_add.setClickable(true);
                                    dialog.cancel();
                                }
                            });
                            dialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    holder.btn_add.setClickable(true);
                                    dialog.cancel();
                                }
                            });

                            dialog.show();
                        }

                    }
                });

            }else if (vho instanceof EmptyViewHolder)
            {
                final EmptyViewHolder holder = (EmptyViewHolder) vho;

                // The placeholder text is read through the context given to the adapter's
                // constructor.
                holder.vacio.setText(context.getResources().getString(R.string.vacio));

            }

        }

        @Override
        public int getItemCount() {
            // Example: 3 groups give a count of 3; 0 groups still give 1, the single placeholder
            // row.
            if (elements.size()>0){
                return elements.size();
            }
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets EMPTY_VIEW while the list is empty; otherwise all rows use the
            // base class's default type.
            return (elements.size() == 0) ? Constants.EMPTY_VIEW : super.getItemViewType(position);
        }


        /**
         * Swaps the reference without copying and redraws every row, so later changes to the
         * caller's list show up on the next redraw.
         */
        public void updateList(List<GroupDto> elements) {
            this.elements = elements;
            notifyDataSetChanged();
        }

        public void clear() {
            // Empties the held list in place, so the caller's list is emptied too; this requires a
            // mutable list, or clear() throws UnsupportedOperationException.
            elements.clear();
            notifyDataSetChanged();

        }

        /**
         * position must lie between 0 and size inclusive; the targeted notification lets
         * RecyclerView animate just that row instead of rebinding every row.
         */
        public void addItem(int position, GroupDto data) {
            elements.add(position, data);
            notifyItemInserted(position);
        }

        /**
         * position must lie between 0 and size minus 1, or List.remove throws
         * IndexOutOfBoundsException before any notification is sent.
         */
        public void removeItem(int position) {
            elements.remove(position);
            notifyItemRemoved(position);
        }


        /**
         * Looks up the row_lista child views once per inflated row, so binding does not search the
         * view tree again.
         */
        public class GroupListViewHolder extends RecyclerView.ViewHolder{
            public CardView fila;
            public ImageView imagen;
            public TextView titulo;
            public TextView descripcion;
            public Button btn_add;
            public Button btn_share;

            public GroupListViewHolder(View itemView){
                super(itemView);
                fila = (CardView) itemView.findViewById(R.id.fila);
                imagen = (ImageView) itemView.findViewById(R.id.imagen);
                titulo = (TextView) itemView.findViewById(R.id.titulo);
                descripcion = (TextView) itemView.findViewById(R.id.descripcion);
                btn_add = (Button)itemView.findViewById(R.id.btn_add);
                btn_share = (Button)itemView.findViewById(R.id.btn_share);

            }
        }

        /**
         * Holds the single text view of row_empty_view.
         */
        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            public TextView vacio;


            public EmptyViewHolder(View itemView) {
                super(itemView);
                vacio = (TextView) itemView.findViewById(R.id.empty_view);

            }
        }
    }
}
