// Stand-in for Realm (io.realm): filters and sorts the rows of one class by the fields it names.
package io.realm;

import java.lang.reflect.Field;
import java.util.Comparator;

public class RealmQuery<E extends RealmObject>
{
    private final RealmResults<E> filas;

    RealmQuery(RealmResults<E> filas)
    {
        this.filas = filas;
    }

    public RealmQuery<E> equalTo(String campo, int valor)
    {
        filas.removeIf(fila -> !Integer.valueOf(valor).equals(leer(fila, campo)));
        return this;
    }

    public RealmResults<E> findAll()
    {
        return filas;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(String campo, Sort orden)
    {
        // The order argument is ignored in this stub, so rows always sort ascending, unlike Realm,
        // which honours Sort.DESCENDING.
        filas.sort(Comparator.comparing(fila -> (Comparable<Object>) leer(fila, campo)));
        return filas;
    }

    static Object leer(Object fila, String campo)
    {
        try
        {
            Field field = fila.getClass().getDeclaredField(campo);
            field.setAccessible(true);
            return field.get(fila);
        } catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException(campo, e);
        }
    }
}
