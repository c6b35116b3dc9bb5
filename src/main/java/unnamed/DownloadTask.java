/*
 * Public-field record for a downloadable file, with helpers that turn an icon id into a relative
 * file name and build a full path from path.
 */
package unnamed;

import java.util.Map;

public class DownloadTask {
  public short category;
  public String name;
  public String path;
  public int count;
  public int index;
  public String label;
  public String key;
  public boolean enabled;
  public Map<Short, TexturePixmap> entries;
  /** Set once the file is stored. */
  public boolean loaded;

  /**
   * For example, id -16400 gives img/iconMod/16.png and id 5 gives iconChar/5.png.
   */
  public static String iconFileName(int id) {
     // Ids in [-32767, -16385] refer to mod icons
     return id <= -16385 && id >= -32767?"img/iconMod/" + (-id - 16384) + ".png":"iconChar/" + id + ".png";
  }

  public final String resolvePath(String baseDir, String prefix, int number) {
     if(!baseDir.endsWith("/")) {
        baseDir = baseDir + "/";
     }

     // Paths under img/iconMod/ skip the prefix-and-number folder.
     return baseDir + (this.path.startsWith("img/iconMod/")?this.path:prefix + number + "/" + this.path);
  }

  public final boolean isGameDataPath() {
     return this.path.contains("arr_data_game");
  }
}
