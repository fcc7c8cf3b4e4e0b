/*
 * Copies one file into a new zip archive as a single entry named after the source file, streaming
 * it in 8 KB chunks and reporting the outcome as a boolean instead of throwing.
 */
package com.selnevia.frame.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩
 */
public class CompressUtil {

    /**
     * 把一个文件压缩成 zip，压缩包中的条目名为原文件名
     *
     * @param sourcePath 原文件路径
     * @param zipPath    压缩包路径
     * @return true 压缩成功
     */
    public static boolean zipFileAtPath(String sourcePath, String zipPath) {
        File source = new File(sourcePath);
        // The try-with-resources closes the input first and then the zip stream, and closing the
        // zip stream is what finishes the archive.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
             InputStream in = new FileInputStream(source)) {
            out.putNextEntry(new ZipEntry(source.getName()));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.closeEntry();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to open either path, read, or write ends here with false.
            return false;
        }
    }
}
