/*
 * Screen that brings the local guide data up to date with the server, gated behind a rewarded
 * video ad. onCreate reads the server version passed in the launching intent, starts loading the
 * ad, shows the locally stored version and starts an ObtenerDatos background download keyed by
 * that local version. The ad listener callbacks enable the video button and, once the reward
 * arrives, set videoVisto. Only then does the update button write the downloaded headers and items
 * into the local tables and record the server version as installed. Both the back key and the
 * finish button close the screen with result code 1.
 */
package com.renvevan.zgirlsguia.ActualizarGuia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.renvevan.zgirlsguia.Cabecera.CabeceraConsulta;
import com.renvevan.zgirlsguia.Cabecera.CabeceraDato;
import com.renvevan.zgirlsguia.Configuracion.ConfiguracionConsulta;
import com.renvevan.zgirlsguia.Item.ItemConsulta;
import com.renvevan.zgirlsguia.Item.ItemDato;
import com.renvevan.zgirlsguia.R;

public class Actualizar
        extends AppCompatActivity
        implements RewardedVideoAdListener
{
    private ConfiguracionConsulta configuracionConsulta;
    private TextView textViewDatosServidor;
    private TextView textViewActualizarDatos;
    private TextView textViewAppVersion;
    private Button buttonFinalizar;
    private Button buttonVideo;
    private Button buttonActualizar;

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set only by onRewarded; btn_ActualizaOnClick refuses to apply any data while it is false.
     */
    private boolean videoVisto;

    private ObtenerDatos obtenerDatos;
    /**
     * Taken from the intent extra; -1 is shown to the user as "server unreachable" in onCreate.
     */
    private int versionServidor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actualiza_guia);

        textViewDatosServidor = findViewById(R.id.textViewObtenerDatos);
        textViewActualizarDatos = findViewById(R.id.textViewActualizarDatos);
        buttonFinalizar = findViewById(R.id.buttonVolver);
        buttonActualizar = findViewById(R.id.buttonActulizar);
        buttonVideo = findViewById(R.id.buttonVideo);
        // Stays disabled until onRewardedVideoAdLoaded reports that an ad is ready to show.
        buttonVideo.setEnabled(false);

        // The launching intent must carry extras, otherwise getExtras() is null here; a missing
        // "ServerVersion" key yields 0 from Bundle.getInt.
        versionServidor = getIntent().getExtras().getInt("ServerVersion");

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        String adId_Video = getString(R.string.banner_video_unit_id);
        // Loading is asynchronous; the outcome arrives through the RewardedVideoAdListener methods
        // further down.
        mRewardedVideoAd.loadAd(adId_Video , new AdRequest.Builder().build());

        configuracionConsulta = new ConfiguracionConsulta(this);
        int versionLocal = configuracionConsulta.TraerVersion();
        textViewAppVersion = findViewById(R.id.textViewAppVersion);
        textViewAppVersion.setText("Version instalada: " + versionLocal);

        TextView textViewVersionServidor = findViewById(R.id.textViewServerVersion);
        if(versionServidor == -1)
        {
            textViewVersionServidor.setText("Version Servidor: No se puede establecer contacto con el servidor");
        }
        else
        {
            textViewVersionServidor.setText("Version Servidor: " + versionServidor);
        }

        // The download runs on a background thread and fills the task's public lists and
        // DatosTraidosValidamente, which the update button reads later.
        obtenerDatos = new ObtenerDatos(versionLocal);
        obtenerDatos.execute((Object[]) null);
    }

    @Override
    public void onBackPressed()
    {
        // Code 1 with no data is returned to the caller on every exit path, including
        // btn_FinalizarOnClick.
        setResult(1, null);
        finish(); //regresa al estado anterior
    }

    public void btn_ActualizaOnClick(View view)
    {
        if(videoVisto)
        {
            if (obtenerDatos.DatosTraidosValidamente)
            {
                // Finish is disabled while local tables are being written and re-enabled only
                // after the item loop completes.
                buttonFinalizar.setEnabled(false);
                textViewDatosServidor.setText("Obtener Datos del Servidor: OK");

                CabeceraConsulta cabeceraConsulta = new CabeceraConsulta(this);
                // Headers are saved before any item is processed.
                for(CabeceraDato cabecera : obtenerDatos.listaCabeceras)
                {
                    cabeceraConsulta.GuardarCabecera(cabecera);
                }

                ItemConsulta itemConsulta = new ItemConsulta(this);
                // Flags are cleared only when at least one item arrived, so an empty download
                // leaves existing item flags untouched.
                if(obtenerDatos.listaItems.size() > 0)
                {
                    itemConsulta.DesactivarFlags();
                }

                for (ItemDato item : obtenerDatos.listaItems)
                {
                    // EsNuevo picks the action: 0 inserts a new item, 1 marks the item with the
                    // same Descripcion as edited, 2 renames it; any other value is skipped.
                    switch(item.EsNuevo)
                    {
                        case 0 :
                            itemConsulta.GuardarItem(item);
                            break;
                        case 1 :
                            itemConsulta.ActivarEditado(item.Descripcion);
                            break;
                        case 2 :
                            itemConsulta.CambiarNombre(item);
                    }
                }
                textViewActualizarDatos.setText("Actualizar Datos Locales: OK");
                buttonFinalizar.setEnabled(true);

                // The stored version is advanced only after all writes, and the update button is
                // disabled so the same data cannot be applied twice on this screen.
                configuracionConsulta.ActualizarVersion(versionServidor);
                buttonActualizar.setEnabled(false);
                textViewAppVersion.setText("Version instalada: " + versionServidor);
            }
            else
            {
                // On a failed download nothing is written and the stored version stays as it was.
                textViewActualizarDatos.setText("Actualizar Datos Locales: ERROR");
                textViewDatosServidor.setText("Obtener Datos del Servidor: ERROR");
            }
        }
        else
        {
            Toast.makeText(this, "Antes de actulizar por favor contribuye viendo un video" , Toast.LENGTH_LONG).show();
        }
    }

    public void btn_VideoOnClick(View view)
    {
        // If no ad has loaded yet the click does nothing.
        if(mRewardedVideoAd.isLoaded())
        {
            mRewardedVideoAd.show();
        }
    }

    public void btn_FinalizarOnClick(View view)
    {
        this.onBackPressed();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i)
    {
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {

    }

    @Override
    public void onRewardedVideoAdOpened()
    {
    }

    @Override
    public void onRewardedVideoStarted()
    {

    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
        buttonVideo.setEnabled(true);
        buttonVideo.setText("Reproducir");
    }

    @Override
    public void onRewarded(RewardItem rewardItem)
    {
        // The reward unlocks the update; the video button is disabled again so the ad is not
        // replayed.
        videoVisto = true;
        buttonVideo.setEnabled(false);
    }
}
