/*
 * Drives the update screen against a local HTTP server that answers the version and data requests
 * from a change file and is restarted around every test. Each test opens the screen with a server
 * version in the ServerVersion extra and waits for its background fetch. It then presses the video
 * and update buttons and reads the status texts and the local database. The guide is expected to
 * start in its initial state: version 1, 8 categories and 71 items all flagged 3. A failed or
 * refused update must leave it that way.
 */
package com.renvevan.zgirlsguia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.renvevan.zgirlsguia.ActualizarGuia.Actualizar;
import com.renvevan.zgirlsguia.Cabecera.CabeceraConsulta;
import com.renvevan.zgirlsguia.Configuracion.ConfiguracionConsulta;
import com.renvevan.zgirlsguia.Item.ItemConsulta;
import com.renvevan.zgirlsguia.Item.ItemDato;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import servidor.ServidorGuia;

@RunWith(RobolectricTestRunner.class)
public class ActualizarTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ServidorGuia servidor;

    @Before
    public void iniciarServidor() throws Exception {
        servidor = new ServidorGuia(ServidorGuia.DATOS);
    }

    @After
    public void pararServidor() {
        servidor.stop();
    }

    /** Opens the screen as MiToolBar does, and waits for ObtenerDatos. */
    private Actualizar abrir(int versionServidor) throws Exception {
        // The extra is what the screen shows as the server version.
        Intent intent = new Intent(context, Actualizar.class).putExtra("ServerVersion", versionServidor);
        Actualizar actualizar = Robolectric.buildActivity(Actualizar.class, intent).setup().get();
        // Without this wait, the status texts and the video button would be read before the
        // background task has set them.
        Tareas.Esperar();
        return actualizar;
    }

    private static String texto(Actualizar actualizar, int id) {
        return ((TextView) actualizar.findViewById(id)).getText().toString();
    }

    private static void pulsar(Actualizar actualizar, int id) {
        assertTrue(actualizar.findViewById(id).performClick());
    }

    private void assertGuiaSinCambios() {
        assertEquals(1, new ConfiguracionConsulta(context).TraerVersion());
        assertEquals(8, new CabeceraConsulta(context).ObtenerCabeceras().size());
        List<ItemDato> items = new ItemConsulta(context).ObtenerItems();
        assertEquals(71, items.size());
        for (ItemDato item : items) {
            // 3 is the flag every item of the initial guide carries; an update rewrites it to 0, 1
            // or 2.
            assertEquals(3, item.EsNuevo);
        }
    }

    @Test
    public void muestraLasVersionesYCargaElVideo() throws Exception {
        Actualizar actualizar = abrir(3);
        assertEquals("Version instalada: 1", texto(actualizar, R.id.textViewAppVersion));
        assertEquals("Version Servidor: 3", texto(actualizar, R.id.textViewServerVersion));
        // The rewarded video loads while the screen is set up, so Reproducir is ready before any
        // click.
        assertTrue(actualizar.findViewById(R.id.buttonVideo).isEnabled());
        assertEquals("Reproducir", texto(actualizar, R.id.buttonVideo));

        // A server version of -1 replaces the number with the cannot-contact message.
        assertEquals("Version Servidor: No se puede establecer contacto con el servidor",
                texto(abrir(-1), R.id.textViewServerVersion));
    }

    @Test
    public void sinVerElVideoSoloAvisa() throws Exception {
        Actualizar actualizar = abrir(3);
        pulsar(actualizar, R.id.buttonActulizar);
        assertEquals("Antes de actulizar por favor contribuye viendo un video", ShadowToast.getTextOfLatestToast());
        // The empty text shows that no fetch was even started.
        assertEquals("", texto(actualizar, R.id.textViewObtenerDatos));
        assertGuiaSinCambios();
    }

    @Test
    public void volverYFinalizarDevuelvenUno() throws Exception {
        Actualizar actualizar = abrir(3);
        actualizar.onBackPressed();
        // Both exits return result code 1, though MainActivity reloads on request code 1 alone.
        assertEquals(1, shadowOf(actualizar).getResultCode());
        assertTrue(actualizar.isFinishing());

        actualizar = abrir(3);
        pulsar(actualizar, R.id.buttonVolver);
        assertEquals(1, shadowOf(actualizar).getResultCode());
        assertTrue(actualizar.isFinishing());
    }

    @Test
    public void trasElVideoGuardaLosCambiosDelServidor() throws Exception {
        Actualizar actualizar = abrir(3);
        pulsar(actualizar, R.id.buttonVideo);
        // Watching the video disables its button, and only then does Actualizar go ahead instead
        // of showing the toast.
        assertFalse(actualizar.findViewById(R.id.buttonVideo).isEnabled());
        pulsar(actualizar, R.id.buttonActulizar);

        assertEquals("Obtener Datos del Servidor: OK", texto(actualizar, R.id.textViewObtenerDatos));
        assertEquals("Actualizar Datos Locales: OK", texto(actualizar, R.id.textViewActualizarDatos));
        assertEquals("Version instalada: 3", texto(actualizar, R.id.textViewAppVersion));
        assertFalse(actualizar.findViewById(R.id.buttonActulizar).isEnabled());
        assertTrue(actualizar.findViewById(R.id.buttonVolver).isEnabled());
        assertEquals(3, new ConfiguracionConsulta(context).TraerVersion());
        // Index 8 is the ninth category, and the downloaded item with IdCabecera 9 lands under it.
        assertEquals("Misiones", new CabeceraConsulta(context).ObtenerCabeceras().get(8).Descripcion);
        List<ItemDato> items = new ItemConsulta(context).ObtenerItems();
        assertEquals(72, items.size());
        assertEquals("Alianza es la fuerza", items.get(1).Descripcion);
        assertEquals("Misiones diarias", items.get(71).Descripcion);
        assertEquals(9, items.get(71).IdCabecera);
        // After an update, item 72 (added) has flag 0, item 2 (renamed) and Granja have 1, and
        // every untouched item drops from 3 to 2.
        for (ItemDato item : items) {
            boolean editado = item.Id == 2 || item.Descripcion.equals("Granja");
            assertEquals(item.Descripcion, item.Id == 72 ? 0 : editado ? 1 : 2, item.EsNuevo);
        }

        // From version 3 the server has nothing newer: the update succeeds and writes nothing.
        actualizar = abrir(3);
        pulsar(actualizar, R.id.buttonVideo);
        pulsar(actualizar, R.id.buttonActulizar);
        assertEquals("Actualizar Datos Locales: OK", texto(actualizar, R.id.textViewActualizarDatos));
        // The counts stay at 9 and 72, so nothing was added twice.
        assertEquals(9, new CabeceraConsulta(context).ObtenerCabeceras().size());
        assertEquals(72, new ItemConsulta(context).ObtenerItems().size());
    }

    @Test
    public void sinDatosValidosMuestraErrorYNoEscribeNada() throws Exception {
        // The first screen is opened while nothing listens on the port.
        servidor.stop();
        Actualizar sinServidor = abrir(-1);

        Path datos = Files.createTempFile("cambios", ".txt");
        // After the version and type fields, the item record left is 4;Sin mas campos, which has
        // two fields where a record such as 9;Misiones diarias;0;0 has four, so the download is
        // expected to fail.
        Files.write(datos, "2;Item;4;Sin mas campos".getBytes());
        // Assigning the field lets the After method stop this second server and free the port.
        servidor = new ServidorGuia(datos);
        Actualizar respuestaMalFormada = abrir(2);

        for (Actualizar actualizar : new Actualizar[]{sinServidor, respuestaMalFormada}) {
            pulsar(actualizar, R.id.buttonVideo);
            // Both screens press update only after the second server is up, and both must report
            // ERROR for both steps without writing anything.
            pulsar(actualizar, R.id.buttonActulizar);
            assertEquals("Obtener Datos del Servidor: ERROR", texto(actualizar, R.id.textViewObtenerDatos));
            assertEquals("Actualizar Datos Locales: ERROR", texto(actualizar, R.id.textViewActualizarDatos));
            assertGuiaSinCambios();
        }
    }
}
