/*
 * Keeps one UUID string, as UTF-8, in a hidden file under the external storage root. Reads return
 * null when the file is missing or an I/O error occurs. Writes replace the whole file and only
 * print their failures.
 */
package cn.raltetor.civilfamily.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 设备 UUID 存在外部存储里，卸载重装后仍能读回。
 */
public class FileUtil {

    private static File uuidFile() {
        return new File(Environment.getExternalStorageDirectory(), ".civilfamily/uuid");
    }

    /**
     * 读不到时返回 null。
     */
    public static String readSDcard() {
        File file = uuidFile();
        if (!file.isFile()) {
            return null;
        }
        // The file length sizes the buffer. The loop keeps reading because one read may return
        // fewer bytes than asked, and it stops early if the file got shorter.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeSDcard(String content) {
        File file = uuidFile();
        // content must not be null, or getBytes throws NullPointerException. If mkdirs fails, the
        // failure shows up as the IOException from opening the stream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
