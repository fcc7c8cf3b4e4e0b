/*
 * Static helpers for plain java.io file handling: listing the files directly inside a directory,
 * moving a file by copy then delete, creating a file along with its parent folders, and deleting a
 * directory tree.
 */
package com.selnevia.frame.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * 获取目录下的文件，不含子目录及其中的文件
     */
    public static List<File> getFileList(File dir) {
        List<File> fileList = new ArrayList<>();
        File[] files = dir.listFiles();
        // listFiles gives null when the directory is missing or is not a directory, which yields
        // an empty list.
        if (files == null) {
            return fileList;
        }
        for (File file : files) {
            // Subdirectories are skipped rather than descended into.
            if (file.isFile()) {
                fileList.add(file);
            }
        }
        return fileList;
    }

    /**
     * 复制文件后删除原文件
     *
     * @param src  原文件
     * @param dest 新文件
     */
    public static void copyAndDelFile(File src, File dest) {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // the original stays when the copy failed
            return;
        }
        // Reached only after the copy finished without an exception and both streams closed; the
        // delete result is ignored, so a failed delete leaves the file in both places.
        src.delete();
    }

    /**
     * 在目录中创建文件，目录不存在时先创建目录
     *
     * @param dir  目录
     * @param file 文件
     * @return 创建的文件
     */
    public static File createFile(File dir, File file) {
        if (!dir.exists()) {
            // The mkdirs result is not checked; if the folder could not be made, createNewFile
            // throws, the exception is caught, and the File is still returned.
            dir.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 删除目录及其中所有文件
     */
    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Depth-first, so each subdirectory is emptied before its own delete; the
                    // final dir.delete() only succeeds on an empty directory.
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }
}
