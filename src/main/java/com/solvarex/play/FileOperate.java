/*
 * File helpers over java.io.File that copy, move, delete, create, rename and list files and
 * folders given as path strings. Most operations catch their own exceptions, print them and report
 * failure as false or null instead of throwing. Moves are a copy followed by deleting the source,
 * and folder copy and delete recurse into subfolders, with delFolder and delAllFile calling each
 * other.
 */
package com.solvarex.play;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;

public class FileOperate
{
  /**
   * Static, so all instances share one value; nothing in this class assigns it, and getContex
   * returns whatever other code stored.
   */
  public static Context contex;

  public boolean copyFile(String oldPath, String newPath)
  {
    boolean flag = false;
    try
    {
      int bytesum = 0;
      int byteread = 0;
      File oldfile = new File(oldPath);
      if (oldfile.exists()) { //文件存在时 
        // try-with-resources closes both streams even when a read or write throws; the exception
        // then reaches the outer catch and the method returns false.
        try (FileInputStream inStream = new FileInputStream(oldPath); //读入原文件 
            FileOutputStream fs = new FileOutputStream(newPath)) {
          byte[] buffer = new byte[1444];
          // Copies in 1444-byte chunks and prints the running total after each; a 3000-byte file
          // typically reads 1444, 1444 and 112 bytes and prints 1444, 2888 and 3000.
          while ((byteread = inStream.read(buffer)) != -1) {
            bytesum += byteread; //字节数 文件大小 
            System.out.println(bytesum);
            fs.write(buffer, 0, byteread);
          }
        }
      }
      flag = true;
    }
    catch (Exception e)
    {
      System.out.println("copy folder failed " + oldPath);
      e.printStackTrace();
    }
    return flag;
  }

