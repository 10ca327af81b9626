/*
 * Fills a ListView with one row per forecast day from a list of Prediccion objects. The first one
 * or two rows show four time periods and the remaining rows show two. getCount and getItemViewType
 * both branch on whether the list holds exactly seven days, and getView follows the same split to
 * choose a layout and which entries of each day's period list to show. Each row keeps its child
 * views in a ViewHolder stored as its tag, so view lookups run once per inflated row while every
 * visible field is rewritten on each bind. The field prediccion is overwritten at the start of
 * every getView call and only describes the day currently being bound.
 */
package com.pelralix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * Clase PrediccionAmpliadaAdapter
 *
 * Adaptador para la prediccion ampliada.
 */

public class PrediccionAmpliadaAdapter extends BaseAdapter {
    /**
     * View type values handed to ListView, which requires them to lie between 0 and
     * getViewTypeCount() - 1, so 0 and 1 for the two row kinds. TIPO_DOS_FILAS rows show two
     * periods and TIPO_CUATRO_FILAS rows show four.
     */
    private static final int TIPO_DOS_FILAS = 0;
    private static final int TIPO_CUATRO_FILAS = 1;

    /**
     * The constructor replaces this empty list with the caller's list itself, so changes the
     * caller makes to that list appear on the next bind. A null argument makes getCount throw.
     */
    private ArrayList<Prediccion> listaPredicciones = new ArrayList<Prediccion>();

    /**
     * Day being bound, set at the start of each getView and read only within that same call.
     */
    Prediccion prediccion;
    Context context;
    LayoutInflater inflater;

    /**
     * Builds the LayoutInflater once from the context so getView can inflate rows without looking
     * it up again for each one.
     */
    public PrediccionAmpliadaAdapter(Context context, ArrayList<Prediccion> listaPredicciones) {
        super();
        this.listaPredicciones = listaPredicciones;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return. ListView recycles a
        // row only into a row of the same type, which keeps two-period and four-period layouts
        // apart.
        return 2;
    }

    /**
     * Marks the leading rows as four-period rows and the rest as two-period rows. With seven days,
     * positions 0 and 1 give TIPO_CUATRO_FILAS and positions 2 and 3 give TIPO_DOS_FILAS. With any
     * other size, only position 0 is four-period and positions 1 and 2 are two-period. getView
     * picks its period indexes with the same thresholds, so the two must be changed together.
     */
    @Override
    public int getItemViewType(int location) {
        if (listaPredicciones.size() == 7)
            return location >= 2 ? TIPO_DOS_FILAS:TIPO_CUATRO_FILAS;
        else
            return location >= 1 ? TIPO_DOS_FILAS:TIPO_CUATRO_FILAS;
    }

    /**
     * Reports four rows when the list holds seven days and three for any other size. The list must
     * therefore hold at least three or four days, since getItem and getView read
     * listaPredicciones.get(position) directly. Days beyond the count are never shown.
     */
    @Override
    public int getCount() {
        return listaPredicciones.size() == 7 ? 4:3;
    }

