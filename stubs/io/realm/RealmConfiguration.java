// Stand-in for Realm (io.realm): names the store that Realm.getInstance opens.
package io.realm;

import android.content.Context;

public class RealmConfiguration
{
    final String nombre;

    private RealmConfiguration(String nombre)
    {
        this.nombre = nombre;
    }

    public static class Builder
    {
        public Builder(Context context)
        {
        }

        public RealmConfiguration build()
        {
            return new RealmConfiguration("default.realm");
        }
    }
}
