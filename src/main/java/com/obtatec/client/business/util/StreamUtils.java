/*
 * Reads whole input streams into memory and converts between bytes, strings and streams. Each
 * reading method copies through a 4 KB buffer until read returns -1, then either decodes as UTF-8
 * or ISO-8859-1 or returns the raw bytes. None of them closes the stream, so the caller keeps
 * ownership of it.
 */
package com.obtatec.client.business.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class StreamUtils {

    private static final int BUFFER_SIZE = 1024 * 4;

    public static String readStreamAsUtf8(InputStream ins) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buf = new byte[BUFFER_SIZE];

        while (true) {
            // read may return fewer bytes than requested, so only num bytes are copied each time;
            // it blocks until data or the end of the stream arrives.
            int num = ins.read(buf, 0, buf.length);

            if (num == -1) {
                break;
            }

            baos.write(buf, 0, num);
        }

        return new String(baos.toByteArray(), "UTF-8");
    }

    public static String readStreamAsString(InputStream ins, String orgCharsetName) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buf = new byte[BUFFER_SIZE];

        while (true) {
            int num = ins.read(buf, 0, buf.length);

            if (num == -1) {
                break;
            }

            baos.write(buf, 0, num);
        }

        // ISO-8859-1 maps each byte to exactly one char, so any byte sequence survives, and
        // toLatin1Stream turns the string back into the same bytes.
        return new String(baos.toByteArray(), "ISO-8859-1");
    }

    /**
     * 按照 Latin-1 编码方式问String转换为输入流
     */
    public static InputStream toLatin1Stream(String str) throws UnsupportedEncodingException {
        // Characters above 255 can't be encoded in Latin-1 and come out as replacement bytes.
        return new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
    }

    public static byte[] readStreamBytes(InputStream ins) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buf = new byte[BUFFER_SIZE];

        while (true) {
            int num = ins.read(buf, 0, buf.length);

            if (num == -1) {
                break;
            }

            baos.write(buf, 0, num);
        }

        return baos.toByteArray();
    }

    public static InputStream bytesToStream(byte[] bts) {
        return new ByteArrayInputStream(bts);
    }

    public static String bytesToUtf8String(byte[] bts) throws IOException {
        InputStream ins = bytesToStream(bts);

        // Malformed UTF-8 sequences become replacement characters rather than raising an error.
        return StreamUtils.readStreamAsUtf8(ins);
    }
}
