/*
 * Boots MainActivity against whatever server ws.url names, or the RetrofitClient default when it
 * is unset. It prints what the user would see and asserts nothing. Logs go to standard out, so
 * errors from the calls show up beside the printed lines.
 */
package com.briratix.vr;

import android.widget.ListAdapter;

import modelos.Galeria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity in Robolectric, its host here, against the web service at
 * RetrofitClient's URL, and prints what the screen shows. Not a test (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque
{
    @Test
    public void arrancar() throws InterruptedException
    {
        ShadowLog.stream = System.out;
        MainActivity principal = Anfitrion.principal();
        ListAdapter filas = principal.listViewGaleria.getAdapter();
        System.out.println("[diálogo] " + shadowOf(principal.pDialogMain).getMessage());
        // filas is null when the gallery call failed, which ends the loop at once.
        for (int i = 0; filas != null && i < filas.getCount(); i++)
        {
            System.out.println("[fila " + i + "] " + ((Galeria) filas.getItem(i)).getTitulo());
        }
        System.out.println(principal.pDialogMain.isShowing() ? "[diálogo] sigue abierto" : "[diálogo] cerrado");
    }
}