  /**
   * Creates newPath first (mkdirs also makes missing parents), then copies each plain file and
   * recurses into each subfolder, so the whole tree is copied depth-first.
   */
  public boolean copyFolder(String oldPath, String newPath)
  {
    boolean flag = false;
    try {
      (new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹 
      // list() gives null when oldPath is not a readable directory; the resulting
      // NullPointerException is caught and the method returns false.
      String[] file = new File(oldPath).list();
      File temp = null;
      for (int i = 0; i < file.length; i++) {
        // Avoids a doubled separator: "a/" plus "b" and "a" plus "b" both give "a/b".
        if (oldPath.endsWith(File.separator))
          temp = new File(oldPath + file[i]);
        else {
          temp = new File(oldPath + File.separator + file[i]);
        }
        if (temp.isFile()) {
          try (FileInputStream input = new FileInputStream(temp);
              FileOutputStream output = new FileOutputStream(newPath + "/" + temp.getName())) {
            byte[] b = new byte[5120];
            int len;
            while ((len = input.read(b)) != -1) {
              output.write(b, 0, len);
            }
            output.flush();
          }
        }

        if (temp.isDirectory()) //如果是子文件夹
        {
          copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
        }
      }

      flag = true;
    }
    catch (Exception e)
    {
      System.out.println("copy folder failed " + oldPath);
      e.printStackTrace();
    }

    return flag;
  }

  /**
   * Empties a directory but keeps the directory itself. It returns false when the path is missing
   * or is not a directory, and true otherwise.
   */
  public boolean delAllFile(String path)
  {
    File file = new File(path);
    if (!(file.exists()))
    {
      return false;
    }
    if (!(file.isDirectory()))
    {
      return false;
    }
    String[] tempList = file.list();
    File temp = null;
    for (int i = 0; i < tempList.length; i++) {
      if (path.endsWith(File.separator))
        temp = new File(path + tempList[i]);
      else {
        temp = new File(path + File.separator + tempList[i]);
      }
      if (temp.isFile()) temp.delete();
      if (temp.isDirectory()) {
        // Contents must go first because File.delete refuses a non-empty directory; delFolder then
        // calls delAllFile again on the now-empty folder before deleting it.
        delAllFile(path + "/" + tempList[i]); //先删除文件夹里面的文件 
        delFolder(path + "/" + tempList[i]); //再删除空文件夹
      }
    }
    return true;
  }

  public boolean delFile(String oldPath)
  {
    try
    {
      File myDelFile = new File(oldPath);
      myDelFile.delete(); 
      return true;
    } catch (Exception e) {
      System.out.println("delete file failed" + oldPath);
      e.printStackTrace();
    }
    return false;
  }

  public boolean delFolder(String oldPath)
  {
    try
    {
      // The folder is emptied first for the same reason. For a plain file, delAllFile returns
      // false without acting and the file is then deleted directly.
      delAllFile(oldPath); //删除完里面所有内容 
      File myFilePath = new File(oldPath);
      myFilePath.delete(); //删除空文件夹 
      return true;
    } catch (Exception e) {
      System.out.println("delete folder failed " + oldPath);
      e.printStackTrace();
    }
    return false;
  }

  public Context getContex()
  {
    return contex;
  }

  /**
   * Returns 1 for a file, 2 for a directory and 0 for a missing path or anything else. The value 3
   * remains only if checking the path throws.
   */
  public int getPathInfo(String path)
  {
    int type = 3;
    try {
      File aFile = new File(path);
      if (aFile.isFile()) {
        type = 1;
      }
      else if (aFile.isDirectory()) {
        type = 2;
      }
      else {
        type = 0;
      }
    } catch (Exception e) { }
    return type;
  }

  public boolean moveFile(String oldPath, String newPath)
  {
    // The source is deleted only after copyFile returns true; otherwise it stays in place.
    if (!(copyFile(oldPath, newPath)))
    {
      return false;
    }
    return delFile(oldPath); 
  }
  public boolean moveFolder(String oldPath, String newPath) {
	  if (!(copyFolder(oldPath, newPath)))
	  {
	      return false;
	  }
	  return delFolder(oldPath); 
	}

  /**
   * FileWriter replaces any existing content and println adds a line separator, so content "abc"
   * leaves "abc" followed by the platform line separator.
   */
  public boolean newFile(String path, String content)
  {
    try
    {
      File f = new File(path);
      if (!(f.exists())) {
        f.createNewFile();
      }
      FileWriter fwriter = new FileWriter(f);
      PrintWriter myPrintWriter = new PrintWriter(fwriter);
      myPrintWriter.println(content);
      fwriter.close();
      return true;
    } catch (Exception e) {
      System.out.println("\u95c2\u4f78\u642b\u934a\u7470\ue7ff\u59af\u80a9\u78fd\u95b9\u5267\u7caf\u934e\u5ea2\u3044\u93c3\u56e7\u4eb9\u7f01\u590a\u6f61\u93cc\u71bc\u5d39\u9854\u62d8\uff04\u7d13\u5ba5\u55d8\ue5c8\u7039\u66df\u7465\u7164\u6924\u5fd3\u61cf\u5a05?");
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Uses mkdir, which creates only the last path level, unlike the mkdirs in copyFolder.
   */
  public boolean newFolder(String path)
  {
    try
    {
      File f = new File(path);
      if (!(f.exists())) {
        f.mkdir();
      }
      return true;
    } catch (Exception e) {
      System.out.println("create new folder failed");
      e.printStackTrace();
    }
    return false;
  }

  /**
   * newName is used as a whole path, so a bare name resolves against the working directory rather
   * than path's parent folder; the result is File.renameTo's.
   */
  public boolean renameFile(String path, String newName)
  {
    try
    {
      File file = new File(path);
      return file.renameTo(new File(newName));
    } catch (Exception e) {
      System.out.println("rename file failed");
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Returns absolute paths in listFiles order. For a missing path or a non-directory, listFiles
   * returns null, and the caught exception makes this method return null.
   */
  public String[] searchFolder(String path)
  {
    try {
      File file = new File(path);
      File[] fileArray = file.listFiles();
      String[] paths = new String[fileArray.length];
      for (int i = 0; i < fileArray.length; i++) {
        paths[i] = fileArray[i].getAbsolutePath();
      }

      return paths;
    } catch (Exception e) {
      System.out.println(" create new folder failed");
      e.printStackTrace();
    }
    return null;
  }
}
