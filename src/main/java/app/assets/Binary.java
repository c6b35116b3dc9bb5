/*
 * Stores and loads byte data by string key for game assets, and downloads text, binaries and zip
 * archives over HTTP. read tries its sources in this order: SettingsStore, then Tracker, then a
 * desktop-only local catalog file, then placeholder images chosen by a config byte, then the
 * external file, then bundled internal files. Some keys are inflated or passed through
 * AssetDecryptor on the way out. write sends data to SettingsStore or to an external file at a
 * path from ImageHelper, and the typed helpers encode booleans, ints and strings as bytes for both
 * directions. extractZipArchive stores each archive entry through write and can swap
 * already-loaded images in the ImageDrawer maps.
 */
package app.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.KeyCodec;
import unnamed.Screen2;
import unnamed.ResourceFile;
import unnamed.ResourceReloader;
import unnamed.ImageDrawer;
import unnamed.Environment2;
import unnamed.ImageHelper;
import unnamed.TexturePixmap;
import unnamed.Tracker;
import unnamed.SettingsStore;

public class Binary {
   /**
    * Prefix for the external-storage paths used by delete, deleteAll and deleteStartsWith; read
    * and write build their paths through ImageHelper instead.
    */
   public static String storagePath = "langla_data/unified/";
   /**
    * System property holding a file path. When it is set on desktop, reads of "arr_data_game" come
    * from that file and writes to that key are dropped.
    */
   public static final String LOCAL_CATALOG_PROPERTY = "langla.localCatalog";
   /**
    * Cap of 33,554,432 bytes. It is checked against the file length before reading and against the
    * running total while reading, so a file that grows during the read is still rejected.
    */
   private static final int LOCAL_CATALOG_MAX_BYTES = 32 * 1024 * 1024;
   // 2x2 PNG returned instead of some images, depending on the device level
   private static byte[] PLACEHOLDER_PNG = new byte[] { (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 
         0x00, 0x00, 0x00, 0x0D, 0x49, 0x48, 0x44, 0x52, 
         0x00, 0x00, 0x00, 0x02, 0x00, 0x00, 0x00, 0x02, 
         0x08, 0x06, 0x00, 0x00, 0x00, 0x72, (byte) 0xB6, 0x0D, 
         0x24, 0x00, 0x00, 0x00, 0x0B, 0x49, 0x44, 0x41, 
         0x54, 0x78, 0x5E, 0x63, 0x60, 0x40, 0x07, 0x00, 
         0x00, 0x12, 0x00, 0x01, 0x0B, (byte) 0xBB, 0x24, (byte) 0x9C, 
         0x00, 0x00, 0x00, 0x00, 0x49, 0x45, 0x4E, 0x44, 
         (byte) 0xAE, 0x42, 0x60, (byte) 0x82 
   };

   /**
    * Nulls each field after disposing it, so a second call on the same image does nothing. The
    * ImageDrawer placeholder is skipped, which keeps that shared instance usable after old images
    * are cleaned up.
    */
   public static void cleanImage(TexturePixmap image) {
      try {
         if(image != null && !image.equals(ImageDrawer.PLACEHOLDER_PNG)) {
            if(image.pixmap != null) {
               image.pixmap.dispose();
               image.pixmap = null;
            }

            if(image.texture != null) {
               image.texture.dispose();
               image.texture = null;
            }
         }
      } catch (Exception e) {
         Utlis.println(e);
      }

   }

   /**
    * Returns null both for null or empty input and for any decoding exception, so callers must
    * null-check.
    */
   public static TexturePixmap createImage(byte[] data) {
      if (data == null || data.length == 0) return null;
      try {
         return TexturePixmap.fromBytes(data);
      } catch (Exception e) {
         Utlis.println(e);
         return null;
      }
   }

   public static TexturePixmap createImage(int width, int height) {
      try {
         return TexturePixmap.createBlank(width, height);
      } catch (Exception e) {
         Utlis.println(e);
         return null;
      }
   }

   /**
    * When read returns null, data.length throws and the catch turns it into null, so a missing key
    * gives null without any log line.
    */
   public static TexturePixmap createImage(String key) {
      try {
         byte[] data = read(key);
         int length = data.length;
         return TexturePixmap.fromBytes(data);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Returns null when the key has no data; the caller must close the reader, as the load methods
    * below do in their finally blocks.
    */
   public static DataStreamReader createReader(String key) {
      byte[] data = read(key);
      return data != null?new DataStreamReader(data):null;
   }

   public static void delete(String key) {
      try {
         Utlis.external(storagePath + key).delete();
      } catch (Exception e) {
         Utlis.println(e);
      }
   }

   /**
    * Deletes every stored file except the preserved prefixes and SettingsStore names, resets the
    * DataCenter counters and then opens a ResourceReloader screen.
    */
   public static void deleteAll() {
      // The pending flag is set before the reset below clears fullAssetsMode to 0; checking the
      // mode after the reset would always see it off.
      if(DataCenter.isFullAssetsMode()) {
         DataCenter.getInstance().iosResourceLoaderPending = true;
      }

      try {
         FileHandle[] handles;
         int count = (handles = Utlis.external(storagePath).list()).length;

         for(int index = 0; index < count; ++index) {
            FileHandle handle = handles[index];

            // A failure deleting one file is swallowed so the loop goes on to the remaining files.
            try {
               // Files starting with arr_acc, arr_last_login, arr_config, arr_screen, arr_server
               // or arr_binary, and names SettingsStore recognizes, survive the wipe.
               if(!handle.name().startsWith("arr_acc") && !handle.name().startsWith("arr_last_login") && !handle.name().startsWith("arr_config") && !SettingsStore.isDndSettingName(handle.name()) && !handle.name().startsWith("arr_screen") && !handle.name().startsWith("arr_server") && !handle.name().startsWith("arr_binary")) {
                  handle.delete();
               }
            } catch (Exception e) {
            }
         }

         // If listing the directory throws, this reset is skipped, but the screen switch after the
         // try still runs.
         DataCenter instance = DataCenter.getInstance();
         DataCenter.debugCounter1 = 0;
         instance.C = 0;
         instance.D = 0;
         instance.B = 0;
         instance.A = 0;
         instance.dataPackType = (byte)0;
         Screen2.reloading = false;
         DataCenter.fullAssetsMode = 0;
      } catch (Exception e) {
         Utlis.println(e);
      }

      DataCenter.getInstance().setScreen(new ResourceReloader());
   }

   /**
    * Deletes every file whose name starts with prefix; an empty prefix matches all of them. Unlike
    * deleteAll, one failing delete ends the loop for the rest.
    */
   public static void deleteStartsWith(String prefix) {
      try {
         FileHandle[] handles;
         int count = (handles = Utlis.external(storagePath).list()).length;

         for(int index = 0; index < count; ++index) {
            FileHandle handle = handles[index];
            if(handle.name().startsWith(prefix)) {
               handle.delete();
            }
         }
      } catch (Exception e) {
         Utlis.println(e);
      }

   }

   /**
    * Calls release rather than disposing the fields directly as cleanImage does.
    */
   public static void disposeImage(TexturePixmap image) {
      if(image != null) {
         image.release();
      }

   }

   /**
    * Fresh counters at offset 0, so no Range header is sent. The attempt check allows up to three
    * requests (attempt 3 > 2 stops), but only while the connection itself fails.
    */
   public static byte[] downloadBinaryRetry2(String url) {
      return downloadBinary(url, null, null, new int[1], new int[1], 2);
   }

   /**
    * Same as the wrapper above with a cap of 4, so up to five requests.
    */
   public static byte[] downloadBinaryRetry4(String url) {
      return downloadBinary(url, null, null, new int[1], new int[1], 4);
   }

   /**
    * Single attempt with 3-second connect and read timeouts. Each line gets "\r\n" appended, the
    * last one too: a body "a\nb" returns "a\r\nb\r\n". On error, the text read so far is returned,
    * which is "" if nothing arrived.
    */
   public static String downloadText(String url) {
      String text = "";
      HttpURLConnection connection = null;
      BufferedReader reader = null;
      try {
         URL address = new URL(url);
         connection = (HttpURLConnection)address.openConnection();
         connection.setConnectTimeout(3000);
         connection.setReadTimeout(3000);
         connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/102.0.0.0 Safari/537.36");
         reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

         String line;
         while((line = reader.readLine()) != null) {
            text = text + line + "\r\n";
         }
      } catch (Exception e) {
         // whatever was read so far is returned
      } finally {
         if(reader != null) {
            try {
               reader.close();
            } catch (Exception e) {
               Utlis.println(e);
            }
         }

         if(connection != null) {
            connection.disconnect();
         }

      }

      return text;
   }

   /**
    * Runs retries + 1 attempts: with retries = 2, the loop test sees 1, 0, then -1, so there are
    * three tries. An empty body counts as a failure, and null is returned when every try comes
    * back empty.
    */
   public static String downloadTextWithRetry(String url, int retries) {
      do {
         String text = "";
         BufferedReader reader = null;
         HttpURLConnection connection = null;
         try {
            URL address = new URL(url);
            connection = (HttpURLConnection)address.openConnection();
            connection.setConnectTimeout(Utlis.timeOut);
            // The read timeout is twice the connect timeout.
            connection.setReadTimeout(Utlis.timeOut << 1);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/102.0.0.0 Safari/537.36");
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

            String line;
            while((line = reader.readLine()) != null) {
               text = text + line + "\r\n";
            }
         } catch (Exception e) {
            System.err.println("[ERROR] Binary.a() failed: " + e.getMessage());
            e.printStackTrace();
         } finally {
            if(reader != null) {
               try {
                  reader.close();
               } catch (Exception e) {
                  Utlis.println(e);
               }
            }

            if(connection != null) {
               connection.disconnect();
            }

         }

         if(text.length() != 0) {
            return text;
         }

         // The 50 ms pause also runs after the last failed try, before null is returned.
         Utlis.sleep(50L);
      } while(--retries >= 0);

      return null;
   }

   /**
    * Reads each zip entry fully into memory and stores it under a rewritten key. An exception
    * inside one entry, such as a non-numeric id, skips only that entry; an exception from the
    * stream itself ends the extraction.
    */
   public static void extractZipArchive(byte[] archive, boolean reloadImages) {
      ZipInputStream zip = null;

      try {
         zip = new ZipInputStream(new ByteArrayInputStream(archive));
         ZipEntry entry = null;

         while((entry = zip.getNextEntry()) != null) {
            try {
               ByteArrayOutputStream output = new ByteArrayOutputStream();
               byte[] buffer = new byte[524288];

               while(true) {
                  int read;
                  if((read = zip.read(buffer)) != -1) {
                     output.write(buffer, 0, read);
                     continue;
                  }

                  store: {
                     output.flush();
                     // Example: "iconTree/12.png" becomes "tree/12.png", then "tree_12.png", then
                     // "tree_12" after ".png" is removed.
                     String name = entry.getName().replaceAll("bitmapC", "c").replaceAll("iconTree", "tree").replaceAll("iconChar", "char_icon").replaceAll("iconClient", "client_icon").replaceAll("iconMount", "mount_icon").replaceAll("/", "_").replaceAll(".png", "").replaceAll(".dnd", "");
                     byte[] data = output.toByteArray();
                     if(data.length > 0) {
                        write(name, data);
                        if(reloadImages) {
                           String[] parts = name.split("_");
                           // The id is the last underscore-separated part: "tree_12" gives 12. A
                           // non-numeric part throws after write has already stored the entry.
                           short id = Short.parseShort(parts[parts.length - 1]);
                           Map<Short, TexturePixmap> images;
                           // The map checks run in order, so any name containing "char" goes to
                           // charImages before the client, mount_icon and tree checks are tried.
                           if(name.contains("char")) {
                              images = ImageDrawer.charImages;
                           } else if(name.contains("client")) {
                              images = ImageDrawer.clientImages;
                           } else if(name.contains("mount_icon")) {
                              images = ImageDrawer.mountImages;
                           } else {
                              if(!name.contains("tree")) {
                                 break store;
                              }

                              images = ImageDrawer.treeImages;
                           }

                           // only images that are already loaded get replaced
                           if(images.get(Short.valueOf(id)) != null) {
                              // The stored bytes are decrypted with the cached key before
                              // decoding, as read does for char_, client_, mount_ and tree_ keys.
                              TexturePixmap image = createImage(AssetDecryptor.process(data, KeyCache.getKey()));
                              // The map points to the new image before the old one is disposed.
                              // Disposal is posted to the application's render thread, where
                              // libGDX texture calls belong.
                              TexturePixmap old = images.put(Short.valueOf(id), image);
                              Gdx.app.postRunnable(() -> cleanImage(old));
                           }
                        }
                     }
                  }

                  // Reaching end of entry falls through to here, and the break leaves the inner
                  // read loop for the next entry.
                  output.close();
                  break;
               }
            } catch (Exception e) {
            }
         }
      } catch (Exception e) {
      } finally {
         if(zip != null) {
            try {
               zip.close();
            } catch (Exception e) {
            }
         }

      }

   }

   /**
    * Decodes the stored "arr_keys" data, or returns KeyCodec.defaultKeys when the key is missing
    * or decoding throws. The finally still closes the reader on the early return.
    */
   public static short[] loadKeysArray() {
      DataStreamReader reader = null;

      short[] keys;
      try {
         reader = createReader("arr_keys");
         if(reader != null) {
            keys = KeyCodec.decode(reader.stream);
            return keys;
         }
      } catch (Exception e) {
         Utlis.println(e);
      } finally {
         if(reader != null) {
            reader.close();
         }

      }

      return KeyCodec.defaultKeys();
   }

   /**
    * Reads two shorts in stored order. A missing key, short data or any other error returns the
    * default pair 1024, 600.
    */
   public static short[] loadScreenResolutionArray() {
      DataStreamReader reader = null;

      short[] resolution;
      try {
         reader = createReader("arr_screen");
         if(reader == null) {
            resolution = new short[]{(short)1024, (short)600};
            return resolution;
         }

         resolution = new short[]{reader.stream.readShort(), reader.stream.readShort()};
      } catch (Exception e) {
         Utlis.println(e);
         resolution = new short[]{(short)1024, (short)600};
         return resolution;
      } finally {
         if(reader != null) {
            reader.close();
         }

      }

      return resolution;
   }

   public static byte[] read(String key) {
      // Settings keys are served only by SettingsStore and never reach the file system.
      if(SettingsStore.isKnownKey(key)) {
         return SettingsStore.read(key);
      }

      // Data from Tracker takes priority over every file source below.
      byte[] data = Tracker.read(key);
      if(data != null) {
         return data;
      }
      // The local catalog file is inflated whole. Any error returns null without falling back to
      // the stored or bundled copy.
      if(usesLocalGameCatalog(key)) {
         try {
            return Utlis.inflateByteArray(readLocalGameCatalogPacked());
         } catch (Exception e) {
            Utlis.println("[LocalCatalog] " + e);
            return null;
         }
      }
      ResourceFile file = null;
      data = null;
      // With a config byte above 1, keys containing tree_, char_, client_, mount_, mapmini_ or
      // mapsmall_ get the placeholder. With exactly 1, only tree_, char_ and mapsmall_ do:
      // "client_5" still loads normally.
      if(Environment2.getConfigByte18() > (byte)1) {
         if(key.contains("tree_") || key.contains("char_") || key.contains("client_") || key.contains("mount_") || key.contains("mapmini_") || key.contains("mapsmall_")) {
            return PLACEHOLDER_PNG;
         }
      } else if(Environment2.getConfigByte18() == (byte)1 && (key.contains("tree_") || key.contains("char_") || key.contains("mapsmall_"))) {
         return PLACEHOLDER_PNG;
      }

      try {
         file = ResourceFile.openExternal(ImageHelper.getDndPath(key));
         data = file.readData();
         // A missing external file falls back to bundled data for every key except mount_icon_
         // keys, which return null.
         if(data == null && !key.startsWith("mount_icon_")) {
            // fall back to the bundled data files
            int zoomLevel = DataCenter.getInstance().zoomLevel;
            if(key.contains("tree") && zoomLevel >= 2) {
               zoomLevel = 2;
            }

            String path;
            // These two keys live at the root of data/ instead of a zoom folder.
            if(!key.equals("arr_data_game") && !key.equals("arr_check_0")) {
               path = "data/" + zoomLevel + "/" + key + ".dnd";
            } else {
               path = "data/" + key + ".dnd";
            }
            file = ResourceFile.openInternal(path);
            data = file.readData();

            // The bundled check value is parsed as an int and written out, and then loading
            // starts. A parse failure is swallowed and the raw data is still returned.
            if(data != null && key.equals("arr_check_0")) {
               try {
                  writeInt(key, Integer.parseInt(new String(data, "UTF-8")));
                  DataCenter.getInstance().startLoading(true);
               } catch (Exception e) {
               }
            }
         } else if(data == null) {
            return null;
         }

         // This applies to data from either source. "arr_data_game" is inflated. Asset keys are
         // decrypted unless the key contains "size": "mapsmall_3" is decrypted, "mapsmall_size" is
         // not.
         if(data != null) {
            if(key.equals("arr_data_game")) {
               data = Utlis.inflateByteArray(data);
            } else if(!key.contains("size") && (key.contains("mapmini") || key.contains("mapsmall") || key.contains("mapscale") || key.contains("char_") || key.contains("client_") || key.contains("mount_") || key.contains("tree_") || key.contains("font_"))) {
               data = AssetDecryptor.process(data, KeyCache.getKey());
            }
         }

         return data;
      } catch (Exception e) {
         Utlis.println(e);
         return data;
      } finally {
         if(file != null) {
            try {
               file.file = null;
            } catch (Exception e) {
               Utlis.println(e);
            }
         }

      }
   }

   /**
    * True when the first byte is nonzero, false when the key has no data; pairs with
    * writeBoolean's single byte.
    */
   public static boolean readBoolan(String key) {
      byte[] data = read(key);
      return data == null?false:data[0] != 0;
   }

   /**
    * Parses the decimal text stored by writeInt. A missing or non-numeric value returns
    * Integer.MIN_VALUE as a sentinel.
    */
   public static int readInt(String key) {
      try {
         return Integer.parseInt(readUTF(key));
      } catch (Exception e) {
         return -2147483648;
      }
   }

   /**
    * Throws IOException when the property is blank, or the file is missing, empty or over the cap.
    */
   public static byte[] readLocalGameCatalogPacked() throws IOException {
      String path = System.getProperty(LOCAL_CATALOG_PROPERTY);
      if(path == null || path.trim().length() == 0) {
         throw new IOException("Local catalog not configured");
      }
      File file = new File(path);
      if(!file.isFile() || file.length() <= 0L || file.length() > LOCAL_CATALOG_MAX_BYTES) {
         throw new IOException("Local catalog missing, empty or too large: " + file);
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      FileInputStream in = new FileInputStream(file);
      try {
         byte[] buffer = new byte[8192];
         int read;
         while((read = in.read(buffer)) != -1) {
            if(out.size() + read > LOCAL_CATALOG_MAX_BYTES) {
               throw new IOException("Local catalog too large");
            }
            out.write(buffer, 0, read);
         }
      } finally {
         in.close();
      }
      return out.toByteArray();
   }

   /**
    * Decodes the stored bytes as UTF-8; null when the key has no data.
    */
   public static String readUTF(String key) {
      try {
         byte[] data = read(key);
         return data == null?null:new String(data, "UTF-8");
      } catch (Exception e) {
         Utlis.println(e);
         return null;
      }
   }

   /**
    * True only for the "arr_data_game" key, with a non-blank property and a running desktop
    * application; a null Gdx.app gives false.
    */
   public static boolean usesLocalGameCatalog(String key) {
      String path = System.getProperty(LOCAL_CATALOG_PROPERTY);
      return "arr_data_game".equals(key)
         && path != null
         && path.trim().length() > 0
         && Gdx.app != null
         && Gdx.app.getType() == Application.ApplicationType.Desktop;
   }

   /**
    * Prefix test for the image key families.
    */
   private static boolean isImageKey(String key) {
      return key != null && (key.startsWith("client_icon_") || key.startsWith("mount_icon_") || key.startsWith("char_icon_")
            || key.startsWith("tree_") || key.startsWith("mapsmall_") || key.startsWith("mapmini_")
            || key.startsWith("mapscale_"));
   }

   /**
    * Settings keys go to SettingsStore. The local catalog key is dropped on desktop, so read keeps
    * serving the external file.
    */
   public static void write(String key, byte[] data) {
      if(SettingsStore.isKnownKey(key)) {
         SettingsStore.write(key, data);
         return;
      }
      if(usesLocalGameCatalog(key)) {
         return;
      }
      ImageHelper.getDndPath(key);
      if(!key.contains("arr_map_") && !key.contains("arr_data_game")) {
         isImageKey(key);
      }

      ResourceFile file = null;
      try {
         file = ResourceFile.openExternal(ImageHelper.getDndPath(key));
         // A file that already has content is written with writeData; an empty or new one is
         // written with writeRaw.
         if(file.getLength() > 0) {
            int length = data.length;
            file.writeData(data);
         } else {
            int length = data.length;
            file.writeRaw(data);
         }
      } catch (Exception e) {
         // write failures are ignored
      } finally {
         if(file != null) {
            try {
               file.file = null;
            } catch (Exception e) {
               Utlis.println(e);
            }
         }
      }
   }

   /**
    * Unlike the two-argument write, this skips the SettingsStore and local catalog checks and
    * takes its path from ImageHelper.resolvePath; failures are logged.
    */
   public static void write(String key, byte[] data, String folder) {
      if(!key.contains("arr_map_") && !key.contains("arr_data_game")) {
         isImageKey(key);
      }

      ResourceFile file = null;
      try {
         file = ResourceFile.openExternal(ImageHelper.resolvePath(key, folder));
         if(file.getLength() > 0) {
            int length = data.length;
            file.writeData(data);
         } else {
            int length = data.length;
            file.writeRaw(data);
         }
      } catch (Exception e) {
         Utlis.println(e);
      } finally {
         if(file != null) {
            try {
               file.file = null;
            } catch (Exception e) {
               Utlis.println(e);
            }
         }
      }
   }

   /**
    * Stores 1 or 0 as a single byte, the format readBoolan expects.
    */
   public static void writeBoolean(String key, boolean value) {
      byte flag = (byte)(value?1:0);

      try {
         write(key, new byte[]{flag});
      } catch (Exception e) {
         Utlis.println(e);
      }

   }

   /**
    * Stores decimal text, so -5 becomes the bytes of "-5", which readInt parses back through
    * readUTF.
    */
   public static void writeInt(String key, int value) {
      try {
         write(key, String.valueOf(value).getBytes("UTF-8"));
      } catch (Exception e) {
         Utlis.println(e);
      }

   }

   /**
    * A null value throws inside the try, and the exception is logged.
    */
   public static void writeUTF(String key, String value) {
      try {
         write(key, value.getBytes("UTF-8"));
      } catch (Exception e) {
         Utlis.println(e);
      }

   }

   /**
    * offset and attempts are one-element arrays, so their counts survive across loop passes. A
    * retry happens only when no response stream was opened, because output stays null until then.
    */
   private static byte[] downloadBinary(String url, ByteArrayOutputStream output, byte[] head, int[] offset, int[] attempts, int maxAttempts) {
      while (true) {
         // Lowers the cap to 1, which still allows a second request: the check below stops once
         // the attempt count reaches 2 > 1.
         if (DataCenter.clientAheadOfPublishedVersion) {
            maxAttempts = 1;
         }
         url = Utlis.normalizeImagePath(url);
         attempts[0]++;
         BufferedInputStream input = null;
         HttpURLConnection connection = null;
         byte[] resultData = null;

         try {
            URL address = new URL(url);
            connection = (HttpURLConnection) address.openConnection();
            connection.setConnectTimeout(Utlis.timeOut);
            connection.setReadTimeout(Utlis.timeOut << 1);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/102.0.0.0 Safari/537.36");
            int startOffset = offset[0];
            if (startOffset > 0) {
               // A nonzero offset asks the server to resume from that byte.
               connection.setRequestProperty("Range", "bytes=" + startOffset + "-");
            }
            input = new BufferedInputStream(connection.getInputStream());
            if (output == null) {
               output = new ByteArrayOutputStream();
            }
            byte[] buffer = new byte[524288];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
               // Every chunk also adds to both Session byte counters.
               Session.getInstance().receivedByteCount += bytesRead;
               Session.getInstance().downloadedByteCount += bytesRead;
               output.write(buffer, 0, bytesRead);
               offset[0] += bytesRead;
               // Past 60,000,000 bytes, the buffered bytes are moved into head once and output
               // restarts. The result at the end is head followed by tail.
               if (head == null && offset[0] > 60000000) {
                  output.flush();
                  head = output.toByteArray();
                  output.close();
                  output = new ByteArrayOutputStream();
               }
            }
            output.flush();
            if (head == null) {
               resultData = output.toByteArray();
            } else {
               byte[] tail = output.toByteArray();
               resultData = new byte[head.length + tail.length];
               System.arraycopy(head, 0, resultData, 0, head.length);
               System.arraycopy(tail, 0, resultData, head.length, tail.length);
            }
            output.close();
         } catch (Exception e) {
            // retried below if nothing was received yet
         } catch (Throwable e) {
            // Errors such as OutOfMemoryError are rethrown only once the stream was open; before
            // that, they fall through to the retry check like exceptions.
            if (output != null) {
               throw e;
            }
         } finally {
            if (input != null) {
               try {
                  input.close();
               } catch (Exception e) {
                  Utlis.println(e);
               }
            }
            if (output != null) {
               try {
                  output.close();
               } catch (Exception e) {
                  Utlis.println(e);
               }
            }
            if (connection != null) {
               connection.disconnect();
            }
         }

         // A non-null output means the stream was opened. The result returns as is, null if
         // reading failed midway, and no retry follows.
         if (output != null) {
            return resultData;
         }
         // Stops when no network is available or the attempt count has passed the cap.
         if (!Utlis.haveNetwork() || attempts[0] > maxAttempts) {
            return null;
         }
      }
   }


}
