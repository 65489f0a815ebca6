/*
 * Base class for the query classes; it keeps the Context they use to open BaseDeDatos, plus two
 * shared constants.
 */
package com.renvevan.zgirlsguia.Helpers;

import android.content.Context;

public class BaseConsulta {

    public static final String Base = "ZgirlsGuia";
    public static final int VerBD = 10;
    public final Context context;

    protected BaseConsulta(final Context context) {
        this.context = context;
    }
}
