package cn.raltetor.civilfamily.utils;

import java.util.UUID;

public class UuidUtils {

    /**
     * 把 UUID 缩短为 22 位的 URL 安全 Base64。
     */
    public static String shorter(String uuid) {
        return StringUtil.byteToBase64(UUIDUtil.convertUUIDToBytes(UUID.fromString(uuid)));
    }
}
