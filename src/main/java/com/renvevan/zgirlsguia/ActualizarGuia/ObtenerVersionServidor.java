/*
 * Background task that asks the server for its current guide version, expecting a response body
 * that is just an integer. versionServidor starts at -1 and keeps that value when the request or
 * the number parsing fails, and the request is made only while it is still -1.
 */
package com.renvevan.zgirlsguia.ActualizarGuia;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ObtenerVersionServidor
        extends AsyncTask
{
    /**
     * -1 means not yet known or unreachable; read by the caller after the task finishes.
     */
    public int versionServidor;

    public ObtenerVersionServidor()
    {
        versionServidor = -1;
    }

    @Override
    protected Object doInBackground(Object[] objects)
    {
        if(versionServidor == -1)
        {
            try
            {
                String URL = "http://guia-servidor.example/datos/ObtenerVersion.php";

                HttpClient client = new DefaultHttpClient();
                HttpGet paramsGet = new HttpGet();
                paramsGet.setURI(new URI(URL));
                HttpResponse msgResponse = client.execute(paramsGet);
                BufferedReader reader = new BufferedReader(new InputStreamReader(msgResponse.getEntity().getContent()));
                StringBuilder total = new StringBuilder("");
                String line;
                while ((line = reader.readLine()) != null)
                {
                    total.append(line);
                }
                reader.close();
                // The whole body must be a decimal integer, e.g. "7" gives 7; any other text
                // throws NumberFormatException, which is caught below and leaves -1.
                versionServidor = Integer.valueOf(total.toString());
            }
            catch (Exception ex)
            {
                // Returns false on any failure; versionServidor is left unchanged.
                return false;
            }
            return true;
        }
        else
        {
            return true;
        }

    }
}
