/*
 * Reads a whole file into memory and returns its bytes as one single-line Base64 string.
 */
package com.calvatro.wlhy.driver.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils { 

    /**
     * Returns null for an empty path or when opening, reading or encoding throws; the buffer is
     * sized from available() and filled by a single read.
     */
    public static String imageToBase64(String path){
        if(TextUtils.isEmpty(path)){
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try{
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //编码为不换行的Base64字符串
            result = Base64.encodeToString(data, Base64.NO_WRAP);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // Closed in finally so the stream is released on the error path too.
            if(null !=is){
                try{
                    is.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
