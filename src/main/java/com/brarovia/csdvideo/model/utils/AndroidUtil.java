/*
 * Static helpers used across the app: string checks and unescaping, phone and user-name validation
 * that shows toasts, AES encryption to Base64, device and version lookup, and logout that blanks
 * stored user fields. It also covers window dimming, time and storage formatting, dp conversion
 * and file MD5. The class keeps no state of its own; methods that take a Context or Activity act
 * through it or through SharePreUtil, ToastUtil and MFGT.
 */
package com.brarovia.csdvideo.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Base64;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 常用工具方法
 */
public class AndroidUtil {

    /**
     * 字符串是否为空(null 或 "" 或只有空白)
     */
    public static boolean strIsEmpty(String str) {
        // trim() makes a whitespace-only string count as empty, so "   " returns true.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 把服务器返回的 \\uXXXX 转义还原成文字,其他字符原样保留
     */
    public static String unicode2String(String str) {
        if (str == null) {
            return "";
        }
        // The pattern needs a literal backslash, 'u' and exactly four hex digits; an escape with
        // fewer digits is left as it is.
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 检查手机号,不合格时提示并返回 false
     */
    public static boolean checkInputPhone(Context context, String phone) {
        if (strIsEmpty(phone)) {
            ToastUtil.showToast(context, "请输入手机号");
            return false;
        }
        // Requires exactly 11 digits with a leading 1, so spaces or a country prefix make the
        // check fail.
        if (!phone.matches("^1\\d{10}$")) {
            ToastUtil.showToast(context, "手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * AES-256 加密:AES/ECB/PKCS5Padding,key 为 32 字节,结果 Base64(无换行)
     */
    public static String Aes256Encode(String str, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // Any exception, such as a key of the wrong length or a null str, is caught and turned
            // into a null result.
            byte[] out = cipher.doFinal(str.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设备标识(ANDROID_ID)
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to a fixed string when ANDROID_ID is null or blank, so the result is never
        // empty.
        return strIsEmpty(id) ? "android_device" : id;
    }

    /**
     * 是否含有空格
     */
    public static boolean isContainSpace(String str) {
        return str != null && str.contains(" ");
    }

    /**
     * 用户名不合规时返回 true:用户名为 2-16 位汉字、字母、数字或下划线
     */
    public static boolean isInvalidUserName(String name) {
        // The class covers the common CJK range, ASCII letters, digits and underscore, and the
        // length counts chars, so "ab" passes and a single char fails.
        return name == null || !name.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,16}$");
    }

    /**
     * 当前版本名
     */
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 退出登录:清除登录保存的用户信息,回到登录页
     */
    public static void Logout(Activity activity) {
        // Each stored field is overwritten with an empty string rather than removed, and the
        // navigation runs only after all nine writes.
        SharePreUtil.putUserToken(activity, "");
        SharePreUtil.putUserSecret(activity, "");
        SharePreUtil.putUserId(activity, "");
        SharePreUtil.putUser(activity, "");
        SharePreUtil.putUserName(activity, "");
        SharePreUtil.putUserAvatar(activity, "");
        SharePreUtil.putUserSex(activity, "");
        SharePreUtil.putUserIntro(activity, "");
        SharePreUtil.putUserPwd(activity, "");
        MFGT.gotoThirdActivity(activity);
    }

    /**
     * 设置窗口透明度(弹窗时变暗,关闭时恢复 1.0)
     */
    public static void lightOff(float alpha, Context context) {
        // A context that is not an Activity has no window to change, so the call does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 毫秒转为 mm:ss,超过一小时为 hh:mm:ss
     */
    public static String getMediaTime(int ms) {
        // Integer division drops the sub-second part. Example: 3725000 ms is 3725 s, so h=1, m=2,
        // s=5, giving 01:02:05; 125000 ms gives 02:05.
        int seconds = ms / 1000;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    /**
     * 外部存储可用空间,单位 M
     */
    public static long getAvailableSizeM() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The block count is multiplied by the block size as a long before dividing by 1024 twice,
        // which truncates to whole megabytes.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024 / 1024;
    }

    /**
     * 外部存储可用空间,单位 G
     */
    public static long getAvailableSizeG() {
        // Truncates again, so 1500 M reports 1 G.
        return getAvailableSizeM() / 1024;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 11 dp at density 1.5 is
        // 16.5, plus 0.5 gives 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 去掉视频名末尾的 .vop 扩展名
     */
    public static String clearVop(String name) {
        // The check ignores case, so "a.VOP" also loses its last four chars; other names, and
        // null, come back unchanged.
        if (name != null && name.toLowerCase(Locale.ROOT).endsWith(".vop")) {
            return name.substring(0, name.length() - 4);
        }
        return name;
    }

    /**
     * 文件 MD5(32 位小写十六进制),出错返回 null
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                // Reads in 8 KB chunks, so large files are hashed without loading them whole; the
                // finally closes the stream even if a read throws.
                while ((len = in.read(buf)) != -1) {
                    digest.update(buf, 0, len);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns a negative byte into 0 to 255, so each byte yields
                // exactly two hex digits, 32 in all for the 16-byte digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
