/*
 * Unpacks a gzip-compressed tar in two passes. extractTarGz first decompresses the archive into a
 * .tar written beside the source. untar then copies each entry into the target directory and
 * deletes that intermediate file. An entry whose resolved path falls outside the target directory
 * stops the extraction with an IOException, and every failure reaches the caller as a thrown
 * exception.
 */
package util.archive;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

public class ArchiveUtils {
    private static final String TAG = ArchiveUtils.class.getSimpleName();

    /**
     * Unzips the .tar.gz next to itself, then unpacks the resulting .tar into targetPath.
     */
    public static void extractTarGz(String tarGzPath, String targetPath) throws Exception{
        File srcFile = new File(tarGzPath);
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(srcFile));
        // Drops only the last extension, so "data.tar.gz" becomes "data.tar". A name with no dot
        // gives lastIndexOf -1, and substring then throws StringIndexOutOfBoundsException.
        String tarFileName = srcFile.getName().substring(0, srcFile.getName().lastIndexOf("."));
        String tarFilePath = srcFile.getParent() + File.separator + tarFileName;

        // FileOutputStream truncates any existing file at this path, so an older .tar of the same
        // name is overwritten.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tarFilePath));
        GzipCompressorInputStream gs = new GzipCompressorInputStream(bis);
        int bytesReaded;
        byte[] buffer = new byte[1024];

        while ((bytesReaded = gs.read(buffer)) != -1) {
            bos.write(buffer, 0, bytesReaded);
        }

        gs.close();
        bos.close();

        untar(tarFilePath, targetPath);
    }

    /**
     * Unpacks the tar into targetDir; the tar file is deleted afterwards, also on failure.
     */
    private static void untar(String tarFilePath, String targetDir) throws Exception {
        TarArchiveInputStream debInputStream = null;
        File srcFile = new File(tarFilePath);
        try{
            File file = new File(targetDir);
            if(!file.isDirectory()){
                file.mkdirs();
            }
            // The trailing separator keeps the prefix test exact. With target /data/out, an entry
            // resolving to /data/outside/x fails because the prefix is /data/out/. An entry
            // resolving to the target itself, such as "./", also fails the test and throws.
            String targetCanonical = file.getCanonicalPath() + File.separator;

            debInputStream = new TarArchiveInputStream(new FileInputStream(srcFile));

            TarArchiveEntry entry = null;

            while ((entry = debInputStream.getNextTarEntry()) != null) {
                String name = entry.getName();
                file = new File(targetDir, name);

                // Refuse entries that would land outside the target directory
                if (!file.getCanonicalPath().startsWith(targetCanonical)) {
                    throw new IOException("Tar entry outside target directory: " + name);
                }

                Log.e(TAG, file.getPath());

                if (entry.isDirectory()) {
                    if(!file.isDirectory()){
                        file.mkdirs();
                    }
                } else {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(file));

                    int bytesReaded;
                    byte[] buffer = new byte[1024];
                    // TarArchiveInputStream.read returns only the current entry's bytes and
                    // returns -1 at the entry's end, so this loop copies exactly one file.
                    while ((bytesReaded = debInputStream.read(buffer)) != -1) {
                        bos.write(buffer, 0, bytesReaded);
                    }
                    bos.close();
                }
            }

            debInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after printing so the caller still sees the failure. The finally block runs
            // either way.
            throw e;
        } finally {
            // Only the intermediate .tar is removed. The .tar.gz passed to extractTarGz is left in
            // place.
            if(srcFile.isFile()){
                srcFile.delete();
            }
        }

    }
}
