/*
 * Shows the local guide as one flat list, with each category row followed by its items indented
 * four spaces and tagged as new or edited. The list is rebuilt whenever the update screen,
 * launched with request code 1, returns. A background task meanwhile asks the server for its
 * version and stores it in VersionServidor, which the menu passes on to that screen.
 */
package com.renvevan.zgirlsguia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvevan.zgirlsguia.ActualizarGuia.ObtenerVersionServidor;
import com.renvevan.zgirlsguia.Cabecera.CabeceraConsulta;
import com.renvevan.zgirlsguia.Cabecera.CabeceraDato;
import com.renvevan.zgirlsguia.Helpers.MiToolBar;
import com.renvevan.zgirlsguia.Item.ItemConsulta;
import com.renvevan.zgirlsguia.Item.ItemDato;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: lists each category followed by its items, and fetches the server's version
 * that the menu hands on to the update screen.
 */
public class MainActivity extends MiToolBar {

    private ListView listViewGuia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listViewGuia = findViewById(R.id.listViewGuia);
        CargarGuia();

        // Runs after the list is built, so the guide appears without waiting for the network.
        new ObtenerVersionServidor() {
            @Override
            protected void onPostExecute(Object resultado) {
                VersionServidor = versionServidor;
            }
        }.execute((Object[]) null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so backing out and pressing Volver both come back here
        // and reload.
        if (requestCode == 1) {
            CargarGuia();
        }
    }

    private void CargarGuia() {
        List<ItemDato> items = new ItemConsulta(this).ObtenerItems();
        List<String> filas = new ArrayList<>();
        // Items are scanned once per category, so an item whose IdCabecera matches no category is
        // never shown; the initial 8 categories and 71 items give 79 rows.
        for (CabeceraDato cabecera : new CabeceraConsulta(this).ObtenerCabeceras()) {
            filas.add(cabecera.Descripcion);
            for (ItemDato item : items) {
                if (item.IdCabecera == cabecera.Id) {
                    // EsNuevo 0 marks an item added by an update and 1 marks one that was edited;
                    // any other value, such as 2 or the initial 3, shows no mark.
                    String marca = item.EsNuevo == 0 ? " (Nuevo)" : item.EsNuevo == 1 ? " (Editado)" : "";
                    filas.add("    " + item.Descripcion + marca);
                }
            }
        }
        listViewGuia.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, filas));
    }
}
