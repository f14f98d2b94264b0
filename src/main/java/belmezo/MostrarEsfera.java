/*
 * Loads every sphere of the chosen source into esferas in onCreate, then shows one at a time in a
 * full-screen ImageView. Each tap moves actual forward and wraps round to the first sphere. The
 * assets and local sources decode on the main thread before the first mostrar(0). The online
 * source returns at once; its single image is added later on the UI thread, which calls mostrar(0)
 * again.
 */
package belmezo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import descargas.Descarga_Esferas;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import utilerias.RetrofitClient;

/**
 * Shows the spheres of one gallery, one at a time and flat; a tap shows the next. "ver" picks the
 * source: "assets" (bundled in assets/esferas), "local" (the folder of "id" that Descarga_Esferas
 * filled) or "online" (the image at the path "online" of the web service).
 */
public class MostrarEsfera extends Activity
{
    ImageView imagen;
    ArrayList<Bitmap> esferas = new ArrayList<Bitmap>();
    /**
     * Index in esferas of the sphere on screen. Only mostrar sets it, and always below
     * esferas.size().
     */
    int actual;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        super.onCreate(savedInstanceState);
        imagen = new ImageView(this);
        setContentView(imagen);
        imagen.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Passing actual + 1 lets mostrar wrap it. With three spheres and actual 2, 3 % 3
                // shows index 0 again.
                mostrar(actual + 1);
            }
        });

        String ver = getIntent().getStringExtra("ver");
        try
        {
            if ("assets".equals(ver))
            {
                for (String nombre : getAssets().list("esferas"))
                {
                    esferas.add(BitmapFactory.decodeStream(getAssets().open("esferas/" + nombre)));
                }
            } else if ("local".equals(ver))
            {
                File[] archivos = Descarga_Esferas.carpeta(this, getIntent().getIntExtra("id", 0)).listFiles();
                // listFiles gives no fixed order, so sorting by path keeps the spheres in name
                // order, for example 1.png before 2.png.
                Arrays.sort(archivos);
                for (File archivo : archivos)
                {
                    esferas.add(BitmapFactory.decodeFile(archivo.getPath()));
                }
            } else if ("online".equals(ver))
            {
                // Returns before the image exists, so the mostrar(0) below does nothing for this
                // source; the callback shows it later.
                descargarOnline(getIntent().getStringExtra("online"));
            }
        } catch (IOException e)
        {
            // Only the assets branch throws IOException here. Spheres decoded before the failure
            // still show.
            Log.e("MostrarEsfera", e.toString());
        }
        mostrar(0);
    }

    private void descargarOnline(String ruta)
    {
        HttpUrl url = HttpUrl.get(RetrofitClient.getBaseUrl()).resolve(ruta);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback()
        {
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // This runs on an OkHttp background thread, so the bitmap is decoded here. Only
                // the finished bitmap is handed to the UI thread, the one place where esferas and
                // imagen are touched.
                final Bitmap esfera = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        esferas.add(esfera);
                        mostrar(0);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e)
            {
                Log.e("MostrarEsfera", e.toString());
            }
        });
    }

    private void mostrar(int posicion)
    {
        if (!esferas.isEmpty())
        {
            // The modulo wraps the sequence of taps. An empty list leaves both the view and actual
            // unchanged.
            actual = posicion % esferas.size();
            imagen.setImageBitmap(esferas.get(actual));
        }
    }
}
