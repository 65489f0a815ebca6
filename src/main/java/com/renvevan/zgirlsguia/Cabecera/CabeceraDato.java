/*
 * Holds one header row's rowid and description, and turns the description into ContentValues for
 * insertion.
 */
package com.renvevan.zgirlsguia.Cabecera;

import android.content.ContentValues;

public class CabeceraDato {
    public int Id;
    public final String Descripcion;

    public CabeceraDato(int id, String descripcion) {
        this.Id = id;
        this.Descripcion = descripcion;
    }

    /**
     * Id stays 0 here; GuardarDato leaves it out, so the database assigns the rowid on insert.
     */
    public CabeceraDato(String descripcion) {
        this.Descripcion = descripcion;
    }

    public ContentValues GuardarDato() {
        ContentValues Resultado = new ContentValues();
        Resultado.put("Descripcion", Descripcion);
        return Resultado;
    }
}
