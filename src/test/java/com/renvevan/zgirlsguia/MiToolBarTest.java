/*
 * Exercises the options menu that MiToolBar gives MainActivity, where every choice tested shows a
 * thank-you toast. The update choice starts the update screen for a result with request code 1 and
 * the server version. The page choice opens a link whose form depends on whether a certain app is
 * installed and at what version. The recommend choice shares a text through a chooser.
 */
package com.renvevan.zgirlsguia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.renvevan.zgirlsguia.ActualizarGuia.Actualizar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MiToolBarTest {
    private MainActivity activity;
    private final RoboMenu menu = new RoboMenu();

    @Before
    public void abrir() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onCreateOptionsMenu(menu);
    }

    private void elegir(int id) {
        // Resetting first ensures the toast checked is the one this choice showed, not one left
        // from an earlier call.
        ShadowToast.reset();
        activity.onOptionsItemSelected(menu.findItem(id));
        assertEquals("Muchas gracias por contribuir con la App", ShadowToast.getTextOfLatestToast());
    }

    private String paginaAbierta() {
        elegir(R.id.menu_facebook);
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void actualizarAbreLaPantallaConLaVersionDelServidor() throws Exception {
        // Lets the version task end before the menu reads the value it stored.
        Tareas.Esperar();
        elegir(R.id.menu_actualizar);
        IntentForResult lanzado = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Actualizar.class.getName(), lanzado.intent.getComponent().getClassName());
        assertEquals(1, lanzado.requestCode);
        // No server runs here, so the version task leaves -1.
        assertEquals(-1, lanzado.intent.getIntExtra("ServerVersion", 0));
    }

    @Test
    public void facebookAbreLaAppSegunSuVersionOLaWeb() {
        // With no such app installed, the plain web address opens.
        assertEquals("https://www.facebook.com/PaginaDeEjemplo", paginaAbierta());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        // At versionCode 3002850 the app gets a link that wraps the web address; one below, at
        // 3002849, it gets a page link instead, so 3002850 is the threshold.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/PaginaDeEjemplo", paginaAbierta());

        facebook.versionCode = 3002849;
        // Installing the same package again replaces the earlier versionCode.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/PaginaDeEjemplo", paginaAbierta());
    }

    @Test
    public void recomendarCompartePorUnSelector() {
        elegir(R.id.menu_recomendar);
        Intent selector = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        assertEquals("Compartir usando...", selector.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The actual share intent travels inside the chooser as EXTRA_INTENT.
        Intent compartir = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertEquals("text/plain", compartir.getType());
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).startsWith("Te recomiendo esta Guia de Zgirls"));
    }
}
