/*
 * Declares a getter and setter for each of Galeria's seven stored fields; Galeria implements them
 * and routes its public accessors through them.
 */
package io.realm;

public interface GaleriaRealmProxyInterface {
    public int realmGet$activo();
    public String realmGet$descripcion();
    public int realmGet$id();
    public int realmGet$orden();
    public String realmGet$ruta();
    public String realmGet$ruta_online();
    public String realmGet$titulo();
    public void realmSet$activo(int value);
    public void realmSet$descripcion(String value);
    public void realmSet$id(int value);
    public void realmSet$orden(int value);
    public void realmSet$ruta(String value);
    public void realmSet$ruta_online(String value);
    public void realmSet$titulo(String value);
}
