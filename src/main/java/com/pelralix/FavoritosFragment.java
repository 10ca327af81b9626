package com.pelralix;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists the rows of the FAVORITOS table. Tapping a row opens PrediccionActivity for that
 * municipality, and the image in each row deletes it.
 */
public class FavoritosFragment extends Fragment {

	private TextView textoNoHayFavoritos;
	private ListView listaFavoritos;
	private ArrayList<Favorito> lista;

	public FavoritosFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_favoritos, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// obtenemos lista, ponemos el layout para la lista vacia y lanzamos la
		// funcion de actualizar la lista de favoritos
		listaFavoritos = (ListView) getView().findViewById(R.id.listaFavoritos);
		// Layout para cuando se muestra la lista vacia
		textoNoHayFavoritos = (TextView) getView().findViewById(R.id.textoListaFavoritosVacia);
		// The empty-view text is shown in place of the list whenever the adapter has no rows.
		listaFavoritos.setEmptyView(textoNoHayFavoritos);
		// The list is also reloaded in onResume, so on first display the table is read twice; the
		// onResume reload makes changes made elsewhere appear on return.
		actualizarFavoritos();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Actualizamos la lista de favoritos de la base de datos, asi se
		// reflejaran los cambios en cuanto se entre en la pantalla de favoritos
		actualizarFavoritos();
	}

	/**
	 * Cargamos el ArrayList de favoritos
	 * 
	 * @return
	 */
	private ArrayList<Favorito> cargarFavoritos() {
		
		ArrayList<Favorito> l = new ArrayList<Favorito>();
		
		BDHelper miBDHelper = new BDHelper(getActivity());
		miBDHelper.open();

		Cursor cursor = miBDHelper.seleccionarTabla(BDHelper.FAVORITOS_NOMBRE_TABLA);
		// moveToFirst is false on an empty table, which leaves the returned list empty.
		if (cursor.moveToFirst()) {
			do {
				Favorito f = new Favorito();
				f.setCodMun(cursor.getString(cursor.getColumnIndexOrThrow(BDHelper.COLUMNA_COD_MUNICIPIO)));
				f.setNombreProvincia(cursor.getString(cursor.getColumnIndexOrThrow(BDHelper.COLUMNA_PROVINCIA)));
				f.setNombreMunicipio(cursor.getString(cursor.getColumnIndexOrThrow(BDHelper.COLUMNA_MUNICIPIO)));

				l.add(f);

			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return l;
	}

	/**
	 * Cargamos el ArrayList y el adaptador que hemos creado y modificado.
	 * Entonces pasamos el adaptador a la lista.
	 */
	public void actualizarFavoritos() {

		// lista must be assigned before the adapter is built, because the adapter takes this list
		// as its data and both click handlers index into it by position.
		lista = cargarFavoritos();
		FavoritosAdapter adaptadorFavoritos = new FavoritosAdapter(getActivity());
		listaFavoritos.setAdapter(adaptadorFavoritos);
		listaFavoritos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Recuperamos el valor seleccionado de la lista
				String codMun = lista.get(position).getCodMun();
				String nombreProv = lista.get(position).getNombreProvincia();
				String nombreMun = lista.get(position).getNombreMunicipio();
				
				// Abrimos la actividad de prediccion municipal con los datos
				Intent prediccion = new Intent(getActivity(), PrediccionActivity.class);
				// The three extras carry the code and names PrediccionActivity is opened with.
				prediccion.putExtra("cmun", codMun);
				prediccion.putExtra("nombreprov", nombreProv);
				prediccion.putExtra("nombremun", nombreMun);
				startActivity(prediccion);
			}
		});
	}

	/**
	 * Clase para el adaptador del ListView de favoritos. Cuando sea necesario
	 * se mostraran 2 TextView y un ImageView para eliminar el favorito
	 */
	private class FavoritosAdapter extends ArrayAdapter<Favorito> {

		Context context;

		public FavoritosAdapter(Context context) {
			// Usamos lista_favoritos como layout de cada elemento del adaptador
			super(context, R.layout.lista_favoritos, lista);
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView,
		                    ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(context);
			// A new row view is inflated on every call; convertView is not reused.
			View item = inflater.inflate(R.layout.lista_favoritos, null);

			// Definimos los TextView donde mostraremos los datos y el
			// ImageView para eliminar el favorito
			TextView textoNombreMunicipio = (TextView) item
					.findViewById(R.id.textoNombreMunicipio);
			
			TextView textoNombreProvincia = (TextView) item
					.findViewById(R.id.textoNombreProvincia);
			
			ImageView imagenEliminarFavorito = (ImageView) item
					.findViewById(R.id.imagenEliminarFavorito);

			// Obtenemos el Municipio que se mostrara en el ListView
			textoNombreMunicipio.setText(lista.get(position).getNombreMunicipio());
			textoNombreProvincia.setText(lista.get(position).getNombreProvincia());

			// Metodo para eliminar un favorito si se clica en el ImageView cuyo id es
			// imagenEliminarFavorito
			imagenEliminarFavorito.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BDHelper miBDHelper = new BDHelper(context);
					miBDHelper.open();

					// Obtenemos el favorito donde se ha clicado para eliminarlo
					String codMun = lista.get(position).getCodMun();
					miBDHelper.eliminar(BDHelper.FAVORITOS_NOMBRE_TABLA, codMun);

					miBDHelper.close();

					// Reloads from the database so the list and adapter match the table after the
					// delete.
					actualizarFavoritos();

					// Ponemos un Toast informando de que el favorito ha sido
					// eliminado
					Toast mensaje = Toast.makeText(context,
							R.string.favorito_eliminado, Toast.LENGTH_SHORT);
					mensaje.show();

				}
			});

			return item;
		}

	}

}
