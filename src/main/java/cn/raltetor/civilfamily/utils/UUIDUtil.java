/*
 * Serialises a UUID to a 16-byte big-endian array; UuidUtils passes that array to Base64 to
 * shorten UUID strings.
 */
package cn.raltetor.civilfamily.utils;

import java.nio.ByteBuffer;
import java.util.UUID;

public class UUIDUtil {

    /**
     * UUID 的 16 个字节（高 64 位在前）。
     */
    public static byte[] convertUUIDToBytes(UUID uuid) {
        return ByteBuffer.allocate(16)
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .array();
    }
}
