package com.renvevan.zgirlsguia;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Waits for the AsyncTasks started so far, which run one after another, then for the main thread. */
final class Tareas {
    static void Esperar() throws Exception {
        FutureTask<Void> ultima = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(ultima);
        ultima.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
