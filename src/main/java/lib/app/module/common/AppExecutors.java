/*
 * The single-thread executor runs submitted tasks one at a time, in submission order, so file
 * writes never overlap.
 */
package lib.app.module.common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The application's background executors, shared by the screens that write files.
 */
public class AppExecutors {
    public final Executor ioExecutor = Executors.newSingleThreadExecutor();
}
