/*
 * Exercises ScreenDownload and Descarga_Esferas end to end against a fresh local server started
 * before and stopped after each test. The main test covers the download button, the storage
 * permission flow, the progress labels, the unpacked files and the local viewer. The other tests
 * cover a denied permission, a destroyed screen and a zip the server lacks.
 */
package belmezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.TextView;

import com.briratix.vr.Anfitrion;
import com.briratix.vr.R;
import com.sun.net.httpserver.HttpServer;

import descargas.Descarga_Esferas;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import modelos.Download;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenDownloadTest
{
    HttpServer servidor;

    @Before
    public void iniciar() throws Exception
    {
        servidor = Anfitrion.servidor();
    }

    @After
    public void detener()
    {
        servidor.stop(0);
    }

    @Test
    public void descargaYMuestraLaGaleriaLocal() throws Exception
    {
        final ScreenDownload pantalla = Anfitrion.galeria().get();
        final Button boton = pantalla.btnDownload;
        assertEquals("Catedral", ((TextView) pantalla.findViewById(R.id.lblTitulo)).getText().toString());
        assertEquals("La catedral por dentro", ((TextView) pantalla.findViewById(R.id.lblDescripcion)).getText().toString());
        // Comparing constant states tells which drawable resource the button shows; Drawable
        // instances differ on every load.
        assertEquals(fondo(pantalla, R.drawable.btn_descargar), boton.getBackground().getConstantState());

        boton.performClick();
        // The first tap only asks for the permission; no service starts until the result arrives.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(pantalla).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(pantalla.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant makes later permission checks pass. The result callback is then delivered
        // directly, with request code 1.
        pantalla.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The started service is only recorded here, not run, so the test builds and runs it
        // below.
        Intent servicio = shadowOf(pantalla.getApplication()).getNextStartedService();
        assertEquals("catedral.zip", servicio.getStringExtra("ruta"));
        final TextView progreso = pantalla.lblProgress;
        final List<String> etiquetas = new ArrayList<>();
        // Records the label text each time a progress broadcast is delivered, giving the sequence
        // the screen showed.
        LocalBroadcastManager.getInstance(pantalla).registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                etiquetas.add(progreso.getText().toString());
            }
        }, new IntentFilter(ScreenDownload.MESSAGE_PROGRESS));
        // Broadcasts are delivered through the main looper, which esperar keeps running until the
        // final label appears.
        Robolectric.buildService(Descarga_Esferas.class, servicio).create().startCommand(0, 1);
        Anfitrion.esperar(() -> etiquetas.contains("Finalizado"));

        // Exactly three labels means only the 0, 100 and 101 broadcasts happened. That needs the
        // zip to reach 100 percent without any read landing on a percent in between; a larger zip
        // would add more labels.
        assertEquals(Arrays.asList("Descargando (0/0) MB", "Descomprimiendo...", "Finalizado"), etiquetas);
        // Folder "1" is the id carried by the gallery at row 1, which Anfitrion.galeria opens.
        String[] esferas = new File(pantalla.getDir("DownloadsApp", Context.MODE_PRIVATE), "1").list();
        Arrays.sort(esferas);
        assertArrayEquals(new String[]{"1.png", "2.png"}, esferas);
        // Once the download completes, the button shows the downloaded drawable and its next tap
        // opens the local viewer instead of downloading.
        assertEquals(fondo(pantalla, R.drawable.btn_descargado), boton.getBackground().getConstantState());

        boton.performClick();
        Intent local = shadowOf(pantalla).getNextStartedActivity();
        assertEquals("local", local.getStringExtra("ver"));
        // The first sphere shown comes from the sorted local listing, so its pixel identifies
        // 1.png.
        assertEquals(0xFF0000FF, MostrarEsferaTest.color(Robolectric.buildActivity(MostrarEsfera.class, local).setup().get().imagen));
    }

    @Test
    public void sinPermisoAvisa() throws Exception
    {
        ScreenDownload pantalla = Anfitrion.galeria().get();
        pantalla.btnDownload.performClick();
        // With the permission denied, a toast must report it and no service may start.
        pantalla.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("Permisos deniead", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pantalla.getApplication()).getNextStartedService());
    }

    @Test
    public void alCerrarseDejaDeRecibirElProgreso() throws Exception
    {
        // The screen is destroyed before the broadcast. A receiver still registered would write
        // the label, so an empty label shows it was unregistered.
        ScreenDownload pantalla = Anfitrion.galeria().destroy().get();
        LocalBroadcastManager.getInstance(pantalla).sendBroadcast(new Intent(ScreenDownload.MESSAGE_PROGRESS).putExtra("download", new Download(0, 0, 0)));
        // Local broadcasts are delivered through the main looper, so it is idled before the check.
        shadowOf(pantalla.getMainLooper()).idle();

        assertEquals("", pantalla.lblProgress.getText().toString());
    }

    @Test
    public void descargaFallidaNoDejaCarpeta() throws Exception
    {
        // The data folder has no falta.zip, so the server answers 404, which onHandleIntent turns
        // into a logged IOException.
        Intent servicio = new Intent().putExtra("ruta", "falta.zip").putExtra("id", 9);
        Descarga_Esferas descarga = Robolectric.buildService(Descarga_Esferas.class, servicio).create().startCommand(0, 1).get();
        Anfitrion.esperar(() -> !ShadowLog.getLogsForTag("Descarga_Esferas").isEmpty());

        assertTrue(ShadowLog.getLogsForTag("Descarga_Esferas").get(0).msg.endsWith("HTTP 404"));
        // Nothing was renamed, so folder 9 never appears.
        assertFalse(new File(descarga.getDir("DownloadsApp", Context.MODE_PRIVATE), "9").exists());
    }

    private static Object fondo(Context context, int id)
    {
        return context.getDrawable(id).getConstantState();
    }
}
