/*
 * Drives MostrarEsfera through the intents the app itself builds, against a local HTTP server.
 * Each test tells which image is on screen by the colour of its top-left pixel. The server starts
 * first because those intents come from activities that call the web service. It stops once the
 * viewer is set up.
 */
package belmezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.briratix.vr.Anfitrion;
import com.briratix.vr.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MostrarEsferaTest
{
    @Test
    public void muestraLasEsferasIncluidasUnaTrasOtra() throws Exception
    {
        HttpServer servidor = Anfitrion.servidor();
        MostrarEsfera esferas = Robolectric.buildActivity(MostrarEsfera.class, Anfitrion.tocar(Anfitrion.principal(), 0)).setup().get();
        servidor.stop(0);

        assertEquals(0xFFFF0000, color(esferas.imagen));
        // A tap advances to the next bundled sphere, so the pixel must change.
        esferas.imagen.performClick();
        assertEquals(0xFFFFFF00, color(esferas.imagen));
    }

    @Test
    public void muestraLaEsferaOnline() throws Exception
    {
        HttpServer servidor = Anfitrion.servidor();
        ScreenDownload pantalla = Anfitrion.galeria().get();
        pantalla.findViewById(R.id.btnVerOnline).performClick();
        final MostrarEsfera esferas = Robolectric.buildActivity(MostrarEsfera.class, shadowOf(pantalla).getNextStartedActivity()).setup().get();
        // The online image is decoded on a background thread, so the test runs the main looper
        // until the image reaches the view.
        Anfitrion.esperar(() -> esferas.imagen.getDrawable() != null);
        servidor.stop(0);

        assertEquals(0xFFFF00FF, color(esferas.imagen));
    }

    static int color(ImageView imagen)
    {
        return ((BitmapDrawable) imagen.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
