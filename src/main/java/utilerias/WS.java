/*
 * Retrofit service declaring two POST calls: one returns the gallery as a list of Galeria, the
 * other streams a zip download.
 */
package utilerias;

import java.util.List;

import modelos.Galeria;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface WS {
    @POST("get_galeria.php")
    Call<List<Galeria>> get_galeria();

    @Streaming
    @POST("Galeria/zip/{ruta}")
    Call<ResponseBody> downloadFile(@Path("ruta") String ruta);
}
