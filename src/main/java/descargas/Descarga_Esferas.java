/*
 * Handles one gallery download per intent on the IntentService worker thread. It fetches the zip
 * named by ruta into the cache dir, unpacks each entry under a sibling .tmp folder, deletes the
 * zip and renames the folder into place. totalFileSize is shared by copiar and enviar and must be
 * set from the response before either uses it. Any IOException is only logged, so a failed run
 * never sends 101.
 */
package descargas;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import belmezo.ScreenDownload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import modelos.Download;

import okhttp3.ResponseBody;

import retrofit2.Response;

import utilerias.RetrofitClient;

/**
 * Downloads the zip of the gallery "ruta" and unpacks it into the folder named by "id" under
 * getDir("DownloadsApp"). Progress goes to ScreenDownload: below 100 while downloading, 100 while
 * unpacking, 101 when done. The folder appears only once it is complete.
 */
public class Descarga_Esferas extends IntentService
{
    private static final int MB = 1024 * 1024;
    /**
     * Size of the zip in bytes as the response reported it. OkHttp gives -1 when the length is
     * unknown.
     */
    private long totalFileSize;

    public Descarga_Esferas()
    {
        super("Descarga_Esferas");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        File carpeta = carpeta(this, intent.getIntExtra("id", 0));
        // Unpacking beside the real folder and renaming at the end means carpeta never exists
        // half-filled.
        File temporal = new File(carpeta.getPath() + ".tmp");
        File zip = new File(getCacheDir(), carpeta.getName() + ".zip");
        try
        {
            Response<ResponseBody> response = RetrofitClient.getApiService().downloadFile(intent.getStringExtra("ruta")).execute();
            if (!response.isSuccessful())
            {
                throw new IOException("HTTP " + response.code());
            }
            try (ResponseBody body = response.body())
            {
                // Must be set before copiar, whose percent divides by it.
                totalFileSize = body.contentLength();
                copiar(body.byteStream(), zip, true);
            }
            // 100 marks the switch to unpacking; copiar never sends 100 itself.
            enviar(100, totalFileSize);
            try (ZipInputStream entrada = new ZipInputStream(new FileInputStream(zip)))
            {
                ZipEntry entry;
                while ((entry = entrada.getNextEntry()) != null)
                {
                    File destino = new File(temporal, entry.getName());
                    if (entry.isDirectory())
                    {
                        destino.mkdirs();
                    } else
                    {
                        // Entries can come without entries for their directories, so the parent
                        // folder is created first.
                        destino.getParentFile().mkdirs();
                        // progreso is false because entry bytes are not measured against
                        // totalFileSize. copiar closes only its output, so entrada stays open for
                        // getNextEntry.
                        copiar(entrada, destino, false);
                    }
                }
            }
            zip.delete();
            // The gallery folder gets its real name only after every entry is written. A failed
            // rename is logged like any other error.
            if (!temporal.renameTo(carpeta))
            {
                throw new IOException("No se pudo crear " + carpeta);
            }
            enviar(101, totalFileSize);
        } catch (IOException e)
        {
            Log.e("Descarga_Esferas", e.toString());
        }
    }

    /**
     * The folder of the gallery id, which ScreenDownload and MostrarEsfera look for.
     */
    public static File carpeta(Context context, int id)
    {
        // The id becomes the decimal folder name, so id 1 gives the folder "1" under
        // getDir("DownloadsApp").
        return new File(context.getDir("DownloadsApp", MODE_PRIVATE), "" + id);
    }

    /**
     * Copies entrada to destino. With progreso, it sends 0 and then each new percent below 100.
     */
    private void copiar(InputStream entrada, File destino, boolean progreso) throws IOException
    {
        byte[] buffer = new byte[8192];
        long leidos = 0;
        int count, porcentaje = 0;
        if (progreso)
        {
            enviar(0, 0);
        }
        try (OutputStream salida = new FileOutputStream(destino))
        {
            while ((count = entrada.read(buffer)) != -1)
            {
                salida.write(buffer, 0, count);
                leidos += count;
                // Multiplying before dividing keeps the long from truncating to 0. For example,
                // 3,500,000 of 7,000,000 bytes gives 50. Without progreso the value is computed
                // but unused.
                int nuevo = (int) (leidos * 100 / totalFileSize);
                // Only changed values below 100 are sent, so at most one broadcast goes out per
                // percent and 100 stays reserved for the unpack step.
                if (progreso && nuevo != porcentaje && nuevo < 100)
                {
                    enviar(porcentaje = nuevo, leidos);
                }
            }
        }
    }

    private void enviar(int progress, long leidos)
    {
        Intent intent = new Intent(ScreenDownload.MESSAGE_PROGRESS);
        // Sizes go out in whole MB, truncated: 1,572,864 bytes becomes 1.
        intent.putExtra("download", new Download(progress, (int) (leidos / MB), (int) (totalFileSize / MB)));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
