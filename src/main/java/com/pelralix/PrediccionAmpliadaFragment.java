package com.pelralix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/*
 * Clase PrediccionAmpliadaFragment
 *
 * La clase en sí se limita a encargarse de mostrar el ListView de la predicción
 */

public class PrediccionAmpliadaFragment extends Fragment {

    private PrediccionAmpliadaAdapter adaptadorPrediccionAmpliada;
    private ListView listaPrediccionesAmpliadas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_prediccion_diaria, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // Looked up only here, so actualizarPrediccion must not run before onActivityCreated, or
        // the list is still null.
        listaPrediccionesAmpliadas = (ListView) getView().findViewById(R.id.listaPrediccionesDiarias);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Este método permite actualizar la predicción con la lista de predicciones de PrediccionActivity
    public void actualizarPrediccion(){

        // Builds a new adapter on every call over the static list in PrediccionActivity, which the
        // adapter keeps by reference.
        adaptadorPrediccionAmpliada = new PrediccionAmpliadaAdapter(getActivity(), PrediccionActivity.listaPredicciones);
        listaPrediccionesAmpliadas.setAdapter(adaptadorPrediccionAmpliada);
    }

}
