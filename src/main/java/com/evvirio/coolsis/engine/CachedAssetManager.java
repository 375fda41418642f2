package com.evvirio.coolsis.engine;

import com.evvirio.coolsis.CoolsisApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Manages image cache. Not thread-safe.
 *
 */
public class CachedAssetManager {
  private static CachedAssetManager instance;
  private File baseDir;

  /**
   * Only the first call's namespace becomes the base directory; later calls still create their own
   * directory but return the same instance.
   */
  public static CachedAssetManager getInstance(String namespace) {

    File namespacePath = new File(CoolsisApplication.getAppContext().getFilesDir(), namespace);
    namespacePath.mkdirs();

    if (instance == null) {
      instance = new CachedAssetManager();
      instance.setBaseDir(namespacePath);
    }

    return instance;
  }

  public static CachedAssetManager getInstance() {
    return getInstance("cached_assets");
  }

  public void setBaseDir(File baseDir) {
    this.baseDir = baseDir;
  }

  /**
   * @param relativePath may include subdirectory path
   * @param sourcePath a path that matches <code>relativePath</code> for the remote source
   * @param originTimestamp the timestamp of the asset from origin
   * @return InputStream of asset data
   */
  public InputStream retrieve(String relativePath, String sourcePath, Long originTimestamp) throws IOException {

    InputStream data = null;
    Long recordedTimestamp = timestampOf(relativePath);

    // The cache is used when a timestamp is recorded and the origin is not newer; a missing or
    // non-numeric timestamp forces a fetch from source. If the cache read fails, null is returned.
    if (recordedTimestamp != null && !recordOlder(recordedTimestamp, originTimestamp)) {
      Timber.d("record is up-to-date, read from cache");
      // image is up to date - see if we have it in cache.
      try {

        data = retrieveDataFromCache(relativePath);

      } catch (IOException e) {
        Timber.e(e);
      }

    } else {
      Timber.d("record old, retrieve from origin");
      // image is old, we need to go back to source.

      try {

        data = retrieveDataFromSource(sourcePath);
        Timber.d("asset retrieved from origin successfully");

        boolean stored = store(data, relativePath);
        Timber.d("asset cached successfully");

        // A null origin timestamp is recorded as -1; later calls with a null origin still treat
        // the record as current.
        Long timestamp = originTimestamp == null ? -1 : originTimestamp;
        // Nothing is timestamped when nothing was written, so the next call goes back to source.
        if (stored) {
          timestamp(relativePath, timestamp);
        }
        Timber.d("timestamp recorded successfully");
        // at this stage, everything has been stored - now get data back
        data = retrieveDataFromCache(relativePath);

      } catch (IOException e) {
        Timber.e(e);
      }
    }

    return data;

  }

  private File fullPath(String relativePath) {
    return new File(baseDir, relativePath);
  }

  private File timestampFullPath(String relativePath) {
    return new File(baseDir, relativePath + ".timestamp");
  }

  /**
   * Returns null for a missing or non-numeric file; other IO errors propagate out of retrieve.
   */
  private Long timestampOf(String relativePath) throws IOException {

    File timestampPath = timestampFullPath(relativePath);
    Long timestampseconds = null;

    try {
      String timestampString = Util.readFile(timestampPath);
      timestampseconds = Long.valueOf(timestampString);

    } catch (NumberFormatException e) {
      Timber.e((String)null, e);
      // if the timestamp file contains non numbers, it is corrupted,
      // so we want to re-do timestamp on the data
    } catch (FileNotFoundException e) {
      Timber.d(timestampPath.getAbsolutePath() + " does not exist, no timestamp");
      // if the timestamp file does not exist, we want to get
      // new timestamp and data from source
    }

    return timestampseconds;
  }

  /**
   * Strictly newer only: record 100 with origin 100 stays cached, origin 101 triggers a fetch. A
   * null origin never counts as newer.
   */
  private boolean recordOlder(Long recordTimestamp, Long originTimestamp) {

    if (originTimestamp == null) {
      return false;
    }

    return originTimestamp > recordTimestamp ? true : false;
  }

  private InputStream retrieveDataFromSource(String sourcePath) {

    Timber.d("Retrieving asset from source " +  sourcePath);
    CoolsisService coolsisService = CoolsisService.getInstance();
    CoolsisClient coolsisClient = coolsisService.getCoolsisClient();

    return coolsisClient.getDataFromUrl(sourcePath);
  }

  private boolean store(InputStream data, String relativePath) throws IOException {

    File fullPath = fullPath(relativePath);
    Timber.d("Storing asset to " +  fullPath.getAbsolutePath());
    boolean done;

    try {
      long numWritten = Util.writeFile(fullPath, data);
      // An empty stream counts as not stored, as does any write error.
      done = numWritten > 0 ? true : false;
    } catch (Exception e) {
      done = false;
      Timber.d("Error " + e.getMessage());
    }

    return done;
  }

  private void timestamp(String relativePath, Long timestampSeconds) throws IOException {

    File fullPath = timestampFullPath(relativePath);
    Timber.d("timestamp full path is " +  fullPath.getAbsolutePath());

    String timestamp = "" + timestampSeconds.longValue();
    Timber.d("timestamp is " + timestamp);

    Util.writeFile(fullPath, timestamp);

  }

  private InputStream retrieveDataFromCache(String relativePath) throws IOException {

    File fullPath = fullPath(relativePath);
    Timber.d("Retrieving asset from cache " + fullPath.getAbsolutePath());
    FileInputStream data = new FileInputStream(fullPath);

    return data;
  }


}
