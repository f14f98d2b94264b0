// Stand-in for Realm (io.realm): keeps the rows in memory. Every Realm of one configuration in the
// process shares the same rows; copyToRealmOrUpdate replaces the row with the same @PrimaryKey.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm
{
    private static final Map<String, List<RealmObject>> almacenes = new HashMap<>();
    private final List<RealmObject> filas;

    private Realm(List<RealmObject> filas)
    {
        this.filas = filas;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuracion)
    {
        return new Realm(almacenes.computeIfAbsent(configuracion.nombre, nombre -> new ArrayList<>()));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clase)
    {
        RealmResults<E> encontradas = new RealmResults<>();
        synchronized (filas)
        {
            for (RealmObject fila : filas)
            {
                if (clase.isInstance(fila))
                {
                    encontradas.add(clase.cast(fila));
                }
            }
        }
        return new RealmQuery<>(encontradas);
    }

    // Writes take effect at once; a transaction only brackets them.
    public void beginTransaction()
    {
    }

    public void commitTransaction()
    {
    }

    public void close()
    {
    }

    /**
     * Stores the given objects themselves and returns nothing, unlike Realm, which stores copies
     * and returns the managed ones. It also writes outside a transaction, where Realm throws
     * IllegalStateException.
     */
    public <E extends RealmObject> void copyToRealmOrUpdate(Iterable<E> objetos)
    {
        synchronized (filas)
        {
            for (E objeto : objetos)
            {
                String clave = clave(objeto.getClass());
                Object valor = RealmQuery.leer(objeto, clave);
                filas.removeIf(fila -> fila.getClass() == objeto.getClass()
                        && valor.equals(RealmQuery.leer(fila, clave)));
                filas.add(objeto);
            }
        }
    }

    private static String clave(Class<?> clase)
    {
        for (Field field : clase.getDeclaredFields())
        {
            if (field.isAnnotationPresent(PrimaryKey.class))
            {
                return field.getName();
            }
        }
        throw new IllegalArgumentException(clase.getName() + " has no @PrimaryKey");
    }
}
