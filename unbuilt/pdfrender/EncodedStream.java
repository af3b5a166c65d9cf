/*
 * Holds a data stream together with its filter and image metadata: size, content type, extension,
 * file name and a compressed flag. Fields are public and also have fluent setters that return this
 * for chaining. encode() replaces the data with output produced from the current filter.
 */
package pdfrender;

import java.io.IOException;
import java.io.InputStream;

public class EncodedStream {

    public StreamFilter filter;

    public InputStream data;

    public String contentType;
    public int width;
    public int height;
    public String extension;
    public String fileName;

    public boolean compressed;

    /**
     * Passes a fresh ByteSink and the current filter to StreamEncoder and stores the result as the
     * new data, so setFilter must run first; the previous data stream is not handed to the
     * encoder.
     */
    public void encode() throws IOException {
        ByteSink byteSink = new ByteSink();
        setData(new StreamEncoder(byteSink).encode(getFilter()));
    }

    public int getWidth() {
        return this.width;
    }

    public StreamFilter getFilter() {
        return this.filter;
    }

    public int getHeight() {
        return this.height;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getFileName() {
        return this.fileName;
    }

    public InputStream getData() {
        return this.data;
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    public EncodedStream setWidth(int n) {
        this.width = n;
        return this;
    }

    public EncodedStream setHeight(int n) {
        this.height = n;
        return this;
    }

    public EncodedStream setFilter(StreamFilter filter) {
        this.filter = filter;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in the middle of a chained
     * call.
     */
    public void setData(InputStream is) {
        this.data = is;
    }

    public EncodedStream setContentType(String s) {
        this.contentType = s;
        return this;
    }

    public EncodedStream setExtension(String s) {
        this.extension = s;
        return this;
    }

    public EncodedStream setFileName(String s) {
        this.fileName = s;
        return this;
    }

    public EncodedStream setCompressed(boolean b) {
        this.compressed = b;
        return this;
    }

}
