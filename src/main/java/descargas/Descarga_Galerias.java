/*
 * Fetches the gallery list from the web service without blocking and stores it in Realm.
 * descarga_galerias opens a Realm instance into a field and enqueues the call. On success, the
 * callback writes the response and broadcasts "Guardar" to MainActivity. In every outcome, it then
 * dismisses the caller's pDialogMain and closes that Realm.
 */
package descargas;

import android.content.Intent;
import android.util.Log;

import com.briratix.vr.MainActivity;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

import modelos.Galeria;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utilerias.RetrofitClient;
import utilerias.WS;

public class Descarga_Galerias
{
    Realm realm;
    RealmConfiguration realmConfiguration;
    /**
     * The action must match the filter MainActivity registers; the "mensaje" extra is added only
     * on success.
     */
    Intent intent=new Intent("Guardar");
    public void descarga_galerias(final MainActivity context)
    {
        realmConfiguration = new RealmConfiguration.Builder(context).build();
        realm = Realm.getInstance(realmConfiguration);
        WS service = RetrofitClient.getApiService();
        Call<List<Galeria>> call = service.get_galeria();

        call.enqueue(new Callback<List<Galeria>>()
        {
            @Override
            public void onResponse(Call<List<Galeria>> call, Response<List<Galeria>> response)
            {
                // Any exception here, such as a null body, skips the broadcast. It is logged and
                // the dialog closed.
                try
                {
                    realm.beginTransaction();
                    // Upsert keyed on the id primary key: a row whose id already exists is
                    // replaced, a new id is inserted, and rows missing from the response stay in
                    // Realm.
                    realm.copyToRealmOrUpdate(response.body());
                    realm.commitTransaction();

                    intent.putExtra(
                            "mensaje",
                            "Guardado Exitosamente");
                    context.sendBroadcast(intent);
                    Log.e("OKOKOKOK", "OKOKOKOKOKOK");


                } catch (Exception e)
                {
                    Log.e("onResponse", "Error Login " + e.toString());
                    e.printStackTrace();
                }
                context.pDialogMain.dismiss();
                realm.close();

            }

            // This path closes the dialog but does not broadcast.
            @Override
            public void onFailure(Call<List<Galeria>> call, Throwable t)
            {
                Log.e("onFailure", t.toString());
                context.pDialogMain.dismiss();
                realm.close();
            }

        });
    }
}
