/*
 * Starts the local HTTP server and points RetrofitClient at it, drives MainActivity to a gallery,
 * and runs the main looper while background work finishes. servidor must run before any activity
 * that calls the web service, because the URL is read from ws.url on each request.
 */
package com.briratix.vr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import belmezo.ScreenDownload;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import servidor.ServidorWS;

/** The host's part for the tests and the start: the stand-in server and the main looper. */
public class Anfitrion
{
    public static HttpServer servidor() throws IOException
    {
        // Port 0 lets the system pick a free port, read back on the next line, so tests never
        // clash over a fixed one. The data folder is relative to the working directory.
        HttpServer servidor = ServidorWS.iniciar(0, new File("stubs/datos"));
        System.setProperty("ws.url", "http://127.0.0.1:" + servidor.getAddress().getPort() + "/");
        return servidor;
    }

    /** Runs the main looper until listo holds or 10 s pass. */
    public static void esperar(BooleanSupplier listo) throws InterruptedException
    {
        // Each pass idles the main looper, then sleeps 20 ms to give background threads time.
        // After 10 s it returns without failing and leaves the timeout to the caller's assertions.
        for (long fin = System.currentTimeMillis() + 10000; !listo.getAsBoolean() && System.currentTimeMillis() < fin; Thread.sleep(20))
        {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts MainActivity and waits for its list. */
    public static MainActivity principal() throws InterruptedException
    {
        final MainActivity principal = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperar(() -> principal.listViewGaleria.getAdapter() != null);
        return principal;
    }

    /** Taps row i of the list and returns the intent it started. */
    public static Intent tocar(MainActivity principal, int i)
    {
        // A null view still fires the list's item click listener for position i, with i as the id
        // too.
        principal.listViewGaleria.performItemClick(null, i, i);
        return shadowOf(principal).getNextStartedActivity();
    }

    /** Opens the gallery of row 1 as a user does, from MainActivity. */
    public static ActivityController<ScreenDownload> galeria() throws InterruptedException
    {
        return Robolectric.buildActivity(ScreenDownload.class, tocar(principal(), 1)).setup();
    }
}
