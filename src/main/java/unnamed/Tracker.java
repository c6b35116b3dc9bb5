/*
 * Loads replacement map images from local storage when the local game catalog is in use. read
 * turns a resource name into a file name using the shared selectedIndex, then reads and decrypts
 * the file. drawTreeIcon draws one cached tree sprite through read.
 */
package unnamed;

import app.assets.Binary;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public final class Tracker {
  /**
   * -1 means nothing is selected, so tree_ names give null because negative tiles are rejected.
   */
  private static volatile int selectedIndex = -1;

  /**
   * For example, "mapsmall_12" gives "mapart_12_mapsmall_12", and "tree_5" with tile 3 gives
   * "mapart_3_tree_5".
   */
  private static String toMapArtName(String resource, int tile) {
    if (resource == null) {
      return null;
    } else {
      String number;
      if (resource.startsWith("tree_")) {
        number = resource.substring(5);
      } else if (resource.startsWith("mapsmall_")) {
        number = resource.substring(9);

        try {
          tile = Integer.parseInt(number);
        } catch (NumberFormatException ignore) {
          return null;
        }
      } else {
        if (!resource.startsWith("mapscale_")) {
          return null;
        }

        number = resource.substring(9);

        try {
          tile = Integer.parseInt(number);
        } catch (NumberFormatException ignore) {
          return null;
        }
      }

      // The digit loop rejects suffixes that parseInt accepts, such as "+7", and checks tree_
      // suffixes, which are never parsed.
      if (tile >= 0 && number.length() != 0) {
        for (int i = 0; i < number.length(); i++) {
          if (number.charAt(i) < '0' || number.charAt(i) > '9') {
            return null;
          }
        }

        return "mapart_" + tile + "_" + resource;
      } else {
        return null;
      }
    }
  }

  public static void setSelectedIndex(int i) {
    selectedIndex = i;
  }

  /**
   * Returns true only after drawing. When the file or image is missing, nothing is cached, so the
   * next call tries again.
   */
  static boolean drawTreeIcon(Graphics2 g, int chance, int x, int y) {
    if (chance == 242 && selectedIndex == 83 && Binary.usesLocalGameCatalog("arr_data_game")
        && !Environment2.getInstance().isFlagSet(11) && !app.assets.Utlis.isQuestDialogueActive()) {
      Short spriteId = (short) 32760;
      TexturePixmap spritePixel = ImageDrawer.treeImages.get(spriteId);
      if (spritePixel == null) {
        // With selectedIndex at 83 this resolves to "mapart_83_tree_32760", unless another thread
        // has changed the index.
        byte[] data = read("tree_32760");
        if (data == null) {
          return false;
        }

        spritePixel = Binary.createImage(data);
        if (spritePixel == null) {
          return false;
        }

        ImageDrawer.treeImages.put(spriteId, spritePixel);
      }

      int zoom = app.assets.DataCenter.getInstance().zoomLevel;
      // The drawn size grows with zoom: at zoom 2 the sprite covers 64 by 292.
      g.drawRegion(spritePixel, 0, 0, spritePixel.width, spritePixel.height, 0, x, y + 73, 32 * zoom, 146 * zoom, 33);
      return true;
    } else {
      return false;
    }
  }

  public static byte[] read(String filename) {
    if (!Binary.usesLocalGameCatalog("arr_data_game")) {
      return null;
    } else {
      filename = toMapArtName(filename, selectedIndex);
      if (filename == null) {
        return null;
      } else {
        File file = new File(Binary.storagePath, filename);
        // The loop checks the 64 MiB cap again, because the file can grow after length() is read.
        if (file.isFile() && file.length() > 0L && file.length() <= 67108864L) {
          try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FileInputStream stream = new FileInputStream(file);

            try {
              byte[] data = new byte[8192];

              int i;
              while ((i = stream.read(data)) != -1) {
                if (bytes.size() + i > 67108864) {
                  return null;
                }

                bytes.write(data, 0, i);
              }
            } finally {
              stream.close();
            }

            // Any exception from reading or decrypting makes the method return null.
            return app.assets.AssetDecryptor.process(bytes.toByteArray(), app.assets.KeyCache.getKey());
          } catch (Exception ignore) {
            return null;
          }
        } else {
          return null;
        }
      }
    }
  }
}
