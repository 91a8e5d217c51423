/*
 * Unpacks the zip at zipPath into the folder that contains it, one entry at a time, and reports
 * whether the whole archive was read without an IOException. Each entry name is appended to that
 * folder's path, and its bytes are copied in 1024-byte chunks. Entries that resolve outside the
 * folder are skipped.
 */
package com.syveTix.ui.Helper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Extracts a zip archive into the directory that contains it. */
public final class ZipExtractor {
   private String zipPath;

   public ZipExtractor(String zipFileLocation) {
      this.zipPath = zipFileLocation;
   }

   public final boolean extract() {
      boolean success = false;
      try {
         File zipFile = new File(this.zipPath);
         String unzipLocation = zipFile.getParent();
         FileInputStream reader_source = new FileInputStream(this.zipPath);
         InputStream streamReader = reader_source;
         ZipInputStream zipReader = new ZipInputStream(
               new BufferedInputStream(streamReader));
         byte[] buffer = new byte[1024];
         
         while (true) {
            ZipEntry zipEntry;

            zipEntry = zipReader.getNextEntry();
            if (zipEntry == null)
               break;

            String fileName = zipEntry.getName();
            // Skip entries that would end up outside the target directory
            String targetDir = new File(unzipLocation + "/").getCanonicalPath() + File.separator;
            if (!new File(unzipLocation + "/" + fileName).getCanonicalPath().startsWith(targetDir)) {
               zipReader.closeEntry();
               continue;
            }
            FileOutputStream fileoutputstream_source = new FileOutputStream(
                  unzipLocation + "/" + fileName);
            FileOutputStream fileOutput = fileoutputstream_source;
            while (true) {
               // read returns -1 at the end of the current entry, not at the end of the archive.
               int bytesRead = zipReader.read(buffer);
               if (bytesRead == -1) {
                  break;
               }
               fileOutput.write(buffer, 0, bytesRead);
            }
            fileOutput.close();
            zipReader.closeEntry();
         }
         streamReader.close();
         zipReader.close();
         success = true;
      } catch (IOException e) {
         // An IOException at any entry returns false, and files written before it are kept.
         success = false;
      }
      return success;
   }
}
