/*
 * Appends log text to one file whose path is resolved from the shared properties, and before each
 * write moves aside a file last modified on an earlier day, so each day's entries start in a fresh
 * file. Either init or setFullFilePath must run before appendFile.
 */
package cn.melvono.log;

import android.text.format.DateUtils;

import cn.melvono.framework.io.PathResolver;
import cn.melvono.util.DateFormats;
import cn.melvono.util.FileUtils;
import cn.melvono.util.PropertiesHelper;

import java.io.File;
import java.util.Date;

/** 可按日期滚动的文件输出器 */
public class DailyRollingFileAppender
  implements FileAppender
{
  private String[] position;
  private String filePath;
  private String fullFilePath;

  private String dateFormat = "yyyyMMdd";

  private String createDateString() {
    return dateFormat;
  }

  @Override
  public void appendFile(String content)
  {
    File file = new File(this.fullFilePath);

    // A missing file, or one already written today, is appended to directly; an older file is
    // renamed with the current date in dateFormat, so with the default yyyyMMdd app.log becomes
    // app_ plus eight digits plus .log.
    if ((file.exists()) && (!DateUtils.isToday(file.lastModified()))) {
      String dateString = DateFormats.formatDate(new Date(), createDateString());

      FileUtils.renameFile(this.fullFilePath, 
      FileUtils.getBaseName(this.fullFilePath) + "_" + dateString + 
        "." + FileUtils.getExtension(this.fullFilePath));
    }
    // After a rename the path is free again, so this call creates a new file there.
    FileUtils.appendToFile(file, content);
  }

  @Override
  public void init(PropertiesHelper properties)
  {
    this.position = PropertiesHelper.getTokenArrayProperty("log.FileAppender.Position", ",; ", new String[] { "internal" });

    this.filePath = PropertiesHelper.getProperty("log.FileAppender.File");
    this.fullFilePath = PathResolver.resolve(this.position, this.filePath);
  }

  public void setDateFormat(String dateFormat) {
    this.dateFormat = dateFormat;
  }

  public void setFullFilePath(String fullFilePath)
  {
    this.fullFilePath = fullFilePath;
  }
}
