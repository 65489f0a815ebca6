/*
 * Background download of the guide records the server holds beyond a given local version.
 * doInBackground fetches the response over HTTP, strips the HTML wrapper with LimpiarRespuesta and
 * splits it with ConvertirRespuesta into header and item lists, each record built from its raw
 * text by CabeceraDato or ItemDato. DatosTraidosValidamente reports whether both steps succeeded,
 * and the caller reads the public lists after the task has run.
 */
package com.renvevan.zgirlsguia.ActualizarGuia;

import android.os.AsyncTask;

import com.renvevan.zgirlsguia.Cabecera.CabeceraDato;
import com.renvevan.zgirlsguia.Item.ItemDato;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ObtenerDatos extends AsyncTask
{
    private final int versionLocal;
    public List<CabeceraDato> listaCabeceras;
    public List<ItemDato> listaItems;

    /**
     * False after any exception during the request or parsing, otherwise the result of
     * ConvertirRespuesta.
     */
    public boolean DatosTraidosValidamente;

    public ObtenerDatos(int pVersionLocal)
    {
        versionLocal = pVersionLocal;
    }

    @Override
    protected Object doInBackground(Object[] p)
    {
        try
        {
            // The local version is sent as a query parameter so the server can reply with only
            // newer records.
            String URL = "http://guia-servidor.example/datos/ObtenerDatos.php?versionLocal=" + versionLocal;

            HttpClient client = new DefaultHttpClient();
            HttpGet paramsGet = new HttpGet();
            paramsGet.setURI(new URI(URL));
            HttpResponse msgResponse = client.execute(paramsGet);
            BufferedReader reader = new BufferedReader(new InputStreamReader(msgResponse.getEntity().getContent()));
            StringBuilder total = new StringBuilder("");
            String line;
            // Lines are concatenated without separators, so records must be delimited by "<br>"
            // rather than by line breaks.
            while ((line = reader.readLine()) != null)
            {
                total.append(line);
            }
            reader.close();
            String respuesta = LimpiarRespuesta(total.toString());

            DatosTraidosValidamente = ConvertirRespuesta(respuesta);
            // The return value reflects only that no exception occurred; whether the parse
            // succeeded is held in DatosTraidosValidamente.
            return true;
        }
        catch (Exception ex)
        {
            DatosTraidosValidamente = false;
            return false;
        }
    }

    /**
     * Removing every "/" turns closing tags into opening ones, so "</body>" becomes "<body>" and
     * is removed by the next replace; slashes inside record text are removed as well.
     */
    private String LimpiarRespuesta(String respuestaSucia)
    {
        respuestaSucia = respuestaSucia.replace("/", "");
        respuestaSucia = respuestaSucia.replace("<html>", "");
        respuestaSucia = respuestaSucia.replace("<body>", "");
        return respuestaSucia;
    }

    /**
     * Marker records switch the target list, e.g. "Cabecera<br>A<br>Items<br>B<br>C" yields
     * headers [A] and items [B, C]; both lists are recreated on each call.
     */
    private boolean ConvertirRespuesta(String respuesta)
    {
        listaCabeceras = new ArrayList<>();
        listaItems = new ArrayList<>();
        // Null until the first "Cabecera" or "Items" marker is seen.
        Boolean traenItems = null;
        String[] registros = respuesta.split("<br>");
        for (String registro : registros)
        {
            if (registro.equals("Cabecera"))
            {
                traenItems = false;
            } else if (registro.equals("Items"))
            {
                traenItems = true;
            } else if (traenItems)
            {
                ItemDato item = new ItemDato(registro);
                listaItems.add(item);
            } else if (!traenItems)
            {
                CabeceraDato cabecera = new CabeceraDato(registro);
                listaCabeceras.add(cabecera);
            }
            else
            {
                return false;
            }
        }
        return true;
    }
}
