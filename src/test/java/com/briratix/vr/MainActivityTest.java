/*
 * Checks MainActivity's gallery list against a local server that each test starts and stops once
 * the activity has loaded. It covers the dialog text, which galleries are listed and in which
 * order, and that the dialog closes on success and on both failure paths. It also checks which
 * screen each row opens and with which extras.
 */
package com.briratix.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import belmezo.MostrarEsfera;
import belmezo.ScreenDownload;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void listaLasGaleriasActivasPorOrden() throws Exception
    {
        HttpServer servidor = Anfitrion.servidor();
        MainActivity principal = Anfitrion.principal();
        ListView lista = principal.listViewGaleria;
        servidor.stop(0);

        assertEquals("Actualizando Información", shadowOf(principal.pDialogMain).getMessage().toString());
        // The expected count and order come from the gallery data the server holds, as the
        // activity presents it.
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Bosque", ((TextView) lista.getAdapter().getView(0, null, lista)).getText().toString());
        assertEquals("Catedral", ((TextView) lista.getAdapter().getView(1, null, lista)).getText().toString());
        assertFalse(principal.pDialogMain.isShowing());
    }

    @Test
    public void sinServidorOConErrorSeCierraElDialogo() throws Exception
    {
        HttpServer servidor = Anfitrion.servidor();
        // get_galeria.php answers 404 there.
        System.setProperty("ws.url", System.getProperty("ws.url") + "online/");
        // One server covers both failure paths. On the first pass the request gets a 404 and is
        // logged under onResponse. The server is then stopped, so on the second pass the
        // connection fails and is logged under onFailure.
        for (String error : new String[]{"onResponse", "onFailure"})
        {
            MainActivity principal = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits for the dialog to close rather than for the adapter, since no adapter is set
            // on failure.
            Anfitrion.esperar(() -> !principal.pDialogMain.isShowing());
            servidor.stop(0);

            assertFalse(ShadowLog.getLogsForTag(error).isEmpty());
            assertFalse(principal.pDialogMain.isShowing());
            assertNull(principal.listViewGaleria.getAdapter());
        }
    }

    @Test
    public void cadaFilaAbreSuPantalla() throws Exception
    {
        HttpServer servidor = Anfitrion.servidor();
        MainActivity principal = Anfitrion.principal();
        servidor.stop(0);

        // Row 0 opens the viewer straight on the bundled assets, while row 1 opens the gallery
        // screen with its id.
        Intent assets = Anfitrion.tocar(principal, 0);
        assertEquals(MostrarEsfera.class.getName(), assets.getComponent().getClassName());
        assertEquals("assets", assets.getStringExtra("ver"));
        Intent galeria = Anfitrion.tocar(principal, 1);
        assertEquals(ScreenDownload.class.getName(), galeria.getComponent().getClassName());
        // getIntExtra falls back to 0, so checking for 1 proves the extra was really set.
        assertEquals(1, galeria.getIntExtra("id", 0));
    }
}
