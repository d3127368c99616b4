/*
 * Draws QR codes with ZXing into an ARGB bitmap, with an optional centred logo and an optional
 * caption strip below. Saves bitmaps as JPEG files in the shared Pictures directory and asks the
 * media scanner to index them. Checked failures come back as null or false rather than as
 * exceptions.
 */
package cn.raltetor.civilfamily.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class BitmapUtil {

    /**
     * 生成二维码：logo 按 logoPercent 缩放后放在中间，text 不为空时写在图片下方。
     * 内容为空或编码失败时返回 null。
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite,
                                            Bitmap logoBitmap, float logoPercent, String text) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        // valueOf needs exactly one of the enum names L, M, Q or H. Any other string throws
        // IllegalArgumentException here, outside the try block.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrection));
        // ZXing's QRCodeWriter reads the margin with Integer.parseInt, so the string must be a
        // whole number of quiet-zone modules.
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            // The returned matrix is at least width by height; the loop below reads only its
            // top-left width by height cells.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // A caption adds one eighth of the height: for height 400 the strip is 50 pixels and the
        // text size is 25.
        int textHeight = TextUtils.isEmpty(text) ? 0 : height / 8;
        Bitmap bitmap = Bitmap.createBitmap(width, height + textHeight, Bitmap.Config.ARGB_8888);
        // Filling with colorWhite first gives the caption strip its background, because the loop
        // below paints only the first height rows.
        bitmap.eraseColor(colorWhite);
        // One reused row buffer fills the bitmap a line at a time instead of allocating a width by
        // height int array.
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                row[x] = matrix.get(x, y) ? colorBlack : colorWhite;
            }
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
        Canvas canvas = new Canvas(bitmap);
        // The logo box takes the same fraction of each side and is centred. For 400 by 400 with
        // logoPercent 0.2 it is 80 by 80 at 160,160. The logo is stretched to fit whatever its own
        // aspect ratio, and the error correction level must be high enough for the code to stay
        // readable under it.
        if (logoBitmap != null && logoPercent > 0) {
            int logoWidth = (int) (width * logoPercent);
            int logoHeight = (int) (height * logoPercent);
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            canvas.drawBitmap(logoBitmap, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        if (textHeight > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textHeight / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text is centred horizontally, with its baseline 60 percent down the strip, e.g.
            // y = 400 + 30 = 430 for a 50 pixel strip. Long text is not wrapped.
            canvas.drawText(text, width / 2f, height + textHeight * 0.6f, paint);
        }
        return bitmap;
    }

    /**
     * 保存到相册（外部存储 Pictures 目录）并通知媒体库。
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // An existing file with the same name is overwritten.
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality; if encoding fails, compress returns false
            // and so does this method.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // The scan runs asynchronously and is not awaited, so true means only that the file was
        // written.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }
}
