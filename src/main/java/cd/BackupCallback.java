/*
 * Callback for the end of a world backup, carrying its result code.
 */
package cd;

/**
 * Told how a world backup ended: 1 when the copy was made, anything else when it failed.
 */
public interface BackupCallback {

    void onBackupResult(int result);
}
