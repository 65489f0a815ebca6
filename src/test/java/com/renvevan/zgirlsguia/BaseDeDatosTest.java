/*
 * Checks the local SQLite guide through its query classes, with each test starting on its own
 * database. A new database, or one left under the same name by an older schema, must come up
 * holding the initial guide. Configuration values must round-trip, while a missing configuration
 * row stays missing. Adding a category or item, clearing flags, and marking or renaming items must
 * show up in ObtenerItems with the expected flags.
 */
package com.renvevan.zgirlsguia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvevan.zgirlsguia.BaseDatosLocal.BaseDeDatos;
import com.renvevan.zgirlsguia.Cabecera.CabeceraConsulta;
import com.renvevan.zgirlsguia.Cabecera.CabeceraDato;
import com.renvevan.zgirlsguia.Configuracion.ConfiguracionConsulta;
import com.renvevan.zgirlsguia.Item.ItemConsulta;
import com.renvevan.zgirlsguia.Item.ItemDato;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDeDatosTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The initial guide has 8 categories from Alianza to Mini Juegos and 71 items, the first in
     * category 1 flagged 3 and the last in category 8, with stored version 1.
     */
    private void assertGuiaInicial() {
        List<CabeceraDato> cabeceras = new CabeceraConsulta(context).ObtenerCabeceras();
        assertEquals(8, cabeceras.size());
        assertEquals("Alianza", cabeceras.get(0).Descripcion);
        assertEquals("Mini Juegos", cabeceras.get(7).Descripcion);
        List<ItemDato> items = new ItemConsulta(context).ObtenerItems();
        assertEquals(71, items.size());
        ItemDato primero = items.get(0);
        assertEquals("Administrar", primero.Descripcion);
        assertEquals(1, primero.IdCabecera);
        assertEquals(3, primero.EsNuevo);
        assertEquals(8, items.get(70).IdCabecera);
        assertEquals(1, new ConfiguracionConsulta(context).TraerVersion());
    }

    @Test
    public void unaBaseNuevaTraeLaGuiaInicial() {
        assertGuiaInicial();
        ConfiguracionConsulta configuracion = new ConfiguracionConsulta(context);
        assertEquals(0, configuracion.TraerAdFull());
        assertTrue(configuracion.EsPrimerLanzamiento());
    }

    @Test
    public void unaBaseAntiguaSeRehaceConLaGuiaInicial() {
        // Creates a database under the app's name ZgirlsGuia at version 9 with other table shapes
        // and a stray Vieja category; the app's helper must replace it when it next opens, so the
        // check below fails if Vieja or the old tables survive.
        SQLiteDatabase antigua = new SQLiteOpenHelper(context, "ZgirlsGuia", null, 9) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Configuracion (Descripcion TEXT, Valor NUMERIC)");
                db.execSQL("CREATE TABLE Cabeceras (Descripcion TEXT)");
                db.execSQL("CREATE TABLE Items (idCabecera NUMERIC, Descripcion TEXT)");
                db.execSQL("INSERT INTO Cabeceras VALUES ('Vieja')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        // Closing releases the connection so that the app's helper opens the file itself.
        antigua.close();

        assertGuiaInicial();
    }

    @Test
    public void laConfiguracionSeGuardaYUnaFilaQueFaltaNoSeCrea() {
        ConfiguracionConsulta configuracion = new ConfiguracionConsulta(context);
        configuracion.GuardarAdFull(5);
        configuracion.DesactivarPrimerLanzamiento();
        configuracion.ActualizarVersion(4);
        assertEquals(5, configuracion.TraerAdFull());
        assertFalse(configuracion.EsPrimerLanzamiento());
        assertEquals(4, configuracion.TraerVersion());

        // Deleting every Configuracion row shows that the setters only change existing rows:
        // saving again creates none, so reads fall back to 0 and first launch reads false.
        new BaseDeDatos(context).getWritableDatabase().delete("Configuracion", null, null);
        configuracion.GuardarAdFull(5);
        configuracion.ActualizarVersion(4);
        assertEquals(0, configuracion.TraerAdFull());
        assertFalse(configuracion.EsPrimerLanzamiento());
        assertEquals(0, configuracion.TraerVersion());
    }

    @Test
    public void cabecerasEItemsSeGuardanYCambian() {
        CabeceraConsulta cabeceraConsulta = new CabeceraConsulta(context);
        cabeceraConsulta.GuardarCabecera(new CabeceraDato("Misiones"));
        // Index 8 is the ninth category, which gets Id 9 after the initial 1 to 8.
        CabeceraDato nueva = cabeceraConsulta.ObtenerCabeceras().get(8);
        assertEquals(9, nueva.Id);
        assertEquals("Misiones", nueva.Descripcion);

        ItemConsulta itemConsulta = new ItemConsulta(context);
        // Clearing flags first turns every initial 3 into 2, so only the changes made next carry 0
        // or 1.
        itemConsulta.DesactivarFlags();
        // The record puts the item under category 9; it gets the next Id, 72, and flag 0.
        itemConsulta.GuardarItem(new ItemDato("9;Misiones diarias;0;0"));
        itemConsulta.ActivarEditado("Desarrollo de comandantes");
        // Renaming item 2 marks it as edited with flag 1, even though the object passes 2.
        itemConsulta.CambiarNombre(new ItemDato(2, 1, "Alianza es la fuerza", 2));

        List<ItemDato> items = itemConsulta.ObtenerItems();
        assertEquals(72, items.size());
        for (ItemDato item : items) {
            boolean editado = item.Id == 2 || item.Descripcion.equals("Desarrollo de comandantes");
            assertEquals(item.Descripcion, item.Id == 72 ? 0 : editado ? 1 : 2, item.EsNuevo);
        }
        assertEquals("Alianza es la fuerza", items.get(1).Descripcion);
        ItemDato agregado = items.get(71);
        assertEquals(72, agregado.Id);
        assertEquals(9, agregado.IdCabecera);
    }
}
