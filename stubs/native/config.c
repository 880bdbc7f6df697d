/*
 * Stand-in for the project's native library "config" (libconfig.so), which model/utils/NativeFile
 * loads with System.loadLibrary("config"). The real library reads the platform's protected lesson
 * files; this plain stand-in decrypts nothing and makes no key: every result comes from its inputs.
 *
 * A lesson file starts with one plain header line, followed by the media bytes:
 *   CSDV1 <durationMs> <SoftBuildDate> <structVersion> <PwdCreaterVersion> <RandomSeed_Enc> <sellerId> <flags> <wsreserve1>\n
 * (decimal numbers, single spaces; flags = five '0'/'1' for noVM ForbiClib AntiRecorded lockKeybrd
 * limitMouseAera; wsreserve1 one token without spaces; the whole line at most 512 bytes).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>

#define HEAD_MAX 512

typedef struct {
    long long dur;
    int v[5];
    char flags[6];
    char reserve[HEAD_MAX];
} head_t;

/* 解析头部行, 返回头部长度(含换行), 不是课程文件时返回 -1 */
static int parse_head(const char *buf, int len, head_t *h) {
    int n = len < HEAD_MAX ? len : HEAD_MAX, i;
    char line[HEAD_MAX + 1];
    for (i = 0; i < n && buf[i] != '\n'; i++);
    if (i == n) return -1;
    memcpy(line, buf, i);
    line[i] = 0;
    if (sscanf(line, "CSDV1 %lld %d %d %d %d %d %5[01] %511s", &h->dur, &h->v[0], &h->v[1], &h->v[2],
               &h->v[3], &h->v[4], h->flags, h->reserve) != 8 || strlen(h->flags) != 5) return -1;
    return i + 1;
}

static int read_head(JNIEnv *env, jstring path, char *buf) {
    const char *p;
    FILE *f;
    int n;
    if (path == NULL) return -1;
    p = (*env)->GetStringUTFChars(env, path, NULL);
    f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) return -1;
    n = (int) fread(buf, 1, HEAD_MAX, f);
    fclose(f);
    return n;
}

static void set_int(JNIEnv *env, jobject o, jclass c, const char *name, int v) {
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, name, "I"), v);
}

static void set_bool(JNIEnv *env, jobject o, jclass c, const char *name, char v) {
    (*env)->SetBooleanField(env, o, (*env)->GetFieldID(env, c, name, "Z"), v == '1');
}

/* 把头部的值填进 Config */
static void fill_config(JNIEnv *env, jobject cInfo, const head_t *h) {
    jclass c;
    if (cInfo == NULL) return;
    c = (*env)->GetObjectClass(env, cInfo);
    set_int(env, cInfo, c, "SoftBuildDate", h->v[0]);
    set_int(env, cInfo, c, "structVersion", h->v[1]);
    set_int(env, cInfo, c, "PwdCreaterVersion", h->v[2]);
    set_int(env, cInfo, c, "RandomSeed_Enc", h->v[3]);
    set_int(env, cInfo, c, "sellerId", h->v[4]);
    set_bool(env, cInfo, c, "noVM", h->flags[0]);
    set_bool(env, cInfo, c, "ForbiClib", h->flags[1]);
    set_bool(env, cInfo, c, "AntiRecorded", h->flags[2]);
    set_bool(env, cInfo, c, "lockKeybrd", h->flags[3]);
    set_bool(env, cInfo, c, "limitMouseAera", h->flags[4]);
    (*env)->SetObjectField(env, cInfo, (*env)->GetFieldID(env, c, "wsreserve1", "Ljava/lang/String;"),
                           (*env)->NewStringUTF(env, h->reserve));
}

/* 根据路经获得文件相应信息: 0 成功, -1 不是课程文件 (fileKey 不用) */
JNIEXPORT jint JNICALL Java_com_brarovia_csdvideo_model_utils_NativeFile_getFileInfo
        (JNIEnv *env, jobject self, jstring path, jobject cInfo, jstring fileKey) {
    char buf[HEAD_MAX];
    head_t h;
    int n = read_head(env, path, buf);
    if (n < 0 || parse_head(buf, n, &h) < 0) return -1;
    fill_config(env, cInfo, &h);
    return 0;
}

/* 获取字节流: 文件的头部行(给 Media 的 bytes), 同时填好 Config; 不是课程文件时为 null */
JNIEXPORT jbyteArray JNICALL Java_com_brarovia_csdvideo_model_utils_NativeFile_getFileByte
        (JNIEnv *env, jobject self, jstring path, jobject cInfo) {
    char buf[HEAD_MAX];
    head_t h;
    int n = read_head(env, path, buf), hl;
    jbyteArray out;
    if (n < 0 || (hl = parse_head(buf, n, &h)) < 0) return NULL;
    fill_config(env, cInfo, &h);
    out = (*env)->NewByteArray(env, hl);
    (*env)->SetByteArrayRegion(env, out, 0, hl, (const jbyte *) buf);
    return out;
}

