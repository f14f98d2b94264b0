/*
 * Realm model of one gallery, also filled from the web service list. Public getters and setters go
 * through the realmGet$ and realmSet$ methods, which here read and write the fields directly.
 * MainActivity lists rows by activo and orden. ScreenDownload looks rows up by id and passes ruta
 * to the downloader and ruta_online to the viewer.
 */
package modelos;

import io.realm.GaleriaRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Galeria extends RealmObject implements GaleriaRealmProxyInterface
{
    /**
     * Primary key: copyToRealmOrUpdate upserts by it, and a query on id matches at most one row.
     */
    @PrimaryKey
    int id;
    /**
     * Only rows with the value 1 appear in MainActivity's list.
     */
    int activo;
    /**
     * Sort key for MainActivity's list, ascending.
     */
    int orden;
    String titulo,descripcion,ruta,ruta_online;

    public int getId()
    {
        return realmGet$id();
    }

    public void setId(int id)
    {
        realmSet$id(id);
    }

    public String getTitulo()
    {
        return realmGet$titulo();
    }

    public void setTitulo(String titulo)
    {
        realmSet$titulo(titulo);
    }

    public String getDescripcion()
    {
        return realmGet$descripcion();
    }

    public void setDescripcion(String descripcion)
    {
        realmSet$descripcion(descripcion);
    }

    public String getRuta()
    {
        return realmGet$ruta();
    }

    public void setRuta(String ruta)
    {
        realmSet$ruta(ruta);
    }

    /**
     * Leaves activo and orden at 0 and ruta_online null, so such a row is not listed by
     * MainActivity.
     */
    public Galeria(int id, String titulo, String descripcion, String ruta)
    {
        this.id = id;
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.ruta = ruta;
    }

    public int getActivo()
    {
        return realmGet$activo();
    }

    public void setActivo(int activo)
    {
        realmSet$activo(activo);
    }

    public String getRuta_online()
    {
        return realmGet$ruta_online();
    }

    public void setRuta_online(String ruta_online)
    {
        realmSet$ruta_online(ruta_online);
    }

    public int getOrden()
    {
        return realmGet$orden();
    }

    public void setOrden(int orden)
    {
        realmSet$orden(orden);
    }

    /**
     * Realm requires a public no-argument constructor on model classes.
     */
    public Galeria(){}

    @Override
    public int realmGet$activo()
    {
        return activo;
    }

    @Override
    public String realmGet$descripcion()
    {
        return descripcion;
    }

    @Override
    public int realmGet$id()
    {
        return id;
    }

    @Override
    public int realmGet$orden()
    {
        return orden;
    }

    @Override
    public String realmGet$ruta()
    {
        return ruta;
    }

    @Override
    public String realmGet$ruta_online()
    {
        return ruta_online;
    }

    @Override
    public String realmGet$titulo()
    {
        return titulo;
    }

    @Override
    public void realmSet$activo(int activo)
    {
        this.activo = activo;
    }

    @Override
    public void realmSet$descripcion(String descripcion)
    {
        this.descripcion = descripcion;
    }

    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$orden(int orden)
    {
        this.orden = orden;
    }

    @Override
    public void realmSet$ruta(String ruta)
    {
        this.ruta = ruta;
    }

    @Override
    public void realmSet$ruta_online(String ruta_online)
    {
        this.ruta_online = ruta_online;
    }

    @Override
    public void realmSet$titulo(String titulo)
    {
        this.titulo = titulo;
    }
}
