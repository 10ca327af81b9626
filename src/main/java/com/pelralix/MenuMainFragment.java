/*
 * Shows the main menu layout and turns two of its table rows into buttons: one opens
 * BuscarMunicipioActivity, the other ProvinciasActivity. The listeners are attached in
 * onActivityCreated, after onCreateView has returned the inflated view, so getView() can find both
 * rows.
 */
package com.pelralix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

public class MenuMainFragment extends Fragment {

	public MenuMainFragment() {
		// Constructor vacio requerido
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_menu_main, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// findViewById returns null when no view has that ID, and the setOnClickListener calls
		// below would then throw. Both IDs therefore have to stay in fragment_menu_main.
		TableRow buscarMunicipio = (TableRow) getView().findViewById(R.id.buscarMunicipio);
		TableRow provincias = (TableRow) getView().findViewById(R.id.listarProvincias);
		
		buscarMunicipio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The intent names its target class directly, so the application context only
				// supplies the package; startActivity is still called on the fragment.
				Intent abrir = new Intent(getActivity().getApplicationContext(), 
						BuscarMunicipioActivity.class);
				startActivity(abrir);
				
			}
		});
		
		provincias.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent abrir = new Intent(getActivity().getApplicationContext(), 
						ProvinciasActivity.class);
				startActivity(abrir);
			}
		});
	}
	
	

}