/* 从网络取得的开头字节里取出头部行, 填好 Config 并写到索引文件 fileName: 0 成功, -1 不是课程文件, -2 写不了 */
JNIEXPORT jint JNICALL Java_com_brarovia_csdvideo_model_utils_NativeFile_extractfile
        (JNIEnv *env, jobject self, jbyteArray data, jint len, jobject cInfo, jstring fileName) {
    char buf[HEAD_MAX];
    head_t h;
    int n, hl;
    const char *p;
    FILE *f;
    if (data == NULL || fileName == NULL) return -1;
    n = len < HEAD_MAX ? len : HEAD_MAX;
    if (n > (*env)->GetArrayLength(env, data)) n = (*env)->GetArrayLength(env, data);
    (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) buf);
    if ((hl = parse_head(buf, n, &h)) < 0) return -1;
    p = (*env)->GetStringUTFChars(env, fileName, NULL);
    f = fopen(p, "wb");
    (*env)->ReleaseStringUTFChars(env, fileName, p);
    if (f == NULL) return -2;
    n = (int) fwrite(buf, 1, hl, f);
    fclose(f);
    if (n != hl) return -2;
    fill_config(env, cInfo, &h);
    return 0;
}

/* ---- MD5 (RFC 1321) ---- */
static const uint32_t K[64] = {
    0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
    0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
    0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
    0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
    0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
    0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
    0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
    0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const int R[16] = {7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21};

static void md5_hex(const unsigned char *msg, size_t len, char out[33]) {
    uint32_t h[4] = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};
    size_t total = ((len + 8) / 64 + 1) * 64, off, i;
    unsigned char *m = calloc(total, 1);
    uint64_t bits = (uint64_t) len * 8;
    memcpy(m, msg, len);
    m[len] = 0x80;
    for (i = 0; i < 8; i++) m[total - 8 + i] = (unsigned char) (bits >> (8 * i));
    for (off = 0; off < total; off += 64) {
        uint32_t w[16], a = h[0], b = h[1], c = h[2], d = h[3], f, t;
        int g, j;
        for (j = 0; j < 16; j++)
            w[j] = m[off + j * 4] | (m[off + j * 4 + 1] << 8) | (m[off + j * 4 + 2] << 16) | ((uint32_t) m[off + j * 4 + 3] << 24);
        for (j = 0; j < 64; j++) {
            if (j < 16) { f = (b & c) | (~b & d); g = j; }
            else if (j < 32) { f = (d & b) | (~d & c); g = (5 * j + 1) % 16; }
            else if (j < 48) { f = b ^ c ^ d; g = (3 * j + 5) % 16; }
            else { f = c ^ (b | ~d); g = (7 * j) % 16; }
            t = d; d = c; c = b;
            f = a + f + K[j] + w[g];
            b = b + ((f << R[(j / 16) * 4 + j % 4]) | (f >> (32 - R[(j / 16) * 4 + j % 4])));
            a = t;
        }
        h[0] += a; h[1] += b; h[2] += c; h[3] += d;
    }
    free(m);
    for (i = 0; i < 16; i++) sprintf(out + i * 2, "%02x", (h[i / 4] >> (8 * (i % 4))) & 0xff);
}

/* 获得 MD5: path 与 fileKey 相接后的 MD5 (小写十六进制) */
JNIEXPORT jstring JNICALL Java_com_brarovia_csdvideo_model_utils_NativeFile_getMD5
        (JNIEnv *env, jobject self, jstring path, jstring fileKey) {
    const char *a = path ? (*env)->GetStringUTFChars(env, path, NULL) : "";
    const char *b = fileKey ? (*env)->GetStringUTFChars(env, fileKey, NULL) : "";
    size_t la = strlen(a), lb = strlen(b);
    char *s = malloc(la + lb + 1), out[33];
    memcpy(s, a, la);
    memcpy(s + la, b, lb + 1);
    md5_hex((const unsigned char *) s, la + lb, out);
    free(s);
    if (path) (*env)->ReleaseStringUTFChars(env, path, a);
    if (fileKey) (*env)->ReleaseStringUTFChars(env, fileKey, b);
    return (*env)->NewStringUTF(env, out);
}

/* 授权码: 这里没有解密, 原样返回服务器给的 content */
JNIEXPORT jstring JNICALL Java_com_brarovia_csdvideo_model_utils_NativeFile_decryptAuthCode
        (JNIEnv *env, jobject self, jstring content, jstring sVideoKey, jint serialNumber, jint random) {
    return content;
}
