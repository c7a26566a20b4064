/*
 * One engine serves one tile at a time. sendRequest fills connection and body, read and setCache
 * use that body, and requestCompleted or close clear both. The whole response is in memory before
 * read is called, so read never touches the network.
 */
package com.jalberix.vtm.tiling;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.oscim.core.Tile;
import org.oscim.tiling.source.HttpEngine;
import org.oscim.tiling.source.UrlTileSource;

/**
 * Loads tiles of a UrlTileSource over HttpURLConnection, sending the source's request headers.
 * A tile is read whole; the tile source sets the cache stream after read(), and the same bytes are
 * written to it then.
 */
public class UrlConnectionHttpEngine implements HttpEngine {
  private final UrlTileSource tileSource;
  private HttpURLConnection connection;
  private byte[] body;
  private OutputStream cacheStream;

  public static class OkHttpFactory implements HttpEngine.Factory {
    @Override
    public HttpEngine create(UrlTileSource tileSource) {
      return new UrlConnectionHttpEngine(tileSource);
    }
  }

  public UrlConnectionHttpEngine(UrlTileSource tileSource) {
    this.tileSource = tileSource;
  }

  @Override
  public void sendRequest(Tile tile) throws IOException {
    if (tile == null) {
      throw new IllegalArgumentException("Tile cannot be null.");
    }
    connection = (HttpURLConnection) new URL(tileSource.getTileUrl(tile)).openConnection();
    for (Map.Entry<String, String> header : tileSource.getRequestHeader().entrySet()) {
      connection.addRequestProperty(header.getKey(), header.getValue());
    }
    int code = connection.getResponseCode();
    if (code != HttpURLConnection.HTTP_OK) {
      throw new IOException("HTTP " + code + " for " + connection.getURL());
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // try-with-resources closes the stream even when a read fails partway.
    try (InputStream in = connection.getInputStream()) {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
    }
    body = out.toByteArray();
  }

  @Override
  public InputStream read() throws IOException {
    if (body == null) {
      throw new IOException("no response");
    }
    return new ByteArrayInputStream(body);
  }

  @Override
  public void setCache(OutputStream os) {
    cacheStream = os;
    try {
      cacheStream.write(body);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override
  public boolean requestCompleted(boolean success) {
    close();
    return success;
  }

  @Override
  public void close() {
    if (connection != null) {
      connection.disconnect();
      connection = null;
    }
    body = null;
    cacheStream = null;
  }
}
