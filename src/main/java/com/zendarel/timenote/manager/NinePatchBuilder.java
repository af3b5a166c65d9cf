/*
 * Builds a stretchable NinePatch from a bitmap. It collects stretch boundaries for each axis and
 * encodes them into the chunk byte array that NinePatch takes. Every range method appends a
 * start/end pair in pixels and returns the builder, so calls chain and their ranges accumulate.
 * Fractions of width or height are converted by truncating to int. toByteArray adds a whole-axis
 * range to any axis left empty, and toNinePatch and toDrawable wrap that chunk.
 */
package com.zendarel.timenote.manager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class NinePatchBuilder {

    public Bitmap bitmap;
    public Resources resources;
    public int height;
    public int width;

    /**
     * Pixel positions read as consecutive start/end pairs. Each builder call adds exactly two
     * entries.
     */
    public ArrayList<Integer> xDivisions = new ArrayList<>();
    public ArrayList<Integer> yDivisions = new ArrayList<>();

    /**
     * No bitmap is set here, so toNinePatch and toDrawable return null for builders made this way.
     * Only toByteArray gives a result.
     */
    public NinePatchBuilder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public NinePatchBuilder(Resources resources, Bitmap bitmap) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.bitmap = bitmap;
        this.resources = resources;
    }

    /**
     * Example: width 200 and center 0.5 give 100 pixels, halfBlank (200-100)/2 = 50, so 50 and 150
     * are added and the middle half stretches.
     */
    public NinePatchBuilder centerXPercent(float center) {
        int centerPercentPixels = (int) (center * width);
        int halfBlank = (width - centerPercentPixels) / 2;
        xDivisions.add(halfBlank);
        xDivisions.add(halfBlank + centerPercentPixels);
        return this;
    }

    /**
     * Integer division puts any odd pixel on the far side. Example: width 101 and centerPixels 50
     * give (51)/2 = 25, so 25 and 75 are added.
     */
    public NinePatchBuilder centerXPixels(int centerPixels) {
        int br = (width - centerPixels) / 2;
        xDivisions.add(br);
        xDivisions.add(br + centerPixels);
        return this;
    }

    /**
     * Start and length are truncated separately. Example: width 200, start 0.1 and length 0.25
     * give 20 and 20+50 = 70.
     */
    public NinePatchBuilder xRangePercent(float start, float length) {
        int startXPixels = (int) (start * width);
        int lengthPixels = (int) (length * width);
        xDivisions.add(startXPixels);
        xDivisions.add(startXPixels + lengthPixels);
        return this;
    }

    public NinePatchBuilder xRangePixels(int startXPixels, int lengthPixels) {
        xDivisions.add(startXPixels);
        xDivisions.add(startXPixels + lengthPixels);
        return this;
    }

    /**
     * Both ends are fractions of width, truncated independently, rather than a start plus a
     * length.
     */
    public NinePatchBuilder xPercentPoints(float startPoint, float endPoint) {
        xDivisions.add((int) (startPoint * width));
        xDivisions.add((int) (endPoint * width));
        return this;
    }

    public NinePatchBuilder xPixelPoints(int startPoint, int endPoint) {
        xDivisions.add(startPoint);
        xDivisions.add(endPoint);
        return this;
    }

    public NinePatchBuilder centerYPercent(float centerY) {
        int centerPercentPixels = (int) (centerY * height);
        int halfBlank = (height - centerPercentPixels) / 2;
        yDivisions.add(halfBlank);
        yDivisions.add(halfBlank + centerPercentPixels);
        return this;
    }

    public NinePatchBuilder centerYPixels(int centerY) {
        int br = (height - centerY) / 2;
        yDivisions.add(br);
        yDivisions.add(br + centerY);
        return this;
    }

    public NinePatchBuilder yRangePercent(float start, float length) {
        int startYPixels = (int) (start * height);
        int lengthPixels = (int) (length * height);
        yDivisions.add(startYPixels);
        yDivisions.add(startYPixels + lengthPixels);
        return this;
    }

    public NinePatchBuilder yRangePixels(int startYPixels, int lengthPixels) {
        yDivisions.add(startYPixels);
        yDivisions.add(startYPixels + lengthPixels);
        return this;
    }

    public NinePatchBuilder yPercentPoints(float startPoint, float endPoint) {
        yDivisions.add((int) (startPoint * height));
        yDivisions.add((int) (endPoint * height));
        return this;
    }

    public NinePatchBuilder yPixelPoints(int startPoint, int endPoint) {
        yDivisions.add(startPoint);
        yDivisions.add(endPoint);
        return this;
    }

    /**
     * Returns null whenever toNinePatch does, that is, when the builder has no bitmap.
     */
    public NinePatchDrawable toDrawable() {
        NinePatch ninePatch = toNinePatch();
        NinePatchDrawable drawable;
        if (ninePatch != null) {
            drawable = new NinePatchDrawable(resources, ninePatch);
        } else {
            drawable = null;
        }
        return drawable;
    }

    public byte[] toByteArray() {

        // The defaults are written into the lists themselves, so later calls see them and any
        // range added afterwards sits beside them.
        if (xDivisions.size() == 0) {
            xDivisions.add(0);
            xDivisions.add(width);
        }
        if (yDivisions.size() == 0) {
            yDivisions.add(0);
            yDivisions.add(height);
        }

        int BYTE_SIZE_OF_INT = 4;

        int xLengthT = xDivisions.size();

        int yLengthT = yDivisions.size();

        // Size in ints: 8 for the 4 count bytes plus seven header ints, then one per division,
        // then 9 color entries. Example: 2+2 divisions give (8+4+9)*4 = 84 bytes, exactly what is
        // written.
        ByteBuffer buffer = ByteBuffer.allocate((8 + xLengthT + yLengthT + 9)
                * BYTE_SIZE_OF_INT).order(ByteOrder.nativeOrder());

        // The three counts are stored as single bytes, so the x and y division counts must fit in
        // a byte.
        buffer.put((byte) 1);
        buffer.put((byte) xDivisions.size());
        buffer.put((byte) yDivisions.size());
        buffer.put((byte) 9);

        // Seven zero ints fill the rest of the fixed 32-byte header, so the division lists start
        // right after it.
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);

        for (Integer xDivision : xDivisions) {
            buffer.putInt(xDivision);
        }

        for (Integer yDivision : yDivisions) {
            buffer.putInt(yDivision);
        }

        // Nine entries of 1, matching the count 9 written in the fourth header byte.
        for (int i = 0; i < 9; ++i) {
            buffer.putInt(1);
        }

        return buffer.array();
    }

    /**
     * toByteArray runs before the bitmap check, so default ranges are added to the lists even when
     * null is returned.
     */
    public NinePatch toNinePatch() {
        byte[] chunk = toByteArray();
        NinePatch ninePatch;
        if (bitmap != null) {
            ninePatch = new NinePatch(bitmap, chunk, null);
        } else {
            ninePatch = null;
        }
        return ninePatch;
    }
}