    /**
     * Returns the Prediccion at the row position, the same object getView binds for that row.
     */
    @Override
    public Object getItem(int position) {
        return listaPredicciones.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot be used to tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one day to a row in four steps. It reuses or inflates a row of the position's type,
     * then picks which entries of the day's period list to show. It then writes the date,
     * temperatures and UV. Finally, for each period slot it writes the hours, sky icon and text,
     * rain chance, wind speed and wind arrow.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int tipo = getItemViewType(position);
        prediccion = listaPredicciones.get(position);
        ViewHolder vista;

        // No row to reuse, so the layout for this type is inflated and its children are cached in
        // a new holder. ListView only passes back a row of the same view type, so a reused row
        // always has the holder fields its type needs.
        if (convertView == null) {
            vista = new ViewHolder();

            // Crearé la fila, en función del tipo que tenga el item que se le haya pedido
            switch (tipo) {
                case TIPO_DOS_FILAS:
                    // Two-period layout. Holder slots 3 and 4 stay null here, and getView reads
                    // them only for four-period rows.
                    convertView = inflater.inflate(R.layout.lista_prediccion_ampliada_2_filas,
                            null);
                    // Empezaré configurando los elementos del layout que hay añadido como include
                    View vistaPeriodo1 = convertView.findViewById(R.id.periodo1);
                    View vistaPeriodo2 = convertView.findViewById(R.id.periodo2);

                    // Obtenemos los objetos gráficos de la vista para acceder a ellos y establecer sus valores
                    vista.valorFecha = (TextView) convertView.findViewById(R.id.valorFecha);
                    vista.valorTemperaturaMinima = (TextView)
                                convertView.findViewById(R.id.valorTemperaturaMinima);
                    vista.valorTemperaturaMaxima = (TextView)
                            convertView.findViewById(R.id.valorTemperaturaMaxima);
                    vista.valorUvMaximo = (TextView)
                            convertView.findViewById(R.id.valorUv);

                    // Each period block is an included layout whose children share the same ids.
                    // Lookups therefore run inside each block rather than on the whole row, where
                    // findViewById would return the first match only.
                    vista.valorPeriodo1 = (TextView) vistaPeriodo1.findViewById(R.id.valorPeriodo);
                    vista.imagenEstadoCielo1 = (ImageView) vistaPeriodo1.findViewById(R.id.imagenEstadoCielo);
                    vista.valorEstadoCielo1 = (TextView) vistaPeriodo1.findViewById(R.id.valorEstadoCielo);
                    vista.valorProbPrecipitacion1 = (TextView) vistaPeriodo1.findViewById(R.id.valorProbPrecipitacion);
                    vista.valorVientoVelocidad1 = (TextView) vistaPeriodo1.findViewById(R.id.valorVientoVelocidad);
                    vista.imagenDireccionViento1 = (ImageView) vistaPeriodo1.findViewById(R.id.imagenDireccionViento);

                    vista.valorPeriodo2 = (TextView) vistaPeriodo2.findViewById(R.id.valorPeriodo);
                    vista.imagenEstadoCielo2 = (ImageView) vistaPeriodo2.findViewById(R.id.imagenEstadoCielo);
                    vista.valorEstadoCielo2 = (TextView) vistaPeriodo2.findViewById(R.id.valorEstadoCielo);
                    vista.valorProbPrecipitacion2 = (TextView) vistaPeriodo2.findViewById(R.id.valorProbPrecipitacion);
                    vista.valorVientoVelocidad2 = (TextView) vistaPeriodo2.findViewById(R.id.valorVientoVelocidad);
                    vista.imagenDireccionViento2 = (ImageView) vistaPeriodo2.findViewById(R.id.imagenDireccionViento);
                    break;

                case TIPO_CUATRO_FILAS:
                    convertView = inflater.inflate(R.layout.lista_prediccion_ampliada_4_filas,
                            null);
                    // Empezaré configurando los elementos del layout que hay añadido como include
                    vistaPeriodo1 = convertView.findViewById(R.id.periodo1);
                    vistaPeriodo2 = convertView.findViewById(R.id.periodo2);
                    View vistaPeriodo3 = convertView.findViewById(R.id.periodo3);
                    View vistaPeriodo4 = convertView.findViewById(R.id.periodo4);

                    // Obtenemos los objetos gráficos de la vista para acceder a ellos y establecer sus valores
                    vista.valorFecha = (TextView) convertView.findViewById(R.id.valorFecha);
                    vista.valorTemperaturaMinima = (TextView)
                            convertView.findViewById(R.id.valorTemperaturaMinima);
                    vista.valorTemperaturaMaxima = (TextView)
                            convertView.findViewById(R.id.valorTemperaturaMaxima);
                    vista.valorUvMaximo = (TextView)
                            convertView.findViewById(R.id.valorUv);

                    vista.valorPeriodo1 = (TextView) vistaPeriodo1.findViewById(R.id.valorPeriodo);
                    vista.imagenEstadoCielo1 = (ImageView) vistaPeriodo1.findViewById(R.id.imagenEstadoCielo);
                    vista.valorEstadoCielo1 = (TextView) vistaPeriodo1.findViewById(R.id.valorEstadoCielo);
                    vista.valorProbPrecipitacion1 = (TextView) vistaPeriodo1.findViewById(R.id.valorProbPrecipitacion);
                    vista.valorVientoVelocidad1 = (TextView) vistaPeriodo1.findViewById(R.id.valorVientoVelocidad);
                    vista.imagenDireccionViento1 = (ImageView) vistaPeriodo1.findViewById(R.id.imagenDireccionViento);

                    vista.valorPeriodo2 = (TextView) vistaPeriodo2.findViewById(R.id.valorPeriodo);
                    vista.imagenEstadoCielo2 = (ImageView) vistaPeriodo2.findViewById(R.id.imagenEstadoCielo);
                    vista.valorEstadoCielo2 = (TextView) vistaPeriodo2.findViewById(R.id.valorEstadoCielo);
                    vista.valorProbPrecipitacion2 = (TextView) vistaPeriodo2.findViewById(R.id.valorProbPrecipitacion);
                    vista.valorVientoVelocidad2 = (TextView) vistaPeriodo2.findViewById(R.id.valorVientoVelocidad);
                    vista.imagenDireccionViento2 = (ImageView) vistaPeriodo2.findViewById(R.id.imagenDireccionViento);

                    vista.valorPeriodo3 = (TextView) vistaPeriodo3.findViewById(R.id.valorPeriodo);
                    vista.imagenEstadoCielo3 = (ImageView) vistaPeriodo3.findViewById(R.id.imagenEstadoCielo);
                    vista.valorEstadoCielo3 = (TextView) vistaPeriodo3.findViewById(R.id.valorEstadoCielo);
                    vista.valorProbPrecipitacion3 = (TextView) vistaPeriodo3.findViewById(R.id.valorProbPrecipitacion);
                    vista.valorVientoVelocidad3 = (TextView) vistaPeriodo3.findViewById(R.id.valorVientoVelocidad);
                    vista.imagenDireccionViento3 = (ImageView) vistaPeriodo3.findViewById(R.id.imagenDireccionViento);

                    vista.valorPeriodo4 = (TextView) vistaPeriodo4.findViewById(R.id.valorPeriodo);
                    vista.imagenEstadoCielo4 = (ImageView) vistaPeriodo4.findViewById(R.id.imagenEstadoCielo);
                    vista.valorEstadoCielo4 = (TextView) vistaPeriodo4.findViewById(R.id.valorEstadoCielo);
                    vista.valorProbPrecipitacion4 = (TextView) vistaPeriodo4.findViewById(R.id.valorProbPrecipitacion);
                    vista.valorVientoVelocidad4 = (TextView) vistaPeriodo4.findViewById(R.id.valorVientoVelocidad);
                    vista.imagenDireccionViento4 = (ImageView) vistaPeriodo4.findViewById(R.id.imagenDireccionViento);
                    break;
            }

            // Stores the holder on the row so later recycled calls get it back through getTag
            // without repeating the lookups.
            convertView.setTag(vista);

            // Y cambio el fondo del elemento
            convertView.setBackgroundResource(R.drawable.estilo_listview_predicciones);

        } else {
            // Recycled row. Its tag was set when it was inflated, and its type matches this
            // position.
            vista = (ViewHolder) convertView.getTag();
        }

        // periodo3 and periodo4 are fixed at 5 and 6 and only four-period rows use them. A
        // four-period row reads period entries 3, 4, 5 and 6, and a two-period row reads entries 1
        // and 2. Each day's period list must hold at least seven entries for the first kind and
        // three for the second.
        int periodo1, periodo2, periodo3 = 5, periodo4 = 6;
        // Las primeras filas (dos si tengo 7 predicciones, una si tengo menos) muestran
        // los periodos 3 y 4; el resto muestra los periodos 1 y 2
        if (listaPredicciones.size() == 7) {
            // Uses the same threshold as getItemViewType, so row type and chosen periods agree.
            // For example, with seven days position 1 is a four-period row showing entries 3 to 6,
            // and position 2 is a two-period row showing entries 1 and 2.
            if (position < 2) {
                periodo1 = 3;
                periodo2 = 4;
            } else {
                periodo1 = 1;
                periodo2 = 2;
            }
        } else {
            if (position < 1) {
                periodo1 = 3;
                periodo2 = 4;
            } else {
                periodo1 = 1;
                periodo2 = 2;
            }
        }

        // Establezco los datos utilizando primero el View apuntado por el holder
        String fecha = prediccion.getDiaSemana() + " " + prediccion.getDia();
        vista.valorFecha.setText(fecha);
        vista.valorTemperaturaMinima.setText(prediccion.getTemperaturaMinima());
        vista.valorTemperaturaMaxima.setText(prediccion.getTemperaturaMaxima());
        // A missing UV value shows as "-". The text is always set, so a recycled row never keeps
        // the previous day's UV.
        if (prediccion.getUvMaximo() != null)
            vista.valorUvMaximo.setText(prediccion.getUvMaximo());
        else
            vista.valorUvMaximo.setText("-");

        // Turns the period string into two hour lines. Characters 0 to 1 and 3 to 4 each get an
        // "h", and the character at index 2 is skipped. A value such as "06-12" becomes "06h", a
        // line break, then "12h". The string needs at least five characters or substring throws.
        String textoPeriodo = prediccion.getListaPeriodos().get(periodo1).getPeriodo().substring(0, 2) +
                "h" + "\n" +
                prediccion.getListaPeriodos().get(periodo1).getPeriodo().substring(3, 5) +
                "h";

        vista.valorPeriodo1.setText(textoPeriodo);
        // A sky state of "-" means no icon. The image is cleared rather than left alone, so a
        // recycled row does not keep the icon of the day it showed before. Otherwise
        // ImagenEstadoCielo maps the state to the drawable resource id passed to setImageResource.
        if (!prediccion.getListaPeriodos().get(periodo1).getEstadoCielo().equals("-")) {
            ImagenEstadoCielo imagenEstadoCielo =
                    new ImagenEstadoCielo(prediccion.getListaPeriodos().get(periodo1).getEstadoCielo());
            vista.imagenEstadoCielo1.setImageResource(imagenEstadoCielo.obtenerImagen());
        } else {
            vista.imagenEstadoCielo1.setImageDrawable(null);
        }
        // Description, rain chance and wind speed are copied as given and set on every bind, which
        // overwrites whatever a recycled row held.
        vista.valorEstadoCielo1.setText(
                prediccion.getListaPeriodos().get(periodo1).getEstadoCieloDescripcion());
        vista.valorProbPrecipitacion1.setText(
                prediccion.getListaPeriodos().get(periodo1).getProbPrecipitacion());
        vista.valorVientoVelocidad1.setText(
                prediccion.getListaPeriodos().get(periodo1).getVientoVelocidad());
        // With no wind direction, the arrow image is cleared for this period.
        if (prediccion.getListaPeriodos().get(periodo1).getVientoDireccion() != null) {
            // ImagenDireccionViento maps the direction value to the arrow drawable resource id
            // passed to setImageResource.
            ImagenDireccionViento imagenDireccionViento =
                    new ImagenDireccionViento(prediccion.getListaPeriodos().get(periodo1).getVientoDireccion());
            vista.imagenDireccionViento1.setImageResource(imagenDireccionViento.obtenerImagen());
        } else {
            vista.imagenDireccionViento1.setImageDrawable(null);
        }

        // Second slot repeats the first slot's steps with periodo2, which is entry 4 on
        // four-period rows and entry 2 on two-period rows.
        textoPeriodo = prediccion.getListaPeriodos().get(periodo2).getPeriodo().substring(0, 2) +
                "h" + "\n" +
                prediccion.getListaPeriodos().get(periodo2).getPeriodo().substring(3, 5) +
                "h";

        vista.valorPeriodo2.setText(textoPeriodo);
        // Same "-" check as the first slot, clearing the icon so a recycled row shows no stale sky
        // image.
        if (!prediccion.getListaPeriodos().get(periodo2).getEstadoCielo().equals("-")) {
            ImagenEstadoCielo imagenEstadoCielo =
                    new ImagenEstadoCielo(prediccion.getListaPeriodos().get(periodo2).getEstadoCielo());
            vista.imagenEstadoCielo2.setImageResource(imagenEstadoCielo.obtenerImagen());
        } else {
            vista.imagenEstadoCielo2.setImageDrawable(null);
        }
        vista.valorEstadoCielo2.setText(
                prediccion.getListaPeriodos().get(periodo2).getEstadoCieloDescripcion());
        vista.valorProbPrecipitacion2.setText(
                prediccion.getListaPeriodos().get(periodo2).getProbPrecipitacion());
        vista.valorVientoVelocidad2.setText(
                prediccion.getListaPeriodos().get(periodo2).getVientoVelocidad());
        if (prediccion.getListaPeriodos().get(periodo2).getVientoDireccion() != null) {
            ImagenDireccionViento imagenDireccionViento =
                    new ImagenDireccionViento(prediccion.getListaPeriodos().get(periodo2).getVientoDireccion());
            vista.imagenDireccionViento2.setImageResource(imagenDireccionViento.obtenerImagen());
        } else {
            vista.imagenDireccionViento2.setImageDrawable(null);
        }

        // Slots 3 and 4 exist only in the four-period layout. On two-period rows their holder
        // fields are null, so this check keeps them from being touched.
        if (tipo == TIPO_CUATRO_FILAS) {

            // Third slot always reads entry 5 and uses the same hour formatting as the first slot,
            // so the entry needs a period string of at least five characters.
            textoPeriodo = prediccion.getListaPeriodos().get(periodo3).getPeriodo().substring(0, 2) +
                    "h" + "\n" +
                    prediccion.getListaPeriodos().get(periodo3).getPeriodo().substring(3, 5) +
                    "h";

            vista.valorPeriodo3.setText(textoPeriodo);
            if (!prediccion.getListaPeriodos().get(periodo3).getEstadoCielo().equals("-")) {
                ImagenEstadoCielo imagenEstadoCielo =
                        new ImagenEstadoCielo(prediccion.getListaPeriodos().get(periodo3).getEstadoCielo());
                vista.imagenEstadoCielo3.setImageResource(imagenEstadoCielo.obtenerImagen());
            } else {
                vista.imagenEstadoCielo3.setImageDrawable(null);
            }
            vista.valorEstadoCielo3.setText(
                    prediccion.getListaPeriodos().get(periodo3).getEstadoCieloDescripcion());
            vista.valorProbPrecipitacion3.setText(
                    prediccion.getListaPeriodos().get(periodo3).getProbPrecipitacion());
            vista.valorVientoVelocidad3.setText(
                    prediccion.getListaPeriodos().get(periodo3).getVientoVelocidad());
            if (prediccion.getListaPeriodos().get(periodo3).getVientoDireccion() != null) {
                ImagenDireccionViento imagenDireccionViento =
                        new ImagenDireccionViento(prediccion.getListaPeriodos().get(periodo3).getVientoDireccion());
                vista.imagenDireccionViento3.setImageResource(imagenDireccionViento.obtenerImagen());
            } else {
                vista.imagenDireccionViento3.setImageDrawable(null);
            }

            // Fourth slot always reads entry 6, the last one this adapter uses, so a four-period
            // day needs at least seven period entries.
            textoPeriodo = prediccion.getListaPeriodos().get(periodo4).getPeriodo().substring(0, 2) +
                    "h" + "\n" +
                    prediccion.getListaPeriodos().get(periodo4).getPeriodo().substring(3, 5) +
                    "h";

            vista.valorPeriodo4.setText(textoPeriodo);
            // Clears the icon on "-" for the same recycling reason as the other slots.
            if (!prediccion.getListaPeriodos().get(periodo4).getEstadoCielo().equals("-")) {
                ImagenEstadoCielo imagenEstadoCielo =
                        new ImagenEstadoCielo(prediccion.getListaPeriodos().get(periodo4).getEstadoCielo());
                vista.imagenEstadoCielo4.setImageResource(imagenEstadoCielo.obtenerImagen());
            } else {
                vista.imagenEstadoCielo4.setImageDrawable(null);
            }
            vista.valorEstadoCielo4.setText(
                    prediccion.getListaPeriodos().get(periodo4).getEstadoCieloDescripcion());
            vista.valorProbPrecipitacion4.setText(
                    prediccion.getListaPeriodos().get(periodo4).getProbPrecipitacion());
            vista.valorVientoVelocidad4.setText(
                    prediccion.getListaPeriodos().get(periodo4).getVientoVelocidad());
            if (prediccion.getListaPeriodos().get(periodo4).getVientoDireccion() != null) {
                ImagenDireccionViento imagenDireccionViento =
                        new ImagenDireccionViento(prediccion.getListaPeriodos().get(periodo4).getVientoDireccion());
                vista.imagenDireccionViento4.setImageResource(imagenDireccionViento.obtenerImagen());
            } else {
                vista.imagenDireccionViento4.setImageDrawable(null);
            }
        }

        // Returns the inflated or reused row, now filled for this position.
        return convertView;

    }

