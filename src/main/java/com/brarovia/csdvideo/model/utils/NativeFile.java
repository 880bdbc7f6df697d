/*
 * Java bindings to the native library named config. The library is loaded once when the class
 * initializes, and every instance method is implemented natively.
 */
package com.brarovia.csdvideo.model.utils;

import com.brarovia.csdvideo.model.bean.Config;

public class NativeFile{

    static{
        // If the library cannot be found, UnsatisfiedLinkError is thrown on first use of the
        // class.
        System.loadLibrary("config");
        
    }

    /* 根据路经获得文件相应信息 */
    public native int getFileInfo(String path,Config cInfo, String fileKey);
    
    /* 根据路经获得MD5  */
    public native String getMD5(String path, String fileKey);
    
    /* 获取字节流 */
    public native byte[] getFileByte(String path,Config cInfo);

    public native int extractfile(byte[] data,int len,Config cInfo,String fileName);

    /**获取视频解码key*/
    public native String decryptAuthCode(String content, String sVideoKey, int serialNumber, int random);
}
