/*
 * Shows the daily forecast list: onCreateView inflates the layout, onActivityCreated looks up its
 * ListView, and actualizarPrediccion binds a new PrediccionDiariaAdapter over the static list
 * PrediccionActivity.listaPredicciones.
 */
package com.pelralix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Clase Predicción Diaria. Muestra los datos en un ListView específico.
 */

public class PrediccionDiariaFragment extends Fragment {


    private PrediccionDiariaAdapter adaptadorPrediccionDiaria;
    private ListView listaPrediccionesDiarias;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_prediccion_diaria, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() returns the view built in onCreateView, which already exists by this callback.
        listaPrediccionesDiarias = (ListView) getView().findViewById(R.id.listaPrediccionesDiarias);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Must run only after onActivityCreated, since until then listaPrediccionesDiarias is null and
     * setAdapter would throw.
     */
    public void actualizarPrediccion(){

        /** Se crea el adaptador de Predicción diaria. */
        adaptadorPrediccionDiaria = new PrediccionDiariaAdapter(getActivity(), PrediccionActivity.listaPredicciones);
        listaPrediccionesDiarias.setAdapter(adaptadorPrediccionDiaria);
    }

}
