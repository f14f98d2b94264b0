// Stand-in for the galleries' web service: a small HTTP server on loopback that answers GET and
// POST with the file of its data folder at the request's path (404 when there is none).
// Run: java -cp target/classes servidor.ServidorWS <port> <data folder>
package servidor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ServidorWS
{
    public static HttpServer iniciar(int puerto, File datos) throws IOException
    {
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        servidor.createContext("/", exchange ->
        {
            File archivo = new File(datos, exchange.getRequestURI().getPath());
            if (archivo.isFile())
            {
                exchange.sendResponseHeaders(200, archivo.length());
                try (OutputStream cuerpo = exchange.getResponseBody())
                {
                    Files.copy(archivo.toPath(), cuerpo);
                }
            } else
            {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        servidor.start();
        return servidor;
    }

    public static void main(String[] args) throws IOException
    {
        iniciar(Integer.parseInt(args[0]), new File(args[1]));
    }
}
