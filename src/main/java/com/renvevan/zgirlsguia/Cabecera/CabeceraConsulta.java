/*
 * Reads and writes rows of the Cabeceras table: GuardarCabecera inserts one CabeceraDato, and
 * ObtenerCabeceras returns every row as a CabeceraDato carrying its rowid. Each call opens its own
 * BaseDeDatos helper and closes the database before returning, so calls share no connection state.
 */
package com.renvevan.zgirlsguia.Cabecera;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvevan.zgirlsguia.BaseDatosLocal.BaseDeDatos;
import com.renvevan.zgirlsguia.Helpers.BaseConsulta;

import java.util.ArrayList;
import java.util.List;

public class CabeceraConsulta extends BaseConsulta {

    private static final String tabla = "Cabeceras";

    private static final String Id = "rowid";
    private static final String Descripcion = "Descripcion";

    /**
     * The column order here fixes the cursor indexes read in ObtenerCabeceras: index 0 is rowid
     * and index 1 is Descripcion.
     */
    private static final String[] SELECT = new String[]{
            Id, Descripcion
    };

    public CabeceraConsulta(final Context context) {
        super(context);
    }

    public void GuardarCabecera(CabeceraDato datoCabecera) {
        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();
        db.insert(tabla, null, datoCabecera.GuardarDato());
        db.close();
    }

    public List<CabeceraDato> ObtenerCabeceras() {
        List<CabeceraDato> Resultado = new ArrayList<>();

        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();
        Cursor cr = db.query(tabla, SELECT, null, null, null,
                null, null);


        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cr.moveToFirst()) {
            do {
                int id = cr.getInt(0);
                String Desc = cr.getString(1);

                CabeceraDato item = new CabeceraDato(id, Desc);
                Resultado.add(item);
            } while (cr.moveToNext());
        }

        cr.close();
        db.close();


        return Resultado;
    }
}
