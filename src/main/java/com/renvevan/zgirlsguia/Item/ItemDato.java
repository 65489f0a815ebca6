/*
 * Holds one Items row and converts it from a semicolon-separated string and into ContentValues for
 * insertion.
 */
package com.renvevan.zgirlsguia.Item;

import android.content.ContentValues;

public class ItemDato {
    public final int Id;
    public final int IdCabecera;
    public final String Descripcion;
    public final int EsNuevo;

    public ItemDato(int id, int idCabecera, String descripcion, int esNuevo) {
        this.Id = id;
        this.IdCabecera = idCabecera;
        this.Descripcion = descripcion;
        this.EsNuevo = esNuevo;
    }

    /**
     * Expects IdCabecera;Descripcion;EsNuevo;Id. For example, "3;Casco;1;17" gives IdCabecera 3,
     * EsNuevo 1 and Id 17. A non-numeric field throws NumberFormatException, and fewer than four
     * fields throw ArrayIndexOutOfBoundsException.
     */
    public ItemDato(String dato) {
        String[] values = dato.split(";");
        IdCabecera = Integer.valueOf(values[0]);
        Descripcion = values[1];
        EsNuevo = Integer.valueOf(values[2]);
        Id = Integer.valueOf(values[3]);
    }

    /**
     * Id is left out, so an insert lets the database assign the rowid.
     */
    public ContentValues GuardarDato() {
        ContentValues Resultado = new ContentValues();
        Resultado.put("IdCabecera", IdCabecera);
        Resultado.put("Descripcion", Descripcion);
        Resultado.put("EsNuevo", EsNuevo);
        return Resultado;
    }
}
