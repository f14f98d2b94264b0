/*
 * Shows each gallery as a plain one-line row, putting the gallery's titulo where ArrayAdapter
 * would otherwise put the item's toString().
 */
package com.briratix.vr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import modelos.Galeria;

/**
 * One row per gallery, showing its titulo. Row i is arrGaleria.get(i).
 */
public class Adaptador_Galeria extends ArrayAdapter<Galeria>
{
    public Adaptador_Galeria(Context context, ArrayList<Galeria> arrGaleria)
    {
        super(context, android.R.layout.simple_list_item_1, arrGaleria);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // simple_list_item_1 is a bare TextView, so the cast holds; ArrayAdapter handles the reuse
        // of convertView.
        TextView fila = (TextView) super.getView(position, convertView, parent);
        fila.setText(getItem(position).getTitulo());
        return fila;
    }
}
