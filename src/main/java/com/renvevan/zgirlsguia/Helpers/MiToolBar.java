/*
 * Activity base that inflates menu_main and routes menu choices by title text. Actualizar opens
 * the Actualizar activity with VersionServidor, Facebook opens a page in the Facebook app or a
 * browser, and Recomendar opens a share chooser. VersionServidor is not assigned here, so it stays
 * 0 unless a subclass sets it.
 */
package com.renvevan.zgirlsguia.Helpers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.renvevan.zgirlsguia.ActualizarGuia.Actualizar;
import com.renvevan.zgirlsguia.R;

public class MiToolBar extends AppCompatActivity {

    protected int VersionServidor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_tool_bar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Matching is by substring of the item title, checked in this order, so a title containing
        // both Actualizar and Facebook takes the first branch.
        if (item.getTitle().toString().contains("Actualizar")) {
            Intent intent = new Intent(this, Actualizar.class);
            intent.putExtra("ServerVersion", VersionServidor);
            startActivityForResult(intent, 1);
        } else if (item.getTitle().toString().contains("Facebook")) {
            OpenFacebookPage();
        } else if (item.getTitle().toString().contains("Recomendar")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String shareBody = "Te recomiendo esta Guia de Zgirls esta totalmente en español! \n https://share.example/app";
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Compartir usando..."));

        }


        // This toast runs after every selection, including titles that match none of the branches.
        Toast.makeText(getApplicationContext(), "Muchas gracias por contribuir con la App", Toast.LENGTH_SHORT).show();

        return super.onOptionsItemSelected(item);
    }


    private void OpenFacebookPage() {
        String FacebookPageId = "PaginaDeEjemplo";
        String FACEBOOK_URL = "https://www.facebook.com/" + FacebookPageId;
        String FACEBOOK_PAGE_ID = "fb://page/" + FacebookPageId;
        try {
            // getPackageInfo throws NameNotFoundException when the Facebook app is not installed,
            // which sends control to the plain web URL in the catch block.
            int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + FACEBOOK_URL);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else { //older versions of fb app
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_PAGE_ID)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL))); //normal web url
        }
    }
}
