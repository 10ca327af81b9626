package com.pelralix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Clase que hace de adaptador para mostrar la predicción diaria en los ListView de los fragments.
 */

public class PrediccionDiariaAdapter extends BaseAdapter{

    /**
     * The constructor replaces this empty list with the caller's list reference, so rows always
     * reflect that list.
     */
    private ArrayList<Prediccion> listaPredicciones = new ArrayList<Prediccion>();
    Context context;
    LayoutInflater inflater;
    /**
     * Overwritten on every getView call; it holds the item of the row bound last, not of any
     * particular row.
     */
    Prediccion p;

    public PrediccionDiariaAdapter(Context context, ArrayList<Prediccion> listaPredicciones){
        this.listaPredicciones = listaPredicciones;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With a single layout type, any recycled convertView can be reused for any position.
     */
    @Override
    public int getViewTypeCount(){
        //Solo tenemos un tipo de vista.
        return 1;
    }


    /**
     * Always 0, the only view type.
     */
    @Override
    public int getItemViewType(int position){
        //Obtenemos un tipo de vista dado una posicion.
        return 0;
    }

    @Override
    public int getCount() {
        // An empty list shows no rows.
        return listaPredicciones.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws IndexOutOfBoundsException for positions outside 0..size-1.
        return listaPredicciones.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every position returns the same id, 0.
        return 0;
    }

    /**
     * Caches the child views found once per inflated row; it is stored in the row's tag and read
     * back on reuse.
     */
    public static class ViewHolder{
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

    }


    /**
     * Reuses convertView when one is passed, otherwise inflates and tags a new row, then fills it
     * from the item at position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        /** Obtenemos el elemento sobre el cual se crea la view. */
        p = listaPredicciones.get(position);

        /** Variables para saber qué periodos mostrar **/
        int periodo = 0; //Posición 0 por defecto

        /** Variable ViewHolder **/
        ViewHolder vista; //Aquí se almacenan todas las View.

        /** Si la view no existe la creamos. */
        if (convertView == null) {

            /** Se crea el ViewHolder **/
            vista = new ViewHolder();

            /** Se asocia el layout lista_prediccion_diaria con su variable view. */
            convertView = inflater.inflate(R.layout.lista_prediccion_diaria, null);

            /** Creamos las instancias de todas las views del ViewHolder **/
            vista.valorFecha = (TextView) convertView.findViewById(R.id.valorFecha);
            vista.valorTemperaturaMinima = (TextView) convertView.findViewById(R.id.valorTemperaturaMinima);
            vista.valorTemperaturaMaxima = (TextView) convertView.findViewById(R.id.valorTemperaturaMaxima);
            vista.valorUvMaximo = (TextView) convertView.findViewById(R.id.valorUv);
            vista.valorPeriodo1 = (TextView) convertView.findViewById(R.id.valorPeriodo);
            vista.imagenEstadoCielo1 = (ImageView) convertView.findViewById(R.id.imagenEstadoCielo);
            vista.valorEstadoCielo1 = (TextView) convertView.findViewById(R.id.valorEstadoCielo);
            vista.valorProbPrecipitacion1 = (TextView) convertView.findViewById(R.id.valorProbPrecipitacion);
            vista.valorVientoVelocidad1 = (TextView) convertView.findViewById(R.id.valorVientoVelocidad);
            vista.imagenDireccionViento1 = (ImageView) convertView.findViewById(R.id.imagenDireccionViento);

            /** Asocia el ViewHolder a la nueva vista **/
            convertView.setTag(vista);

            /** Para poder cambiar el fondo de un elemento de la lista y dejar el texto en blanco porque heredan los estilos. */
            convertView.setBackgroundResource(R.drawable.estilo_listview_predicciones);

        } else {

            /** Si la vista ya existe se recupera el holder ya creado con todas las views, se recupera con getTag(). */
            vista = (ViewHolder) convertView.getTag();
        }

        /** Lógica de elección de los periodos a mostrar */
        if (listaPredicciones.size() == 7) { //Si la lista es de 7 días

            // Only in a 7-day list and only for the first row: if period 1's description is "-",
            // period 2 is shown, otherwise period 1. Every other row shows period 0. So the first
            // item needs at least 3 periods when period 1 is "-", and other rows need at least
            // one.
            if (position < 1 && (p.getListaPeriodos().get(1).getEstadoCieloDescripcion().equals("-"))) {
                periodo = 2;
            } else if ((position < 1) && (!(p.getListaPeriodos().get(1).getEstadoCieloDescripcion().equals("-")))) {
                periodo = 1;
            } else {
                periodo = 0;
            }
        }

        /** Sobre el ViewHolder ya creado  se enlazan todas las views con sus valores correspondientes*/
        String fecha = p.getDiaSemana() + " " +  p.getDia();
        // If getDiaSemana() gives "Lun" and getDia() gives "12", the row shows "Lun 12".
        vista.valorFecha.setText(fecha);
        vista.valorTemperaturaMinima.setText(p.getTemperaturaMinima());
        vista.valorTemperaturaMaxima.setText(p.getTemperaturaMaxima());

        // A null UV value is shown as "-".
        if (p.getUvMaximo() != null){
            vista.valorUvMaximo.setText(p.getUvMaximo());
        } else {
            vista.valorUvMaximo.setText("-");
        }

        /** Rellenamos con los datos del periodo elegido **/
        String textoPeriodo = p.getListaPeriodos().get(periodo).getPeriodo().substring(0,2) + "h" + "\n"
                + p.getListaPeriodos().get(periodo).getPeriodo().substring(3,5) + "h";
        // textoPeriodo takes characters 0–1 and 3–4 of the period string, so that string needs at
        // least 5 characters. For example, "08-14" becomes "08h" and "14h" on two lines.
        vista.valorPeriodo1.setText(textoPeriodo);

        // ImagenEstadoCielo is never built for the "-" code.
        if (!p.getListaPeriodos().get(periodo).getEstadoCielo().equals("-")) {

            ImagenEstadoCielo imagenEC1 = new ImagenEstadoCielo(p.getListaPeriodos().get(periodo).getEstadoCielo());
            vista.imagenEstadoCielo1.setImageResource(imagenEC1.obtenerImagen());
        } else {
            vista.imagenEstadoCielo1.setImageDrawable(null);
        }
        // The description is shown as is, including "-".
        vista.valorEstadoCielo1.setText(p.getListaPeriodos().get(periodo).getEstadoCieloDescripcion());
        vista.valorProbPrecipitacion1.setText(p.getListaPeriodos().get(periodo).getProbPrecipitacion());
        vista.valorVientoVelocidad1.setText(p.getListaPeriodos().get(periodo).getVientoVelocidad());

        //Si en el periodo del dia correspondiente no hay dir. del viento, se quita la imagen.
        if (p.getListaPeriodos().get(periodo).getVientoDireccion()!= null) {
            ImagenDireccionViento imagenDV1 = new ImagenDireccionViento(p.getListaPeriodos().get(periodo).getVientoDireccion());
            vista.imagenDireccionViento1.setImageResource(imagenDV1.obtenerImagen());
        } else {
            vista.imagenDireccionViento1.setImageDrawable(null);
        }

        return convertView;
    }
}
