/*
 * Decodes an image from a content URI into a smaller Bitmap, and writes a Bitmap to a new file as
 * JPEG bytes re-encoded at falling quality until they are 600 KB or less. The two methods do not
 * call each other, so a caller that passes decodeUriBitmap's result to compressImage must first
 * handle the null it returns when the URI cannot be opened or decoded.
 */
package com.seldania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCompress {

    /**
     * 解码本地图片，生成Bitmap实例
     */
    public static Bitmap decodeUriBitmap(Context mContext, Uri imageUri){
        Bitmap bitmap = null;
        try {
            // 利用Options设置压缩倍数
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds=false;
            // 缩小为原始图片的 1/2 大小
            opts.inSampleSize=2;
            // inSampleSize 2 halves both sides, so a 4000x3000 image decodes as 2000x1500, a
            // quarter of the pixels.
            bitmap = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(imageUri), null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 通过循环设置质量压缩大小到600kb以内，并保存到文件
     *
     * @return 保存的文件
     */
    public static File compressImage(Bitmap image) {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            int options = 90;
            // Integer division by 1024 lets up to 615,423 bytes (600*1024+1023) pass. Each pass
            // encodes at the current quality and then lowers it, so a 1,500 KB first encode is
            // redone at 90, then 80, and so on until it fits.
            while (baos.toByteArray().length / 1024 > 600) { // 循环判断如果压缩后图片是否大于600kb,大于继续压缩
                baos.reset();// 重置baos即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;// 每次都减少10
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据
            BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        File file = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            //保存图片地址
            file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
             fos = new FileOutputStream(file);
             bos = new BufferedOutputStream(fos);
            //写到文件里
            bos.write(baos.toByteArray());
            // Returning here still runs finally, where close flushes the buffered bytes to the
            // file; if close throws, the return null there replaces this file.
            return file;

        } catch (Exception e){
            e.printStackTrace();
            file = null;
        } finally {
            try {
                if(bos != null){
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;//没写完的文件不交出去
            }
        }
        return file;
    }


}
