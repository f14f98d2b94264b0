/*
 * Lists the active galleries and routes a tap to the right screen. onCreate opens Realm, shows a
 * blocking progress dialog and starts Descarga_Galerias, which saves the server's galleries and
 * sends a "Guardar" broadcast. MiBroadCastReceiver is registered only between onResume and
 * onPause, and it reloads the list from Realm when that broadcast arrives. A broadcast sent while
 * the activity is paused is not seen, and the list stays empty until another arrives.
 */
package com.briratix.vr;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import descargas.Descarga_Galerias;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

import java.util.ArrayList;

import modelos.Galeria;

import belmezo.MostrarEsfera;
import belmezo.ScreenDownload;

public class MainActivity extends AppCompatActivity
{
    IntentFilter intentFilter;
    BroadcastReceiver miReceptor;
    Realm realm;
    RealmConfiguration realmConfiguration;
    /**
     * Snapshot copied from the Realm query, so ListView positions are its indexes; it is null
     * until the first broadcast.
     */
    ArrayList<Galeria> arrGaleria;
    ListView listViewGaleria;
    Adaptador_Galeria adaptador;
    // para la ventana emergente
    public ProgressDialog pDialogMain;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        setContentView(R.layout.activity_main);
        realmConfiguration = new RealmConfiguration.Builder(this).build();
        realm = Realm.getInstance(realmConfiguration);
        miReceptor = new MiBroadCastReceiver();
        intentFilter = new IntentFilter("Guardar");

        // dialogo mientras se recibe la información
        pDialogMain = new ProgressDialog(MainActivity.this);
        pDialogMain.setMessage("Actualizando Información");
        pDialogMain.setCancelable(false);
        // Not cancelable. Only Descarga_Galerias closes it, when the request ends.
        pDialogMain.show();

        //para la descarga de datos
        new Descarga_Galerias().descarga_galerias(MainActivity.this);
        listViewGaleria = findViewById(R.id.listViewGaleria);

        listViewGaleria.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Log.e("Touch","" + i);
                    // Row 0 always opens the bundled assets view, whatever gallery is listed
                    // first; every other row passes its gallery's id to ScreenDownload.
                    if(i == 0)
                    {
                        Intent intent = new Intent(getApplicationContext(),MostrarEsfera.class);
                        intent.putExtra("ver", "assets");
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getApplicationContext(), ScreenDownload.class);
                        intent.putExtra("id", arrGaleria.get(i).getId());
                        startActivity(intent);
                    }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        registerReceiver(miReceptor,intentFilter);
    }
    public void onPause() {
        super.onPause();
        unregisterReceiver(miReceptor);
    }

    @Override
    protected void onDestroy()
    {
        realm.close();
        super.onDestroy();
    }
    public class MiBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent i) {
            // Only rows with activo equal to 1, sorted ascending by orden; for example, orden
            // values 3, 1, 2 are shown as 1, 2, 3. Each broadcast replaces the adapter with a new
            // one.
            arrGaleria = new ArrayList<Galeria>(realm.where(Galeria.class).equalTo("activo",1).findAllSorted("orden", Sort.ASCENDING));
            Log.e("Tamalo array","" + arrGaleria.size());
            adaptador = new Adaptador_Galeria(getApplicationContext(),arrGaleria);
            listViewGaleria.setAdapter(adaptador);
            Log.e("que buen ","jaja");
        }
    }


}
