/*
 * Shows one gallery, chosen by its id extra, and either opens it in the viewer or downloads it
 * first. onCreate loads the Galeria row from Realm and fills the title and description.
 * botonDescargar checks whether the gallery's folder exists, and that sets both the button image
 * and what a tap does. A tap on a missing gallery checks the storage write permission, then starts
 * the Descarga_Esferas service, either at once or after onRequestPermissionsResult reports a
 * grant. Progress arrives as local broadcasts on MESSAGE_PROGRESS, and both the receiver and the
 * Realm instance are released in onDestroy.
 */
package belmezo;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.briratix.vr.R;

import descargas.Descarga_Esferas;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;

import modelos.Download;
import modelos.Galeria;

public class ScreenDownload extends Activity
{
    /**
     * Public so senders can use the same action; the receiver below listens only for it.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";
    private static final int PERMISSION_REQUEST_CODE = 1;

    Realm realm;
    RealmConfiguration realmConfiguration;
    /**
     * Query result for the id passed in. id is the primary key, so it holds at most one row, and
     * every use reads index 0.
     */
    RealmResults<Galeria> arrGaleria;
    ProgressBar mProgressBar, pbar;
    TextView lblProgress;
    Button btnDownload;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        // The receiver uses views that are looked up below. Local broadcasts are delivered on the
        // main thread, so none is handled before onCreate finishes.
        registerReceiver();
        final TextView lblTitulo = findViewById(R.id.lblTitulo);
        final TextView lblDescripcion = findViewById(R.id.lblDescripcion);
        btnDownload = findViewById(R.id.btnDownload);
        final Button btnVerOnline = findViewById(R.id.btnVerOnline);
        lblProgress = findViewById(R.id.lblProgress);
        mProgressBar = findViewById(R.id.mProgressBar);
        pbar = findViewById(R.id.progressBar1);


        Intent intent = getIntent();
        realmConfiguration = new RealmConfiguration.Builder(this).build();
        realm = Realm.getInstance(realmConfiguration);
        // A missing id extra defaults to 0. The screen needs a matching row: with none, every
        // arrGaleria.get(0) below fails.
        arrGaleria = realm.where(Galeria.class).equalTo("id",intent.getIntExtra("id",0)).findAll();
        pbar.setVisibility(View.GONE);
        // Runs only after btnDownload and arrGaleria are set, since it reads both; here the return
        // value is ignored and only the button image is set.
        botonDescargar();

        lblTitulo.setText(arrGaleria.get(0).getTitulo());
        lblDescripcion.setText(arrGaleria.get(0).getDescripcion());
        btnDownload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Rechecks the folder on every tap, so a download finished while this screen was
                // open opens the local copy; the call also refreshes the button image.
                if (botonDescargar())
                {
                    Intent intent = new Intent(getApplicationContext(), MostrarEsfera.class);
                    intent.putExtra("id", arrGaleria.get(0).getId());
                    intent.putExtra("ver", "local");
                    startActivity(intent);
                }else
                {
                    // Writing to external storage needs a runtime grant; without it, the download
                    // waits for the user's answer in onRequestPermissionsResult.
                    if (checkPermission())
                    {
                        startDownload();
                    } else
                    {
                        requestPermission();
                    }
                }
            }
        });

        btnVerOnline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(getApplicationContext(),MostrarEsfera.class);
                i.putExtra("id", arrGaleria.get(0).getId());
                i.putExtra("online", arrGaleria.get(0).getRuta_online());
                i.putExtra("ver", "online");
                startActivity(i);

            }
        });

    }

    private void registerReceiver()
    {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with registerReceiver in onCreate. The Realm instance is closed right after, so
        // arrGaleria must not be read once this runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        realm.close();
        super.onDestroy();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Progress picks the label. Below 100 shows the MB counters, exactly 100 shows
            // unpacking with pbar visible, and anything above 100 shows Finalizado. Example: 42
            // shows the download counters; 101 finishes.
            if (intent.getAction().equals(MESSAGE_PROGRESS))
            {

                Download download = intent.getParcelableExtra("download");
                mProgressBar.setProgress(download.getProgress());
                if(download.getProgress() == 100)
                {
                    lblProgress.setText("Descomprimiendo...");

                    pbar.setVisibility(View.VISIBLE);

                } else if(download.getProgress() < 100)
                {
                    lblProgress.setText(String.format("Descargando (%d/%d) MB", download.getCurrentFileSize(), download.getTotalFileSize()));

                }else
                {
                    lblProgress.setText("Finalizado");
                    // If the folder now exists, the button switches to the downloaded image and
                    // the next tap opens the local copy.
                    botonDescargar();
                    pbar.setVisibility(View.GONE);
                }
            }
        }
    };

    private void startDownload()
    {
        // The service gets the gallery's remote path and id; this screen learns the outcome only
        // through broadcasts.
        Intent intent = new Intent(this, Descarga_Esferas.class);
        intent.putExtra("ruta", arrGaleria.get(0).getRuta());
        intent.putExtra("id", arrGaleria.get(0).getId());
        startService(intent);
    }

    private boolean checkPermission()
    {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults means the request was interrupted; it is handled like a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    startDownload();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Permisos deniead", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Returns whether the gallery's folder exists and sets the button background to match; callers
     * use the result to choose between opening and downloading.
     */
    public boolean botonDescargar()
    {
        boolean descargada;

        // The folder of this id under getDir("DownloadsApp"), where Descarga_Esferas unpacks the
        // gallery. Only existence is checked.
        File file = Descarga_Esferas.carpeta(this, arrGaleria.get(0).getId());
        if(file.exists())
        {
            btnDownload.setBackgroundResource(R.drawable.btn_descargado);
            descargada= true;
        }else
        {
            btnDownload.setBackgroundResource(R.drawable.btn_descargar);
            descargada=false;
        }

        return descargada;
    }
}
