/*
 * Deletes and lists filesystem entries by recursive walk. deleteFile hands directories to
 * delAllFile, which deletes each file and recurses into each subdirectory, with delFolder removing
 * every subdirectory once emptied. showFiles prints everything beneath a path.
 */
package com.xh22.game;

import java.io.File;

public class FileUnit {
    // For a directory only its contents are removed; a plain file is deleted.
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if(file.isDirectory()) {
            File[] files = file.listFiles();
            // True only if the listing succeeded and delAllFile handled at least one entry, so an
            // empty directory reports false.
            if(files != null && delAllFile(filePath)) {
                return true;
            }
        } else if(file.delete()) {
            return true;
        }

        return false;
    }

    private static boolean delAllFile(String path) {
        // Becomes true once any file or subdirectory is handled; the results of the delete calls
        // are not checked.
        boolean flag = false;
        File file = new File(path);
        if(!file.exists()) {
            return flag;
        } else {
            String[] tempList = file.list();
            if(tempList == null) {
                return flag;
            } else {
                String tempPath = null;

                for(int i = 0; i < tempList.length; ++i) {
                    // Avoids a doubled separator: path "a/" with entry "b" gives "a/b", the same
                    // as path "a".
                    if(path.endsWith(File.separator)) {
                        tempPath = path + tempList[i];
                    } else {
                        tempPath = path + File.separator + tempList[i];
                    }

                    file = new File(tempPath);
                    if(file.isFile()) {
                        file.delete();
                        flag = true;
                    }

                    if(file.isDirectory()) {
                        // Emptied first because File.delete removes only empty directories;
                        // delFolder then repeats the emptying and deletes the folder itself.
                        delAllFile(path + "/" + tempList[i]);
                        delFolder(path + "/" + tempList[i]);
                        flag = true;
                    }
                }

                return flag;
            }
        }
    }

    private static void delFolder(String folderPath) {
        try {
            delAllFile(folderPath);
            File myFilePath = new File(folderPath);
            myFilePath.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints one line per entry, recursing depth-first into directories; a missing path prints a
     * not-found message instead.
     */
    public static void showFiles(String dirPath) {
        File f = new File(dirPath);
        if(!f.exists()) {
            System.out.println("文件不存在!");
        } else {
            File[] fileArr = f.listFiles();
            if(fileArr != null) {
                for(File file : fileArr) {
                    if(file.isDirectory()) {
                        System.out.println("文件夹:" + file.getAbsolutePath());
                        showFiles(file.getAbsolutePath());
                    } else {
                        System.out.println("文件:" + file.getAbsolutePath());
                    }
                }
            }

        }
    }
}
