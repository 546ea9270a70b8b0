/*
 * Builds an in-memory RGBA_8888 Image for tests, laid out the way an ImageReader frame is. The
 * constructor fills one ByteBuffer row by row, with the given pixel across the width and the
 * padding pixel across the rest of the stride. A single Plane then exposes that buffer with its
 * row and pixel stride. close only sets a flag, so a test can check that the code under test
 * released the frame.
 */
package com.tools.screenshot.screenshot.screenshoter;

import android.graphics.PixelFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * A screen frame as an ImageReader hands it over: one RGBA_8888 plane whose rows end in
 * rowPadding bytes of another colour.
 */
class Frame extends Image {
    private final int width;
    private final int height;
    private final Plane plane;
    boolean closed;

    Frame(final int width, final int height, final int rowPadding, final int pixel, final int paddingPixel) {
        this.width = width;
        this.height = height;
        // Each row holds width pixels of 4 bytes plus the padding. For example, width 3 with
        // rowPadding 8 gives a 20-byte stride, written as 3 pixel ints and then 2 padding ints.
        final int rowStride = width * 4 + rowPadding;
        final ByteBuffer buffer = ByteBuffer.allocate(rowStride * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < rowStride / 4; x++) {
                buffer.putInt(x < width ? pixel : paddingPixel);
            }
        }
        // putInt leaves the position at the end of the buffer, so rewinding lets readers start at
        // byte 0.
        buffer.rewind();
        plane = new Plane() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 4;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        };
    }

    @Override
    public int getFormat() {
        return PixelFormat.RGBA_8888;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public int getTransform() {
        return 0;
    }

    @Override
    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        // Each call wraps the same plane in a new array, so every caller shares one buffer and its
        // read position.
        return new Plane[]{plane};
    }

    @Override
    public void close() {
        // Only recorded, so a test can assert that the frame was handed back.
        closed = true;
    }
}
