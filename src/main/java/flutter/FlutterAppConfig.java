/*
 * Holds the file names and launch options of a Flutter app as immutable fields, filling in a
 * default name for each file argument passed as null.
 */
package flutter;

public final class FlutterAppConfig {
    public final String appLibrary;
    public final String vmSnapshotData;
    public final String isolateSnapshotData;
    public final String flutterAssets;
    public final String entrypoint;
    public final String extraArgs;
    public final boolean verbose;

    public FlutterAppConfig(String appLibrary, String vmSnapshotData, String isolateSnapshotData,
                            String flutterAssets, String extraArgs, String entrypoint, boolean verbose) {
        // With every nullable argument null, the fields become libapp.so, vm_snapshot_data,
        // isolate_snapshot_data and flutter_assets.
        this.appLibrary = (appLibrary == null) ? "libapp.so" : appLibrary;
        this.vmSnapshotData = (vmSnapshotData == null) ? "vm_snapshot_data" : vmSnapshotData;
        this.isolateSnapshotData =
                (isolateSnapshotData == null) ? "isolate_snapshot_data" : isolateSnapshotData;
        this.flutterAssets = (flutterAssets == null) ? "flutter_assets" : flutterAssets;
        // Entrypoint has no default and stays null if null is passed.
        this.entrypoint = entrypoint;
        // A null extraArgs becomes an empty string.
        this.extraArgs = (extraArgs == null) ? "" : extraArgs;
        this.verbose = verbose;
    }
}
