package com.pelralix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.ArrayList;

public class PrediccionActivity extends ActionBarActivity implements ActionBar.TabListener {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private ProgressDialog progressDialog;
    private String codMun, nombreMun, nombreProv, URL;
    /**
     * Static and replaced on every load, including each reload from the menu; it is filled in
     * doInBackground and read only after onPostExecute.
     */
    protected static ArrayList<Prediccion> listaPredicciones;

    //Fragments
    protected PrediccionDiariaFragment prediccionDiariaFragment;

    protected PrediccionAmpliadaFragment prediccionAmpliadaFragment;

    // BDHelper
    private BDHelper miBDHelper;

    // Constants
    private final String START_URL = "http://www.aemet.es/xml/municipios/localidad_";
    private final String END_URL = ".xml";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prediccion);

        WebView webViewAd = (WebView) this.findViewById(R.id.ads);
        webViewAd.getSettings().setJavaScriptEnabled(true);
        // Transparent, so the layout behind the banner shows through.
        webViewAd.setBackgroundColor(Color.TRANSPARENT);

        webViewAd.loadData(BannerAd.banner, "text/html", "utf-8");

        // Instanciamos los fragments de las predicciones
        prediccionDiariaFragment = new PrediccionDiariaFragment();
        prediccionAmpliadaFragment = new PrediccionAmpliadaFragment();

        // setup action bar
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayHomeAsUpEnabled(true);


        // Inicializamos la base de datos
        miBDHelper = new BDHelper(this);
        miBDHelper.open();

        // Creamos el adaptador que nos devolvera cada fragment
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Obtenemos y configuramos el pager
        mViewPager = (ViewPager) findViewById(R.id.mainPager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the selected tab in step with a swipe; onTabSelected does the reverse.
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // Creamos cada una de las tabas y sus respectivos fragments
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            actionBar.addTab(
                    actionBar.newTab()
                            .setText(mSectionsPagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }

        // Recogemos el codigo de municipio, nombre del municipio y de la provincia y los guardamos en variables
        Intent data = getIntent();
        codMun = data.getExtras().getString("cmun");
        nombreMun = data.getExtras().getString("nombremun");
        nombreProv = data.getExtras().getString("nombreprov");

        // Construimos la url para descargar el xml con la prediccion
        URL = START_URL + codMun + END_URL;

        // Si no hay conexion, mostramos mensaje y cerramos la actividad
        if (ComprobarConexiones.obtenerEstadoConexion(this) == ComprobarConexiones.TYPE_NOT_CONNECTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so OK is the only way to dismiss it, and OK closes the activity.
            builder.setMessage(R.string.sin_conexion)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Ejecutamos la tarea asincrona para cargar la prediccion desde el xml
            CargarXmlTarea tarea = new CargarXmlTarea();
            tarea.execute(URL);
        }

        // Cambiamos el nombre de la actionbar para que coincida con el del municipio
        actionBar.setTitle(nombreMun);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_prediccion, menu);

        // Si el cod del municipio del que se muestra la prediccion esta en la bd cambiamos el icono del favorito
        if (miBDHelper.comprobarSelect(BDHelper.FAVORITOS_NOMBRE_TABLA, codMun)) {
            menu.findItem(R.id.accion_favorito).setIcon(R.drawable.ic_action_favorite);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean defaultOption = false;
        switch (item.getItemId()) {
            case R.id.accion_favorito:
                // Si no existe cod en la bd lo insertamos
                if (!miBDHelper.comprobarSelect(BDHelper.FAVORITOS_NOMBRE_TABLA, codMun)) {
                    miBDHelper.insertar(BDHelper.FAVORITOS_NOMBRE_TABLA, codMun, nombreProv, nombreMun);
                    item.setIcon(R.drawable.ic_action_favorite);
                    Toast mensaje = Toast.makeText(this, R.string.favorito_guardado, Toast.LENGTH_SHORT);
                    mensaje.show();
                } else { // En caso contrario lo eliminamos
                    miBDHelper.eliminar(BDHelper.FAVORITOS_NOMBRE_TABLA, codMun);
                    item.setIcon(R.drawable.ic_action_good);
                    Toast mensaje = Toast.makeText(this, R.string.favorito_eliminado, Toast.LENGTH_SHORT);
                    mensaje.show();
                }
                defaultOption = true;
                break;
            case R.id.accion_recargar:
                // Recargamos la prediccion actualizada
                CargarXmlTarea tarea = new CargarXmlTarea();
                tarea.execute(URL);
                defaultOption = true;
                break;
        }
        // False for any item not handled above.
        return defaultOption;
    }

    @Override
    public void onPause() {
        super.onPause();

        // No hago nada
    }

    @Override
    public void onResume() {
        super.onResume();

        // No hago nada
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Cerramos la base de datos abierta en onCreate
        miBDHelper.close();
    }


    /**
     * Clase asincrona para cargar la prediccion desde el xml
     */
    private class CargarXmlTarea extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is made on every run, replacing the field, so each run dismisses the
            // one it showed.
            progressDialog = new ProgressDialog(PrediccionActivity.this);
            progressDialog.setMessage(getString(R.string.mensaje_carga_previsiones));
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Recogemos la lista de predicciones desde el xml
            ParserXmlAemet parser = new ParserXmlAemet(strings[0]);
            // Parsing runs off the UI thread because it works on the downloaded XML at the given
            // URL.
            listaPredicciones = parser.parsear();

            // Si el estado del cielo del tercer periodo de la primera prediccion es "-", se elimina esa prediccion

            if (!listaPredicciones.isEmpty() && listaPredicciones.get(0).getListaPeriodos().
                    get(2).getEstadoCieloDescripcion().equals("-")) {
                // Dropping the first entry moves every later prediction down one index, so both
                // fragments then treat the next entry as the first one.
                listaPredicciones.remove(0);
            }

            // False when the download or the parse gave no predictions.
            return !listaPredicciones.isEmpty();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            progressDialog.dismiss();

            // Actualizamos la prediccion de los 2 fragments; sin predicciones se deja la mostrada
            if (aBoolean) {
                prediccionDiariaFragment.actualizarPrediccion();
                prediccionAmpliadaFragment.actualizarPrediccion();
            }
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Must match the cases in getItem and getPageTitle; any other position returns null from
         * both.
         */
        private static final int NUM_SECCIONES = 2;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            switch (position) {
                case 0:
                    // Returns the instances built in onCreate; instantiateItem keeps the fields on
                    // the fragments the pager shows.
                    fragment = prediccionDiariaFragment;
                    break;
                case 1:
                    fragment = prediccionAmpliadaFragment;
                    break;
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Tras recrear la actividad el pager muestra los fragments restaurados, no los de getItem
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                prediccionDiariaFragment = (PrediccionDiariaFragment) fragment;
            } else {
                prediccionAmpliadaFragment = (PrediccionAmpliadaFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return NUM_SECCIONES;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String tituloSeccion = null;

            switch (position) {
                case 0:
                    tituloSeccion = getString(R.string.titulo_prediccion_diaria);
                    break;
                case 1:
                    tituloSeccion = getString(R.string.titulo_prediccion_ampliada);
                    break;
            }

            return tituloSeccion;
        }
    }
}
