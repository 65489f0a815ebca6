/*
 * Stores three settings as fixed rows of the Configuracion table, addressed by rowid: row 1 holds
 * the AdFull value, row 2 the first-launch flag and row 3 the version, each in the Valor column.
 * Each getter queries its row and reads column index 2, which is Valor in SELECT order, and
 * returns a default when the row is absent. Each setter updates Valor on its row. Every method
 * opens its own BaseDeDatos helper and closes the database before returning.
 */
package com.renvevan.zgirlsguia.Configuracion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvevan.zgirlsguia.BaseDatosLocal.BaseDeDatos;
import com.renvevan.zgirlsguia.Helpers.BaseConsulta;

public class ConfiguracionConsulta extends BaseConsulta {
    private static final String tabla = "Configuracion";

    private static final String Id = "rowid";
    private static final String Descripcion = "Descripcion";
    private static final String Valor = "Valor";

    private static final String[] SELECT = new String[]{
            Id, Descripcion, Valor
    };

    public ConfiguracionConsulta(final Context context) {
        super(context);
    }

    public int TraerAdFull() {
        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();

        String[] Parametros = {"1"};

        // Only rowid 1 is queried; if that row is missing, control falls through to the 0 default
        // below.
        Cursor cr = db.query(tabla, SELECT, "rowid = ?", Parametros, null,
                null, null);

        if (cr.moveToFirst()) {
            int Resultado = cr.getInt(2);
            cr.close();
            db.close();
            return Resultado;
        }

        cr.close();
        db.close();


        return 0;
    }

    public boolean EsPrimerLanzamiento() {
        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();

        String[] Parametros = {"2"};

        Cursor cr = db.query(tabla, SELECT, "rowid = ?", Parametros, null,
                null, null);

        if (cr.moveToFirst()) {
            // This is true only while Valor is 0. After DesactivarPrimerLanzamiento writes 123, it
            // reads 123 and returns false.
            boolean Resultado = cr.getInt(2) == 0;
            cr.close();
            db.close();
            return Resultado;
        }

        cr.close();
        db.close();


        // With no row 2, the method reports that this is not the first launch.
        return false;
    }

    public void GuardarAdFull(int valor) {
        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();
        String[] parametros = new String[]{"1"};

        ContentValues Ads = new ContentValues();
        Ads.put(Valor, valor);

        // update returns the number of changed rows, and that count is ignored here. If row 1 does
        // not exist, nothing is stored and no error is raised.
        db.update(tabla, Ads, "rowid = ?", parametros);
        db.close();
    }

    public void DesactivarPrimerLanzamiento() {
        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();
        String[] parametros = new String[]{"2"};

        ContentValues val = new ContentValues();
        // Any nonzero value ends first launch for EsPrimerLanzamiento; 123 is the value written.
        val.put(Valor, 123);

        db.update(tabla, val, "rowid = ?", parametros);
        db.close();
    }

    public int TraerVersion() {
        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();

        String[] Parametros = {"3"};

        Cursor cr = db.query(tabla, SELECT, "rowid = ?", Parametros, null,
                null, null);

        if (cr.moveToFirst()) {
            int Resultado = cr.getInt(2);
            cr.close();
            db.close();
            return Resultado;
        }

        cr.close();
        db.close();


        return 0;
    }

    public void ActualizarVersion(int NuevaVersion) {
        BaseDeDatos baseDeDatos = new BaseDeDatos(context);
        SQLiteDatabase db = baseDeDatos.getWritableDatabase();
        String[] parametros = new String[]{"3"};

        ContentValues val = new ContentValues();
        val.put(Valor, NuevaVersion);

        // Like GuardarAdFull, this only changes an existing row 3; TraerVersion then returns the
        // new value.
        db.update(tabla, val, "rowid = ?", parametros);
        db.close();
    }
}
