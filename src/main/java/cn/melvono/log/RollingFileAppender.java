/*
 * Appends log text to one file and, once that file reaches a configured byte limit, renames it to
 * the next numbered sibling, such as app(3).log, before writing. init reads the path and the limit
 * from the shared properties; without a limit the file is never rolled. The next number comes from
 * scanning the file's directory for earlier numbered copies.
 */
package cn.melvono.log;

import cn.melvono.framework.io.PathResolver;
import cn.melvono.util.FileUtils;
import cn.melvono.util.PropertiesHelper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 可滚动的文件输出器 */
public class RollingFileAppender
  implements FileAppender
{
  private String[] position;
  private String filePath;
  private String fullFilePath;
  private int fileMaxSize = -1;

  /**
   * Returns the highest N among files named base(N).ext beside the given path, or 0 when there are
   * none, so the first rollover produces base(1).ext.
   */
  private static int getMaxSequenceLikeFileName(String fullFilePath)
  {
    int maxSequence = 0;
    Vector v = new Vector();
    String baseName = FileUtils.getBaseName(fullFilePath);
    String ext = FileUtils.getExtension(fullFilePath);
    File dir = new File(fullFilePath).getParentFile();
    for (File f : dir.listFiles()) {
      if (f.isDirectory()) {
        continue;
      }
      String fName = f.getName();
      // Matches base(N).ext with one or more digits: "app(3).log" and "app(12).log" both match.
      Pattern p = Pattern.compile(baseName + "\\(\\d+\\)\\." + ext);
      Matcher m = p.matcher(fName);
      if (m.matches()) {
        v.add(fName);
      }
    }
    v.trimToSize();
    if (v.size() != 0) {
      String[] names = (String[])v.toArray(new String[v.size()]);
      // Sorted by length, then as text. This equals numeric order, so the last name holds the
      // highest number.
      Arrays.sort(names, new Comparator<String>() {
        public int compare(String a, String b) {
          return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
        }
      });

      String maxSequenceFileName = names[(names.length - 1)];
      int length = baseName.length();
      length++;
      // For app(10).log, length is 4, just past the opening parenthesis, and lastIndex is 6, the
      // closing one, so the substring is "10".
      int lastIndex = maxSequenceFileName.indexOf("." + ext) - 1;
      maxSequence = Integer.parseInt(maxSequenceFileName.substring(length, lastIndex));
    }

    return maxSequence;
  }

  @Override
  public void appendFile(String content) throws IOException
  {
    File file = new File(this.fullFilePath);
    // The default of -1, or any negative limit, turns rolling off.
    if (this.fileMaxSize >= 0) {
      // length() serves as the file's byte size; a missing file counts as 0.
      long fileSize = file.exists() ? file.length() : 0L;
      // The size is checked before writing, so a file can pass the limit by up to one batch: with
      // a limit of 1024, a 1000-byte file takes another 500 bytes and rolls only on the next call.
      if (fileSize >= this.fileMaxSize) {
        FileUtils.renameFile(this.fullFilePath, FileUtils.getBaseName(this.fullFilePath) + "(" + 
          (getMaxSequenceLikeFileName(this.fullFilePath) + 1) + ")." + FileUtils.getExtension(this.fullFilePath));
      }
    }
    // After a rename the path is free, so this write starts a new file.
    FileUtils.appendToFile(file, content);
  }

  @Override
  public void init(PropertiesHelper p)
  {
    this.position = PropertiesHelper.getTokenArrayProperty("log.FileAppender.Position", ",; ", new String[] { "internal" });

    this.filePath = PropertiesHelper.getProperty("log.FileAppender.File");
    this.fullFilePath = PathResolver.resolve(this.position, this.filePath);

    String fileSize = PropertiesHelper.getProperty("log.FileAppender.MaxFileSize");
    // An absent property leaves the limit at -1. A trailing K, M, G or T multiplies by the
    // matching power of 1024, and any other value is read as plain bytes, so "10K" gives 10240 and
    // "512" gives 512.
    if (fileSize != null) {
      long size = 0L;long multi = 1L;
      String fileSize_UpperCase = fileSize.toUpperCase();
      if ((fileSize_UpperCase.endsWith("K")) || 
        (fileSize_UpperCase.endsWith("k"))) {
        multi = 1024L;
        size = Long.parseLong(fileSize_UpperCase.substring(0, fileSize_UpperCase.length() - 1).trim());
      } else if ((fileSize_UpperCase.endsWith("M")) || 
        (fileSize_UpperCase.endsWith("m"))) {
        multi = 1048576L;
        size = Long.parseLong(fileSize_UpperCase.substring(0, fileSize_UpperCase.length() - 1).trim());
      } else if ((fileSize_UpperCase.endsWith("G")) || 
        (fileSize_UpperCase.endsWith("g"))) {
        multi = 1073741824L;
        size = Long.parseLong(fileSize_UpperCase.substring(0, fileSize_UpperCase.length() - 1).trim());
      }
      else if ((fileSize_UpperCase.endsWith("T")) || 
        (fileSize_UpperCase.endsWith("t"))) {
        // T单位乘以1099511627776
        multi = 1099511627776L;
        size = Long.parseLong(fileSize_UpperCase.substring(0, fileSize_UpperCase.length() - 1).trim());
      } else {
        // A value that is not a number throws NumberFormatException out of init.
        size = Long.parseLong(fileSize_UpperCase.trim());
      }
      // Values above the int range are capped at Integer.MAX_VALUE. "1G" gives 1073741824, and
      // "2G" (2147483648) becomes 2147483647.
      this.fileMaxSize = (int)Math.min(size * multi, Integer.MAX_VALUE);
    }
  }

  /**
   * A negative value disables rolling.
   */
  public void setFileMaxSize(int fileMaxSize) {
    this.fileMaxSize = fileMaxSize;
  }

  public void setFullFilePath(String fullFilePath)
  {
    this.fullFilePath = fullFilePath;
  }
}
