package com.obtatec.sdk.ad.asdkBase.common.gif_view;

import android.graphics.Bitmap;

import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes GIF data on its own thread into full-size frames (GIF87a/89a: colour tables, LZW,
 * interlacing, transparency, disposal). The listener hears onFrameReady(true, 1) for the first
 * frame, (true, 2) when a further frame is ready and (true, -1) when all are decoded. Data that is
 * not a GIF goes back through setImageBytes to be shown as a still image.
 */
public class GifDecodeThread extends Thread {
    private static final int MAX_CODES = 4096;
    private static final int DEFAULT_DELAY_MS = 100;

    public int width;
    public int height;

    private byte[] data;
    private InputStream stream;
    private final GifDataListener listener;
    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    private final List<Integer> delays = new ArrayList<Integer>();
    private int current;
    private volatile boolean freed;

    // reading state
    private int pos;
    private int[] globalTable;
    private int bgIndex;
    private int delayMs;
    private int disposal;
    private boolean transparent;
    private int transIndex;

    public GifDecodeThread(byte[] data, GifDataListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public GifDecodeThread(InputStream stream, GifDataListener listener) {
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (data == null) {
            data = IoUtils.readBytes(stream);
            IoUtils.closeQuietly(stream);
        }
        if (data == null || data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            if (listener != null) {
                listener.setImageBytes(data);
            }
            return;
        }
        try {
            decode();
        } catch (RuntimeException e) {
            // a broken block ends the frames decoded so far
        }
        if (listener != null && !freed && getFrameCount() > 0) {
            listener.onFrameReady(true, -1);
        }
    }

    public synchronized Bitmap getCurrentFrame() {
        return frames.isEmpty() ? null : frames.get(current);
    }

    public synchronized int getFrameCount() {
        return frames.size();
    }

    /**
     * Steps to the next frame (back to the first after the last) and returns it; null once freed.
     */
    public synchronized Bitmap nextFrame() {
        if (freed || frames.isEmpty()) {
            return null;
        }
        current = (current + 1) % frames.size();
        return frames.get(current);
    }

    /**
     * Display time of the current frame in ms.
     */
    public synchronized int getDelay() {
        return delays.isEmpty() ? DEFAULT_DELAY_MS : delays.get(current);
    }

    public synchronized void free() {
        freed = true;
        frames.clear();
        delays.clear();
    }

    private void decode() {
        pos = 6;
        width = readShort();
        height = readShort();
        int packed = read();
        bgIndex = read();
        read(); // pixel aspect ratio
        if ((packed & 0x80) != 0) {
            globalTable = readColorTable(2 << (packed & 7));
        }
        int[] canvas = new int[width * height];
        int[] saved = null;
        int lastDisposal = 0;
        int[] lastRect = null;
        while (!freed && pos < data.length) {
            int code = read();
            if (code == 0x2C) {
                int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort();
                int flags = read();
                int[] table = (flags & 0x80) != 0 ? readColorTable(2 << (flags & 7)) : globalTable;
                boolean interlaced = (flags & 0x40) != 0;
                int minCodeSize = read();
                byte[] pixels = decodeLzw(minCodeSize, readSubBlocks(), iw * ih);
                if (table == null) {
                    continue;
                }
                // dispose of the previous frame
                if (lastRect != null && lastDisposal == 2) {
                    fill(canvas, lastRect, 0);
                } else if (lastDisposal == 3 && saved != null) {
                    System.arraycopy(saved, 0, canvas, 0, canvas.length);
                }
                saved = disposal == 3 ? canvas.clone() : null;
                draw(canvas, pixels, table, ix, iy, iw, ih, interlaced);
                Bitmap frame = Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
                int count;
                synchronized (this) {
                    frames.add(frame);
                    delays.add(delayMs > 0 ? delayMs : DEFAULT_DELAY_MS);
                    count = frames.size();
                }
                if (listener != null && !freed) {
                    listener.onFrameReady(true, count == 1 ? 1 : 2);
                }
                lastDisposal = disposal;
                lastRect = new int[]{ix, iy, iw, ih};
                disposal = 0;
                transparent = false;
                delayMs = 0;
            } else if (code == 0x21) {
                int label = read();
                if (label == 0xF9) {
                    read(); // block size, 4
                    int flags = read();
                    disposal = (flags & 0x1C) >> 2;
                    transparent = (flags & 1) != 0;
                    delayMs = readShort() * 10;
                    transIndex = read();
                    read(); // terminator
                } else {
                    readSubBlocks();
                }
            } else if (code == 0x3B) {
                break;
            } else if (code != 0) {
                break;
            }
        }
    }

    private void draw(int[] canvas, byte[] pixels, int[] table, int ix, int iy, int iw, int ih, boolean interlaced) {
        int pass = 0, step = interlaced ? 8 : 1, line = 0;
        for (int row = 0; row < ih; row++) {
            int y = row;
            if (interlaced) {
                while (line >= ih && pass < 3) {
                    pass++;
                    line = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                    step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                }
                y = line;
                line += step;
            }
            int dy = iy + y;
            if (dy < 0 || dy >= height) {
                continue;
            }
            for (int x = 0; x < iw; x++) {
                int dx = ix + x;
                if (dx >= width) {
                    break;
                }
                int index = pixels[row * iw + x] & 0xff;
                if (transparent && index == transIndex) {
                    continue;
                }
                if (index < table.length) {
                    canvas[dy * width + dx] = table[index];
                }
            }
        }
    }

    private void fill(int[] canvas, int[] rect, int color) {
        for (int y = rect[1]; y < rect[1] + rect[3] && y < height; y++) {
            for (int x = rect[0]; x < rect[0] + rect[2] && x < width; x++) {
                canvas[y * width + x] = color;
            }
        }
    }

    private static byte[] decodeLzw(int minCodeSize, byte[] block, int pixelCount) {
        byte[] pixels = new byte[pixelCount];
        if (minCodeSize < 1 || minCodeSize > 11) {
            return pixels;
        }
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int available = clear + 2;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int oldCode = -1;
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];
        for (int c = 0; c < clear; c++) {
            suffix[c] = (byte) c;
        }
        int datum = 0, bits = 0, first = 0, top = 0, pi = 0, bi = 0;
        while (pi < pixelCount) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (bi >= block.length) {
                        break;
                    }
                    datum |= (block[bi++] & 0xff) << bits;
                    bits += 8;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code == clear) {
                    codeSize = minCodeSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                if (code == end || code > available) {
                    break;
                }
                if (oldCode == -1) {
                    stack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                if (code == available) {
                    stack[top++] = (byte) first;
                    code = oldCode;
                }
                while (code > clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                if (available < MAX_CODES) {
                    prefix[available] = (short) oldCode;
                    suffix[available] = (byte) first;
                    available++;
                    if ((available & codeMask) == 0 && available < MAX_CODES) {
                        codeSize++;
                        codeMask += available;
                    }
                }
                oldCode = inCode;
            }
            top--;
            pixels[pi++] = stack[top];
        }
        return pixels;
    }

    private int[] readColorTable(int count) {
        int[] table = new int[count];
        for (int i = 0; i < count; i++) {
            int r = read(), g = read(), b = read();
            table[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private byte[] readSubBlocks() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int size;
        while ((size = read()) > 0) {
            int n = Math.min(size, data.length - pos);
            out.write(data, pos, n);
            pos += n;
        }
        return out.toByteArray();
    }

    private int read() {
        if (pos >= data.length) {
            throw new IndexOutOfBoundsException("GIF data ends early");
        }
        return data[pos++] & 0xff;
    }

    private int readShort() {
        return read() | (read() << 8);
    }
}
