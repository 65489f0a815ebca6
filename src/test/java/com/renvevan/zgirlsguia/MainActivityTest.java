/*
 * Runs the whole round trip against the local guide server. The main list shows the initial guide,
 * and the update menu launches the update screen with the version fetched in the background. Once
 * that screen updates and returns, the main list reloads with the downloaded category, the new
 * item and the edit marks.
 */
package com.renvevan.zgirlsguia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.renvevan.zgirlsguia.ActualizarGuia.Actualizar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import servidor.ServidorGuia;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void muestraLaGuiaYLaRecargaTrasActualizar() throws Exception {
        ServidorGuia servidor = new ServidorGuia(ServidorGuia.DATOS);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView lista = main.findViewById(R.id.listViewGuia);
            // 79 rows are 8 category headers plus 71 items; Comandantes at position 16 means
            // Alianza has 15 items at positions 1 to 15.
            assertEquals(79, lista.getCount());
            assertEquals("Alianza", lista.getItemAtPosition(0));
            assertEquals("    Administrar", lista.getItemAtPosition(1));
            assertEquals("Comandantes", lista.getItemAtPosition(16));
            assertEquals("Mini Juegos", lista.getItemAtPosition(75));

            // Waits for the version task so that the menu hands on 3, the server's newest version,
            // instead of reading it too early.
            Tareas.Esperar();
            RoboMenu menu = new RoboMenu();
            main.onCreateOptionsMenu(menu);
            main.onOptionsItemSelected(menu.findItem(R.id.menu_actualizar));
            IntentForResult lanzado = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(3, lanzado.intent.getIntExtra("ServerVersion", 0));

            Actualizar actualizar = Robolectric.buildActivity(Actualizar.class, lanzado.intent).setup().get();
            Tareas.Esperar();
            actualizar.findViewById(R.id.buttonVideo).performClick();
            actualizar.findViewById(R.id.buttonActulizar).performClick();
            actualizar.findViewById(R.id.buttonVolver).performClick();
            // Delivers the update screen's result to MainActivity under the launched request,
            // which triggers the reload on the same ListView.
            shadowOf(main).receiveResult(lanzado.intent, shadowOf(actualizar).getResultCode(), null);

            // 81 rows are 9 categories plus 72 items; Misiones and its only item come last because
            // they were added last.
            assertEquals(81, lista.getCount());
            assertEquals("    Alianza es la fuerza (Editado)", lista.getItemAtPosition(2));
            assertEquals("    Granja (Editado)", lista.getItemAtPosition(48));
            assertEquals("Misiones", lista.getItemAtPosition(79));
            assertEquals("    Misiones diarias (Nuevo)", lista.getItemAtPosition(80));
        } finally {
            servidor.stop();
        }
    }
}