    /**
     * Caches the child views of one row so binding skips findViewById. The date, temperature and
     * UV fields exist in both layouts. Fields ending in 1 to 4 belong to the period blocks in
     * order, and a two-period row fills only 1 and 2.
     */
    public static class ViewHolder {
        TextView valorFecha;
        TextView valorTemperaturaMinima;
        TextView valorTemperaturaMaxima;
        TextView valorUvMaximo;

        public TextView valorPeriodo1;
        public ImageView imagenEstadoCielo1;
        public TextView valorEstadoCielo1;
        public TextView valorProbPrecipitacion1;
        public TextView valorVientoVelocidad1;
        public ImageView imagenDireccionViento1;

        public TextView valorPeriodo2;
        public ImageView imagenEstadoCielo2;
        public TextView valorEstadoCielo2;
        public TextView valorProbPrecipitacion2;
        public TextView valorVientoVelocidad2;
        public ImageView imagenDireccionViento2;

        public TextView valorPeriodo3;
        public ImageView imagenEstadoCielo3;
        public TextView valorEstadoCielo3;
        public TextView valorProbPrecipitacion3;
        public TextView valorVientoVelocidad3;
        public ImageView imagenDireccionViento3;

        public TextView valorPeriodo4;
        public ImageView imagenEstadoCielo4;
        public TextView valorEstadoCielo4;
        public TextView valorProbPrecipitacion4;
        public TextView valorVientoVelocidad4;
        public ImageView imagenDireccionViento4;
    }

}
