/*
 * SQLite helper for the app's local guide database, named and versioned by BaseConsulta. onCreate
 * builds three tables, Configuracion, Cabeceras and Items, and seeds them with settings rows and a
 * built-in list of categories and their entries. onUpgrade drops all three tables and rebuilds
 * them with the same seed data, so every downloaded update and stored setting is lost and the data
 * version goes back to 1.
 */
package com.renvevan.zgirlsguia.BaseDatosLocal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvevan.zgirlsguia.Helpers.BaseConsulta;

public class BaseDeDatos extends SQLiteOpenHelper
{

    public BaseDeDatos(Context context)
    {
        super(context, BaseConsulta.Base, null, BaseConsulta.VerBD);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS Configuracion (Descripcion TEXT, Valor NUMERIC DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Cabeceras (Descripcion TEXT)");
        // Items has no foreign key; idCabecera matches the implicit rowid SQLite gives each
        // Cabeceras row, starting at 1 in a freshly created table. Seeded items do not set
        // EsNuevo, so they get the default 3.
        db.execSQL("CREATE TABLE IF NOT EXISTS Items (idCabecera NUMERIC, Descripcion TEXT, EsNuevo NUMERIC DEFAULT 3)");
        CargaInicialConfiguracion(db);
        CargaInicialGuia(db);
    }

    private void CargaInicialGuia(SQLiteDatabase db)
    {
        int idCabecera;
        // Carga de categorias
        String[] cabeceras = {"Alianza", "Comandantes", "Cuenta", "Edificios", "Eventos Diarios", "Eventos Especiales", "Items", "Mini Juegos"};
        for (String categoria : cabeceras)
        {
            ContentValues fila = new ContentValues();
            fila.put("Descripcion", categoria);
            db.insert("Cabeceras", null, fila);
        }

        //Carga de Alianza
        idCabecera = 1;
        // Each group below repeats the same insert with the next category id.
        String[] porAlianza = {"Administrar", "Alianza la fuerza", "Arbol de la vida", "Ayuda de alianza", "Battala de alianza", "Beneficios de alianza", "Correo a todos", "Deseos de alianza", "Invitar", "Mensaje de alianza", "Miembros", "Salario de alianza", "Tecnologia de la alianza", "Territorio de la alianza", "Tienda de alianza"};
        for (String item : porAlianza)
        {
            ContentValues fila = new ContentValues();
            fila.put("idCabecera", idCabecera);
            fila.put("Descripcion", item);
            db.insert("Items", null, fila);
        }


        //Carga de Comandantes
        idCabecera = 2;
        String[] porComandantes = {"Carol", "Chika", "Fudo", "Gin", "Hiyori", "Izumi", "Kirine", "Masami", "Mio", "Nana", "Saki", "Saori", "Sara", "Sariko", "Sumika", "Uzuki"};
        for (String item : porComandantes)
        {
            ContentValues fila = new ContentValues();
            fila.put("idCabecera", idCabecera);
            fila.put("Descripcion", item);
            db.insert("Items", null, fila);
        }

        //Carga de Cuenta
        idCabecera = 3;
        String[] porCuenta = {"Vincular cuenta", "Recuperar cuenta NO vinculada", "Tener dos cuentas de forma simultanea"};
        for (String item : porCuenta)
        {
            ContentValues fila = new ContentValues();
            fila.put("idCabecera", idCabecera);
            fila.put("Descripcion", item);
            db.insert("Items", null, fila);
        }

        //Carga de Edificios
        idCabecera = 4;
        String[] porEdificios = {"Almacén", "Armeria", "Asosiacion de estudiantes", "Aulario", "Cafeteria", "Carcel", "Centro de comunicaciones", "Centro de eventos", "Espacio vacio", "Fabrica de bombas", "Granja", "Laboratorio de clonacion", "Mina de acero", "Mina de aleacion", "Monumento", "Oficina Militar", "Pozo de los deseos", "Pozo de petroleo", "Refugio", "Torre", "Unidad de ataque", "Unidad de coordinacion", "Unidad de defensa", "Unidad de humanoides", "Z-11"};
        for (String item : porEdificios)
        {
            ContentValues fila = new ContentValues();
            fila.put("idCabecera", idCabecera);
            fila.put("Descripcion", item);
            db.insert("Items", null, fila);
        }

        //Carga de Eventos Diarios
        idCabecera = 5;
        String[] porEventosDiarios = {"Asesinato de muertos", "Derrotar al enemigo", "Desarrollo de comandantes", "Entrenar estudiantes", "Incremento de fuerza", "Recolecion de recursos"};
        for (String item : porEventosDiarios)
        {
            ContentValues fila = new ContentValues();
            fila.put("idCabecera", idCabecera);
            fila.put("Descripcion", item);
            db.insert("Items", null, fila);
        }

        //Carga de Eventos Especiales
        idCabecera = 6;
        String[] porEventosEspeciales = {"Desarrollo de comandantes", "Dia Feliz"};
        for (String item : porEventosEspeciales)
        {
            ContentValues fila = new ContentValues();
            fila.put("idCabecera", idCabecera);
            fila.put("Descripcion", item);
            db.insert("Items", null, fila);
        }

        //Carga de Items
        idCabecera = 7;
        String[] porItems = {"Star Stone"};
        for (String item : porItems)
        {
            ContentValues fila = new ContentValues();
            fila.put("idCabecera", idCabecera);
            fila.put("Descripcion", item);
            db.insert("Items", null, fila);
        }

        //Carga de Mini Juegos
        idCabecera = 8;
        String[] porMiniJuegos = {"Arena", "Batalla de supervivencia", "Ciudad vs Ciudad"};
        for (String item : porMiniJuegos)
        {
            ContentValues fila = new ContentValues();
            fila.put("idCabecera", idCabecera);
            fila.put("Descripcion", item);
            db.insert("Items", null, fila);
        }

    }

    private void CargaInicialConfiguracion(SQLiteDatabase db)
    {
        //Contador de Full Ad
        ContentValues fila = new ContentValues();
        // These two descriptions end with a space, so any lookup by Descripcion must include it;
        // Valor takes the column default 0.
        fila.put("Descripcion", "Contador Full Ad ");
        db.insert("Configuracion", null, fila);

        //Primer Lanzamiento
        fila = new ContentValues();
        fila.put("Descripcion", "Primer Lanzamiento ");
        db.insert("Configuracion", null, fila);

        //Version
        fila = new ContentValues();
        fila.put("Descripcion", "Version");
        // Initial data version 1 is what the update screen shows as installed and sends to the
        // server before any update.
        fila.put("Valor", 1);//version
        db.insert("Configuracion", null, fila);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // newVersion is BaseConsulta.VerBD whenever this helper triggers an upgrade, so the
        // rebuild runs on each version change.
        if(newVersion == BaseConsulta.VerBD)
        {
            // Dropping discards all configuration and downloaded items; the rebuilt tables are
            // seeded exactly as in onCreate.
            db.execSQL("DROP TABLE Configuracion");
            db.execSQL("DROP TABLE Cabeceras");
            db.execSQL("DROP TABLE Items");

            db.execSQL("CREATE TABLE IF NOT EXISTS Configuracion (Descripcion TEXT, Valor NUMERIC DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS Cabeceras (Descripcion TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS Items (idCabecera NUMERIC, Descripcion TEXT, EsNuevo NUMERIC DEFAULT 3)");

            CargaInicialConfiguracion(db);
            CargaInicialGuia(db);
        }

    }

}
