/*
 * Reads and writes the Items table, whose rows carry a header id, a description and an EsNuevo
 * flag. GuardarItem inserts one ItemDato and ObtenerItems returns every row. The other methods set
 * EsNuevo: ActivarEditado and CambiarNombre set it to 1 on matching rows, while DesactivarFlags
 * sets it to 2 on all rows. Each method opens its own BaseDeDatos helper and closes the database
 * before returning.
 */
package com.renvevan.zgirlsguia.Item;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvevan.zgirlsguia.BaseDatosLocal.BaseDeDatos;
import com.renvevan.zgirlsguia.Helpers.BaseConsulta;

import java.util.ArrayList;
import java.util.List;

public class ItemConsulta extends BaseConsulta {
    private static final String tabla = "Items";

    private static final String Id = "rowid";
    private static final String IdCabecera = "IdCabecera";
    private static final String Descripcion = "Descripcion";
    private static final String EsNuevo = "EsNuevo";

    /**
     * The column order fixes the cursor indexes in ObtenerItems: 0 is rowid, 1 is IdCabecera, 2 is
     * Descripcion and 3 is EsNuevo.
     */
    private static final String[] SELECT = new String[]{
            Id, IdCabecera, Descripcion, EsNuevo
    };

    public ItemConsulta(final Context context) {
        super(context);
    }

    public void GuardarItem(ItemDato datoItem) {
        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();
        db.insert(tabla, null, datoItem.GuardarDato());
        db.close();
    }

    public List<ItemDato> ObtenerItems() {
        List<ItemDato> Resultado = new ArrayList<>();

        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();
        Cursor cr = db.query(tabla, SELECT, null, null, null,
                null, null);

        if (cr.moveToFirst()) {
            do {
                int id = cr.getInt(0);
                int IdCabecera = cr.getInt(1);
                String desc = cr.getString(2);
                int esnuevo = cr.getInt(3);
                ItemDato item = new ItemDato(id, IdCabecera, desc, esnuevo);
                Resultado.add(item);
            } while (cr.moveToNext());
        }

        cr.close();
        db.close();


        return Resultado;
    }

    public void ActivarEditado(String Descripcion) {
        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();

        ContentValues val = new ContentValues();
        val.put(EsNuevo, 1);

        // Rows are matched by exact description rather than rowid, so every row sharing that
        // description is flagged, and none is flagged when nothing matches.
        db.update(tabla, val, ItemConsulta.Descripcion + " = ?", new String[]{Descripcion});
        db.close();
    }

    public void CambiarNombre(ItemDato item) {
        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();
        String Parametro = String.valueOf(item.Id);

        ContentValues val = new ContentValues();
        val.put(EsNuevo, 1);
        val.put(ItemConsulta.Descripcion, item.Descripcion);

        // Rows are matched on rowid taken from item.Id, so the item must carry the id read from
        // the table; an Id absent from the table changes nothing.
        db.update(tabla, val, ItemConsulta.Id + " = ?", new String[]{Parametro});
        db.close();
    }

    public void DesactivarFlags() {
        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();

        ContentValues val = new ContentValues();
        val.put(EsNuevo, 2);

        // A null where clause updates every row in the table.
        db.update(tabla, val, null, null);
        db.close();
    }
}
